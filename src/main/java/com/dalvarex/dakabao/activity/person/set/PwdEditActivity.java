/*
 * Payment password change screen. The phone number comes from the logged-in User.userModel, the
 * user asks for a code for it, then submits the code and a new six-character password twice.
 * Sending calls CommonInterface.getCode and, when Y.isStates accepts the reply, runs a background
 * countdown on the send button. Submitting checks the fields locally, calls
 * CommonInterface.pay_password_update, and closes the screen when Y.isStates accepts that reply.
 * Both actions do nothing at all when Y.isMobileNO rejects the phone.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class PwdEditActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.ed_phone)
    TextView ed_phone;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.bt_send_code)
    TextView bt_send_code;
    @Bind(R.id.ed_pwd)
    EditText ed_pwd;
    @Bind(R.id.ed_pwd_ok)
    EditText ed_pwd_ok;
    @Bind(R.id.bt_ok)
    TextView bt_ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pwt_edit);
        ButterKnife.bind(this);

        initTitle();
    }

    private void initTitle() {
        titleBar.setTitle("密码管理");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
               finish();
            }
        });
        // The phone shown is the account's own, and both actions read it back from this view.
        ed_phone.setText(User.userModel.getPhone());
    }

    @OnClick({R.id.bt_ok, R.id.bt_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                clickOK();
                break;
            case R.id.bt_send_code:
                clickSendCode();
                break;
        }
    }

    //发送验证码
    private void clickSendCode() {
        String phone = ed_phone.getText().toString().trim();
        if (Y.isMobileNO(phone)) {
            CommonInterface.getCode(phone, "2", new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(final String result) {
                    // The reply is shown whether or not Y.isStates accepts it; the countdown
                    // starts only when it does.
                    Y.toastMsg(result);
                    if (Y.isStates(result)) {
                        // The sleeping runs on a separate thread so the UI thread is not blocked.
                        // Each label change is posted back to the view, because views may only be
                        // touched on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply must carry an integer "countdown". For example, 60
                                // gives labels from 60s down to 1s, one per second, and then the
                                // button is enabled again.
                                int time = JSON.parseObject(result).getInteger("countdown");
                                while (time > 0) {
                                    // A final copy is needed because the posted Runnable captures
                                    // it while time keeps changing.
                                    final int finalTime = time;
                                    try {
                                        bt_send_code.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                bt_send_code.setEnabled(false);
                                                bt_send_code.setText(finalTime + "s后重新发送");
                                            }
                                        });
                                        Thread.sleep(1000);
                                        time--;
                                    } catch (InterruptedException e) {
                                        // An interrupt skips the decrement, so that second is
                                        // repeated instead of ending the countdown.
                                        e.printStackTrace();
                                    }

                                }
                                // Runs once the loop ends and restores the enabled state and the
                                // original label.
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

    //提交
    private void clickOK() {
        String phone = ed_phone.getText().toString().trim();
        String code = ed_code.getText().toString().trim();
        String pwd = ed_pwd.getText().toString().trim();
        String pwd2 = ed_pwd_ok.getText().toString().trim();

        if (Y.isMobileNO(phone)) {

            if (TextUtils.isEmpty(code)) {
                Y.t("验证码不能为空");
                return;
            }
            // Only the length is checked. After trimming it must be exactly 6 characters, so
            // "12345" and "1234567" fail and any six characters pass.
            if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
                Y.t("支付密码格式不正确");
                return;
            }
            // The confirmation is trimmed as well, so spaces around it cause no mismatch.
            if (!pwd.equals(pwd2)) {
                Y.t("支付密码输入不一致");
                return;
            }
            CommonInterface.pay_password_update(phone, code, pwd, pwd2, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    Y.toastMsg(result);
                    // After a rejected reply the screen stays open, so the user can correct the
                    // fields and submit again.
                    if (Y.isStates(result)) {
                        finish();
                    }
                }
            });
        }
    }
}
