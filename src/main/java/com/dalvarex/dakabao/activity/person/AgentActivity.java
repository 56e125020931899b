/*
 * Shows a paged list of agent entries and a money total, loaded from CommonInterface.getLevel for
 * the current user. Pulling down reloads from page 1 and pulling up fetches the next page.
 * onCreate binds the views, prepares the RecyclerView and sends the first request. Each successful
 * response either replaces or extends the shared list, updates the money label and stores the
 * response's level_id in levelId. The plus icon opens a full-screen popup whose content depends on
 * levelId: when it is "0" the user types an ID, which becomes level_id for all later requests and
 * reloads from page 1; otherwise the stored value is only displayed.
 */
package com.dalvarex.dakabao.activity.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.recycleradapter.AgentAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.AgentModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代理等级
 */

public class AgentActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.iv_jia)
    ImageView ivJia;

    /**
     * This is the same instance handed to AgentAdapter; requestData clears and refills it in place
     * rather than assigning a new list.
     */
    private List<AgentModel.DataBean> list=new ArrayList<>();
    private AgentAdapter agentAdapter;
    private String user_id;
    /**
     * Request parameter for getLevel; it stays null until the popup's OK button sets it from the
     * typed ID.
     */
    private String level_id;
    /**
     * Page sent with the next request: 1 after onCreate, a pull-down or a new ID, and raised by
     * one on each pull-up.
     */
    private int page=1;
    /**
     * level_id from the last response; "0" makes the popup ask for an ID, while any other value is
     * only displayed.
     */
    private String levelId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent);
        ButterKnife.bind(this);
        // Creates agentAdapter, which onSuccess later sets on the RecyclerView.
        initRV();
        // Starts in the "enter an ID" mode until a response supplies level_id.
        levelId="0";
        user_id = (User.userModel.getId())+"";
        requestData(user_id,level_id,page);
        initRefresh();
    }

    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        agentAdapter = new AgentAdapter(list,this);
    }

    @OnClick({R.id.iv_back, R.id.iv_jia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_jia:
                showMoreWindow();
                break;
        }
    }

    private void requestData(String user_id,String level_id,final int page) {
        // The dialog is dismissed in onFinished together with the refresh and load-more
        // indicators.
        showProgressDialog("");
        CommonInterface.getLevel(user_id, level_id, page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.e("我的代理："+result);
                Y.toastMsg(result);
                // This is the final parameter captured for this request, not the field. Example: a
                // refresh sends 1 and replaces the list; the following load-more sends 2 and
                // appends to it.
                if (page == 1) {
                    list.clear();
                }
                // The data array is parsed into DataBean entries; money and level_id are read from
                // top-level keys of the same JSON object.
                list.addAll(JSON.parseArray(JSON.parseObject(result).getString("data"), AgentModel.DataBean.class));
                String money = JSON.parseObject(result).getString("money");
                tvMoney.setText(money);
                // Setting the adapter again after each success makes the RecyclerView lay out the
                // updated list.
                recyclerView.setAdapter(agentAdapter);
                levelId= JSON.parseObject(result).getString("level_id");
            }

            @Override
            public void onFinished() {
                // Both indicators are stopped, because this one request path serves both the
                // pull-down and the pull-up gesture.
                super.onFinished();
                dismissProgressDialog();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }

    private void initRefresh() {
        // Enables the pull-up gesture that drives onLoadMore.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page=1;
                requestData(user_id,level_id,page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                page++;
                requestData(user_id,level_id,page);
            }
        });
    }

    private PopupWindow popupWindow;

    public void showMoreWindow() {
        // A fresh popup view and PopupWindow are built on every call, replacing the previous
        // popupWindow.
        View view = getLayoutInflater().inflate(R.layout.pop_adduser, null);
        // MATCH_PARENT both ways, so the popup covers the whole screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.act_main, null), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the activity while the popup is shown; onDismiss restores alpha 1, so cancel, OK
        // and background taps all undo the dimming.
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A tap on the popup's background closes it after a 150 ms delay.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, 150);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        final EditText et_id=(EditText)view.findViewById(R.id.et_id);
        final TextView tv_id=(TextView)view.findViewById(R.id.tv_id);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // "0" shows the editable ID field; any other value is shown read-only in tv_id.
        if(levelId.equals("0")){
            et_id.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
        }else{
            et_id.setVisibility(View.GONE);
            tv_id.setText(levelId);
            tv_id.setVisibility(View.VISIBLE);
        }
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When levelId is not "0", OK only closes the popup and sends no request.
                if(levelId.equals("0")){
                    level_id=(et_id.getText().toString().trim());
                    // An empty or whitespace-only entry keeps the popup open and shows a prompt.
                    if(TextUtils.isEmpty(level_id)){
                        Y.t("请填写用户ID");
                        return;
                    }
                    // Starts again at page 1, so the new ID's first page replaces the list
                    // instead of a later page being appended to it.
                    page=1;
                    requestData(user_id,level_id,page);
                }
                popupWindow.dismiss();
            }
        });
    }
}
