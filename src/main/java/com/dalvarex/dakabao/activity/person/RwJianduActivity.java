/*
 * Shows a paged list of supervision tasks for the current user, loaded from the server into one
 * list that the adapter shares. onResume and pull-down refresh both reset the page to 1 and clear
 * the list before requesting. Load-more only advances the page, so rows from later pages are added
 * after the earlier ones. Tapping a row opens its detail screen only for tasks whose is_start
 * value is 1 or 2.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.home.JianduXiangActivity;
import com.dalvarex.dakabao.adapter.baseadapter.RwJianduAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.JianduModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RwJianduActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.lv_content)
    ListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * This list is shared with the adapter: requestData appends to it, and the item click handler
     * indexes it by list position.
     */
    private List<JianduModel> models = new ArrayList<>();
    private RwJianduAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rw_jiandu);
        ButterKnife.bind(this);

        initTitle();
        setAdapter();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the screen returns to the front, so the
        // list is rebuilt from page 1 rather than keeping pages that were appended earlier.
        page = 1;
        models.clear();
        requestData();
    }

    private void requestData() {
        // Sends the current page number with the logged-in user's id, so page must be set before
        // this call.
        CommonInterface.task_supervisor(User.userModel.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {

                    // Parsed rows are appended to models, so any reload must clear the list and
                    // reset page before calling this. A null data field adds no rows.
                    List<JianduModel> jianduModels = JSON.parseArray(JSON.parseObject(result).getString("data"), JianduModel.class);
                    if (jianduModels != null) {
                        for (int i = 0; i < jianduModels.size(); i++) {
                            models.add(jianduModels.get(i));
                        }
                    }
                    // Passes the same list object the adapter was constructed with.
                    adapter.setModels(models);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both spinners are stopped whichever gesture started the request, so the
                // first-page load from onResume also ends any refresh in progress.
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("监督任务");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void setAdapter() {
        adapter = new RwJianduAdapter(models, this);
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into models, which is the order the
                // adapter was given.
                JianduModel model = models.get(i);
                int is_start = model.getIs_start();
                // For example, is_start 1 or 2 opens the detail screen with the task id and user
                // id passed as strings, so 42 becomes "42". Any other value, such as 0 or 3, only
                // shows a toast.
                if (is_start == 1 || is_start == 2) {
                    Intent intent = new Intent(RwJianduActivity.this, JianduXiangActivity.class);
                    intent.putExtra("task_id", model.getId() + "");
                    intent.putExtra("user_id", model.getUser_id() + "");
                    startActivity(intent);
                } else {
                    Y.t("任务已结束");
                }
            }
        });
    }

    /**
     * Current page number, starting at 1. initRefresh and onResume set it, and load-more
     * increments it.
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
                // Load-more keeps the existing rows and asks for the next page, for example going
                // from page 2 to page 3.
                page = page + 1;
                requestData();
            }
        });
    }
}
