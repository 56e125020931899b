/*
 * Shows one team task's detail screen. It reads task_id, type_id and is_pay from the launching
 * intent, fetches the task through CommonInterface.task_detail, lists the room members in the
 * ListView, and sets the invite and OK buttons from the task's is_start and is_creator values.
 * While the screen is resumed, a background thread repeats that fetch every second, and each
 * response replaces model and room, which the click handlers read. Clicks route through
 * onViewClicked to start the task, give it up after a confirm dialog, invite others, or leave; a
 * dissolved room (is_start 3) sends the user to MainActivity.
 */
package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.adapter.baseadapter.ZuduiXiangqingAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.LiveAddViewerDialog;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.models.TaskDetailModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

import java.util.ArrayList;
import java.util.List;

/**
 * 组队详情
 */

public class ZuduiXiangActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and read by initData, bindData,
     * setAdapter and the click handlers, so none of them is usable before that call.
     */
    @Bind(R.id.lv_content)
    ListView lv_content;
    @Bind(R.id.bt_cancel)
    TextView bt_cancel;
    @Bind(R.id.bt_ok)
    TextView bt_ok;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.bt_yaoqing)
    TextView bt_yaoqing;

    /**
     * Created once in setAdapter; each successful fetch hands it the new room list through
     * setModels.
     */
    private ZuduiXiangqingAdapter adapter;//适配器
    /**
     * Starts empty so the adapter has a list before the first response; requestData then replaces
     * the reference with model.getRoom().
     */
    private List<TaskDetailModel.RoomBean> room = new ArrayList<>();
    /**
     * Stays null until the first successful fetch; until then clickOk, clickCancel and yaoqing do
     * nothing.
     */
    private TaskDetailModel model;
    /**
     * Polling flag: onResume sets it true and starts a loop thread, and onPause sets it false. The
     * loop reads it before and after its one-second sleep.
     */
    private volatile boolean isOn;
    /**
     * The newest loop thread. An older one stops at its next pass even when a quick onPause and
     * onResume set isOn again, so only one thread polls.
     */
    private volatile Thread poller;

    /**
     * Each confirm dialog is built the first time it is needed and then reused, shown again only
     * when not already showing, so repeated taps or the one-second refreshes never stack copies.
     */
    private SDDialogConfirm dialog;
    private SDDialogConfirm kaidialog;
    private SDDialogConfirm zhundialog;
    private SDDialogConfirm showDialog;
    private String type_id;
    private String task_id;
    /**
     * True when the intent's is_pay extra is set, false when it is absent; when true, leaving goes
     * to MainActivity instead of just closing.
     */
    private boolean isPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zuzui_xiangqing);
        // Binding must come before initData, which writes tv_title.
        ButterKnife.bind(this);
        initData();
        setAdapter();
    }

    private void initData() {
        isOn = true;
        tv_title.setText("组队详情");
        // getStringExtra gives null for a missing extra; task_id is passed unchanged to every
        // CommonInterface call.
        type_id = getIntent().getStringExtra("type_id");
        task_id = getIntent().getStringExtra("task_id");
        isPay = getIntent().getBooleanExtra("is_pay", false);
        // The dialog is dismissed in the request's onFinished. Only this first fetch shows one;
        // the polled fetches do not.
        showProgressDialog("");
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOn = true;
        // A new thread is made on each resume. Assigning it to poller makes any earlier thread
        // quit at its next check, even if it never saw isOn go false. Example: a pause and a
        // resume within one second leave the old thread sleeping with isOn true again. When it
        // wakes, it requests once more, then on its next pass sees that poller is not itself and
        // stops.
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if (!isOn || poller != Thread.currentThread()) {
                            break;
                        }
                        // The first polled request comes one second after resume, in addition to
                        // the fetch that onCreate started.
                        Thread.sleep(1000);
                        // A pause during the sleep sends no further request.
                        if (isOn) {
                            requestData();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on, and the next check
                        // decides whether to stop.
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
        // Only clears the flag; the thread is not interrupted and ends by itself within about a
        // second.
        isOn = false;
    }

    /**
     * 获取任务详情
     */
    private void requestData() {

        // Called once from initData and then once a second from the poll thread. Each success
        // overwrites model, room and the adapter's list, then applies the button state again.
        CommonInterface.task_detail(task_id, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // When Y.isStates(result) is false, the screen closes after the message.
                if (Y.isStates(result)) {
                    JSONObject pObject = JSON.parseObject(result);
                    // The response's data member is parsed on its own into TaskDetailModel.
                    model = JSON.parseObject(pObject.getString("data"), TaskDetailModel.class);
                    room = model.getRoom();
                    adapter.setModels(room);
                    bindData(model);
                } else {
                    Y.t("任务出错");
                    finish();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after every request, including the polled ones that never showed the
                // dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 绑定model到界面
     *
     * @param model
     */
    private void bindData(TaskDetailModel model) {
        // An is_start value other than 1, 2 or 3 leaves the buttons as they were.
        int is_start = model.getIs_start();
        int is_creator = model.getIs_creator();

        //确定按钮显示
        if (is_start == 2) {//待开始
            // In a waiting room only the owner can invite and press OK; other members see OK
            // disabled.
            if (is_creator == 1) {//是房主
                bt_yaoqing.setVisibility(View.VISIBLE);
                bt_ok.setEnabled(true);
            } else {//不是房主
                bt_yaoqing.setVisibility(View.GONE);
                bt_ok.setEnabled(false);
            }
        } else if (is_start == 1) {//进行中
            // INVISIBLE keeps the invite button's space in the layout, unlike GONE for non-owners.
            bt_yaoqing.setVisibility(View.INVISIBLE);
            bt_ok.setEnabled(true);
        } else if (is_start == 3) {//房主放弃，房间解散
            // Polling reaches this branch every second, so the dialog is built once and only shown
            // again after it closes. Both of its buttons open MainActivity and finish this screen.
            if (showDialog == null) {
                showDialog = Y.showDialog(this, "房主已放弃任务,房间已解散", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {
                        Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }
                });
                showDialog.show();
            } else {
                if (!showDialog.isShowing()) {
                    showDialog.show();
                }
            }
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // room is reassigned later, so new member lists reach the adapter only through setModels
        // in requestData.
        adapter = new ZuduiXiangqingAdapter(room, this);
        lv_content.setAdapter(adapter);
        lv_content.setFocusable(false);

    }

    @OnClick({R.id.iv_back, R.id.bt_ok, R.id.bt_cancel, R.id.bt_yaoqing})
    public void onViewClicked(View view) {
        // Any id other than the four listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.bt_ok:
                clickOk();
                break;
            case R.id.bt_cancel:
                clickCancel();
                break;
            case R.id.bt_yaoqing:
                yaoqing();
                break;
        }
    }

    /**
     * 邀请ta
     */
    private void yaoqing() {
        // Builds an invite text. A JSON object holding the type, task_id, the model's task type id
        // and the current user's id is passed through Y.getBase64, placed between two copies of
        // the key string resource, and wrapped by fixed string resources before and after. The
        // text is shown in a bottom LiveAddViewerDialog.
        if (model != null) {
            JSONObject object = new JSONObject();
            object.put("type", "组队");
            object.put("task_id", task_id);
            object.put("type_id", model.getTask_type_id());
            object.put("user_id", User.userModel.getId());
            String content = Y.getStrings(R.string.all_start)
                    + Y.getStrings(R.string.zudui)
                    + Y.getStrings(R.string.key)
                    + Y.getBase64(object.toString())
                    + Y.getStrings(R.string.key)
                    + Y.getStrings(R.string.all_url);
            LiveAddViewerDialog dialog = new LiveAddViewerDialog(this, content);
            dialog.showBottom();
        }
    }

    /**
     * 返回
     */
    private void back() {
        // A screen opened with is_pay true opens MainActivity before closing; otherwise it only
        // closes.
        if (isPay) {
            Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same branch as back(), run after the superclass handling.
        if (isPay) {
            Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 放弃
     */
    private void clickCancel() {
        // Does nothing while model is null. A task whose is_start is neither 1 nor 2 also gets no
        // dialog here.
        if (model != null) {
            if (model.getIs_start() == 1) {//进行中
                if (kaidialog == null) {
                    // Giving up a running task: confirm calls task_cancel and always toasts the
                    // result. When Y.isStates(result) is true, it opens MainActivity and finishes;
                    // cancel only closes the dialog.
                    kaidialog = Y.showDialog(this, "任务已开始，放弃任务将不退还押金", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {
                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            CommonInterface.task_cancel(task_id, new CommonInterface.MyCommonCall<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    Y.toastMsg(result);
                                    if (Y.isStates(result)) {
                                        Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }
                    });
                    kaidialog.show();

                } else {
                    if (!kaidialog.isShowing()) {
                        kaidialog.show();
                    }
                }

            } else if (model.getIs_start() == 2) {//未开始
                if (zhundialog == null) {
                    // Same flow as kaidialog, cached in its own field because the warning text
                    // differs.
                    zhundialog = Y.showDialog(this, "还未开始任务，放弃任务押金将退还至钱包", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {
                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            CommonInterface.task_cancel(task_id, new CommonInterface.MyCommonCall<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    Y.toastMsg(result);
                                    if (Y.isStates(result)) {
                                        Intent intent = new Intent(ZuduiXiangActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }
                    });
                    zhundialog.show();
                } else {
                    if (!zhundialog.isShowing()) {
                        zhundialog.show();
                    }
                }
            }
        }
    }

    private void clickOk() {
        if (model != null) {
            if (model.getIs_start() == 1) {//进行中
                // A running task opens KaishiActivity directly, passing isTeam true with the same
                // type_id and task_id.
                Intent intent = new Intent(ZuduiXiangActivity.this, KaishiActivity.class);
                //单人的 组队的 需要传一个type标识
                intent.putExtra("isTeam", true);
                intent.putExtra("type_id", type_id);
                intent.putExtra("task_id", task_id);
                startActivity(intent);
            } else if (model.getIs_start() == 2) {//未开始
                // getRoom() is the latest fetched list. Example: a room of 1 shows the message,
                // and a room of 2 goes on to the confirm dialog.
                if (model.getRoom().size() <= 1) {//如果只有一个人就不能开始任务
                    Y.t("两人以上才可以开始任务");
                } else {
                    if (dialog == null) {
                        // Confirm calls task_start. If Y.isStates(result) is true, it opens
                        // KaishiActivity with the same extras as a running task; otherwise it
                        // toasts the result. This screen is not finished in either case.
                        dialog = Y.showDialog(this, "是否确定开始任务", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {
                            }

                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                CommonInterface.task_start(task_id, new CommonInterface.MyCommonCall<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (Y.isStates(result)) {
                                            Intent intent = new Intent(ZuduiXiangActivity.this, KaishiActivity.class);
                                            intent.putExtra("isTeam", true);
                                            intent.putExtra("type_id", type_id);
                                            intent.putExtra("task_id", task_id);
                                            startActivity(intent);
                                        } else {
                                            Y.toastMsg(result);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDismiss(SDDialogCustom dialog) {
                            }
                        });
                        dialog.show();
                    } else {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }


            }
        }
    }
}
