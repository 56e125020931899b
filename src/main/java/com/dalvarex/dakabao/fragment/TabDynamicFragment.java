/*
 * Shows a dynamic-feed tab with three switchable pages and a horizontal strip that advances by
 * itself. onCreateView binds the views, fills the pager with three content pages separated by two
 * blank placeholders, then requests the reward list. A successful reply fills the strip and starts
 * a Handler loop that re-appends an item every 5 seconds and scrolls to the end. isOn, set by
 * onResume and onPause, decides whether a tick moves the strip or only waits. onDestroyView stops
 * the loop and resets its counters before unbinding, and the tab headers switch pages through
 * onViewClicked and select.
 */
package com.dalvarex.dakabao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.dongtai.FabuActivity;
import com.dalvarex.dakabao.adapter.baseadapter.XuanHuanAdapter;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.models.XunaHuanModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.HorizontalListView;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabDynamicFragment extends BaseFragment {

    @Bind(R.id.tv_tuijian)
    TextView tv_tuijian;
    @Bind(R.id.fl_tuijian)
    FrameLayout fl_tuijian;
    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.fl_fuanzhu)
    FrameLayout fl_fuanzhu;
    @Bind(R.id.tv_wenzhang)
    TextView tv_wenzhang;
    @Bind(R.id.fl_wenzhang)
    FrameLayout fl_wenzhang;
    @Bind(R.id.viewPager)
    MyNoViewPager viewPager;
    @Bind(R.id.iv_fabu)
    ImageView iv_fabu;
    @Bind(R.id.lv_content)
    HorizontalListView lv_content;

    /**
     * Pager pages, rebuilt in initVpg; content pages sit at indices 0, 2 and 4.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced by each parsed reply and then grown by one item per loop tick; the adapter is given
     * this same list.
     */
    private List<XunaHuanModel> models = new ArrayList<>();

    private XuanHuanAdapter adapter;
    /**
     * Handler message code for one loop tick.
     */
    public static final int LIST_ADD = 1;
    /**
     * Index of the next model to re-append; reset to 0 in onDestroyView.
     */
    private int counter = 0;//用于遍历数组
    private int handlerCount = -1;//用于判断handler是否启动过了


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initVpg, because initVpg sets the adapter on viewPager.
        View view = View.inflate(getActivity(), R.layout.frag_tab_dynamic, null);
        ButterKnife.bind(this, view);
        initVpg();
        initData();
        return view;
    }


    /**
     * True between onResume and onPause; while false, loop ticks only reschedule themselves.
     */
    private boolean isOn;

    @Override
    public void onResume() {
        super.onResume();
        isOn = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOn = false;
    }


    private void initData() {
        CommonInterface.reward_list(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone (ButterKnife.unbind) before the reply comes.
                if (lv_content == null) return;
                if (Y.isStates(result)) {
                    // A null parse leaves models null and skips the block below. A loop already
                    // running from an earlier view has been stopped by onDestroyView.
                    models = JSON.parseArray(JSON.parseObject(result).getString("data"), XunaHuanModel.class);
                    if (models != null) {
                        adapter = new XuanHuanAdapter(models, getActivity());
                        lv_content.setAdapter(adapter);
                        lv_content.setFocusable(false);
                        // 拦截所有触摸事件，列表只自动滚动
                        lv_content.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_MOVE:
                                        return true;
                                }
                                return true;
                            }
                        });
                        if (models.size() > 0) {
                            // initData runs on every onCreateView. This guard lets only the first
                            // non-empty load start the loop for this view; onDestroyView stops it.
                            if (handlerCount == -1) {
                                mhandler.sendEmptyMessage(LIST_ADD);
                                handlerCount++;
                            }
                        }
                    }
                }
            }
        });
    }


    private void initVpg() {
        // onCreateView can run again on the same fragment instance, so without the clear the list
        // would grow to ten pages.
        fragments.clear();
        fragments.add(new DyTuijianFragment());
        fragments.add(new Fragment());//占位页
        fragments.add(new DyGuanzhuFragment());
        fragments.add(new Fragment());  //占位页
        fragments.add(new DyWenzhangFragment());
        MainVpAdapter adapter = new MainVpAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Each handled LIST_ADD schedules the next tick 5 s later, so once started exactly one loop
     * runs, until onDestroyView removes it.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIST_ADD:
                    // Each tick waits 5000 ms before touching the strip.
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOn) {
                                if (models.size() == 0) {
                                    // With an empty list, no message is sent here, so the loop
                                    // ends.
                                    counter = 0;
                                } else {
                                    // The list grows by one per tick and counter by one, so
                                    // counter stays below the size. With [a,b,c], the first tick
                                    // appends a and selects index 3, and the second appends b and
                                    // selects index 4.
                                    models.add(models.get(counter));//循环添加数据
                                    counter++;
                                    // Queues the next tick before the adapter update, which keeps
                                    // the loop alive.
                                    mhandler.sendEmptyMessage(LIST_ADD);
                                    adapter.setModels(models);
                                    lv_content.setSelection(models.size() - 1);
                                }
                            } else {
                                mhandler.sendEmptyMessage(LIST_ADD);
                            }
                        }
                    }, 5000);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scroll loop; the next view's initData starts it again from the first item.
        mhandler.removeCallbacksAndMessages(null);
        handlerCount = -1;
        counter = 0;
        // Unbinding comes last, after pending ticks are removed, so no tick reaches lv_content
        // once it is null.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.fl_tuijian, R.id.fl_fuanzhu, R.id.fl_wenzhang, R.id.iv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_tuijian:
                // select takes the tab number, while setCurrentItem takes the page index. Tabs 0,
                // 1 and 2 map to pages 0, 2 and 4, which skips the placeholders.
                select(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.fl_fuanzhu:
                select(1);
                viewPager.setCurrentItem(2);
                break;
            case R.id.fl_wenzhang:
                select(2);
                viewPager.setCurrentItem(4);
                break;
            case R.id.iv_fabu:
                clickFabu();
                break;
        }
    }


    private void clickFabu() {
        // Opens the publish screen with no extras.
        Intent intent = new Intent(getActivity(), FabuActivity.class);
        startActivity(intent);
    }

    private void select(int pos) {
        // Highlights the chosen tab's label and greys the other two. A pos outside 0 to 2 changes
        // nothing.
        switch (pos) {
            case 0://推荐
                tv_tuijian.setTextColor(Y.getColor(R.color.main_color));
                tv_guanzhu.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_wenzhang.setTextColor(Y.getColor(R.color.text_color_gray));
                break;
            case 1://关注
                tv_tuijian.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_guanzhu.setTextColor(Y.getColor(R.color.main_color));
                tv_wenzhang.setTextColor(Y.getColor(R.color.text_color_gray));
                break;
            case 2://文章
                tv_tuijian.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_guanzhu.setTextColor(Y.getColor(R.color.text_color_gray));
                tv_wenzhang.setTextColor(Y.getColor(R.color.main_color));
                break;
        }
    }

}
