/*
 * Runs the settings screen, where each row opens a sub-screen. Three actions first go through a
 * confirmation dialog that is built on first use and then reused. The password row checks for a
 * bound phone number, and the cache row clears image caches on a worker thread. The logout button
 * asks the server to log out before wiping the stored access token, signing out of the Hyphenate
 * chat client and opening the login screen. Every tap arrives through onViewClicked, which
 * dispatches on the view id.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.LoginActivity;
import com.dalvarex.dakabao.activity.person.set.AboutActivity;
import com.dalvarex.dakabao.activity.person.set.PwdEditActivity;
import com.dalvarex.dakabao.activity.person.set.TuisongActivity;
import com.dalvarex.dakabao.activity.person.set.YinsiSetActivity;
import com.dalvarex.dakabao.activity.person.set.ZhanghaoActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import org.xutils.x;

public class SetActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.ll_zhanghao)
    LinearLayout ll_zhanghao;
    @Bind(R.id.ll_mima)
    LinearLayout ll_mima;
    @Bind(R.id.ll_tuisong)
    LinearLayout ll_tuisong;
    @Bind(R.id.ll_yisiset)
    LinearLayout ll_yisiset;
    @Bind(R.id.ll_huancun)
    LinearLayout ll_huancun;
    @Bind(R.id.ll_about)
    LinearLayout ll_about;
    @Bind(R.id.bt_login)
    TextView bt_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set);
        // Binding must follow setContentView so the views exist, and it also attaches the @OnClick
        // handler.
        ButterKnife.bind(this);

        initTitle();
    }

    private void initTitle() {
        titleBar.setTitle("设置");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Seven ids share this handler, and the switch maps each one to its own private method. An id
     * that is not listed falls through with no effect.
     */
    @OnClick({R.id.bt_login, R.id.ll_zhanghao, R.id.ll_mima, R.id.ll_tuisong, R.id.ll_yisiset,
            R.id.ll_huancun, R.id.ll_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                clickLogin();
                break;
            case R.id.ll_zhanghao:
                clickZhanghao();
                break;
            case R.id.ll_mima:
                clickMima();
                break;
            case R.id.ll_tuisong:
                clickTuisong();
                break;
            case R.id.ll_yisiset:
                clickYinsi();
                break;
            case R.id.ll_huancun:
                clickHuancun();
                break;
            case R.id.ll_about:
                clickAbout();
                break;
        }
    }

    private void clickZhanghao() {
        Intent intent = new Intent(this, ZhanghaoActivity.class);
        startActivity(intent);
    }

    private void clickMima() {
        // TextUtils.isEmpty is true for both a null and an empty phone number. In either case the
        // user sees the bind prompt, whose confirm button opens the account screen.
        if (TextUtils.isEmpty(User.userModel.getPhone())) {
            // The dialog is created and shown once, then kept in mimaDialog. Later taps show it
            // again only when it is not already visible, so it is never shown twice at once.
            if (mimaDialog == null) {
                mimaDialog = Y.showDialog(this, "你还未绑定手机号", "绑定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        Intent intent = new Intent(SetActivity.this, ZhanghaoActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }
                });
                mimaDialog.show();
            } else {
                if (!mimaDialog.isShowing()) {
                    mimaDialog.show();
                }
            }

        } else {
            // A bound phone number goes straight to the password editing screen.
            Intent intent = new Intent(this, PwdEditActivity.class);
            startActivity(intent);
        }
    }

    private void clickTuisong() {
        Intent intent = new Intent(this, TuisongActivity.class);
        startActivity(intent);
    }

    private void clickYinsi() {
        Intent intent = new Intent(this, YinsiSetActivity.class);
        startActivity(intent);
    }

    private void clickHuancun() {
        // Uses the same build-once, reuse-later pattern as the password dialog, held in
        // huanDialog.
        if (huanDialog == null) {
            huanDialog = Y.showDialog(SetActivity.this, "是否清除缓存", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    // Clearing runs on a worker thread so the disk work does not block the UI
                    // thread: the xUtils image cache and Glide's disk cache (banner images).
                    showProgressDialog("正在清除");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The memory cache is cleared before the cache files. Glide's
                            // clearDiskCache must run off the main thread, which also requires
                            // this block to run on a worker.
                            x.image().clearMemCache();
                            x.image().clearCacheFiles();
                            Glide.get(getApplicationContext()).clearDiskCache();
                            dismissProgressDialog();
                            // the toast is shown on the UI thread, so this worker thread ends
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Y.t("清除完成");
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {

                }
            });
            huanDialog.show();
        } else {
            if (!huanDialog.isShowing()) {
                huanDialog.show();
            }
        }
    }

    private void clickAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void clickLogin() {
        // Built once and cached in logoutDialog like the others, and a dialog that is already
        // visible is not shown again.
        if (logoutDialog == null) {
            logoutDialog = Y.showDialog(this, "是否退出登录", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {
                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {

                    // Logout: the server is asked first, and local state is cleared and the login
                    // screen opened only if the response passes Y.isStates.
                    showProgressDialog("");
                    // The progress dialog opened above is closed in onFinished below, not in
                    // onSuccess.
                    CommonInterface.phoneLogout(new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The server's message is shown before the status check, so it appears
                            // whether or not the logout succeeds.
                            Y.toastMsg(result);
                            if (Y.isStates(result)) {
                                // The token is cleared in memory and then written as an empty
                                // string under access_token in the dakabaoData preferences, so the
                                // stored copy matches. commit writes synchronously before the chat
                                // sign-out and navigation run.
                                User.ACCESS_TOKEN = "";
                                SharedPreferences sp = SetActivity.this.getSharedPreferences("dakabaoData",
                                        MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("access_token", User.ACCESS_TOKEN);
                                edit.commit();

                                EMClient.getInstance().logout(true);
                                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                                // The login screen is started without intent flags, and finish()
                                // is not called on this screen here.
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {
                }
            });
            logoutDialog.show();
        } else {
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        }
    }

    /**
     * Confirmation dialogs. Each is null until its action is first tapped and is then reused for
     * the life of the activity.
     */
    private SDDialogConfirm logoutDialog;
    private SDDialogConfirm mimaDialog;
    private SDDialogConfirm huanDialog;
}
