package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.adapter.baseadapter.ZuduiXiangqingAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.TaskDetailModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 监督详情：监督者看到的任务
 * <p>
 * Opened from RwJianduActivity with the Strings "task_id" and "user_id" (the task owner), and
 * from XiangJianduActivity right after becoming the supervisor, with "isJoin" = true as well. It
 * shows the owner, the task type and state, cycle, signed days, deposit and reward, the weights
 * and scale photo of a weight-loss task, and the members of a team task.
 */
public class JianduXiangActivity extends BaseActivity {

    MyTitleBar titleBar;
    ImageView iv_head;
    TextView tv_name;
    TextView tv_renwu;
    ImageView iv_states;
    TextView tv_zhouqi;
    TextView tv_data;
    TextView tv_zhi_money;
    TextView tv_gu_money;
    LinearLayout ll_jianfei;
    TextView tv_kg;
    TextView tv_kg_now;
    ImageView iv_img_fat;
    LinearLayout ll_zudui;
    MyListView lv_content;

    private String task_id;
    private String user_id;
    /**
     * Set when the user has just become the supervisor from an invitation. Going back then returns
     * to MainActivity instead of the invitation screen.
     */
    private boolean isJoin;

    /**
     * Null until the first reply arrives.
     */
    private TaskDetailModel model;
    private List<TaskDetailModel.RoomBean> room = new ArrayList<>();
    private ZuduiXiangqingAdapter adapter;

    private ImageOptions imgOptions = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setFailureDrawableId(R.mipmap.no_picture)
            .setLoadingDrawableId(R.mipmap.no_picture)
            .build();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jiandu_xiang);
        initView();
        // The extras must be read before requestData, which sends task_id and user_id.
        initData();
        initTitle();
        setAdapter();
        showProgressDialog("");
        requestData();
    }

    private void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_renwu = (TextView) findViewById(R.id.tv_renwu);
        iv_states = (ImageView) findViewById(R.id.iv_states);
        tv_zhouqi = (TextView) findViewById(R.id.tv_zhouqi);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_zhi_money = (TextView) findViewById(R.id.tv_zhi_money);
        tv_gu_money = (TextView) findViewById(R.id.tv_gu_money);
        ll_jianfei = (LinearLayout) findViewById(R.id.ll_jianfei);
        tv_kg = (TextView) findViewById(R.id.tv_kg);
        tv_kg_now = (TextView) findViewById(R.id.tv_kg_now);
        iv_img_fat = (ImageView) findViewById(R.id.iv_img_fat);
        ll_zudui = (LinearLayout) findViewById(R.id.ll_zudui);
        lv_content = (MyListView) findViewById(R.id.lv_content);
        iv_img_fat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImgFat();
            }
        });
    }

    private void initData() {
        task_id = getIntent().getStringExtra("task_id");
        user_id = getIntent().getStringExtra("user_id");
        isJoin = getIntent().getBooleanExtra("isJoin", false);
    }

    private void initTitle() {
        titleBar.setTitle("监督详情");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                back();
            }
        });
    }

    private void setAdapter() {
        adapter = new ZuduiXiangqingAdapter(room, this);
        lv_content.setAdapter(adapter);
        lv_content.setFocusable(false);
    }

    /**
     * task/task_detail for the owner's task, asked for with the owner's user_id because the
     * supervisor is not a member of it. A failed reply closes the screen, as the other task
     * screens do.
     */
    private void requestData() {
        CommonInterface.searchSupervisor(task_id, user_id, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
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
        x.image().bind(iv_head, model.getAvatar(), Y.getHeadOptions());
        tv_name.setText(model.getUser_name());
        tv_renwu.setText(model.getType_name() + "任务");
        if (!TextUtils.isEmpty(model.getType_name())) {
            titleBar.setTitle(model.getType_name() + "监督");
        }
        // Same badges as the task rows: 1 running, 2 ready, 3 abandoned, 0 ended.
        switch (model.getIs_start()) {
            case 1:
                iv_states.setImageResource(R.mipmap.da_preson_jinxingzhong);
                break;
            case 2:
                iv_states.setImageResource(R.mipmap.da_preson_yizhunbei);
                break;
            case 3:
                iv_states.setImageResource(R.mipmap.da_preson_yifangqi);
                break;
            default:
                iv_states.setImageResource(R.mipmap.da_preson_yijieshu);
                break;
        }
        tv_zhouqi.setText("任务周期：" + model.getCycle_id() + "天");
        tv_data.setText(model.getSign_num() + "/" + model.getCycle_id());
        tv_zhi_money.setText(model.getDeposit() + "元");
        tv_gu_money.setText(model.getReward() + "元");

        // Task type 2 is weight loss: the target and starting weights and the scale photo.
        if (model.getTask_type_id() == 2) {
            ll_jianfei.setVisibility(View.VISIBLE);
            tv_kg.setText("目标体重：" + model.getFat_weight_target() + "kg");
            tv_kg_now.setText("初始体重：" + model.getFat_weight_current() + "kg");
            String img = getImgFat();
            if (TextUtils.isEmpty(img)) {
                iv_img_fat.setVisibility(View.GONE);
            } else {
                iv_img_fat.setVisibility(View.VISIBLE);
                x.image().bind(iv_img_fat, img, imgOptions);
            }
        } else {
            ll_jianfei.setVisibility(View.GONE);
        }

        // room_id 0 is a personal task; otherwise the room's members are listed.
        if (model.getRoom_id() != 0 && model.getRoom() != null) {
            ll_zudui.setVisibility(View.VISIBLE);
            room = model.getRoom();
            adapter.setModels(room);
        } else {
            ll_zudui.setVisibility(View.GONE);
        }
    }

    /**
     * img_fat has no fixed JSON type in the model; an absent value is null.
     */
    private String getImgFat() {
        if (model == null || model.getImg_fat() == null) {
            return null;
        }
        return String.valueOf(model.getImg_fat());
    }

    private void showImgFat() {
        String img = getImgFat();
        if (!TextUtils.isEmpty(img)) {
            Y.showPicturePager(this, new String[]{img});
        }
    }

    private void back() {
        if (isJoin) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
