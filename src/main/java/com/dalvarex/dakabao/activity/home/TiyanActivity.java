/*
 * Shows a fixed trial running offer and, on confirm, creates and starts a task through two chained
 * server calls. initTitle sets the title, fills tv_data from Y.getSysData and shows the reward
 * from InitActivity.config's task ratio. bt_ok first calls task_personal for the current user. The
 * response's data object carries the task_id that task_start needs, and KaishiActivity opens only
 * after that second call succeeds.
 */
package com.dalvarex.dakabao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class TiyanActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.bt_ok)
    TextView bt_ok;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_money)
    TextView tv_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_renwu_pbtiyan);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        titleBar.setMinTitle("新人跑步体验");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        tv_data.setText(Y.getSysData());
        // InitActivity.config is read statically, so it must already be set when this screen
        // opens.
        tv_money.setText("奖励金额 / " + InitActivity.config.getTask_ratio() + "元");
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // The user id comes from the shared User.userModel; the remaining arguments are fixed
        // values passed through as they stand.
        CommonInterface.task_personal(User.userModel.getId(),"",7,"1",1,"哈尔滨","","","",new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // If Y.isStates rejects the creation result, nothing is shown and no task is
                // started.
                if(Y.isStates(result)) {
                    // data arrives as a JSON string, so it is parsed a second time to reach
                    // task_id. Declaring task_id final lets the inner callback capture it.
                    final String task_id = JSON.parseObject(JSON.parseObject(result).getString("data")).getString("task_id");
                    CommonInterface.task_start(task_id, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Only a started task opens KaishiActivity, with type "1" and is_pay
                            // true; a refusal shows the server's message.
                            if (Y.isStates(result)) {
                                Intent intent = new Intent(TiyanActivity.this, KaishiActivity.class);
                                intent.putExtra("type_id","1");
                                intent.putExtra("task_id",task_id);
                                intent.putExtra("is_pay",true);
                                startActivity(intent);
                            } else {
                                Y.toastMsg(result);
                            }

                        }
                    });
                }
            }
        });
    }
}
