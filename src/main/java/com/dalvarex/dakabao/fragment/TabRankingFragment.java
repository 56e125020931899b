/*
 * Shows a ranking for one of four periods: the top three entries on a podium of image, name and
 * Gulik value, and the rest in a RecyclerView inside an XRefreshView with pull-to-refresh and
 * load-more. Every load goes through requestData, which asks CommonInterface.getRanking for a
 * period id and page. A page-one reply replaces list and goes to adddata to fill the podium; later
 * pages are appended to list. rankong_id and page are shared state: tab clicks and pull-to-refresh
 * reset page to 1, load-more increments it, and a reply for a period no longer selected is
 * dropped.
 */
package com.dalvarex.dakabao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.recycleradapter.TabRankingAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.models.RankingModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.GlideCircleTransform;
import com.dalvarex.dakabao.utils.User;

import java.util.ArrayList;
import java.util.List;

public class TabRankingFragment extends BaseFragment {

    @Bind(R.id.tv_zhou)
    TextView tvZhou;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.tv_ji)
    TextView tvJi;
    @Bind(R.id.tv_zong)
    TextView tvZong;

    @Bind(R.id.iv_a_img)
    ImageView ivAImg;
    @Bind(R.id.tv_a_name)
    TextView tvAName;
    @Bind(R.id.tv_a_money)
    TextView tvAMoney;
    @Bind(R.id.iv_b_img)
    ImageView ivBImg;
    @Bind(R.id.tv_b_name)
    TextView tvBName;
    @Bind(R.id.tv_b_money)
    TextView tvBMoney;
    @Bind(R.id.iv_c_img)
    ImageView ivCImg;
    @Bind(R.id.tv_c_name)
    TextView tvCName;
    @Bind(R.id.tv_c_money)
    TextView tvCMoney;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    /**
     * Built on the same list instance, so changes to list reach the screen only after
     * notifyDataSetChanged or setAdapter.
     */
    private TabRankingAdapter tabRankingAdapter;

    /**
     * After a page-one load this holds entries from rank four onward, because adddata removes the
     * podium entries.
     */
    private List<RankingModel.DataBean> list = new ArrayList<>();

    private String user_id;       // 当前用户 ID 
    /**
     * Period id of the selected tab, sent as ranking_id; it starts as "4", the value the tv_zhou
     * branch sets.
     */
    private String rankong_id = "4";

    /**
     * Page of the latest request; 1 means the list and podium are rebuilt, higher values append.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_tab_ranking, null);
        ButterKnife.bind(this, view);
        // Read once here; the concatenation turns the id into a String, and every later request
        // reuses this value.
        user_id = User.userModel.getId() + "";
        // Binding has to come first because initRV and initRefresh use the bound views, and initRV
        // already sends the first request.
        initRV();
        initRefresh();
        return view;
    }

    /**
     * 初始化 recyclerView
     */
    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning nested scrolling off keeps the RecyclerView from passing its scroll to
        // nested-scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is not attached here; adddata or a later-page reply attaches it.
        tabRankingAdapter = new TabRankingAdapter(list, getContext());
        requestData(user_id, rankong_id, page);
    }

    /**
     * 添加数据
     */
    private void adddata() {
        // With three or more entries, the first three fill the podium and are taken out of list,
        // so the adapter shows rank four onward. With fewer, the podium takes them all and list is
        // left empty. Every slot is emptied first, so one left unfilled shows no earlier user.
        Glide.clear(ivAImg);
        tvAName.setText("");
        tvAMoney.setText("");
        Glide.clear(ivBImg);
        tvBName.setText("");
        tvBMoney.setText("");
        Glide.clear(ivCImg);
        tvCName.setText("");
        tvCMoney.setText("");
        // With 10 entries, ivAImg, ivBImg and ivCImg show indexes 0, 1 and 2, and the adapter is
        // left with 7 rows.
        if (list.size() >= 3) {
            Glide.with(getContext()).load(list.get(0).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivAImg);

            tvAName.setText(list.get(0).getNick_name());
            // The concatenation hands setText a String whatever type getGulik returns.
            tvAMoney.setText(list.get(0).getGulik() + "");

            Glide.with(getContext()).load(list.get(1).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivBImg);
            tvBName.setText(list.get(1).getNick_name());
            tvBMoney.setText(list.get(1).getGulik() + "");

            Glide.with(getContext()).load(list.get(2).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivCImg);
            tvCName.setText(list.get(2).getNick_name());
            tvCMoney.setText(list.get(2).getGulik() + "");

            // Removing from the highest index down keeps the lower indexes in place; removing
            // index 0 first would shift the others and drop the wrong entries.
            for (int i = 2; i >= 0; i--) {
                list.remove(i);
            }

            recyclerView.setAdapter(tabRankingAdapter);
        } else if (list.size() == 2) {
            Glide.with(getContext()).load(list.get(0).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivAImg);
            tvAName.setText(list.get(0).getNick_name());
            tvAMoney.setText(list.get(0).getGulik() + "");

            Glide.with(getContext()).load(list.get(1).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivBImg);
            tvBName.setText(list.get(1).getNick_name());
            tvBMoney.setText(list.get(1).getGulik() + "");
            // With two entries the third slot stays as the clearing above left it.
            list.clear();
        } else if (list.size() == 1) {
            Glide.with(getContext()).load(list.get(0).getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivAImg);
            tvAName.setText(list.get(0).getNick_name());
            tvAMoney.setText(list.get(0).getGulik() + "");
            list.clear();
        }
        // list has changed whatever its size was: the adapter is told.
        tabRankingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_zhou, R.id.tv_yue, R.id.tv_ji, R.id.tv_zong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhou:        // 周榜 (4)
                rankong_id = "4";
                page = 1;
                tvZhou.setBackgroundResource(R.drawable.radius_green_qian_3);
                tvYue.setBackgroundResource(0);
                tvJi.setBackgroundResource(0);
                tvZong.setBackgroundResource(0);
                requestData(user_id, rankong_id, page);
                break;
            case R.id.tv_yue:        // 月榜 (3)
                rankong_id = "3";
                page = 1;
                tvZhou.setBackgroundResource(0);
                tvYue.setBackgroundResource(R.drawable.radius_green_qian_3);
                tvJi.setBackgroundResource(0);
                tvZong.setBackgroundResource(0);
                requestData(user_id, rankong_id, page);
                break;
            case R.id.tv_ji:        // 季榜 (2)
                rankong_id = "2";
                page = 1;
                tvZhou.setBackgroundResource(0);
                tvYue.setBackgroundResource(0);
                tvJi.setBackgroundResource(R.drawable.radius_green_qian_3);
                tvZong.setBackgroundResource(0);
                requestData(user_id, rankong_id, page);
                break;
            case R.id.tv_zong:        // 总榜 (1)
                rankong_id = "1";
                page = 1;
                tvZhou.setBackgroundResource(0);
                tvYue.setBackgroundResource(0);
                tvJi.setBackgroundResource(0);
                tvZong.setBackgroundResource(R.drawable.radius_green_qian_3);
                requestData(user_id, rankong_id, page);
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData(String user_id, final String ranking_id, final int page) {
        // Shown for every request, including pull-to-refresh and load-more.
        showProgressDialog("");
        CommonInterface.getRanking(user_id, ranking_id, page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone (unbound) before the reply arrives.
                if (recyclerView == null) return;
                dismissProgressDialog();
                // A reply for a period no longer chosen is dropped, so its rows never join
                // another period's list.
                if (!ranking_id.equals(rankong_id)) {
                    return;
                }
                // page here is the parameter, meaning the page this reply answers, not the field.
                if (page == 1) {
                    list.clear();
                }
                JSONObject object = JSON.parseObject(result);
                String data = object.getString("data");
                // Only the "data" member of the reply is used, parsed as an array of DataBean.
                List<RankingModel.DataBean> dataBeanList = JSON.parseArray(data, RankingModel.DataBean.class);
                list.addAll(dataBeanList);
                if (page == 1) {
                    adddata();
                } else {
                    // A later page is appended behind rows already shown, and setting the adapter
                    // again redraws them.
                    recyclerView.setAdapter(tabRankingAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1 && page == TabRankingFragment.this.page) {
                    TabRankingFragment.this.page--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closed here, so a failed request does not leave the dialog up.
                dismissProgressDialog();
                if (xrefreshview == null) return;
                // Both are stopped because the callback does not record whether a pull or a
                // load-more started the request.
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }


    private void initRefresh() {
        // Load-more has to be enabled here for onLoadMore to be offered.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Going back to page 1 makes the reply rebuild both the podium and the list.
                page = 1;
                requestData(user_id, rankong_id, page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The field is raised before the request, and onError lowers it again if that page
                // fails.
                page++;
                requestData(user_id, rankong_id, page);
            }
        });
    }


}
