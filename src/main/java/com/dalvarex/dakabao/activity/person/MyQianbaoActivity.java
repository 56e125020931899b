/*
 * Builds a wallet screen: two figures from the user info at the top and a paged list of records
 * under two tabs, mingxi (notecase_shouyi) and lishi (notecase_tixianjilu). The tabs share one
 * models list, one page counter and the isMingxi flag. A tab switch or a pull-down resets page to
 * 1 and clears the list before requesting, while a pull-up increments page and appends. Each reply
 * checks isMingxi and is ignored if the tab has changed. The figures reload in onResume and on
 * pull-down, and tv_tixian opens TixianActivity.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.adapter.baseadapter.ShouyiAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.MingxiModel;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyQianbaoActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_tixian)
    TextView tv_tixian;
    @Bind(R.id.tv_yue)
    TextView tv_yue;
    @Bind(R.id.tv_shouyi)
    TextView tv_shouyi;
    @Bind(R.id.tv_mingxi)
    TextView tv_mingxi;
    @Bind(R.id.line_mingxi)
    TextView line_mingxi;
    @Bind(R.id.fl_mingxi)
    FrameLayout fl_mingxi;
    @Bind(R.id.tv_lishi)
    TextView tv_lishi;
    @Bind(R.id.line_lishi)
    TextView line_lishi;
    @Bind(R.id.fl_lishi)
    FrameLayout fl_lishi;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;
    private ShouyiAdapter adapter;
    /**
     * Shared by both tabs and handed to ShouyiAdapter. Every tab switch or refresh clears it, so
     * it only ever holds pages of the current tab.
     */
    private List<MingxiModel> models = new ArrayList<>();
    /**
     * Page numbers start at 1. page is reset on a tab switch or refresh and incremented on
     * load-more.
     */
    private int page;
    /**
     * Chooses the endpoint requestJilu calls and lets each reply detect that the other tab is now
     * shown.
     */
    private boolean isMingxi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_qianbao);
        ButterKnife.bind(this);
        // initData selects the mingxi tab and starts its first page request. setAdapter then hands
        // the same models list to the adapter, so later appends feed the list.
        initData();
        setAdapter();
        initRefresh();
    }

    private void initData() {
        clickMingxi();
    }

    private void requestData() {
        // On a success status the "data" object replaces the static User.userModel, whose id the
        // record requests read. tv_yue shows getRemaining and tv_shouyi shows getUse_remaining. On
        // any other status both views keep their text.
        CommonInterface.getUserInfo("", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    User.userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                    tv_yue.setText(User.userModel.getRemaining());
                    tv_shouyi.setText(User.userModel.getUse_remaining());
                }
            }
        });
    }

    private void initRefresh() {
        // Turns on pull-up load-more, which triggers onLoadMore below.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to page 1 and emptying the list first makes the refreshed page replace
                // the old records instead of adding to them. The figures at the top are reloaded
                // too.
                page = 1;
                models.clear();
                requestJilu();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // For example, once pages 1 and 2 are shown, page becomes 3 and that page's
                // records are appended to models.
                page++;
                requestJilu();
            }
        });
    }

    private void setAdapter() {
        adapter = new ShouyiAdapter(models, this);
        lv_content.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_tixian, R.id.fl_mingxi, R.id.fl_lishi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tixian:
                clickTixian();
                break;
            case R.id.fl_mingxi:
                clickMingxi();
                break;
            case R.id.fl_lishi:
                clickLishi();
                break;
        }
    }

    private void clickLishi() {
        page = 1;
        models.clear();
        // isMingxi is switched before the request, so a mingxi reply still in flight sees the
        // change and is ignored.
        isMingxi = false;
        tv_mingxi.setTextColor(Y.getColor(R.color.text_color_gray));
        tv_lishi.setTextColor(Y.getColor(R.color.main_color));
        line_mingxi.setVisibility(View.INVISIBLE);
        line_lishi.setVisibility(View.VISIBLE);
        requestLishi();
    }

    private void clickMingxi() {
        page = 1;
        models.clear();
        // Same reset as clickLishi in reverse: a lishi reply that arrives after this point is
        // ignored.
        isMingxi = true;
        tv_mingxi.setTextColor(Y.getColor(R.color.main_color));
        tv_lishi.setTextColor(Y.getColor(R.color.text_color_gray));
        line_mingxi.setVisibility(View.VISIBLE);
        line_lishi.setVisibility(View.INVISIBLE);
        requestMingxi();
    }

    private void clickTixian() {
        Intent intent = new Intent(this, TixianActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after TixianActivity closes, so the
        // top figures are reloaded each time.
        requestData();
    }

    private void requestJilu() {
        // Fetches the current page for whichever tab is selected. Refresh and load-more both go
        // through here.
        if (isMingxi) {
            requestMingxi();
        } else {
            requestLishi();
        }
    }

    /**
     * 提现记录
     */
    private void requestLishi() {
        // The user id is read from User.userModel when the call is made, so that model must
        // already be set.
        CommonInterface.notecase_tixianjilu(User.userModel.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after a switch to the other tab is dropped, so the two kinds
                // of records never share the list.
                if (isMingxi) {
                    return;
                }
                if (Y.isStates(result)) {
                    // The "data" array is parsed as MingxiModel records and appended after the
                    // earlier pages. When parseArray gives null, the list and both visibilities
                    // stay as they were.
                    List<MingxiModel> mingxiModels = JSON.parseArray(JSON.parseObject(result).getString("data"), MingxiModel.class);
                    if (mingxiModels != null) {
                        for (int i = 0; i < mingxiModels.size(); i++) {
                            models.add(mingxiModels.get(i));
                        }
                        // The adapter receives the same accumulated list, so it shows every page
                        // loaded so far.
                        adapter.setModels(models);
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success reply hides the list only when nothing is loaded. For example,
                    // if page 1 already holds 5 records and page 2 fails, the list stays visible
                    // and ll_nopic stays hidden.
                    if (models.size() > 0) {
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    } else {
                        lv_content.setVisibility(View.GONE);
                        ll_nopic.setVisibility(View.VISIBLE);
                    }
                }
            }

            // This stops both indicators whichever gesture started the request. The early return
            // in onSuccess does not skip it.
            @Override
            public void onFinished() {
                super.onFinished();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }

    /**
     * 收益明细
     */
    private void requestMingxi() {
        // Works like requestLishi, but uses notecase_shouyi and the opposite tab check.
        CommonInterface.notecase_shouyi(User.userModel.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isMingxi) {
                    return;
                }
                if (Y.isStates(result)) {
                    List<MingxiModel> mingxiModels = JSON.parseArray(JSON.parseObject(result).getString("data"), MingxiModel.class);
                    if (mingxiModels != null) {
                        for (int i = 0; i < mingxiModels.size(); i++) {
                            models.add(mingxiModels.get(i));
                        }
                        adapter.setModels(models);
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    }
                } else {
                    if (models.size() > 0) {
                        lv_content.setVisibility(View.VISIBLE);
                        ll_nopic.setVisibility(View.GONE);
                    } else {
                        lv_content.setVisibility(View.GONE);
                        ll_nopic.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Both indicators stop here as well, so a refresh that reloads this tab always ends
            // its spinner.
            @Override
            public void onFinished() {
                super.onFinished();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }
}
