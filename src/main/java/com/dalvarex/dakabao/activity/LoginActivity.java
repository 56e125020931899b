/*
 * Login screen that offers WeChat, QQ or phone sign-in, each blocked until the agreement toggle is
 * on. WeChat and QQ authorize through the Umeng SDK. Its listener opens a progress dialog on start
 * and, on completion, passes the platform's openid and token to a server login call. When the
 * server reports success, the returned token is kept in User and SharedPreferences, the user model
 * is parsed, and MainActivity starts. The dialog closes when the server call finishes or when
 * authorization fails or is cancelled.
 */
package com.dalvarex.dakabao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.person.about.XieyiActivity;
import com.dalvarex.dakabao.app.App;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.umeng.CommonOpenLoginSDK;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.iv_qq)
    ImageView iv_qq;
    @Bind(R.id.iv_shouji)
    ImageView iv_shouji;
    @Bind(R.id.iv_xieyi)
    ImageView iv_xieyi;
    @Bind(R.id.tv_xieyi)
    TextView tv_xieyi;
    /**
     * Agreement state: starts true in initData, is flipped by the iv_xieyi toggle, and is checked
     * before each of the three login paths.
     */
    private boolean isTongyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Must run after setContentView so the bound views exist.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mIsExitApp=true;
        isTongyi=true;
    }

    @OnClick({R.id.iv_weixin, R.id.iv_qq, R.id.iv_shouji, R.id.iv_xieyi, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // Any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_weixin:
                clickWeiXin();
                break;
            case R.id.iv_qq:
                clickQQ();
                break;
            case R.id.iv_shouji:
                clickShouji();
                break;
            case R.id.iv_xieyi:
                clickTonyi();
                break;
            case R.id.tv_xieyi:
                clickXieYi();
                break;
        }
    }

    /**
     * Keeps the icon in step with the flag: the _n image when agreement is off, the _s image when
     * it is on.
     */
    private void clickTonyi() {
        if(isTongyi){
         isTongyi=false;
            iv_xieyi.setImageResource(R.mipmap.da_login_danxuan_n);
        }else{
            isTongyi=true;
            iv_xieyi.setImageResource(R.mipmap.da_login_danxuan_s);
        }
    }

    private void clickXieYi() {
        Intent intent=new Intent(this,XieyiActivity.class);
        intent.putExtra("name","用户协议");
        // Requires InitActivity.config to be set by the time this is clicked; the agreement text
        // comes from it.
        intent.putExtra("text",InitActivity.config.getDeal());
        startActivity(intent);
    }

    private void clickWeiXin() {
        if(!isTongyi){
            Y.t("注册需要同意用户隐私协议");
        }else{
            CommonOpenLoginSDK.loginWx(this,weixinListener);
        }

    }
    /**
     * The dialog opened in onStart stays up on completion and is closed later in requestWx's
     * onFinished; onError and onCancel close it at once.
     */
    private UMAuthListener weixinListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog("正在启动插件");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys missing from the SDK's map come back as null and are passed on unchanged.
            String openid=data.get("openid");
            final String access_token=data.get("access_token");
            requestWx(openid,access_token);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Y.t("授权失败");
            dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Y.t("授权取消");
            dismissProgressDialog();
        }
    };
    private void requestWx(String openid, String access_token) {
        CommonInterface.wxLogin(openid, access_token, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response goes to Y.toastMsg before the status check, whether or not the
                // login succeeded.
                Y.toastMsg(result);
                // Only a response that Y.isStates accepts stores anything or leaves this screen;
                // otherwise the user stays here and can retry.
                if (Y.isStates(result)) {
                    // The token saved is the server's own access_token from the response, not the
                    // WeChat token sent with the request.
                    User.ACCESS_TOKEN = JSON.parseObject(result).getString("access_token");
                    SharedPreferences sp = getSharedPreferences("dakabaoData", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("access_token",User.ACCESS_TOKEN );
                    // commit writes synchronously, so the token is on disk before MainActivity
                    // starts.
                    edit.commit();
                    // The same response is parsed again to read its data field as a UserModel.
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("isRegist",true);
                    startActivity(intent);
                    // Runs after startActivity, with the token just stored.
                    App.tuiSong(LoginActivity.this,User.ACCESS_TOKEN);
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog the listener's onStart opened.
                dismissProgressDialog();
            }
        });
    }

    private void clickQQ() {
        if(!isTongyi){
            Y.t("注册需要同意用户隐私协议");
        }else{
            CommonOpenLoginSDK.loginQQ(this,qqListener);
        }

    }
    /**
     * Same flow as weixinListener, but it hands off to requestQQ.
     */
    private UMAuthListener qqListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog("正在启动插件");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid=data.get("openid");
            String access_token=data.get("access_token");
            requestQQ(openid,access_token);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Y.t("授权失败");
            dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Y.t("授权取消");
            dismissProgressDialog();
        }
    };
    /**
     * Matches requestWx step for step except that it calls qqLogin.
     */
    private void requestQQ(String openid, String access_token) {
        CommonInterface.qqLogin(openid, access_token, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.toastMsg(result);
                if (Y.isStates(result)) {
                    User.ACCESS_TOKEN = JSON.parseObject(result).getString("access_token");
                    SharedPreferences sp = getSharedPreferences("dakabaoData", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("access_token", User.ACCESS_TOKEN);
                    edit.commit();
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                    intent.putExtra("isRegist",true);
                    startActivity(intent);
                    App.tuiSong(LoginActivity.this,User.ACCESS_TOKEN);
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Phone login opens LoginPhoneActivity directly, with no dialog and no server call from this
     * screen.
     */
    private void clickShouji() {
        if(!isTongyi){
            Y.t("注册需要同意用户隐私协议");
        }else{
            Intent intent=new Intent(this,LoginPhoneActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each result to the Umeng SDK, so authorizations that return through an activity
        // result reach weixinListener or qqListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
