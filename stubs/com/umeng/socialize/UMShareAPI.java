// Stand-in for UMeng social's UMShareAPI (plain stand-in for the WeChat/QQ sign-in services, which can't be had
// here): an authorisation always succeeds with a fixed fake identity per platform. onStart is called at once,
// onComplete is posted to the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    /**
     * TEST HOOK: the openid handed back per platform. A platform missing here answers
     * "openid_" + its lower-case name (e.g. "openid_weixin"). access_token is always "token_" + openid.
     */
    public static final Map<SHARE_MEDIA, String> openids = new HashMap<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Answers at once with onStart, then (posted) onComplete(platform, ACTION_GET_PROFILE, {openid, access_token}). */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String openid;
        synchronized (openids) {
            openid = openids.get(platform);
        }
        if (openid == null) {
            openid = "openid_" + platform.name().toLowerCase();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("access_token", "token_" + openid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
