package com.dalvarex.dakabao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.App;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

//手机号登录
public class LoginPhoneActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.bt_send_code)
    TextView bt_send_code;
    @Bind(R.id.bt_login)
    TextView bt_login;
    /**
     * True when the screen was opened with the "isBang" extra. The screen then binds a phone
     * number to the user who is already logged in instead of logging in. The title and the code
     * type sent to the server change with it.
     */
    private boolean isBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_phone);
        // Views must be bound before initTitle, because initTitle dereferences titleBar.
        ButterKnife.bind(this);
        // initData must run before initTitle, since the title chosen depends on isBang.
        initData();
        initTitle();
    }

    private void initData() {
        Intent intent = getIntent();
        isBang = intent.getBooleanExtra("isBang", false);
    }

    private void initTitle() {
        if (isBang) {
            titleBar.setTitle("绑定手机号");
            titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        } else {
            titleBar.setTitle("手机号登录");
            titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.bt_send_code, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                sendCode();
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }

    private void login() {
        final String phone = ed_phone.getText().toString().trim();
        String code = ed_code.getText().toString().trim();
        // An invalid number returns here without showing any message of its own.
        if (!Y.isMobileNO(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Y.t("验证码不能为空");
        } else if (isBang) {
            // Binding needs User.userModel to be set already, because its id identifies the
            // account the phone is attached to.
            CommonInterface.phoneBangding(User.userModel.getId() + "", phone, code, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    Y.toastMsg(result);
                    if (Y.isStates(result)) {
                        // The local model gets the new phone only after the server reports
                        // success, so a failed bind leaves the old value.
                        User.userModel.setPhone(phone);
                        Intent intent = new Intent();
                        // Result code 1000 with an empty intent is how a caller can tell the bind
                        // succeeded.
                        setResult(1000,intent);
                        finish();
                    }
                }
            });
        } else {
            CommonInterface.phoneLogin(phone, code, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        // The token is kept in memory and in the "dakabaoData" preferences under
                        // "access_token". commit writes synchronously, so the token is stored
                        // before MainActivity starts.
                        User.ACCESS_TOKEN = JSON.parseObject(result).getString("access_token");
                        //保存token
                        SharedPreferences sp = getSharedPreferences("dakabaoData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("access_token", User.ACCESS_TOKEN);
                        edit.commit();

                        // User.userModel must be set before MainActivity starts, because that
                        // screen reads its id when polling and when building the chat account.
                        String data = JSON.parseObject(result).getString("data");
                        User.userModel = JSON.parseObject(data, UserModel.class);

                        Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                        intent.putExtra("isRegist", true);
                        startActivity(intent);
                        App.tuiSong(LoginPhoneActivity.this,User.ACCESS_TOKEN);
                    }else {
                        Y.toastMsg(result);
                    }
                }
            });
        }

    }

    //发送验证码
    private void sendCode() {
        String phone = ed_phone.getText().toString().trim();
        if (!Y.isMobileNO(phone)) {
            return;
        }
        String type;
        if (isBang){
            // The type tells the server which flow the code is for: "3" when binding, "1" when
            // logging in.
            type = "3";
        }else {
            type = "1";
        }
        CommonInterface.getCode(phone, type, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(final String result) {
                Y.toastMsg(result);
                if (Y.isStates(result)) {
                    //启动倒计时
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // "countdown" is in seconds. For example, 60 shows "60s后重新发送" down to
                            // "1s后重新发送" over about 60 seconds, then re-enables the button. A value
                            // of 0 or less re-enables it at once. Leaving the screen ends it early.
                            int time = JSON.parseObject(result).getInteger("countdown");
                            while (time > 0 && !isFinishing()) {
                                final int finalTime = time;
                                try {
                                    bt_send_code.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The button stays disabled for the whole countdown,
                                            // so another code cannot be requested meanwhile.
                                            bt_send_code.setEnabled(false);
                                            bt_send_code.setText(finalTime + "s后重新发送");
                                        }
                                    });
                                    Thread.sleep(1000);
                                    time--;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            bt_send_code.post(new Runnable() {
                                @Override
                                public void run() {
                                    bt_send_code.setEnabled(true);
                                    bt_send_code.setText("发送验证码");
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }
}
