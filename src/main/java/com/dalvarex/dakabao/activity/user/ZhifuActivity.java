/*
 * Lets the user pick a payment amount and pay to join a team task, then opens ZuduiXiangActivity
 * for that task. Task details arrive as intent extras in getData and wait in fields until the join
 * request. The amount lives in money, which is set either by four preset tiles (10, 50, 100, 500)
 * or by the custom field's text watcher, and both paying routes refuse anything under 10. The
 * wallet route checks a pay password, then charges through dan_app_pay. The Alipay route first
 * needs READ_PHONE_STATE, runs PayTask on a worker thread and hands the result to mHandler, which
 * joins the task using the rechargeId field that clickZfb stored.
 */
package com.dalvarex.dakabao.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.MapManager;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.utils_sd.PayResult;
import com.dalvarex.dakabao.utils_sd.SDViewUtil;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.Map;

public class ZhifuActivity extends BaseActivity {
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.ll_pay_wx)
    LinearLayout ll_pay_wx;
    @Bind(R.id.ll_pay_zfb)
    LinearLayout ll_pay_zfb;
    @Bind(R.id.ll_pay_qb)
    LinearLayout ll_pay_qb;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.ed_money)
    EditText ed_money;
    @Bind(R.id.tvv_money)
    TextView tvv_money;
    @Bind(R.id.tv_money1)
    TextView tv_money1;
    @Bind(R.id.tv_money2)
    TextView tv_money2;
    @Bind(R.id.tv_money3)
    TextView tv_money3;
    @Bind(R.id.tv_money4)
    TextView tv_money4;
    @Bind(R.id.ll_money_zi)
    LinearLayout ll_money_zi;
    /**
     * Copied from the intent in getData and passed unchanged to join_team_task or to
     * ZuduiXiangActivity. An extra that is missing from the intent stays null here.
     */
    private String room;
    private String cycle;
    private String task_id;
    private String type_id;
    private String img_fat;
    private String fat_weight_target;
    private String fat_weight_current;
    /**
     * Holds the recharge_id from the last pay_alipay response, which mHandler reads once the
     * Alipay result comes back. The wallet route keeps its own local copy and leaves this field
     * alone.
     */
    private String rechargeId;

    /**
     * Built on the first wallet attempt and then reused, so its listener, texts and input settings
     * are applied only once.
     */
    private SDDialogJubao payDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        setContentView(R.layout.act_zhifu);
        // Binding must follow setContentView so the ids resolve. It must also come before
        // initTitle and getData, which both touch bound views.
        ButterKnife.bind(this);
        initTitle();
        getData();
    }

    private void initTitle() {
        titleBar.setTitle("支付");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void getData() {
        isZiMoney = false;
        room = getIntent().getStringExtra("room");
        cycle = getIntent().getStringExtra("cycle");
        task_id = getIntent().getStringExtra("task_id");
        type_id = getIntent().getStringExtra("type_id");
        img_fat = getIntent().getStringExtra("img_fat");
        fat_weight_target = getIntent().getStringExtra("fat_weight_target");
        fat_weight_current = getIntent().getStringExtra("fat_weight_current");
        tv_data.setText(cycle + "天");
        // Starts in preset mode at 10, the same amount that the first preset tile selects.
        money = 10;
        // The watcher keeps money equal to the typed text on every edit. That includes the
        // setText("") that selectMoney performs for presets, which is why those cases assign money
        // only after clearing the field.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whatever Y.getInt returns for the text becomes the amount. It is then screened
                // by the under-10 checks before any payment.
                money = Y.getInt(editable.toString());
            }
        });
    }

    /**
     * Amount in whole units, sent as a string to dan_app_pay or pay_alipay. showPayPass and
     * clickZfb both reject values below 10.
     */
    private int money;
    /**
     * selectMoney(4) reads this flag to zero money only on entry into custom mode, not on every
     * tap.
     */
    private boolean isZiMoney;//是否自定义金额
    /**
     * Created during activity construction, so it is tied to the main thread's looper.
     * handleMessage therefore runs the join request and the activity start there, although the
     * payment itself ran on the worker thread from clickZfb.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                // Joins using the rechargeId field stored by clickZfb and the current city. Only a
                // response that Y.isStates accepts opens ZuduiXiangActivity, and unlike the wallet
                // route no is_pay extra is sent.
                CommonInterface.join_team_task(room, rechargeId, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, type_id, new CommonInterface.MyCommonCall<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (Y.isStates(data)) {
                            Intent intent = new Intent(ZhifuActivity.this, ZuduiXiangActivity.class);
                            intent.putExtra("type_id", type_id);
                            intent.putExtra("task_id", task_id);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                Y.t("支付失败");
            }
        }
    };

    /**
     * Applies one amount choice. pos 0–3 pick the presets 10, 50, 100 and 500, showing the chosen
     * tile in white on radius_main_3 and the others in grey on a transparent background, while pos
     * 4 switches to custom entry. Example: tapping tv_money3 passes 2, which clears ed_money, sets
     * money to 100 and hides the keyboard.
     */
    private void selectMoney(int pos) {
        switch (pos) {
            case 0:
                // Clearing must come first: the watcher fires on this setText and overwrites
                // money, so the preset value is assigned afterwards to win.
                ed_money.setText("");
                tv_money1.setTextColor(Y.getColor(R.color.white));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_stoke);
                tv_money1.setBackgroundResource(R.drawable.radius_main_3);
                tv_money2.setBackgroundColor(Color.TRANSPARENT);
                tv_money3.setBackgroundColor(Color.TRANSPARENT);
                tv_money4.setBackgroundColor(Color.TRANSPARENT);
                money = 10;
                SDViewUtil.hideInputMethod(ed_money);
                isZiMoney = false;
                break;
            case 1:
                ed_money.setText("");
                tv_money1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money2.setTextColor(Y.getColor(R.color.white));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_stoke);
                tv_money1.setBackgroundColor(Color.TRANSPARENT);
                tv_money2.setBackgroundResource(R.drawable.radius_main_3);
                tv_money3.setBackgroundColor(Color.TRANSPARENT);
                tv_money4.setBackgroundColor(Color.TRANSPARENT);
                money = 50;
                SDViewUtil.hideInputMethod(ed_money);
                isZiMoney = false;
                break;
            case 2:
                ed_money.setText("");
                tv_money1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.white));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_stoke);
                tv_money1.setBackgroundColor(Color.TRANSPARENT);
                tv_money2.setBackgroundColor(Color.TRANSPARENT);
                tv_money3.setBackgroundResource(R.drawable.radius_main_3);
                tv_money4.setBackgroundColor(Color.TRANSPARENT);
                money = 100;
                SDViewUtil.hideInputMethod(ed_money);
                isZiMoney = false;
                break;
            case 3:
                ed_money.setText("");
                tv_money1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.white));
                tv_select.setBackgroundResource(R.drawable.oval_stoke);
                tv_money1.setBackgroundColor(Color.TRANSPARENT);
                tv_money2.setBackgroundColor(Color.TRANSPARENT);
                tv_money3.setBackgroundColor(Color.TRANSPARENT);
                tv_money4.setBackgroundResource(R.drawable.radius_main_3);
                money = 500;
                SDViewUtil.hideInputMethod(ed_money);
                isZiMoney = false;
                break;
            case 4:
                // Custom mode: every preset tile is greyed, only tv_select gets oval_main,
                // ed_money keeps its text and the keyboard opens on it.
                tv_money1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_main);
                tv_money1.setBackgroundColor(Color.TRANSPARENT);
                tv_money2.setBackgroundColor(Color.TRANSPARENT);
                tv_money3.setBackgroundColor(Color.TRANSPARENT);
                tv_money4.setBackgroundColor(Color.TRANSPARENT);
                SDViewUtil.showInputMethod(ed_money);
                // Money is zeroed only when coming from a preset, so the preset amount does not
                // carry over, while a re-tap keeps what was typed. Example: with preset 50 active,
                // tapping custom makes money 0; typing 30 makes it 30; tapping custom again leaves
                // it at 30.
                if (!isZiMoney) {
                    money = 0;
                }
                isZiMoney = true;
                break;
        }
    }

    /**
     * Entry point for wallet payment. It requires a stored pay password and money of at least 10,
     * then shows the password dialog; the charge itself starts only from that dialog's confirm
     * button.
     */
    private void showPayPass() {
        if (TextUtils.isEmpty(User.userModel.getPay_password())) {
            Y.t("您还未绑定支付密码");
        } else if (money < 10) {
            Y.t("支付金额不能小于10元");
        } else {
            // The dialog and its listener are created once; later calls only show it again if it
            // is not already on screen.
            if (payDialog == null) {
                payDialog = Y.showJubao(this, new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        if (TextUtils.isEmpty(payDialog.getContent())) {
                            Y.t("请输入支付密码");
                        } else {
                            // The progress dialog opened here stays up through pay_password_check
                            // and clickQb. It is closed in the rejection branch below or on each
                            // outcome that clickQb handles.
                            showProgressDialog("");
                            // The typed password and the user id go to pay_password_check, and
                            // only a response that Y.isStates accepts leads to clickQb and the
                            // actual charge.
                            CommonInterface.pay_password_check(payDialog.getContent(), User.userModel.getId(), new CommonInterface.MyCommonCall<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    if (Y.isStates(data)) {
                                        clickQb();
                                    } else {
                                        Y.toastMsg(data);
                                        dismissProgressDialog();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }
                });
                payDialog.setTextGravity(Gravity.CENTER).setTextCancel("取消").setTextConfirm("确认").setTextTitle("支付验证");
                payDialog.setInput(16);
                payDialog.setTextHint("请输入六位支付密码");
                payDialog.show();
            } else {
                if (!payDialog.isShowing()) {
                    payDialog.show();
                }
            }
        }
    }

    /**
     * A single handler for all nine clickable views, dispatched by view id. tvv_money and
     * ll_money_zi both enter custom mode.
     */
    @OnClick({R.id.ll_pay_wx, R.id.ll_pay_zfb, R.id.ll_pay_qb, R.id.tv_money1, R.id.tv_money2, R.id.tv_money3, R.id.tv_money4, R.id.tvv_money, R.id.ll_money_zi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_wx://微信支付
                clickWx();
                break;
            case R.id.ll_pay_zfb://支付宝支付

                // The Alipay route waits for READ_PHONE_STATE. If it is not yet granted, the
                // answer to the request comes back in onRequestPermissionsResult under
                // Code.READ_PHONE_STATE, which then calls clickZfb.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, Code.READ_PHONE_STATE);
                } else {
                    clickZfb();
                }
                break;
            case R.id.ll_pay_qb://钱包支付
                showPayPass();
                break;
            case R.id.tv_money1:
                selectMoney(0);
                break;
            case R.id.tv_money2:
                selectMoney(1);
                break;
            case R.id.tv_money3:
                selectMoney(2);
                break;
            case R.id.tv_money4:
                selectMoney(3);
                break;
            case R.id.tvv_money:
            case R.id.ll_money_zi:
                selectMoney(4);
                break;
        }
    }

    /**
     * Wallet charge, reached only after the password check passes. dan_app_pay returns a
     * recharge_id that join_team_task uses at once, and a successful join opens ZuduiXiangActivity
     * with is_pay true. The recharge_id is kept in a local and never written to the rechargeId
     * field.
     */
    private void clickQb() {
        CommonInterface.dan_app_pay(money + "", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String data) {
                if (Y.isStates(data)) {
                    final String rechargeId = JSON.parseObject(data).getString("recharge_id");
                    CommonInterface.join_team_task(room, rechargeId, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, type_id, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dismissProgressDialog();
                            if (Y.isStates(data)) {
                                Intent intent = new Intent(ZhifuActivity.this, ZuduiXiangActivity.class);
                                intent.putExtra("type_id", type_id);
                                intent.putExtra("task_id", task_id);
                                intent.putExtra("is_pay", true);
                                startActivity(intent);
                            } else {
                                Y.toastMsg(data);
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                    Y.toastMsg(data);
                }
            }
        });
    }

    /**
     * Alipay charge. It repeats the under-10 check because the permission callback also enters
     * here, not only the click. pay_alipay supplies both the recharge_id and the order string.
     */
    private void clickZfb() {
        if (money < 10) {
            Y.t("支付金额不能小于10元");
        } else {
            CommonInterface.pay_alipay(money + "", new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String data) {
                    if (Y.isStates(data)) {
                        // Stored in the field rather than a local because mHandler needs it for
                        // the join request after the payment returns.
                        rechargeId = JSON.parseObject(data).getString("recharge_id");
                        // The response's data value is itself JSON text, so it is parsed a second
                        // time to reach urlstr, the order string handed to PayTask.
                        final String orderInfo = JSON.parseObject(JSON.parseObject(data).getString("data")).getString("urlstr");
                        // payV2 blocks until the payment screen finishes, so it runs on a new
                        // thread. Its result map travels back through mHandler instead of touching
                        // views from here.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ZhifuActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Y.toastMsg(data);
                    }
                }
            });
        }
    }

    /**
     * Starts no payment; it only passes a notice to Y.t.
     */
    private void clickWx() {
        Y.t("暂未开通微信支付");
    }

    /**
     * Continues the Alipay tap once the permission prompt is answered. Request codes other than
     * Code.READ_PHONE_STATE are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Code.READ_PHONE_STATE:
                // An empty grantResults, which the platform delivers when the request is
                // interrupted, counts as a refusal, just like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权成功
                    clickZfb();
                } else {
                    Y.t("获取读取手机状态权限失败，请手动开启");
                }
                break;
        }
    }
}
