package com.dalvarex.dakabao.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 类描述：微信回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
