/*
 * Shows the home tab: a banner, a row of task buttons, a calendar that marks days from the server,
 * and a data panel that can be toggled. onCreateView inflates the layout, binds the annotated
 * fields, looks up the static text and image views and sets up the calendar; each onResume then
 * fires three independent requests for task types, banner slides and marked dates. Their replies
 * arrive in no fixed order, and each returns early when its view field has been nulled by the
 * unbind in onDestroyView. Clicking a task button asks the server for that task's counts and opens
 * one of three screens based on the reply.
 */
package com.dalvarex.dakabao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aapicker.DPCManager;
import com.dalvarex.dakabao.aapicker.DPDecor;
import com.dalvarex.dakabao.aapicker.DPMode;
import com.dalvarex.dakabao.aapicker.DatePicker2;
import com.dalvarex.dakabao.aapicker.MonthView;
import com.dalvarex.dakabao.activity.home.KaishiActivity;
import com.dalvarex.dakabao.activity.home.RenwuActivity;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.activity.person.MyXiaoxiActivity;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.models.BannerModel;
import com.dalvarex.dakabao.models.DataModel;
import com.dalvarex.dakabao.models.TaskModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.GlideImageLoader;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyImageButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BaseFragment {

    @Bind(R.id.iv_message)
    ImageView iv_message;
    @Bind(R.id.iv_data)
    ImageView iv_data;
    @Bind(R.id.ll_data)
    LinearLayout ll_data;
    @Bind(R.id.ll_btn)
    LinearLayout ll_btn;
    @Bind(R.id.scrollView)
    HorizontalScrollView scrollView;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.picker)
    DatePicker2 picker;
    @Bind(R.id.betSc)
    ScrollView betSc;

    /**
     * Filled by findViewById in init rather than by binding, so unbind leaves them set; being
     * static, they hold the widgets of the most recently created view.
     */
    public static TextView dian_stage;
    public static ImageView iv_head;
    public static TextView tv_name;
    public static TextView tv_progess;
    public static TextView tv_canshu;
    /**
     * Tracks whether ll_data is shown; init resets it to false on each view creation, so the first
     * iv_data click after that makes the panel visible.
     */
    private boolean isData;

    private Intent intent;

    /**
     * Replaced on every task-type reply; button clicks read from it by index at click time, so
     * they see the latest list.
     */
    private List<TaskModel> taskModels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View vw = View.inflate(getActivity(), R.layout.frag_tab_home, null);

        // Binding must come before initPicker, which dereferences picker and betSc.
        ButterKnife.bind(this, vw);

        init(vw);

        initPicker();

        return vw;
    }

    /**
     * The same list object is handed to dpcManager here and later cleared and refilled by setData.
     */
    private List<String> tmp = new ArrayList<>();
    private DPCManager dpcManager;

    private void initPicker() {
        //日历初始化
        dpcManager = DPCManager.getInstance();
        dpcManager.setDecorBG(tmp);
        picker.setDate(Y.getSysYear(), Y.getSysMonth());
        picker.setMode(DPMode.NONE);
        picker.setFestivalDisplay(false);
        picker.setTodayDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        // The decoration draws R.mipmap.duihao with its top-left corner R.dimen.x10 left of and
        // R.dimen.y20 below the centre of the given rect; the bitmap is decoded again on every
        // call.
        picker.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint mPaint) {
                Bitmap bmp = BitmapFactory.decodeResource(TabHomeFragment.this.getActivity().getResources(), R.mipmap.duihao);
                canvas.drawBitmap(bmp, rect.centerX()-Y.getLine(R.dimen.x10), rect.centerY()+Y.getLine(R.dimen.y20), mPaint);
            }
        });
        // Lets the outer ScrollView scroll only while the month view slides vertically; during a
        // horizontal slide it is kept from intercepting, so the month swipe is not taken over.
        // Returning false leaves the event to the month view's own handling.
        picker.monthView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(picker.monthView.mSlideMode == MonthView.SlideMode.VER){
                    betSc.requestDisallowInterceptTouchEvent(false);
                }else if(picker.monthView.mSlideMode == MonthView.SlideMode.HOR){
                    betSc.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });
    }
    /**
     * Rebuilds tmp from the dates in the reply, hands it to dpcManager again, resets the decor and
     * invalidates the picker so it redraws with the new marks. Example: a reply with three entries
     * leaves tmp holding their three getDat values in reply order.
     */
    private void setData(final List<DataModel> date) {
        dpcManager.clearnDATE_CACHE();
        tmp.clear();

        for (int i = 0; i < date.size(); i++) {
            tmp.add(date.get(i).getDat());
        }

        dpcManager.setDecorBG(tmp);

        picker.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint mPaint) {
                Bitmap bmp = BitmapFactory.decodeResource(TabHomeFragment.this.getActivity().getResources(), R.mipmap.duihao);
                canvas.drawBitmap(bmp, rect.centerX()-Y.getLine(R.dimen.x10), rect.centerY()+Y.getLine(R.dimen.y20), mPaint);
            }
        });

        picker.invalidate();

    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on every resume, so returning to the tab refreshes all three sections.
        requestData();

    }

    private void requestData() {

        getTaskType();

        getBanerst();

        getData();
    }

    private void getData() {

        CommonInterface.task_sign_list(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone (ButterKnife.unbind in onDestroyView) before the reply.
                if (picker == null) return;
                if (Y.isStates(result)) {

                    List<DataModel> date = JSON.parseArray(JSON.parseObject(result).getString("data"), DataModel.class);

                    // A reply without data marks no days.
                    TabHomeFragment.this.setData(date == null ? new ArrayList<DataModel>() : date);
                }
            }
        });
    }

    private void getBanerst() {
        CommonInterface.slider_list(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (banner == null) return;

                if (Y.isStates(result)) {

                    final List<BannerModel> models = JSON.parseArray(JSON.parseObject(result).getString("data"), BannerModel.class);

                    // Image URLs are collected in the order of models, so the position passed to
                    // OnBannerClick indexes the matching model; for example, tapping the second
                    // slide opens models.get(1).getUrl() with ACTION_VIEW.
                    List<String> imgst = new ArrayList<>();

                    for (int i = 0; i < models.size(); i++) {
                        imgst.add(models.get(i).getImg());
                    }
                    // Each reply sets the loader, images and listener anew and restarts the
                    // banner, so a resume replaces the previous slides.
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(imgst);
                    banner.start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Uri uri = Uri.parse(models.get(position).getUrl());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void getTaskType() {

        CommonInterface.task_type(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (ll_btn == null) return;

                if (Y.isStates(result)) {
                    taskModels = JSON.parseArray(JSON.parseObject(result).getString("data"), TaskModel.class);
                    if (taskModels != null) {

                        // Old buttons are removed first; without this each resume would append
                        // another full row.
                        ll_btn.removeAllViews();

                        for (int i = 0; i < taskModels.size(); i++) {

                            // One MyImageButton per task, built from the task's img, in list
                            // order.
                            MyImageButton imgBtn = new MyImageButton(TabHomeFragment.this.getContext(), taskModels.get(i).getImg());
                            ll_btn.addView(imgBtn);

                            // Copy of i captured by the listener, which runs long after the loop
                            // has moved on.
                            final int finalI = i;

                            imgBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The dialog is closed in onFinished rather than in onSuccess,
                                    // whose early return on a failed reply would otherwise skip
                                    // it.
                                    showProgressDialog("");

                                    TaskModel taskModel = taskModels.get(finalI);

                                    // Appending to an empty string turns the id into text; for
                                    // example, an id of 5 becomes "5", as sent to task_all_count
                                    // and put in the intent.
                                    final String type_id = taskModel.getId() + "";


                                    final String name = taskModel.getName();
                                    final String img_personal = taskModel.getImg_personal();
                                    final String img_task_show = taskModel.getImg_cycle();
                                    final String img_team = taskModel.getImg_team();

                                    // Each click sends its own request, and the reply decides
                                    // which screen opens.
                                    CommonInterface.task_all_count(type_id, new CommonInterface.MyCommonCall<String>() {
                                        @Override
                                        public void onSuccess(String result) {

                                            // A failed reply shows its message and opens nothing.
                                            if (!Y.isStates(result)) {
                                                Y.toastMsg(result);
                                                return;
                                            }
                                            // A missing num or is_single_team counts as 0.
                                            final int num = JSON.parseObject(JSON.parseObject(result).getString("data")).getIntValue("num");
                                            final int is_single_team = JSON.parseObject(JSON.parseObject(result).getString("data")).getIntValue("is_single_team");
                                            final String task_id = JSON.parseObject(JSON.parseObject(result).getString("data")).getString("task_id");
                                            // num of 0 opens RenwuActivity with the three image
                                            // URLs; otherwise is_single_team of 1 opens
                                            // ZuduiXiangActivity and any other value opens
                                            // KaishiActivity, both with task_id. Example: num 2
                                            // and is_single_team 0 give KaishiActivity.
                                            if (num == 0) {
                                                intent = new Intent(getActivity(), RenwuActivity.class);
                                                intent.putExtra("name", name);
                                                intent.putExtra("type_id", type_id);
                                                intent.putExtra("img_personal", img_personal);
                                                intent.putExtra("img_task_show", img_task_show);
                                                intent.putExtra("img_team", img_team);
                                                startActivity(intent);
                                            } else if (is_single_team == 1) {
                                                    intent = new Intent(getActivity(), ZuduiXiangActivity.class);
                                                    intent.putExtra("name", name);
                                                    intent.putExtra("type_id", type_id);
                                                    intent.putExtra("task_id", task_id);
                                                    startActivity(intent);
                                            } else {
                                                intent = new Intent(getActivity(), KaishiActivity.class);
                                                intent.putExtra("name", name);
                                                intent.putExtra("type_id", type_id);
                                                intent.putExtra("task_id", task_id);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onFinished() {
                                            super.onFinished();
                                            dismissProgressDialog();
                                        }
                                    });

                                }
                            });

                        }

                    }

                } else {
                    // A failed task-type reply keeps the old buttons and only shows the message.
                    Y.toastMsg(result);
                }
            }
        });
    }

    private void init(View v) {

        isData = false;

        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_progess = (TextView) v.findViewById(R.id.tv_progess);
        tv_canshu = (TextView) v.findViewById(R.id.tv_canshu);
        iv_head = (ImageView) v.findViewById(R.id.iv_head);
        dian_stage = (TextView) v.findViewById(R.id.dian_stage);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_message, R.id.iv_data})
    public void onViewClicked(View view) {
        // Both bound image views share this handler and are told apart by id; iv_message opens
        // MyXiaoxiActivity and iv_data toggles ll_data between GONE and VISIBLE using isData.
        switch (view.getId()) {
            case R.id.iv_message:
                Intent intent = new Intent(getActivity(), MyXiaoxiActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_data:
                if (isData) {
                    isData = false;
                    ll_data.setVisibility(View.GONE);
                } else {
                    isData = true;
                    ll_data.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
