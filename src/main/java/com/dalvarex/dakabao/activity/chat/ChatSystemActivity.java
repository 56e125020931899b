/*
 * Shows the system message list. onCreate sets the layout, binds the views, sets up the title,
 * adapter and refresh, and then fetches the list from the server. The adapter starts on the empty
 * models list and receives the parsed list through setModels when the response arrives. Tapping a
 * row of category 1 or 2 opens XiangJianduActivity with that row's task data. Refresh and
 * load-more only stop their indicators and do not fetch again.
 */
package com.dalvarex.dakabao.activity.chat;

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
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.adapter.baseadapter.GuanxiaoxiAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.SysModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChatSystemActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.lv_content)
    ListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    private List<SysModel> models=new ArrayList<>();
    private GuanxiaoxiAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sys_list);
        // Binding must follow setContentView because the views are found in that layout, and the
        // init calls below use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        setAdapter();
        initRefresh();
        initData();
    }

    private void initData() {
        CommonInterface.system_list(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)){

                    // models is reassigned here, and the click handler reads this field, so
                    // positions are looked up in the newly parsed list. A result without success
                    // status is ignored, and the list stays empty.
                    models= JSON.parseArray(JSON.parseObject(result).getString("data"), SysModel.class);
                    adapter.setModels(models);


                }

            }
        });

    }

    private void initTitle() {
        // The fixed title is set, and the title bar's click closes the screen.
        titleBar.setTitle("系统消息");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void setAdapter() {
        adapter=new GuanxiaoxiAdapter(models,ChatSystemActivity.this);
        lv_content.setFocusable(false);
        lv_content.setAdapter(adapter);

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SysModel model=models.get(position);
                Intent intent=new Intent(ChatSystemActivity.this, XiangJianduActivity.class);
                // Category 1 sends type "组队" and category 2 sends "监督"; the other extras are the
                // same in both. Each number becomes a string by concatenation with "", for example
                // task_id 5 becomes "5". Any other category opens nothing.
                if (model.getCategory()==1){   //组队的
                    intent.putExtra("type","组队");
                    intent.putExtra("task_id",""+model.getTask_id());
                    intent.putExtra("type_id",""+model.getType_id());
                    intent.putExtra("user_id",""+model.getF_userid());
                    startActivity(intent);
                }else if (model.getCategory()==2){
                    intent.putExtra("type","监督");
                    intent.putExtra("task_id",""+model.getTask_id());
                    intent.putExtra("type_id",""+model.getType_id());
                    intent.putExtra("user_id",""+model.getF_userid());
                    startActivity(intent);
                }

            }
        });



    }

    private void initRefresh() {
        // Load-more is enabled, but both callbacks only end their animation, so neither pulling
        // down nor pulling up reloads the data.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                xrefreshview.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                xrefreshview.stopLoadMore();
            }
        });

    }
}
