// Stand-in for the Alipay SDK's EnvUtils (billing stand-in): only remembers the chosen environment.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {ONLINE, SANDBOX}

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum e) {
        env = e;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
