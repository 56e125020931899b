/*
 * Account-binding screen for phone, WeChat and QQ. On open, checking_user asks the server which
 * accounts are already bound, and the screen disables those buttons with the bound label. Tapping
 * WeChat or QQ starts a third-party login through CommonOpenLoginSDK. The matching UMAuthListener
 * then posts the returned openid and access_token, together with the user id, to wxBang or qqBang.
 * Tapping phone opens LoginPhoneActivity for request code 1000, and onActivityResult restyles the
 * phone button from the phone number stored in User.userModel.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.LoginPhoneActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.umeng.CommonOpenLoginSDK;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ZhanghaoActivity extends BaseActivity {


    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.bt_shouji)
    TextView bt_shouji;
    @Bind(R.id.bt_weixin)
    TextView bt_weixin;
    @Bind(R.id.bt_qq)
    TextView bt_qq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zhanghao);
        ButterKnife.bind(this);
        initTitle();
        requestData();
    }

    /**
     * The response is parsed only when Y.isStates accepts it. The "data" field is read as a string
     * and parsed again into its own object. A flag of 1 marks that account as bound. Any other
     * value leaves its button in the state the layout gave it.
     */
    private void requestData() {
        CommonInterface.checking_user(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if(Y.isStates(result)){
                    JSONObject data = JSON.parseObject(JSON.parseObject(result).getString("data"));
                    Integer weixin = data.getInteger("weixin");
                    Integer qq = data.getInteger("qq");
                    Integer phone = data.getInteger("phone");
                    if(weixin==1){
                        bt_weixin.setEnabled(false);
                        bt_weixin.setText("已绑定");
                    }
                    if(qq==1){
                        bt_qq.setEnabled(false);
                        bt_qq.setText("已绑定");
                    }
                    if(phone==1){
                        bt_shouji.setEnabled(false);
                        bt_shouji.setText("已绑定");
                    }
                }
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("帐号绑定");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    /**
     * One handler serves all three buttons, and the view id picks the branch.
     */
    @OnClick({R.id.bt_shouji, R.id.bt_weixin, R.id.bt_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_shouji:
                clickShouji();
                break;
            case R.id.bt_weixin:
                clickWeixin();
                break;
            case R.id.bt_qq:
                clickQQ();
                break;
        }
    }
    /**
     * Created along with the activity, so it exists before the QQ button can be tapped. On
     * success, Umeng's data map supplies openid and access_token for requestQQ. Errors and cancels
     * only show a toast and send no request.
     */
    private UMAuthListener qqListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Y.t("该法规规范地方都是");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Y.t("李开复的时间的方式");
            String openid = data.get("openid");
            String access_token = data.get("access_token");
            requestQQ(openid,access_token);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Y.t("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Y.t("授权取消");
        }
    };


    private void clickQQ() {
        CommonOpenLoginSDK.loginQQ(this,qqListener);
    }

    /**
     * The user id is turned into a string for the request. The server's reply is shown as a toast
     * in every case. The button switches to bound and disabled only when Y.isStates accepts the
     * reply.
     */
    private void requestQQ(String openid, String access_token) {
        CommonInterface.qqBang(User.userModel.getId()+"",openid, access_token, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.toastMsg(result);
                if(Y.isStates(result)){
                    bt_qq.setText("已绑定");
                    bt_qq.setEnabled(false);
                }
            }
        });
    }

    /**
     * Has the same shape as qqListener, except that nothing is shown on start or on completion.
     */
    private UMAuthListener weixinListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = data.get("openid");
            String access_token = data.get("access_token");
            requestWx(openid,access_token);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Y.t("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Y.t("授权取消");
        }
    };

    private void clickWeixin() {
        CommonOpenLoginSDK.loginWx(this,weixinListener);
    }
    /**
     * Works like requestQQ, but calls wxBang and updates bt_weixin.
     */
    private void requestWx(String openid, String access_token) {
        CommonInterface.wxBang(User.userModel.getId()+"",openid, access_token, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.toastMsg(result);
                if(Y.isStates(result)){
                    bt_weixin.setText("已绑定");
                    bt_weixin.setEnabled(false);
                }
            }
        });
    }

    /**
     * The isBang extra and request code 1000 are what onActivityResult checks to recognise the
     * return from this screen.
     */
    private void clickShouji() {
        Intent intent = new Intent(this,LoginPhoneActivity.class);
        intent.putExtra("isBang",true);
        startActivityForResult(intent,1000);
    }

    /**
     * Every result is forwarded to UMShareAPI so that the Umeng login can deliver its outcome to
     * qqListener or weixinListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        if(requestCode==1000){//绑定手机
            if(requestCode==1000){
                // The resultCode is ignored, and the button follows whatever phone number the
                // shared model holds after LoginPhoneActivity returns. A null or empty phone
                // re-enables the button with its unbound label.
                if(TextUtils.isEmpty(User.userModel.getPhone())){
                    bt_shouji.setText("绑定");
                    bt_shouji.setEnabled(true);
                }else{
                    bt_shouji.setText("已绑定");
                    bt_shouji.setEnabled(false);
                }
            }
        }
    }
}
