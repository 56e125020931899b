/*
 * Shows one task's details and lets the user sign in for it, invite a supervisor or give the task
 * up. init reads task_id, type_id and two flags from the launching intent, then requestData
 * fetches the task, parses its data field into model, and bindData copies model into the views.
 * While the activity is in front, a background thread repeats that fetch every second, so the
 * screen follows changes on the server. Clicks arrive through onViewClicked and branch on view id,
 * and the sign-in path picks a map screen, a second screen or a direct server call by type_id.
 */
package com.dalvarex.dakabao.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.MapActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.LiveAddViewerDialog;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.models.TaskDetailModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

import org.xutils.x;

public class KaishiActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;


    @Bind(R.id.tv_zhouqi)
    TextView tv_zhouqi;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_zhi_money)
    TextView tv_zhi_money;
    @Bind(R.id.tv_gu_money)
    TextView tv_gu_money;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.bt_jiandu)
    TextView bt_jiandu;
    @Bind(R.id.bt_ok)
    TextView bt_ok;
    @Bind(R.id.bt_cancel)
    TextView bt_cancel;

    /**
     * Last task fetched from the server; null until the first successful reply, and replaced on
     * every poll.
     */
    private TaskDetailModel model;
    /**
     * Task identifier from the launching intent, sent with every server call here and passed on to
     * the next screens.
     */
    private String task_id;
    /**
     * Task type from the intent; clickKai compares it with "1" and "2" to choose the sign-in path.
     */
    private String type_id;
    /**
     * True for a team task: it hides the supervisor button and selects the team sign-in call.
     */
    private boolean isTeam;
    /**
     * True when the intent carried is_pay; back navigation then starts MainActivity instead of
     * only finishing.
     */
    private boolean isPay;

    /**
     * Give-up confirmation, built on the first tap and reused afterwards.
     */
    private SDDialogConfirm dialog;
    /**
     * Keeps the polling loop from onResume running. onPause clears it, so the loop stops after its
     * current one-second sleep, without another request.
     */
    private volatile boolean isOn;
    /**
     * The newest polling thread. An older one stops after its current sleep even when a quick
     * onPause and onResume set isOn again, so only one thread polls.
     */
    private volatile Thread poller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_renwu_kai);
        // Binding must come before init, which writes to tv_title.
        ButterKnife.bind(this);
        init();
        // init has already sent one fetch; this sends another, and whichever reply arrives last
        // decides model.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the thread starts, so its first loop check sees true.
        isOn = true;
        // Assigned before start, so the new thread finds itself in poller on its first check, and
        // any older thread fails that check and exits.
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOn && poller == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000);
                        // A pause during the sleep sends no further request.
                        if (isOn) {
                            requestData();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt only logs; the loop then checks isOn and poller again.
                        e.printStackTrace();
                    }
                }
            }
        });
        poller.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears the flag; the thread is not interrupted and ends on its own after its
        // current sleep.
        isOn = false;
    }

    private void requestData() {
        // Fetches the task by task_id; onFinished closes the progress dialog opened in init once
        // the request completes.
        CommonInterface.task_detail(task_id, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // On a passing status only the data field is parsed into TaskDetailModel; on a
                // failing one the screen shows a toast and closes.
                if (Y.isStates(result)) {
                    model = JSON.parseObject(JSON.parseObject(result).getString("data"),
                            TaskDetailModel.class);
                    bindData();
                } else {
                    Y.t("任务出错");
                    finish();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
            }
        });
    }

    private void bindData() {
        // Deposit and reward get 元 appended, so a deposit of 50 shows as 50元; the sign count is
        // shown as plain text and the cycle as a labelled day count.
        tv_zhi_money.setText(model.getDeposit() + "元");
        tv_gu_money.setText(model.getReward() + "元");
        tv_data.setText(model.getSign_num() + "");
        tv_zhouqi.setText("任务周期：" + model.getCycle_id() + "天");
        tv_name.setText(model.getUser_name());
        // The avatar loads through xUtils with the head options from Y.
        x.image().bind(iv_head,model.getAvatar(),Y.getHeadOptions());
        if (isTeam) {
            // INVISIBLE rather than GONE, so for team tasks the button still keeps its space in
            // the layout.
            bt_jiandu.setVisibility(View.INVISIBLE);
        } else {
            bt_jiandu.setVisibility(View.VISIBLE);
            // A non-zero supervisor id means one is assigned: the button is disabled and shows
            // that name. With id 0 nothing here changes, so the button keeps its current state and
            // text.
            if (model.getSupervisor_user_id() != 0) {
                bt_jiandu.setEnabled(false);
                bt_jiandu.setText("监督者:" + model.getSupervisor_name());
            }
        }

    }

    private void init() {
        // Missing boolean extras default to false; missing string extras stay null. task_id has to
        // be read before the requestData call below uses it.
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        isPay = getIntent().getBooleanExtra("is_pay", false);
        type_id = getIntent().getStringExtra("type_id");
        task_id = getIntent().getStringExtra("task_id");
        tv_title.setText("任务详情");
        showProgressDialog("");
        requestData();
    }

    @OnClick({R.id.iv_back, R.id.bt_ok, R.id.bt_jiandu, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.bt_ok:
                clickKai();
                break;
            case R.id.bt_jiandu:
                yaoqing();
                break;
            case R.id.bt_cancel:
                clickCancel();
                break;
        }
    }

    private void back() {
        // With isPay it opens MainActivity and leaves this activity open; otherwise it only
        // finishes.
        if (isPay) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
    }

    /**
     * 邀请
     */
    private void yaoqing() {

        // Needs model for the task type id; before the first fetch has succeeded, the tap does
        // nothing.
        if (model != null) {
            JSONObject object = new JSONObject();
            object.put("type", "监督");
            object.put("task_id", task_id);
            object.put("type_id", model.getTask_type_id());
            // The payload also needs the current user's id, so User.userModel must already be set.
            object.put("user_id", User.userModel.getId());
            // The JSON is Base64-encoded by Y.getBase64 and placed between two copies of the key
            // string, with the all_start and jiandu strings before it and the all_url string
            // after; the joined text goes to LiveAddViewerDialog.
            String content = Y.getStrings(R.string.all_start) + Y.getStrings(R.string.jiandu)
                    +Y.getStrings(R.string.key) +Y.getBase64(object.toString()) +Y.getStrings(R.string.key)
                    +Y.getStrings(R.string.all_url);
            LiveAddViewerDialog dialog = new LiveAddViewerDialog(this,content);
            dialog.showBottom();
        }
    }

    /**
     * 放弃
     */
    private void clickCancel() {
        // The dialog is created once; later taps reshow it only when it is not already visible, so
        // repeated taps never stack dialogs.
        if (dialog == null) {
            dialog = Y.showDialog(this, "放弃任务将不退还押金", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    // Confirming sends the cancel request; the reply's message is toasted in every
                    // case, and MainActivity opens only when the status passes Y.isStates. The
                    // cancel and dismiss callbacks do nothing.
                    CommonInterface.task_cancel(task_id,
                            new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Y.toastMsg(result);
                            if (Y.isStates(result)) {
                                Intent intent = new Intent(KaishiActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {

                }
            });
            dialog.show();
        }else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 开始
     */
    private void clickKai() {
        if (model != null) {
            // A task with is_sign 1 only gets a toast and goes no further.
            if (model.getIs_sign() == 1) {
                Y.t("今天已经完成了签到");
            }else {
                if (type_id.equals("1")) {
                    // type_id "1" needs coarse location, fine location and phone state; with all
                    // three granted it opens MapActivity, otherwise it asks for them under request
                    // code 102 and onRequestPermissionsResult carries on from there.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(this, MapActivity.class);
                        intent.putExtra("isTeam", isTeam);
                        intent.putExtra("task_id", task_id);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE}, 102);
                    }

                } else if (type_id.equals("2")) {//减肥川
                    // type_id "2" hands off to JianFeiChuanActivity, which, unlike the map screen,
                    // also receives type_id.
                    Intent intent = new Intent(this, JianFeiChuanActivity.class);
                    intent.putExtra("isTeam", isTeam);
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("task_id", task_id);
                    startActivity(intent);
                } else {
                    // Any other type signs in directly, with the team or personal call chosen by
                    // isTeam; both toast the reply and open MainActivity when its status passes.
                    if (isTeam) {
                        CommonInterface.sign_team(task_id,
                                new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                                if (Y.isStates(result)) {
                                    Intent intent = new Intent(KaishiActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        CommonInterface.sign_personal(task_id,
                                new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                                if (Y.isStates(result)) {
                                    Intent intent = new Intent(KaishiActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 answers the request made in clickKai. When all three are granted, the map opens with
        // the same extras as the direct path.
        switch (requestCode) {
            case 102://定位权限回调
                // The length check also covers an empty result array, which Android returns when
                // the permission request is interrupted; that case gets the failure toast.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("isTeam", isTeam);
                    intent.putExtra("task_id", task_id);
                    startActivity(intent);
                } else {
                    Y.t("获取位置权限失败，请手动开启");
                }
                break;
            default:break;
        }

    }

    @Override
    public void onBackPressed() {
        // Mirrors back(), except that with isPay it also finishes this activity after opening
        // MainActivity.
        if (isPay) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }
}
