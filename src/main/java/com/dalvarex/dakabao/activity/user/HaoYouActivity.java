/*
 * Shows the list that the user_follow call returns for the logged-in user, and lets one of those
 * users be invited to a task. onCreate reads the intent extra, builds the adapter over the shared
 * models list, hooks pull-down refresh and then loads. Every load and refresh goes through
 * requestData, which swaps models and hands it to the adapter. Tapping an item's follow button
 * runs clickYaoqing, which decodes the task details from the extra and posts the invite, closing
 * the screen on success.
 */
package com.dalvarex.dakabao.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.baseadapter.UserYaoqingAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.FansModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class HaoYouActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * Raw "text" extra, read in initTitle; clickYaoqing splits it on the key resource and
     * Base64-decodes the second piece into the task JSON.
     */
    private  String text;


    /**
     * Shared with the adapter. It starts empty so the adapter can be built before the first
     * response, and each successful load replaces it.
     */
    private List<FansModel> models = new ArrayList<>();

    private UserYaoqingAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_list);
        ButterKnife.bind(this);
        // Order matters: the adapter must exist before requestData, because the load callback
        // calls adapter.setList.
        initTitle();
        setAdapter();
        initRefresh();
        requestData();

    }

    private void initTitle() {
        titleBar.setTitle("邀请好友");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        text = getIntent().getStringExtra("text");
    }

    private void initRefresh() {
        // Only pull-down refresh is used, and it simply reruns requestData.
        xrefreshview.setPullLoadEnable(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                requestData();
            }
        });
    }

    private void requestData() {
        CommonInterface.user_follow(User.userModel.getId()+"",new CommonInterface.MyCommonCall<String>(){
            @Override
            public void onSuccess(String result) {
                if(Y.isStates(result)){
                    JSONObject object = JSON.parseObject(result);
                    List<FansModel>  fansModels = JSON.parseArray(object.getString("data"),FansModel.class);
                    // A null parse result keeps the previous list, which is still passed to the
                    // adapter again.
                    if(fansModels!=null){
                        models = fansModels;
                    }
                    adapter.setList(models);
                    lv_content.setVisibility(View.VISIBLE);
                }else{
                    // On a failed status the list stays visible only if an earlier load filled it;
                    // otherwise it is hidden.
                    if(models.size()>0){
                        lv_content.setVisibility(View.VISIBLE);
                    }else{
                        lv_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the refresh animation started by a pull-down.
                xrefreshview.stopRefresh();
            }
        });
    }

    private void setAdapter() {
        adapter = new UserYaoqingAdapter(
                models,this
        );
        lv_content.setAdapter(adapter);
        adapter.setItemClickListener(new UserYaoqingAdapter.ItemClickListener() {
            @Override
            public void onFollowClick(int pos) {
                clickYaoqing(pos);
            }

        });

    }
    /**
     * 点击邀请
     */
    private void clickYaoqing(int pos) {
        // split takes a regular expression, so the key resource is read as a pattern. At least
        // three pieces are required and only the second is used: "a<key>b<key>c" gives
        // ["a","b","c"], and "b" is the part that gets decoded.
        String[] split = text.split(Y.getStrings(R.string.key));
        if (split != null && split.length > 2) {
            String text_base64 = split[1];
            if (text_base64 != null) {
                text_base64 = Y.getFromBase64(text_base64);
                if (!text_base64.isEmpty()) {
                    JSONObject object = JSON.parseObject(text_base64);
                    String type = object.getString("type");
                    final String task_id = object.getString("task_id");
                    final String type_id = object.getString("type_id");
                    // The invitee is the user in the tapped row of models.
                    final String suser_id=models.get(pos).getId()+"";
                    // Type "组队" sends mode 1 and any other type sends mode 2; the two calls are
                    // otherwise identical.
                    if (type.equals("组队")) {
                        CommonInterface.yaoqingpengyou(task_id, suser_id, type_id, 1, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The server reply is toasted either way; the screen closes only
                                // when the status check passes.
                                Y.toastMsg(result);
                                if (Y.isStates(result)) {
                                    finish();
                                }
                            }
                        });
                    } else {
                        CommonInterface.yaoqingpengyou(task_id, suser_id, type_id, 2, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                                if (Y.isStates(result)) {
                                    finish();
                                }
                            }
                        });
                    }

                }
            }
        }
    }
}
