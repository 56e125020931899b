/*
 * Shows the signed-in user's task list, loaded one page at a time from CommonInterface.task_search
 * into the models list that the adapter shares. onResume and pull-down both set page back to 1,
 * clear the list and request again, while pull-up moves page forward and appends. requestData is
 * the single path for all three: it adds the parsed rows to models and hands the same list to the
 * adapter. It then stops both XRefreshView indicators. onCreate must attach the adapter before
 * onResume fires the first request, because the callback writes through it.
 */
package com.dalvarex.dakabao.activity.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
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
 * and pulling up appends the next page.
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
        // Must come before the first requestData in onResume, since onSuccess calls
        // adapter.setModels and would hit a null adapter otherwise.
        setAdapter();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back; this also makes the first load.
        page = 1;
        models.clear();
        requestData();
    }

    private void requestData() {
        // Reads the id from User.userModel, so a user model must already be set when this screen
        // loads.
        CommonInterface.task_search(User.userModel.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    // Rows come from the "data" field of the response. When parsing gives null,
                    // nothing is appended, but the adapter is still refreshed below.
                    List<DqTastModel> tastModels = JSON.parseArray(JSON.parseObject(result).getString("data"), DqTastModel.class);
                    if (tastModels != null) {
                        for (int i = 0; i < tastModels.size(); i++) {
                            models.add(tastModels.get(i));
                        }
                    }
                    // Passes the same list the adapter already holds, so this only triggers
                    // notifyDataSetChanged on the appended rows.
                    adapter.setModels(models);
                }
            }

            @Override
            public void onFinished() {
                // One callback serves refresh and load-more alike, so both indicators are stopped
                // whichever one started the request.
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
    }

    /**
     * Page number sent to task_search; starts at 1, onLoadMore moves it forward.
     */
    private int page;

    private void initRefresh() {
        // onResume sets page to 1 again right after, so this only matters until the first resume.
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
                // Example: after page 1 has loaded, a pull-up sends page 2 and its rows are
                // appended after page 1's; a later pull-down goes back to page 1 on an emptied
                // list.
                page = page + 1;
                requestData();
            }
        });
    }
}
