package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.home.KaishiActivity;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.adapter.baseadapter.RwDangqianAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.DqTastModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's tasks (task/search_task) page by page. Pulling down reloads from page 1
 * and pulling up appends the next page. A running or waiting task opens its detail screen: the
 * team room for a team task, the task detail for a single one.
 */
public class RwDangqianActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private ListView lv_content;
    private XRefreshView xrefreshview;

    private List<DqTastModel> models = new ArrayList<>();
    private RwDangqianAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rw_dangqian);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        lv_content = (ListView) findViewById(R.id.lv_content);
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);

        initTitle();
        setAdapter();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every return from a task screen; this also makes the first load.
        page = 1;
        models.clear();
        requestData();
    }

    private void requestData() {
        CommonInterface.task_search(User.userModel.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    List<DqTastModel> tastModels = JSON.parseArray(JSON.parseObject(result).getString("data"), DqTastModel.class);
                    if (tastModels != null) {
                        for (int i = 0; i < tastModels.size(); i++) {
                            models.add(tastModels.get(i));
                        }
                    }
                    adapter.setModels(models);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("当前任务");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void setAdapter() {
        adapter = new RwDangqianAdapter(models, this);
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DqTastModel model = models.get(i);
                int is_start = model.getIs_start();
                // 1 running, 2 waiting to start; 3 given up and 0 ended have nothing to open.
                if (is_start == 1 || is_start == 2) {
                    Intent intent;
                    if (model.getRoom_id() != 0) {
                        intent = new Intent(RwDangqianActivity.this, ZuduiXiangActivity.class);
                    } else {
                        intent = new Intent(RwDangqianActivity.this, KaishiActivity.class);
                    }
                    intent.putExtra("type_id", model.getTask_type_id() + "");
                    intent.putExtra("task_id", model.getId() + "");
                    startActivity(intent);
                } else {
                    Y.t("任务已结束");
                }
            }
        });
    }

    /**
     * Page number sent to task_search; starts at 1, onLoadMore moves it forward.
     */
    private int page;

    private void initRefresh() {
        page = 1;
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                models.clear();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                page = page + 1;
                requestData();
            }
        });
    }
}
