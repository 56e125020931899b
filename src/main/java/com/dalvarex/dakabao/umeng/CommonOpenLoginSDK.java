/*
 * Asks the Umeng share API for WeChat or QQ account info; the two methods differ only in the
 * platform constant.
 */
package com.dalvarex.dakabao.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录（友盟）：取微信 / QQ 的授权信息，结果（openid、access_token）交给 listener。
 */
public class CommonOpenLoginSDK {

    /**
     * Returns nothing, so the outcome reaches the caller only through the listener's callbacks.
     */
    public static void loginWx(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    public static void loginQQ(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, listener);
    }
}
