// Stand-in for the Alipay SDK's EnvUtils (billing stand-in): the environment has no effect, the stand-in
// always answers unpaid.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {ONLINE, SANDBOX}

    public static void setEnv(EnvEnum e) {
    }
}
