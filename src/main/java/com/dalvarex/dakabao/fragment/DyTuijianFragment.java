/*
 * Shows a paged feed of circle posts in a pull-to-refresh list. It loads either the nearby or the
 * time-ordered recommendation request, chosen by a static flag that the sort row toggles.
 * onCreateView binds the views, sets the sort label, builds the adapter and the refresh listener.
 * onResume then resets to page 1 and requests data, and each successful reply appends to the
 * models list that the adapter shows. Row callbacks from the adapter pass a list position that
 * leads to the comment and profile screens, a share/report bottom dialog, likes, and inline video.
 * The video uses one VideoPlayView that is moved between rows and released on stop, refresh and
 * load-more.
 */
package com.dalvarex.dakabao.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvarex.dakabao.aavideo.VideoPlayView;
import com.dalvarex.dakabao.activity.dongtai.PinglunDActivity;
import com.dalvarex.dakabao.activity.user.UserHomeActivity;
import com.dalvarex.dakabao.adapter.baseadapter.DyDontaiAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DyTuijianFragment extends BaseFragment {
    /**
     * Static, so the chosen sort outlives a recreated fragment and is shared by every instance;
     * true selects the nearby request.
     */
    private static boolean isFujin;
    @Bind(R.id.tv_paixu)
    TextView tv_paixu;
    @Bind(R.id.iv_paixu)
    ImageView iv_paixu;
    @Bind(R.id.ll_paixu)
    LinearLayout ll_paixu;
    /**
     * Becomes null after unbind; network callbacks test it to tell whether the view still exists.
     */
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;

    private DyDontaiAdapter adapter;
    /**
     * The single list handed to the adapter; refreshes clear it in place and replies append to it,
     * so adapter positions index straight into it.
     */
    private List<CircleModel> models = new ArrayList<>();

    /**
     * Page number sent with each request, starting at 1; reset by refresh, resume and sort change,
     * raised by load-more and lowered again when that load fails.
     */
    private int page;
    private BottomDialog dialog;
    private SDDialogJubao dialogJubao;
    /**
     * One player reused by all rows; it is detached from one row's frame and attached to another's
     * when a new video is tapped.
     */
    public VideoPlayView videoItemView;
    /**
     * Row whose video was started last by clickVideo.
     */
    private int postion;
    /**
     * Previous playing row; compared with -1 before restoring the cover image of the row the
     * player leaves.
     */
    private int lastPostion;
    // 当前选择对话框对应的条目
    private int selectedIndex;
    // 当前举报的条目
    private CircleModel jubaoModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_dy_tuijian, null);
        // Binding must come before init, which writes to tv_paixu and iv_paixu.
        ButterKnife.bind(this, view);
        init();
        // The adapter has to exist before initRefresh and onResume, because both call
        // adapter.setModels.
        setAdapter();
        initRefresh();


        return view;
    }

    private void init() {
        // Label and arrow follow the static flag, so a recreated fragment shows the sort that is
        // still in effect.
        if (isFujin) {
            tv_paixu.setText("附近");
            iv_paixu.setImageResource(R.mipmap.da_dynamic_xiao_below);
        } else {
            tv_paixu.setText("最新");
            iv_paixu.setImageResource(R.mipmap.da_dynamic_xiao_top);
        }
        page = 1;
        videoItemView = new VideoPlayView(getActivity());
    }

    private void setAdapter() {
        adapter = new DyDontaiAdapter(models, getActivity());
        lv_content.setAdapter(adapter);
        lv_content.setFocusable(false);
        // Each callback gets the row position, which the handlers below use as an index into
        // models.
        adapter.setItemClickListener(new DyDontaiAdapter.ItemClickListener() {
            @Override
            public void onShareClick(int pos) {
                showSelectDialog(pos);
            }

            @Override
            public void onZanClick(int pos) {
                //点赞
                clickZan(pos);

            }

            @Override
            public void onHeadClick(int pos) {
                //头像
                clickHead(pos);

            }

            @Override
            public void onPLClick(int pos) {
                //评论
                clickPL(pos);

            }

            @Override
            public void onVideoClick(int pos) {
                //播放视频
                clickVideo(pos);
            }


        });
    }

    private void initRefresh() {
        // Enables load-more when the list is pulled past its bottom.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                // The list is emptied and pushed to the adapter before the request, so old rows
                // disappear right away; release stops a video whose row is about to go.
                models.clear();
                adapter.setModels(models);
                release();
                requestData();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised before asking; a failed reply lowers it again. For example,
                // page 3 failing returns page to 2, so the next load-more asks for 3 again.
                page++;
                release();
                requestData();

            }

        });
    }

    /**
     * 网络请求,获取数据
     */
    private void requestData() {
        // The flag picks the request; both branches handle the reply the same way.
        if (isFujin) {
            CommonInterface.circle_recommend_nearby(page, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // The view may be gone (ButterKnife.unbind) before the reply comes.
                    if (lv_content == null) return;
                    // Only a reply accepted by Y.isStates is parsed; its "data" field is read as
                    // an array of CircleModel.
                    if (Y.isStates(result)) {
                        List<CircleModel> circleModelList = JSON.parseArray(JSON.parseObject(result).getString("data"),CircleModel.class);
                        // A missing array leaves the list and the visible views untouched.
                        if(circleModelList!=null) {
                            for(int i = 0; i < circleModelList.size(); i++){
                                models.add(circleModelList.get(i));
                            }
                            adapter.setModels(models);
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // A failed page is asked for again by the next load-more.
                        if (page > 1) page--;
                        // The empty placeholder appears only when nothing at all has been loaded,
                        // so a failed later page keeps the rows already shown.
                        if (models.size()>0){
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }else {
                            ll_nopic.setVisibility(View.VISIBLE);
                            lv_content.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A load-more whose request failed is asked for again too.
                    if (page > 1) page--;
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Stops both the refresh and the load-more indicators whichever one started,
                    // and skips them if the view is already unbound; the progress dialog shown by
                    // onViewClicked is closed here too.
                    if (xrefreshview != null) {
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                    }
                    dismissProgressDialog();
                }

            });
        } else {
            CommonInterface.circle_recommend_time(page, new CommonInterface.MyCommonCall<String>() {

                @Override
                public void onSuccess(String result) {
                    if (lv_content == null) return;
                    if (Y.isStates(result)) {
                        List<CircleModel> circleModelList = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                        if (circleModelList != null) {
                            for(int i = 0; i < circleModelList.size(); i++){
                                models.add(circleModelList.get(i));
                            }
                            adapter.setModels(models);
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (page > 1) page--;
                        if (models.size() > 0) {
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        } else {
                            ll_nopic.setVisibility(View.VISIBLE);
                            lv_content.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A load-more whose request failed is asked for again too.
                    if (page > 1) page--;
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (xrefreshview != null) {
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                    }
                    dismissProgressDialog();
                }
            });
        }
    }


    /**
     * 条目评论
     *
     * @param pos
     */
    private void clickPL(int pos) {
        Intent intent = new Intent(getActivity(), PinglunDActivity.class);
        // The chosen post goes to the comment screen through the static Model.circleModel, not as
        // an intent extra.
        Model.circleModel = models.get(pos);
        startActivity(intent);
    }

    /**
     * 条目头像
     *
     * @param pos
     */
    private void clickHead(int pos) {
        Intent intent = new Intent(getActivity(), UserHomeActivity.class);
        // The profile screen gets the post author's id under the "user_id" extra.
        intent.putExtra("user_id", models.get(pos).getUser().getId());
        startActivity(intent);
    }


    /**
     * 选择对话框
     *
     * @param index
     */
    private void showSelectDialog(final int index) {
        // Stored on every call because the dialog listener is created once and reads this field,
        // not the index it was first built with.
        selectedIndex = index;
        // The dialog is built on first use only; later calls just show it again if it is hidden.
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            List<String> strings = new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    // Positions follow the order in which the strings were added: 0 shares, 1
                    // reports.
                    switch (pos) {
                        case 0:
                            //分享
                            clickShare(selectedIndex);

                            dialog.dismiss();
                            break;
                        case 1:
                            //举报
                            clickJubao(selectedIndex);

                            dialog.dismiss();
                            break;
                    }

                }

                @Override
                public void onClickCancel(View v) {
                    dialog.dismiss();
                }

            });
            dialog.showBottom();
        } else {
            if (!dialog.isShowing()) {
                dialog.showBottom();
            }
        }
    }

    /**
     * 举报
     *
     * @param pos
     */
    private void clickJubao(final int pos) {
        // Kept in a field for the same reason as selectedIndex: the confirm listener below is
        // created only once.
        jubaoModel = models.get(pos);
        if (dialogJubao == null) {
            dialogJubao = Y.showJubao(getActivity(), new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // With an empty reason, only a toast is shown and no request is sent.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                        return;
                    }
                    // The report carries the author's id, the post's id and the typed reason.
                    CommonInterface.circle_jubao("0", jubaoModel.getUser().getId(), jubaoModel.getId(), content, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Y.toastMsg(result);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The input is cleared once the request ends, whether it succeeded or
                            // not.
                            dialogJubao.setTextContent("");
                        }
                    });
                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {

                }
            });
            dialogJubao.show();
        } else {
            if (!dialogJubao.isShowing()) {
                dialogJubao.show();
            }
        }
    }

    /**
     * 分享
     *
     * @param pos
     */
    private void clickShare(int pos) {
        // The post's share data is copied into the static Share fields first, so they are set even
        // when only the permission is requested.
        CircleModel.ShareArrBean share_arr = models.get(pos).getShare_arr();
        Share.title = share_arr.getTitle();
        Share.content = share_arr.getContent();
        Share.imgUrl = share_arr.getImg();
        Share.cilicUrl = share_arr.getUrl();

        int hasWriteExternalStoragePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without storage permission, this method only asks for it with
        // Code.WRITE_EXTERNAL_STORAGE_CODE; the share itself happens here only when permission is
        // already granted.
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code.WRITE_EXTERNAL_STORAGE_CODE);
        } else {//执行方法
            Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, getActivity());
        }

    }

    /**
     * 点赞
     */
    private void clickZan(final int pos) {
        final CircleModel model = models.get(pos);
        // Up_u equal to 1 marks a post already liked; no request is sent for it.
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
        } else {
            CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (lv_content == null) return;
                    // A reload meanwhile leaves pos on another item or past the end.
                    if (Y.isStates(result) && models.indexOf(model) == pos) {
                        // On success the count and flag change on the same object, and
                        // adapter.update redraws only that row instead of the whole list.
                        model.setUp_count(model.getUp_count() + 1);
                        model.setUp_u(1);
                        models.set(pos, model);
                        adapter.update(pos, lv_content);
                    }

                }

            });
        }
    }

    /**
     * 播放视频
     *
     * @param pos
     */
    private void clickVideo(int pos) {
        postion = pos;
        // getChildAt counts only visible rows, so the first visible position is subtracted; for
        // example, pos 7 with row 5 at the top gives child 2.
        View view = lv_content.getChildAt(postion - lv_content.getFirstVisiblePosition());
        FrameLayout my_video = (FrameLayout) view.findViewById(R.id.my_video);
        FrameLayout fl_showview = (FrameLayout) view.findViewById(R.id.fl_showview);
        // The player is stopped before it is moved, so the old video does not keep running in its
        // new row.
        release();
        if (lastPostion != -1) {
            // The player's parent is the previous row's video frame, and that frame's parent is
            // the row; emptying the frame and showing its fl_showview cover again restores the
            // row's still state.
            ViewGroup last = (ViewGroup) videoItemView.getParent();
            if (last != null) {
                last.removeAllViews();
                View itemView = (View) last.getParent();
                if (itemView != null)
                    itemView.findViewById(R.id.fl_showview).setVisibility(View.VISIBLE);
            }
        }
        // A view may have only one parent, and addView below would throw while the player is still
        // attached elsewhere.
        if (videoItemView.getParent() != null) {
            ((ViewGroup) videoItemView.getParent()).removeAllViews();
        }
        // The cover is hidden and the frame cleared, so the player is the only child shown in this
        // row.
        fl_showview.setVisibility(View.GONE);
        my_video.removeAllViews();
        my_video.addView(videoItemView);
        videoItemView.start(models.get(pos).getVideo().getVideo_url());
        // Remembered so the next tap can restore this row's cover.
        lastPostion = postion;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which late callbacks check before touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1. Returning from the comment or profile screen rebuilds
        // the list and drops pages loaded earlier.
        super.onResume();
        page = 1;
        models.clear();
        adapter.setModels(models);
        requestData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only pauses playback; the player is fully released in onStop.
        if (videoItemView != null && videoItemView.isPlay()) {
            videoItemView.pause();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        release();
    }

    /**
     * Stops and then releases the shared player. It is called on stop and before each refresh or
     * load-more that may replace the row holding the player.
     */
    private void release() {
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
        }
    }

    @OnClick(R.id.ll_paixu)
    public void onViewClicked() {
        // The list is cleared and the page reset before the flag flips, so the request below asks
        // for page 1 of the newly chosen feed.
        models.clear();
        adapter.setModels(models);
        page = 1;
        // Closed by dismissProgressDialog in the request's onFinished.
        showProgressDialog("");
        if (isFujin) {
            // Because the flag is static, the new sort also applies to other and later instances
            // of this fragment.
            isFujin = false;
            tv_paixu.setText("最新");
            iv_paixu.setImageResource(R.mipmap.da_dynamic_xiao_top);
        } else {
            isFujin = true;
            tv_paixu.setText("附近");
            iv_paixu.setImageResource(R.mipmap.da_dynamic_xiao_below);
        }
        requestData();
    }
}
