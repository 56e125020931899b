/*
 * Runs a payment screen. It reads task details from the launching intent, fetches cycle options
 * from the server and shows up to six of them. The user picks an amount from four presets (10, 50,
 * 100, 500) or types one, and money and day hold the current choice until a payment starts.
 * Payment runs either through the Alipay SDK on a worker thread whose result comes back through
 * mHandler, or through a pay-password dialog followed by a charge via dan_app_pay. Both paths then
 * register a team or personal task, chosen by isTeam, and open the next screen with the returned
 * task_id.
 */
package com.dalvarex.dakabao.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.ZhouqiModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.MapManager;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.utils_sd.PayResult;
import com.dalvarex.dakabao.utils_sd.SDViewUtil;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.List;
import java.util.Map;

/**
 * 支付
 */

public class ZhouqiPayActivity extends BaseActivity {
    /**
     * These fields are filled by the generated ViewBinder during the ButterKnife.bind call in
     * onCreate. They are null before that call and after unbinding.
     */
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tv_data1)
    TextView tv_data1;
    @Bind(R.id.tv_data2)
    TextView tv_data2;
    @Bind(R.id.tv_data3)
    TextView tv_data3;
    @Bind(R.id.tv_data4)
    TextView tv_data4;
    @Bind(R.id.tv_data5)
    TextView tv_data5;
    @Bind(R.id.tv_data6)
    TextView tv_data6;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.ed_money)
    EditText ed_money;
    @Bind(R.id.tvv_money)
    TextView tvv_money;
    @Bind(R.id.ll_money_zi)
    LinearLayout ll_money_zi;
    @Bind(R.id.tv_money1)
    TextView tv_money1;
    @Bind(R.id.tv_money2)
    TextView tv_money2;
    @Bind(R.id.tv_money3)
    TextView tv_money3;
    @Bind(R.id.tv_money4)
    TextView tv_money4;
    @Bind(R.id.ll_pay_wx)
    LinearLayout ll_pay_wx;
    @Bind(R.id.ll_pay_zfb)
    LinearLayout ll_pay_zfb;
    @Bind(R.id.ll_pay_qb)
    LinearLayout ll_pay_qb;


    /**
     * Created lazily on the first tap on ll_pay_qb and kept for reuse, so its listener and styling
     * are set up only once; later taps just show it again.
     */
    private SDDialogJubao payDialog;

    //自定义支付数值
    private boolean isZiMoney;
    /**
     * money is the amount sent to the server as a string of a whole number. day is the count of
     * the chosen cycle option in that option's own unit (days, weeks, months or years), so it is
     * not always a number of days.
     */
    private int day, money;
    /**
     * Intent extras copied in init and passed unchanged to task_team or task_personal after
     * payment. Each is null if the caller did not supply it.
     */
    private String img_fat,fat_weight_target,fat_weight_current;
    /**
     * Null until the response to requestData arrives. selectData checks for null, but setData is
     * only called once the list is set.
     */
    private List<ZhouqiModel> zhouqiModels;
    /**
     * Set from the Alipay order response and read later by mHandler. The handler therefore links
     * the task to the recharge of the most recent Alipay order.
     */
    private String rechargeId;
    private String type_id;
    /**
     * Comes from the isTeam extra and defaults to false. It decides whether a payment is followed
     * by task_team or task_personal.
     */
    private boolean isTeam;

    /**
     * The steps run in order. Views are bound before init attaches the watcher to ed_money and
     * before initTitle sets up titleBar. requestData comes last because its callback writes to the
     * bound tv_data views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, before any PayTask that this screen creates.
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);//支付宝测试环境
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zhouqi_pay);
        ButterKnife.bind(this);
        init();
        initTitle();
        requestData();
    }

    /**
     * Reads the launch extras and hooks ed_money so that every text change overwrites money.
     * isZiMoney starts false, matching the preset amount that requestData sets as the default.
     */
    private void init() {
        isZiMoney = false;
        isTeam = getIntent().getBooleanExtra("isTeam",false);
        type_id = getIntent().getStringExtra("type_id");
        img_fat = getIntent().getStringExtra("img_fat");
        fat_weight_target = getIntent().getStringExtra("fat_weight_target");
        fat_weight_current = getIntent().getStringExtra("fat_weight_current");
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including the setText("") that selectMoney issues when a
                // preset is picked.
                money = Y.getInt(editable.toString());
            }
        });

    }

    //请求数据
    private void requestData() {
        // The response is handled asynchronously. On success the data array is parsed into
        // ZhouqiModel objects, the first option becomes the default period, and one tv_data view
        // is filled and shown per option, up to six.
        CommonInterface.task_cycle(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.i(" 周期是多少 " + result);
                if (Y.isStates(result)) {
                    List<ZhouqiModel> models = JSON.parseArray(JSON.parseObject(result).getString("data"), ZhouqiModel.class);
                    if (models != null) {
                        zhouqiModels = models;
                        // day is first taken from getDay, then setData(0) in the loop overwrites
                        // it with the field that matches the first option's unit. For example, a
                        // first option in weeks with getWeek 2 leaves day at 2.
                        day = zhouqiModels.get(0).getDay();//默认选中第一个
                        // Only indices 0 to 5 have a view. Options from the seventh onward are
                        // still visited by the loop, but they fall through every branch and get no
                        // view.
                        for (int i = 0; i < models.size(); i++) {
                            if (i == 0) {
                                // setData builds the label from the count and the unit; a month
                                // option with getMonth 3 is shown as "3月".
                                tv_data1.setText(setData(0));
                                tv_data1.setVisibility(View.VISIBLE);
                            } else if (i == 1) {
                                tv_data2.setText(setData(1));
                                tv_data2.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                tv_data3.setText(setData(2));
                                tv_data3.setVisibility(View.VISIBLE);
                            } else if (i == 3) {
                                tv_data4.setText(setData(3));
                                tv_data4.setVisibility(View.VISIBLE);
                            } else if (i == 4) {
                                tv_data5.setText(setData(4));
                                tv_data5.setVisibility(View.VISIBLE);
                            } else if (i == 5) {
                                tv_data6.setText(setData(5));
                                tv_data6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        // Runs as soon as the request is issued, not when it completes. The amount therefore
        // defaults at once to 10, the value selectMoney(0) would set, but the tv_money views are
        // not restyled here.
        money = 10;//默认选中第一个
    }

    /**
     * Sets the small title and makes the title bar's click callback finish the activity.
     */
    private void initTitle() {
        titleBar.setMinTitle("支付");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * One handler serves every bound click. The two custom-amount targets map to selectMoney(4)
     * and the four presets to positions 0 to 3. The six period views map to selectData 0 to 5, and
     * the three pay rows go to their payment paths.
     */
    @OnClick({R.id.ll_money_zi, R.id.tvv_money, R.id.tv_money1, R.id.tv_money2, R.id.tv_money3, R.id.tv_money4, R.id.ll_pay_wx, R.id.ll_pay_zfb, R.id.ll_pay_qb, R.id.tv_data1, R.id.tv_data2, R.id.tv_data3, R.id.tv_data4, R.id.tv_data5, R.id.tv_data6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_money_zi:
                selectMoney(4);
                break;
            case R.id.tvv_money:
                selectMoney(4);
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
            case R.id.ll_pay_wx:
                payWx();
                break;
            // The Alipay flow starts only once READ_PHONE_STATE is granted. Otherwise the
            // permission is requested, and payZfb runs later from onRequestPermissionsResult if
            // the user grants it.
            case R.id.ll_pay_zfb:
                //不等于0  说明没有授权
                if (ActivityCompat.checkSelfPermission(ZhouqiPayActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ZhouqiPayActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, Code.READ_PHONE_STATE);
                } else {
                    payZfb();
                }
                break;
            case R.id.ll_pay_qb:
                showPayPass();
                break;
            case R.id.tv_data1:
                selectData(0);
                break;
            case R.id.tv_data2:
                selectData(1);
                break;
            case R.id.tv_data3:
                selectData(2);
                break;
            case R.id.tv_data4:
                selectData(3);
                break;
            case R.id.tv_data5:
                selectData(4);
                break;
            case R.id.tv_data6:
                selectData(5);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: the user must have a pay password set, then money must be at least
     * 10, and only then is the dialog shown. With a custom amount of 8, for example, the second
     * check stops here and nothing is sent.
     */
    private void showPayPass() {
        if (TextUtils.isEmpty(User.userModel.getPay_password())) {
            Y.t("您还未绑定支付密码");
        } else if (money < 10) {
            Y.t("支付金额不能小于10元");
        } else {
            // The dialog and its listener are built only once. On later calls it is reshown only
            // if it is not already visible, so a second tap while it is open does nothing.
            if (payDialog == null) {
                payDialog = Y.showJubao(this, new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {
                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        //验证密码
                        if (TextUtils.isEmpty(payDialog.getContent())) {
                            Y.t("请输入支付密码");
                        } else {
                            showProgressDialog("");
                            // The typed password is checked on the server for the current user. On
                            // success payFinish continues with the progress dialog still showing.
                            // That dialog is dismissed either in the failure branch here or inside
                            // payFinish's callbacks.
                            CommonInterface.pay_password_check(payDialog.getContent(), User.userModel.getId(), new CommonInterface.MyCommonCall<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    if (Y.isStates(result)) {
                                        payFinish();
                                    } else {
                                        Y.toastMsg(result);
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
                // Styling is applied only when the dialog is first created, because later taps
                // reuse the same instance.
                payDialog.setTextGravity(Gravity.CENTER).setTextCancel("取消").setTextConfirm("确认").setTextTitle("支付验证");
                payDialog.setInput(16);
                payDialog.setTextHint("请输入六位支付密码");
                payDialog.show();
            } else if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    /**
     * 选择金额
     */
    @SuppressLint("SetTextI18n")
    private void selectMoney(int pos) {
        // Positions 0 to 3 are presets. Each one clears ed_money, highlights its own tv_money
        // view, gives tv_select the outline drawable, sets money to 10, 50, 100 or 500, hides the
        // keyboard and leaves custom mode. Position 4 switches to custom entry.
        switch (pos) {
            case 0:
                ed_money.setText("");
                tv_money1.setTextColor(Y.getColor(R.color.white));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_stoke);

                tv_money1.setBackgroundResource(R.drawable.radius_main_3);
                tv_money2.setBackgroundColor(0);
                tv_money3.setBackgroundColor(0);
                tv_money4.setBackgroundColor(0);
                // money is set after the setText("") above. The watcher's reassignment, triggered
                // by clearing the box, is therefore overwritten and the preset value wins.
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

                tv_money1.setBackgroundColor(0);
                tv_money2.setBackgroundResource(R.drawable.radius_main_3);
                tv_money3.setBackgroundColor(0);
                tv_money4.setBackgroundColor(0);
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

                tv_money1.setBackgroundColor(0);
                tv_money2.setBackgroundColor(0);
                tv_money3.setBackgroundResource(R.drawable.radius_main_3);
                tv_money4.setBackgroundColor(0);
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

                tv_money1.setBackgroundColor(0);
                tv_money2.setBackgroundColor(0);
                tv_money3.setBackgroundColor(0);
                tv_money4.setBackgroundResource(R.drawable.radius_main_3);
                money = 500;
                SDViewUtil.hideInputMethod(ed_money);
                isZiMoney = false;
                break;
            // In custom mode every preset is unhighlighted, tv_select gets the filled drawable and
            // the keyboard opens on ed_money. Any text already in ed_money is kept.
            case 4:
                tv_money1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_money4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_select.setBackgroundResource(R.drawable.oval_main);

                tv_money1.setBackgroundColor(0);
                tv_money2.setBackgroundColor(0);
                tv_money3.setBackgroundColor(0);
                tv_money4.setBackgroundColor(0);
                SDViewUtil.showInputMethod(ed_money);
                // money is reset to 0 only when entering custom mode from a preset, so tapping
                // again while already in custom mode keeps the typed amount. While money is 0,
                // both pay paths that check the amount refuse until at least 10 is typed.
                if (!isZiMoney) {
                    money = 0;
                }
                isZiMoney = true;
                break;
            default:
                break;
        }

    }

    /**
     * 选择时间
     */
    @SuppressLint("SetTextI18n")
    private void selectData(int pos) {

        // Highlights the tapped period view and greys the other five. Then, if the options have
        // loaded, it sets day from that option according to its unit.
        switch (pos) {
            case 0:
                tv_data1.setTextColor(Y.getColor(R.color.white));
                tv_data2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data5.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data6.setTextColor(Y.getColor(R.color.text_color_gray));

                tv_data1.setBackgroundResource(R.drawable.radius_main_3);
                tv_data2.setBackgroundColor(0);
                tv_data3.setBackgroundColor(0);
                tv_data4.setBackgroundColor(0);
                tv_data5.setBackgroundColor(0);
                tv_data6.setBackgroundColor(0);
                break;
            case 1:
                tv_data1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data2.setTextColor(Y.getColor(R.color.white));
                tv_data3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data5.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data6.setTextColor(Y.getColor(R.color.text_color_gray));

                tv_data1.setBackgroundColor(0);
                tv_data2.setBackgroundResource(R.drawable.radius_main_3);
                tv_data3.setBackgroundColor(0);
                tv_data4.setBackgroundColor(0);
                tv_data5.setBackgroundColor(0);
                tv_data6.setBackgroundColor(0);
                break;
            case 2:
                tv_data1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data3.setTextColor(Y.getColor(R.color.white));
                tv_data4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data5.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data6.setTextColor(Y.getColor(R.color.text_color_gray));

                tv_data1.setBackgroundColor(0);
                tv_data2.setBackgroundColor(0);
                tv_data3.setBackgroundResource(R.drawable.radius_main_3);
                tv_data4.setBackgroundColor(0);
                tv_data5.setBackgroundColor(0);
                tv_data6.setBackgroundColor(0);
                break;
            case 3:
                tv_data1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data4.setTextColor(Y.getColor(R.color.white));
                tv_data5.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data6.setTextColor(Y.getColor(R.color.text_color_gray));

                tv_data1.setBackgroundColor(0);
                tv_data2.setBackgroundColor(0);
                tv_data3.setBackgroundColor(0);
                tv_data4.setBackgroundResource(R.drawable.radius_main_3);
                tv_data5.setBackgroundColor(0);
                tv_data6.setBackgroundColor(0);
                break;
            case 4:
                tv_data1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data5.setTextColor(Y.getColor(R.color.white));
                tv_data6.setTextColor(Y.getColor(R.color.text_color_gray));

                tv_data1.setBackgroundColor(0);
                tv_data2.setBackgroundColor(0);
                tv_data3.setBackgroundColor(0);
                tv_data4.setBackgroundColor(0);
                tv_data5.setBackgroundResource(R.drawable.radius_main_3);
                tv_data6.setBackgroundColor(0);
                break;
            case 5:
                tv_data1.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data2.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data3.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data4.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data5.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_data6.setTextColor(Y.getColor(R.color.white));

                tv_data1.setBackgroundColor(0);
                tv_data2.setBackgroundColor(0);
                tv_data3.setBackgroundColor(0);
                tv_data4.setBackgroundColor(0);
                tv_data5.setBackgroundColor(0);
                tv_data6.setBackgroundResource(R.drawable.radius_main_3);
                break;
            default:
                break;
        }
        // Before the response to requestData arrives, a tap only restyles the views and day keeps
        // its previous value.
        if (zhouqiModels != null) {
            ZhouqiModel model = zhouqiModels.get(pos);
            String unite = model.getCompany_desc();
            // day takes the field that matches the option's unit; for a unit of "月" with getMonth
            // 6, day becomes 6. A unit outside these four cases leaves day unchanged.
            switch (unite) {
                case "天":
                    day = model.getDay();
                    break;
                case "周":
                    day = model.getWeek();
                    break;
                case "月":
                    day = model.getMonth();
                    break;
                case "年":
                    day = model.getYear();
                    break;
            }
        }
    }

    /**
     * Returns the label for option pos as its count followed by its unit string. For pos 0 it also
     * sets day, which is how the first option becomes the default selection. A unit outside the
     * four cases returns an empty label.
     */
    private String setData(int pos) {
        ZhouqiModel model = zhouqiModels.get(pos);
        String data = "";
        String unite = model.getCompany_desc();
        switch (unite) {
            case "天":
                if (pos == 0) {//默认选中第一个
                    day = model.getDay();
                }
                data = model.getDay() + unite;
                break;
            case "周":
                if (pos == 0) {//默认选中第一个
                    day = model.getWeek();
                }
                data = model.getWeek() + unite;
                break;
            case "月":
                if (pos == 0) {//默认选中第一个
                    day = model.getMonth();
                }
                data = model.getMonth() + unite;
                break;
            case "年":
                if (pos == 0) {//默认选中第一个
                    day = model.getYear();
                }
                data = model.getYear() + unite;
                break;
        }
        return data;
    }


    /**
     * 余额支付
     */
    private void payFinish() {
        // Charges money through dan_app_pay, then uses the returned recharge_id to create the
        // task. Team tasks open ZuduiXiangActivity directly, while personal tasks also go through
        // task_start before KaishiActivity opens. The progress dialog is dismissed when the charge
        // fails or when the task-creation call responds.
        if (isTeam){
            CommonInterface.dan_app_pay(money + "", new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        // recharge_id is read from the top level of the response, not from data.
                        // It is passed to task_team together with the current day, type_id, the
                        // city from MapManager and the intent extras.
                        String recharge_id = JSON.parseObject(result).getString("recharge_id");
                        CommonInterface.task_team(User.userModel.getId(), recharge_id, day, type_id, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                if (Y.isStates(result)) {
                                    JSONObject object = JSONObject.parseObject(result);
                                    // data is read back as text and parsed a second time to reach
                                    // task_id.
                                    JSONObject data = JSONObject.parseObject(object.getString("data"));
                                    String task_id = data.getString("task_id");
                                    Intent intent = new Intent(ZhouqiPayActivity.this, ZuduiXiangActivity.class);
                                    intent.putExtra("is_pay", true);
                                    intent.putExtra("type_id", type_id);
                                    intent.putExtra("task_id", task_id);
                                    startActivity(intent);
                                } else {
                                    Y.toastMsg(result);
                                }
                            }
                        });
                    } else {
                        dismissProgressDialog();
                        Y.toastMsg(result);
                    }
                }
            });
        }else {
            CommonInterface.dan_app_pay(money + "", new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        String recharge_id = JSON.parseObject(result).getString("recharge_id");
                        CommonInterface.task_personal(User.userModel.getId(), recharge_id, day, type_id, 0, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgressDialog();
                                if (Y.isStates(result)) {
                                    JSONObject object = JSONObject.parseObject(result);
                                    JSONObject data = JSONObject.parseObject(object.getString("data"));
                                    String task_id = data.getString("task_id");
                                    // KaishiActivity is opened from inside task_start's callback,
                                    // carrying is_pay, task_id and type_id. The result passed to
                                    // that callback is not inspected.
                                    CommonInterface.task_start(task_id, new CommonInterface.MyCommonCall<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Intent intent = new Intent(ZhouqiPayActivity.this, KaishiActivity.class);
                                            intent.putExtra("is_pay", true);
                                            intent.putExtra("task_id", task_id);
                                            intent.putExtra("type_id", type_id);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Y.toastMsg(result);
                                }
                            }
                        });
                    } else {
                        dismissProgressDialog();
                        Y.toastMsg(result);
                    }
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    private void payZfb() {
        // The same minimum of 10 as on the password path is enforced before any order is
        // requested.
        if (money < 10) {
            Y.t("支付金额不能小于10元");
        } else {
            String money_str = money + "";
            // The server creates the order for money_str. Its response supplies recharge_id, which
            // is kept for mHandler, and data.urlstr, the order string handed to PayTask.
            CommonInterface.pay_alipay(money_str, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        rechargeId = JSON.parseObject(result).getString("recharge_id");
                        JSONObject object = JSONObject.parseObject(result);
                        JSONObject order = JSONObject.parseObject(object.getString("data"));
                        final String orderInfo = order.getString("urlstr");   // orderInfo的获取必须来自服务端；
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask is created on the worker thread with this activity.
                                // payV2 blocks until the Alipay flow ends and returns its result
                                // map; the true argument asks the SDK to show its loading
                                // indicator.
                                PayTask alipay = new PayTask(ZhouqiPayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                // The result map is not handled on this worker thread but posted
                                // to mHandler. mHandler runs on the main thread, because the field
                                // is initialised when the activity is constructed there.
                                Message msg = new Message();
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Y.toastMsg(result);
                    }
                }
            });
        }

    }

    /**
     * Receives the payV2 result map posted from payZfb's worker thread. On the success status it
     * creates the task with rechargeId and day, as payFinish does but without the progress-dialog
     * calls. Any other status shows a failure message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The cast is unchecked; msg.obj is always the map from payV2, because payZfb is the
            // only code that posts to this private handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                if (isTeam){
                    // day and type_id are read when the result arrives, so they reflect the
                    // selection at that moment, not the one made when the order was placed.
                    CommonInterface.task_team(User.userModel.getId(), rechargeId, day, type_id, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (Y.isStates(result)) {
                                JSONObject object = JSONObject.parseObject(result);
                                JSONObject data = JSONObject.parseObject(object.getString("data"));
                                String task_id = data.getString("task_id");
                                Intent intent = new Intent(ZhouqiPayActivity.this, ZuduiXiangActivity.class);
                                intent.putExtra("is_pay", true);
                                intent.putExtra("type_id", type_id);
                                intent.putExtra("task_id", task_id);
                                startActivity(intent);
                            } else {
                                Y.toastMsg(result);
                            }
                        }
                    });
                }else {
                    CommonInterface.task_personal(User.userModel.getId(), rechargeId, day, type_id, 0, MapManager.getInstance().getCity(), img_fat, fat_weight_target, fat_weight_current, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (Y.isStates(result)) {
                                JSONObject object = JSONObject.parseObject(result);
                                JSONObject data = JSONObject.parseObject(object.getString("data"));
                                String task_id = data.getString("task_id");
                                CommonInterface.task_start(task_id, new CommonInterface.MyCommonCall<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Intent intent = new Intent(ZhouqiPayActivity.this, KaishiActivity.class);
                                        intent.putExtra("is_pay", true);
                                        intent.putExtra("task_id", task_id);
                                        intent.putExtra("type_id", type_id);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                Y.toastMsg(result);
                            }
                        }
                    });
                }
            } else {
                Y.t("支付失败");
            }
        }
    };


    /**
     * 微信支付
     */
    private void payWx() {
        // This path only shows a message; no payment request is made.
        Y.t("暂未开通微信支付");
    }

    /**
     * Handles the answer to the READ_PHONE_STATE request made when the Alipay row is tapped. A
     * grant resumes the same payZfb call, so the user does not have to tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Code.READ_PHONE_STATE:
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    payZfb();
                } else {
                    // On denial the user is told to enable the permission manually. The next tap
                    // on the Alipay row checks and requests it again.
                    Y.t("获取读取手机状态权限失败，请手动开启");
                }
                break;
            default:
                break;
        }
    }
}
