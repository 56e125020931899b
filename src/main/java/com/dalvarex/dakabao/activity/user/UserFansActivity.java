/*
 * Shows the fan list of the user whose id arrives in the "user_id" extra, titled as the viewer's
 * own list when that id matches the logged-in user. onCreate reads the extras, builds the adapter
 * over the shared models list, hooks pull-down refresh and loads through requestData. A row tap
 * opens ChatActivity and an avatar tap opens UserHomeActivity. The follow button flips the follow
 * state of that row's user on the server and then in the list.
 */
package com.dalvarex.dakabao.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.chat.ChatActivity;
import com.dalvarex.dakabao.adapter.baseadapter.UserListAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.FansModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class UserFansActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * Both come from intent extras in initTitle; user_id must be present because isMine calls
     * equals on it.
     */
    private String user_id,name;

    private List<FansModel> models = new ArrayList<>();

    private UserListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_list);
        ButterKnife.bind(this);
        // initTitle runs first so user_id is set before requestData uses it. setAdapter must run
        // before requestData because the load callback calls adapter.setList.
        initTitle();
        setAdapter();
        initRefresh();
        requestData();

    }

    private void initRefresh() {
        xrefreshview.setPullLoadEnable(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                requestData();
            }
        });
    }

    private void initTitle() {
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra("name");
        if(isMine()){
            titleBar.setTitle("我的粉丝");
        }else{
            titleBar.setTitle(name+"的粉丝");
        }
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private boolean isMine() {
        // Compares as strings: an extra of "42" and a logged-in id of 42 give "42".equals("42"),
        // so the own-list title is chosen.
        return user_id.equals(User.userModel.getId()+"");
    }

    private void requestData() {
        CommonInterface.user_fans(user_id,new CommonInterface.MyCommonCall<String>(){
            @Override
            public void onSuccess(String result) {
                if(Y.isStates(result)){
                    JSONObject object = JSON.parseObject(result);
                    List<FansModel>  fansModels = JSON.parseArray(object.getString("data"),FansModel.class);
                    // A null parse result keeps the previous list, which is still handed to the
                    // adapter.
                    if(fansModels!=null){
                        models = fansModels;
                    }
                    adapter.setList(models);
                    lv_content.setVisibility(View.VISIBLE);
                }else{
                    // On a failed status the list stays visible only when an earlier load filled
                    // it.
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
                // Ends the refresh animation once the call is done.
                xrefreshview.stopRefresh();
            }
        });
    }

    private void setAdapter() {
        adapter = new UserListAdapter(
                models,this
        );
        lv_content.setAdapter(adapter);
        // Row positions index models, which setList keeps in step with the adapter.
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickChat(position);
            }
        });
        adapter.setItemClickListener(new UserListAdapter.ItemClickListener() {
            @Override
            public void onFollowClick(int pos) {
                clickFollow(pos);
            }

            @Override
            public void onHeadClick(int pos) {
                clickHead(pos);
            }
        });

    }
    /**
     * 发起聊天
     */
    private void clickChat(int pos) {
        FansModel model = models.get(pos);
        Intent   intent=new Intent(UserFansActivity.this,ChatActivity.class);
        // Both chat ids are the same fixed prefix followed by the numeric user id. The peer goes
        // under the plain keys and the logged-in user under the "_mine" keys.
        intent.putExtra("userId", "ce448afc70c884ac"+model.getId());
        intent.putExtra("nickName",model.getNick_name());
        intent.putExtra("headUrl",model.getAvatar());
        intent.putExtra("userId_mine", "ce448afc70c884ac"+User.userModel.getId());
        intent.putExtra("nickName_mine", User.userModel.getNick_name());
        intent.putExtra("headUrl_mine", User.userModel.getAvatar());
        startActivity(intent);
    }
    /**
     * 进入主页
     */
    private void clickHead(int pos) {
        Intent intent = new Intent(this,UserHomeActivity.class);
        intent.putExtra("user_id",models.get(pos).getId());
        startActivity(intent);
    }

    /**
     * 点击关注
     */
    private void clickFollow(int pos) {
        final FansModel model = models.get(pos);
        // An is_follow of 1 means already followed, so the tap unfollows; any other value follows.
        // The local flag changes only after the server reports success.
        if(model.getIs_follow()==1){
            CommonInterface.user_del_follow(model.getId(),new CommonInterface.MyCommonCall<String>(){
                @Override
                public void onSuccess(String result) {
                    if(Y.isStates(result)){
                        model.setIs_follow(0);
                        // Writes the changed model back at the same index and redraws just that
                        // row through adapter.update rather than the whole list.
                        models.set(pos,model);
                        adapter.update(pos,lv_content);
                    }
                }
            });
        }else{
            CommonInterface.user_add_follow(model.getId(),new CommonInterface.MyCommonCall<String>(){
                @Override
                public void onSuccess(String result) {
                    if(Y.isStates(result)){
                        model.setIs_follow(1);
                        models.set(pos,model);
                        adapter.update(pos,lv_content);
                    }
                }
            });
        }
    }

}
