/*
 * Shows the signed-in user's profile tab. Each time the fragment resumes, it asks the server for
 * the user's info and stores the parsed reply in the shared static User.userModel. It then writes
 * that model into this tab's views and into static views of TabHomeFragment. Taps on the profile's
 * rows and images all arrive at onViewClicked, which picks a handler by view ID; each handler
 * opens one activity, and the follow and fans screens also receive the user ID. Views are bound in
 * onCreateView and released in onDestroyView, so a reply arriving after the view is gone finds
 * null fields.
 */
package com.dalvarex.dakabao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.person.AgentActivity;
import com.dalvarex.dakabao.activity.person.EditActivity;
import com.dalvarex.dakabao.activity.person.MyDongtaiActivity;
import com.dalvarex.dakabao.activity.person.MyQianbaoActivity;
import com.dalvarex.dakabao.activity.person.MyXiaoxiActivity;
import com.dalvarex.dakabao.activity.person.RenwuJiangliActivity;
import com.dalvarex.dakabao.activity.person.RwDangqianActivity;
import com.dalvarex.dakabao.activity.person.RwJianduActivity;
import com.dalvarex.dakabao.activity.person.SetActivity;
import com.dalvarex.dakabao.activity.user.UserFansActivity;
import com.dalvarex.dakabao.activity.user.UserFollowActivity;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

import org.xutils.x;

public class TabPersonFragment extends BaseFragment {

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_ibm)
    TextView tv_ibm;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.ll_follow)
    LinearLayout ll_follow;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.ll_fans)
    LinearLayout ll_fans;
    @Bind(R.id.tv_all_time)
    TextView tv_all_time;
    @Bind(R.id.tv_ci)
    TextView tv_ci;
    @Bind(R.id.tv_licheng)
    TextView tv_licheng;
    @Bind(R.id.tv_jianzhong)
    TextView tv_jianzhong;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_dangqian)
    ImageView iv_dangqian;
    @Bind(R.id.iv_jiandu)
    ImageView iv_jiandu;
    @Bind(R.id.ll_qianbao)
    LinearLayout ll_qianbao;
    @Bind(R.id.ll_xiaoxi)
    LinearLayout ll_xiaoxi;
    @Bind(R.id.ll_jiangli)
    LinearLayout ll_jiangli;
    @Bind(R.id.ll_dongtai)
    LinearLayout ll_dongtai;
    @Bind(R.id.ll_set)
    LinearLayout ll_set;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.ll_agent)
    LinearLayout llAgent;
    /**
     * Static, so any class can read it without a fragment reference; it is set in onCreateView by
     * a plain findViewById, so ButterKnife.unbind never clears it and it keeps the last inflated
     * view.
     */
    public static TextView dian_stage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root takes no layout params from container;
        // ButterKnife.bind must run before anything reads the @Bind fields.
        View view = View.inflate(getActivity(),R.layout.frag_tab_person,null);
        ButterKnife.bind(this,view);
        dian_stage=(TextView) view.findViewById(R.id.dian_stage);
        return view;
    }

    /**
     * Requires User.userModel to be set and the views bound, and requestData calls it only after
     * both hold. Concatenation turns each value into a String so setText receives text; for
     * example, a mileage of 12.5 shows as 12.5km, and complete 3 with join 5 shows as 3/5 followed
     * by the count suffix.
     */
    private void bindData() {
        tv_name.setText(User.userModel.getNick_name());
        tv_ibm.setText(""+User.userModel.getBmi());
        tv_follow.setText(""+User.userModel.getFollow_count());
        tv_fans.setText(""+User.userModel.getFans_count());
        tv_city.setText("所在地："+User.userModel.getCity());
        tv_id.setText("ID:"+User.userModel.getId());
        tv_licheng.setText(User.userModel.getMileage()+"km");
        tv_jianzhong.setText(User.userModel.getWeight_loss()+"kg");
        tv_all_time.setText(User.userModel.getHours()+"h");
        tv_ci.setText(User.userModel.getComplete()+"/"+User.userModel.getJoin()+"次");
        tv_money.setText(User.userModel.getUse_remaining());
        // xUtils' image loader fetches the avatar URL asynchronously and applies the head options
        // from Y.
        x.image().bind(iv_head,User.userModel.getAvatar(),Y.getHeadOptions());

        // Also refreshes TabHomeFragment's static name, progress, BMI and avatar views without a
        // second request; those statics must already be set, or these calls throw.
        TabHomeFragment.tv_name.setText(User.userModel.getNick_name());
        TabHomeFragment.tv_progess.setText(User.userModel.getTask_ratio());
        TabHomeFragment.tv_canshu.setText(User.userModel.getBmi());
        x.image().bind(TabHomeFragment.iv_head,User.userModel.getAvatar(),Y.getHeadOptions());
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so returning from EditActivity or any other launched screen
        // shows updated values.
        super.onResume();
        requestData();
    }

    private void requestData() {
        CommonInterface.getUserInfo("", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a reply that passes Y.isStates changes anything; otherwise the previous
                // model and views stay as they were.
                if(Y.isStates(result)){
                    // The reply's data member is parsed again into a UserModel and replaces the
                    // shared model even when this tab's view is gone, so other screens reading
                    // User.userModel see it.
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"),UserModel.class);
                    // The view may be gone (unbound) before the reply: then only the model is kept.
                    if (tv_name == null) return;
                    bindData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @Bind field; the tv_name check in the reply callback relies on this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_name, R.id.iv_head, R.id.ll_dongtai, R.id.ll_follow, R.id.ll_fans, R.id.iv_dangqian, R.id.iv_jiandu,
            R.id.ll_qianbao, R.id.ll_xiaoxi, R.id.ll_jiangli, R.id.ll_set,R.id.ll_agent})
    public void onViewClicked(View view) {
        // tv_name and iv_head fall through to the same handler; an ID not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_head:
                clickHead();
                break;
            case R.id.ll_dongtai:
                clickDongtai();
                break;
            case R.id.ll_follow:
                clickFollow();
                break;
            case R.id.ll_fans:
                clickFans();
                break;
            case R.id.iv_dangqian:
                clickDangqian();
                break;
            case R.id.iv_jiandu:
                clickJiandu();
                break;
            case R.id.ll_qianbao:
                clickQianbao();
                break;
            case R.id.ll_agent:
                clickAgent();
                break;
            case R.id.ll_xiaoxi:
                clickXiaoxi();
                break;
            case R.id.ll_jiangli:
                clickJiangli();
                break;
            case R.id.ll_set:
                clickSet();
                break;
        }
    }

    private void clickFollow(){
        Intent intent = new Intent(getActivity(),UserFollowActivity.class);
        // Sends the current user's ID as a String extra named user_id; clickFans passes the same
        // key to the fans screen.
        intent.putExtra("user_id",""+ User.userModel.getId());
        startActivity(intent);
    }

    private void clickFans(){
        Intent intent = new Intent(getActivity(),UserFansActivity.class);
        intent.putExtra("user_id",""+ User.userModel.getId());
        startActivity(intent);
    }

    private void clickJiandu(){
        Intent intent = new Intent(getActivity(), RwJianduActivity.class);
        startActivity(intent);
    }

    private void clickDangqian(){
        Intent intent = new Intent(getActivity(), RwDangqianActivity.class);
        startActivity(intent);
    }

    private void clickDongtai(){
        Intent intent = new Intent(getActivity(), MyDongtaiActivity.class);
        startActivity(intent);
    }

    private void clickXiaoxi(){
        Intent intent = new Intent(getActivity(), MyXiaoxiActivity.class);
        startActivity(intent);
    }

    private void clickQianbao(){
        Intent intent = new Intent(getActivity(), MyQianbaoActivity.class);
        startActivity(intent);
    }

    private void clickAgent(){
        Intent intent = new Intent(getActivity(), AgentActivity.class);
        startActivity(intent);
    }

    private void clickJiangli(){
        Intent intent = new Intent(getActivity(),RenwuJiangliActivity.class);
        startActivity(intent);
    }

    private void clickSet(){
        Intent intent = new Intent(getActivity(), SetActivity.class);
        startActivity(intent);
    }

    private void clickHead(){
        Intent intent = new Intent(getActivity(), EditActivity.class);
        startActivity(intent);
    }
}
