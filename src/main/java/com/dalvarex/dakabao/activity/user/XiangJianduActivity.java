/*
 * Shows one task fetched by task_id and offers a single action that depends on the "type" extra.
 * onCreate binds the views, then getData reads the intent extras and sets the picture. requestData
 * then loads the task into detailModel, and bindData fills either the "组队" panel, with up to eight
 * member slots, or the other panel. The button handler onViewClicked works only after detailModel
 * has arrived. In the "组队" case it checks the task state and the member count, then asks the
 * server for a count of started tasks before opening a follow-up screen. In the "监督" case it calls
 * addSupervisor.
 */
package com.dalvarex.dakabao.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.home.JianFeiZhunActivity;
import com.dalvarex.dakabao.activity.home.JianduXiangActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.TaskDetailModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XiangJianduActivity extends BaseActivity {

    /**
     * Tapping this view reaches onViewClicked through the generated binder, which wraps the call
     * in a debouncing listener.
     */
    @Bind(R.id.bt_tixian)
    TextView bt_tixian;
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.iv_picture)
    ImageView iv_picture;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_circle)
    TextView tv_circle;
    @Bind(R.id.tv_yajin)
    TextView tv_yajin;
    @Bind(R.id.tv_guli)
    TextView tv_guli;
    /**
     * lv_content holds the team layout (mode, progress, days, member slots), while ll_xiang holds
     * the single-user layout; bindData shows exactly one of them.
     */
    @Bind(R.id.lv_content)
    LinearLayout lv_content;
    @Bind(R.id.ll_xiang)
    LinearLayout ll_xiang;
    @Bind(R.id.tv_renwu)
    TextView tv_renwu;
    @Bind(R.id.tv_mode)
    TextView tv_mode;
    @Bind(R.id.tv_jindu)
    TextView tv_jindu;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tv_yajin2)
    TextView tv_yajin2;
    @Bind(R.id.tv_kg)
    TextView tv_kg;
    /**
     * ll_jianfei wraps tv_kg and is made visible only when the task's task_type_id is 2.
     */
    @Bind(R.id.ll_jianfei)
    LinearLayout ll_jianfei;
    /**
     * The eight numbered slot triples (head, amount, container) are filled by index in select();
     * slot n shows list entry n-1.
     */
    @Bind(R.id.iv_head1)
    ImageView iv_head1;
    @Bind(R.id.tv_meney1)
    TextView tv_meney1;
    @Bind(R.id.ll_zuidui1)
    LinearLayout ll_zuidui1;
    @Bind(R.id.iv_head2)
    ImageView iv_head2;
    @Bind(R.id.tv_meney2)
    TextView tv_meney2;
    @Bind(R.id.ll_zuidui2)
    LinearLayout ll_zuidui2;
    @Bind(R.id.iv_head3)
    ImageView iv_head3;
    @Bind(R.id.tv_meney3)
    TextView tv_meney3;
    @Bind(R.id.ll_zuidui3)
    LinearLayout ll_zuidui3;
    @Bind(R.id.iv_head4)
    ImageView iv_head4;
    @Bind(R.id.tv_meney4)
    TextView tv_meney4;
    @Bind(R.id.ll_zuidui4)
    LinearLayout ll_zuidui4;
    @Bind(R.id.iv_head5)
    ImageView iv_head5;
    @Bind(R.id.tv_meney5)
    TextView tv_meney5;
    @Bind(R.id.ll_zuidui5)
    LinearLayout ll_zuidui5;
    @Bind(R.id.iv_head6)
    ImageView iv_head6;
    @Bind(R.id.tv_meney6)
    TextView tv_meney6;
    @Bind(R.id.ll_zuidui6)
    LinearLayout ll_zuidui6;
    @Bind(R.id.iv_head7)
    ImageView iv_head7;
    @Bind(R.id.tv_meney7)
    TextView tv_meney7;
    @Bind(R.id.ll_zuidui7)
    LinearLayout ll_zuidui7;
    @Bind(R.id.iv_head8)
    ImageView iv_head8;
    @Bind(R.id.tv_meney8)
    TextView tv_meney8;
    @Bind(R.id.ll_zuidui8)
    LinearLayout ll_zuidui8;
    /**
     * ll_erhang is shown only when the member list has more than four entries, per select().
     */
    @Bind(R.id.ll_erhang)
    LinearLayout ll_erhang;

    /**
     * Stays null until task_detail succeeds, so onViewClicked ignores taps made before the data
     * arrives.
     */
    private TaskDetailModel detailModel;
    private String task_id;
    /**
     * Comes from the intent and is sent to task_all_count; the string "2" also picks
     * JianFeiZhunActivity over ZhifuActivity when joining.
     */
    private String type_id;
    private String user_id;
    /**
     * Must be non-null before getData finishes, because getData, bindData, initTitle and
     * onViewClicked all call type.equals without a check.
     */
    private String type;
    /**
     * Starts as an empty list and is replaced by the model's list in bindData, in the "组队" branch
     * only.
     */
    private List<TaskDetailModel.RoomBean> room = new ArrayList<>();
    /**
     * Built once so that every member avatar is loaded circular and cropped, with
     * R.mipmap.dk_white shown while loading and on failure.
     */
    private ImageOptions options;

    /**
     * The options are built in the constructor, before onCreate, so they already exist when
     * select() loads the first avatar.
     */
    public XiangJianduActivity() {
        options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.dk_white)
                .setLoadingDrawableId(R.mipmap.dk_white)
                .setCircular(true)
                .setCrop(true)
                .build();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every view in it
        // and throws if one is missing.
        setContentView(R.layout.act_xiangqing_jiandu);
        ButterKnife.bind(this);
        // getData must run before requestData: bindData, which runs when the request succeeds,
        // reads type, and getData also writes to views that exist only after bind.
        getData();
        requestData();
    }

    /**
     * Called at the end of bindData because it reads detailModel.getType_name(); calling it any
     * earlier would dereference a null model.
     */
    private void initTitle() {
        if (type.equals("组队")) {
            titleBar.setTitle(detailModel.getType_name() + "组队");
        } else {
            titleBar.setTitle(detailModel.getType_name() + "监督");
        }
    }

    private void requestData() {
        // The dialog is dismissed in onFinished, which closes it on both the success and the error
        // path.
        showProgressDialog("");
        CommonInterface.task_detail(task_id, new CommonInterface.MyCommonCall<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only when Y.isStates accepts the result is the "data" member parsed into
                        // TaskDetailModel and then bound to the views.
                        if(Y.isStates(result))
                        {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String data = jsonObject.getString("data");
                            detailModel = JSON.parseObject(data,TaskDetailModel.class);
                            bindData();
                        }else
                        {
                            // A rejected result and a network error are handled the same way: the
                            // same message is passed to Y.t and the screen closes, so it never
                            // shows a partly filled task.
                            Y.t("任务出错");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        Y.t("任务出错");
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Shows one slot per list entry, up to eight, and keeps the unused slots hidden without
     * removing their space; entries past index 7 match no case and are skipped.
     */
    private void select(List<TaskDetailModel.RoomBean> roomBeen) {
        // Example: 5 entries is more than 4, so the second row is VISIBLE; with 4 entries it is
        // GONE and takes no space.
        if (roomBeen.size() > 4) {
            ll_erhang.setVisibility(View.VISIBLE);
        } else {
            ll_erhang.setVisibility(View.GONE);
        }
        // Each case copies entry i's deposit, with the 元 suffix, and its avatar into slot i+1 and
        // makes that slot VISIBLE.
        for (int i = 0; i < roomBeen.size(); i++) {
            switch (i) {
                case 0:
                    ll_zuidui1.setVisibility(View.VISIBLE);
                    tv_meney1.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head1, roomBeen.get(i).getAvatar(), options);
                    break;
                case 1:
                    ll_zuidui2.setVisibility(View.VISIBLE);
                    tv_meney2.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head2, roomBeen.get(i).getAvatar(), options);
                    break;
                case 2:
                    ll_zuidui3.setVisibility(View.VISIBLE);
                    tv_meney3.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head3, roomBeen.get(i).getAvatar(), options);
                    break;
                case 3:
                    ll_zuidui4.setVisibility(View.VISIBLE);
                    tv_meney4.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head4, roomBeen.get(i).getAvatar(), options);
                    break;
                case 4:
                    ll_zuidui5.setVisibility(View.VISIBLE);
                    tv_meney5.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head5, roomBeen.get(i).getAvatar(), options);
                    break;
                case 5:
                    ll_zuidui6.setVisibility(View.VISIBLE);
                    tv_meney6.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head6, roomBeen.get(i).getAvatar(), options);
                    break;
                case 6:
                    ll_zuidui7.setVisibility(View.VISIBLE);
                    tv_meney7.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head7, roomBeen.get(i).getAvatar(), options);
                    break;
                case 7:
                    ll_zuidui8.setVisibility(View.VISIBLE);
                    tv_meney8.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(iv_head8, roomBeen.get(i).getAvatar(), options);
                    break;
            }
        }
        // Counts down from the last slot to the list size. With 3 entries, i runs 7,6,5,4,3, so
        // slots 4 to 8 become INVISIBLE and keep their layout space. With 8 or more entries the
        // loop does not run, and with 0 entries all eight slots are hidden.
        for (int i = 7; i >= roomBeen.size(); i--) {
            switch (i) {
                case 0:
                    ll_zuidui1.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    ll_zuidui2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ll_zuidui3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    ll_zuidui4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    ll_zuidui5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    ll_zuidui6.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    ll_zuidui7.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    ll_zuidui8.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Runs only after detailModel is set by a successful task_detail, and picks its branch from
     * the same type check that getData used for the picture.
     */
    private void bindData() {
        if (type.equals("组队")) {
            ll_xiang.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
            // The model's list replaces the field before select() reads it, so the slots always
            // match the latest response.
            room = detailModel.getRoom();
            select(room);
            tv_renwu.setText(detailModel.getType_name() + "任务：");
            tv_yajin.setText(detailModel.getDeposit() + "元");
            tv_day.setText(detailModel.getDay() + "天");
            // The progress text always starts at 0, followed by the model's cycle_id, e.g.
            // cycle_id 21 gives "0/21".
            tv_jindu.setText("0/" + detailModel.getCycle_id());
            tv_mode.setText("组队");
            // INVISIBLE rather than GONE keeps the space of the hidden block, so the rows around
            // it do not move.
            if (detailModel.getTask_type_id() == 2) {
                ll_jianfei.setVisibility(View.VISIBLE);
                tv_kg.setText(detailModel.getFat_weight_target());
            } else {
                ll_jianfei.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any type other than "组队" takes this branch, including a type that onViewClicked does
            // not handle.
            lv_content.setVisibility(View.GONE);
            ll_xiang.setVisibility(View.VISIBLE);
            tv_circle.setText(detailModel.getCycle_id() + "天");
            tv_guli.setText(detailModel.getReward() + "元");
            tv_yajin.setText(detailModel.getDeposit() + "元");
            tv_name.setText(detailModel.getUser_name());
            // This avatar uses the options from Y.getHeadOptions, not the circular options that
            // select() uses for members.
            x.image().bind(iv_head, detailModel.getAvatar(), Y.getHeadOptions());
        }
        // The title is set last because it needs both type and the model's type name.
        initTitle();
    }

    /**
     * Reads every intent extra into fields and sets up the picture and the title bar's back
     * action. The views it touches must already be bound, which onCreate ensures.
     */
    private void getData() {
        task_id = getIntent().getStringExtra("task_id");
        type_id = getIntent().getStringExtra("type_id");
        user_id = getIntent().getStringExtra("user_id");
        type = getIntent().getStringExtra("type");
        // The picture is chosen from the extra alone, before any network data, so it shows even
        // while the request is still running.
        if (type.equals("组队")) {
            iv_picture.setImageResource(R.mipmap.picture_zudui);
        } else {
            iv_picture.setImageResource(R.mipmap.picture_jiandu);
        }
        // Tapping the title bar's view closes this screen.
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Acts only once detailModel is loaded; a tap while the request is still running does nothing.
     */
    @OnClick(R.id.bt_tixian)
    public void onViewClicked() {
        if (detailModel != null) {
            if (type.equals("组队")) {
                // Only an is_start value other than 1, 0 or 3 goes on to a join attempt; each of
                // those three values shows its own message instead.
                if (detailModel.getIs_start() == 1) {
                    Y.t("任务已开始");
                }else if(detailModel.getIs_start() == 0){
                    Y.t("任务已结束");
                }else if(detailModel.getIs_start() == 3){
                    Y.t("任务已放弃");
                }else {
                    // Eight matches the number of member slots that select() can show, so a full
                    // room is rejected before any request is made.
                    if (detailModel.getRoom().size() >= 8) {
                        Y.t("任务人数已满");
                    } else {
                        // The server is asked how many tasks of this type_id the user has already
                        // started; a join goes ahead only when that count is 0.
                        CommonInterface.task_all_count(type_id, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // A failed count carries no usable num: its message is shown and
                                // the join goes no further.
                                if (!Y.isStates(result)) {
                                    Y.toastMsg(result);
                                    return;
                                }
                                JSONObject jsonObject = JSON.parseObject(result);
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = JSON.parseObject(data);
                                // A missing num counts as 0, as on the home tab.
                                int num = dataObject.getIntValue("num");
                                if (num > 0) {
                                    Y.t("您已有开始的" + detailModel.getType_name() + "任务");
                                } else {
                                    // The type_id extra is compared as the string "2". This is a
                                    // separate check from bindData's getTask_type_id() == 2,
                                    // though both pick the same weight-loss path.
                                    if (type_id.equals("2")) {
                                        Intent intent = new Intent(XiangJianduActivity.this, JianFeiZhunActivity.class);
                                        intent.putExtra("room", detailModel.getRoom_id() + "");
                                        intent.putExtra("cycle", detailModel.getCycle_id() + "");
                                        intent.putExtra("task_id", task_id + "");
                                        intent.putExtra("type_id", type_id + "");
                                        // Only this path adds isYaoTead=true; both paths pass
                                        // room, cycle, task_id and type_id as strings.
                                        intent.putExtra("isYaoTead",true);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(XiangJianduActivity.this, ZhifuActivity.class);
                                        intent.putExtra("room", detailModel.getRoom_id() + "");
                                        intent.putExtra("cycle", detailModel.getCycle_id() + "");
                                        intent.putExtra("task_id", task_id + "");
                                        intent.putExtra("type_id", type_id + "");
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }

            } else if (type.equals("监督")) {
                // Sends task_id together with the user_id from the intent; when the call succeeds,
                // the detail screen opens with isJoin=true, otherwise the server's message is
                // shown.
                CommonInterface.addSupervisor(task_id, user_id, new CommonInterface.MyCommonCall<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (Y.isStates(result)) {
                            Intent intent = new Intent(XiangJianduActivity.this, JianduXiangActivity.class);
                            intent.putExtra("task_id", task_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("isJoin", true);
                            startActivity(intent);
                        } else {
                            Y.toastMsg(result);
                        }
                    }
                });
            }
        }
    }
}
