/*
 * The screen and its adapter share the models list. requestData replaces that list with each reply
 * and hands the new list to the adapter, and a row click reports a position that lingqu reads from
 * the same list. A claim sends the row's money and task_reward_id, and only a passing reply
 * triggers the reload that updates the row.
 */
package com.dalvarex.dakabao.activity.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.baseadapter.RWjiangliAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.RewardModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务奖励: the like-count rewards (task/task_reward). A claimable row's 领取 sends
 * notecase/reward with the row's money and id, then the list is reloaded so the row shows
 * 领取完毕.
 */
public class RenwuJiangliActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private ListView lv_content;

    private List<RewardModel> models = new ArrayList<>();
    private RWjiangliAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rw_jiangli);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        lv_content = (ListView) findViewById(R.id.lv_content);

        initTitle();
        setAdapter();
        requestData();
    }

    private void initTitle() {
        titleBar.setTitle("任务奖励");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void setAdapter() {
        adapter = new RWjiangliAdapter(models, this);
        adapter.setClickListener(new RWjiangliAdapter.ClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes models, which always holds the list last handed to the adapter,
                // starting with the one given to its constructor.
                lingqu(models.get(position));
            }
        });
        lv_content.setAdapter(adapter);
    }

    private void requestData() {
        CommonInterface.task_reward(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    List<RewardModel> list = JSON.parseArray(JSON.parseObject(result).getString("data"), RewardModel.class);
                    // A null parse becomes an empty list, so neither get(position) nor the adapter
                    // sees null; a failed reply keeps the old rows.
                    models = list == null ? new ArrayList<RewardModel>() : list;
                    adapter.setModels(models);
                }
            }
        });
    }

    private void lingqu(RewardModel model) {
        showProgressDialog("");
        CommonInterface.notecase_reward(model.getMoney(), model.getTask_reward_id(), new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's message is shown on success and failure alike.
                Y.toastMsg(result);
                if (Y.isStates(result)) {
                    requestData();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The dialog closes here whatever the outcome, after any reload request has been
                // started.
                dismissProgressDialog();
            }
        });
    }
}
