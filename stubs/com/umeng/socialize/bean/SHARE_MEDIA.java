// Stand-in for UMeng social's SHARE_MEDIA platform enum (plain stand-in for the sign-in and share services).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
