package com.dalvarex.dakabao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.AppConfig;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

/**
 * 启动页 (launcher). Loads the app configuration into {@link #config}, then restores a saved login:
 * a token in the prefs "dakabaoData" under "access_token" (written by the login screens, emptied on
 * logout) loads the user into User.userModel and opens MainActivity; no token, or a token the
 * server refuses, opens LoginActivity.
 */
public class InitActivity extends BaseActivity {

    /**
     * app/config. Read by the login, map, trial, about and contact screens; never null once this
     * screen has moved on (an empty AppConfig when the server could not be reached).
     */
    public static AppConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_init);
        requestConfig();
    }

    private void requestConfig() {
        CommonInterface.app_config(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    config = JSON.parseObject(JSON.parseObject(result).getString("data"), AppConfig.class);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (config == null) {
                    config = new AppConfig();
                }
                checkLogin();
            }
        });
    }

    private void checkLogin() {
        SharedPreferences sp = getSharedPreferences("dakabaoData", MODE_PRIVATE);
        String token = sp.getString("access_token", "");
        if (TextUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        User.ACCESS_TOKEN = token;
        CommonInterface.getUserInfo("", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                    startActivity(new Intent(InitActivity.this, MainActivity.class));
                    finish();
                } else {
                    // The saved token is no longer valid: forget it and sign in again.
                    User.ACCESS_TOKEN = "";
                    getSharedPreferences("dakabaoData", MODE_PRIVATE).edit().putString("access_token", "").commit();
                    toLogin();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Y.t("网络连接失败，请检查网络");
                toLogin();
            }
        });
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
