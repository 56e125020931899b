// Stand-in for UMeng's WeChat callback Activity (plain stand-in for the WeChat service): WeChat would return
// here after sign-in or share; there is nothing to hand on, so it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
