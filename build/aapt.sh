#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# and runs aapt: R.java for the app and each AAR with resources, and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
args=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -q -o "$a" -d $t/aar/$n
  case $n in androidx.test*) out=$t/test-classes;; *) out=$t/classes;; esac
  if [ -f $t/aar/$n/classes.jar ]; then unzip -qq -o $t/aar/$n/classes.jar -d $out -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  if [ -d $t/aar/$n/res ] && [ -n "$(ls -A $t/aar/$n/res)" ]; then
    pkg=$(grep -o 'package="[^"]*"' $t/aar/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2)
    args+=(-S $t/aar/$n/res --extra-packages "$pkg")
  fi
done
extra=$(printf '%s\n' "${args[@]}" | awk 'p{l=l (l?":":"") $0; p=0} /^--extra-packages$/{p=1} END{print l}')
res=()
for ((i=0; i<${#args[@]}; i++)); do [ "${args[i]}" = -S ] && res+=(-S "${args[i+1]}"); done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages $extra} \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dalvarex.dakabao
P
