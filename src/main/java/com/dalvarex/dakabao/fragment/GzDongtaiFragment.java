/*
 * Shows a pageable feed of CircleModel posts in a pull-to-refresh list, loaded from
 * circle_user_list or circle_friend_list depending on isMine. Each page is appended to the one
 * models list that the DyDontaiAdapter renders. onResume and pull-down clear that list and restart
 * from page 1, while load-more advances page and the callbacks step it back on failure. Adapter
 * row clicks lead to PinglunDActivity, UserHomeActivity, clickZan, video playback, or a bottom
 * menu for sharing, clickJubao and, when isMine, deletion. A single VideoPlayView moves between
 * rows and is stopped whenever the list reloads, another video starts or the fragment stops.
 */
package com.dalvarex.dakabao.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aavideo.VideoPlayView;
import com.dalvarex.dakabao.activity.dongtai.PinglunDActivity;
import com.dalvarex.dakabao.activity.user.UserHomeActivity;
import com.dalvarex.dakabao.adapter.baseadapter.DyDontaiAdapter;
import com.dalvarex.dakabao.app.BaseFragment;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.zujian.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because of the constructor that takes isMine; it also keeps isMine
 * in the arguments, from which init() reads it back when the system re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class GzDongtaiFragment extends BaseFragment {
    /**
     * Chooses the list request, whether the bottom menu gets a third entry, and whether head
     * clicks open a user page.
     */
    private boolean isMine;

    @Bind(R.id.lv_content)
    MyListView lv_content;

    /**
     * 1-based page number sent with each list request: pull-down and onResume set it to 1, and
     * load-more raises it before requesting.
     */
    private int page;
    /**
     * The only backing list, shared with the adapter through setModels; success callbacks append
     * to it and reloads clear it in place.
     */
    private List<CircleModel> models = new ArrayList<CircleModel>();
    private DyDontaiAdapter adapter;

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * One player view reused across rows; clickVideo detaches it from the previous row's container
     * before adding it to the clicked one.
     */
    public VideoPlayView videoItemView;
    private int postion;
    /**
     * Built on the first menu request and reused, so its entries reflect isMine at that moment.
     */
    private BottomDialog dialog;
    //当前弹出菜单对应的条目位置
    private int selectIndex;

    /**
     * Built once; its confirm handler deletes the row in selectIndex at the time of the click.
     */
    private SDDialogConfirm deleteDialog;

    public GzDongtaiFragment() {
    }

    /**
     * Setting arguments as well as the field keeps isMine available after the system re-creates
     * the fragment through the empty constructor.
     */
    public GzDongtaiFragment(boolean isMine) {
        this.isMine = isMine;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", isMine);
        setArguments(bundle);
    }

    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_gz_item, null);
        // Must run before the calls below, which use lv_content and xrefreshview.
        ButterKnife.bind(this, view);

        init();
        setAdapter();
        initRefresh();
        return view;
    }

    private void init() {
        // Without arguments, isMine falls back to false and the friend list is shown.
        isMine = getArguments() != null && getArguments().getBoolean("isMine");
        page = 1;
        // A new player is made for each created view.
        videoItemView = new VideoPlayView(getContext());
    }

    private void setAdapter() {
        adapter = new DyDontaiAdapter(models, getActivity());
        lv_content.setAdapter(adapter);
        // Each callback receives the adapter position of the tapped row, which indexes models
        // directly.
        adapter.setItemClickListener(new DyDontaiAdapter.ItemClickListener() {
            @Override
            public void onShareClick(int pos) {
                showSelectDialog(pos);
            }

            @Override
            public void onZanClick(int pos) {
                clickZan(pos);
            }

            @Override
            public void onHeadClick(int pos) {
                clickHead(pos);
            }

            @Override
            public void onPLClick(int pos) {
                clickPL(pos);
            }

            @Override
            public void onVideoClick(int pos) {
                clickVideo(pos);
            }
        });
    }

    private void initRefresh() {
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Clearing models and pushing the empty list hides stale rows, and release() stops
                // a video whose row is about to be rebuilt.
                page = 1;
                models.clear();
                adapter.setModels(models);
                release();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The callbacks lower page again if this request fails.
                page++;
                release();
                requestData();
            }
        });
    }

    /**
     * Both branches pass the user id, 1 and page, and handle replies the same way. A successful
     * reply appends its "data" array to models; a failed one leaves models untouched.
     */
    private void requestData() {
        if (isMine) {
            CommonInterface.circle_user_list(User.userModel.getId(), 1, page, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // The view may be gone (ButterKnife.unbind) before the reply comes.
                    if (lv_content == null) return;
                    if (Y.isStates(result)) {
                        // If "data" is missing or cannot be parsed into a list, circleModels is
                        // null and the views keep their current state.
                        List<CircleModel> circleModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                        if (circleModels != null) {
                            for (int i = 0; i < circleModels.size(); i++) {
                                models.add(circleModels.get(i));
                            }
                            adapter.setModels(models);
                            // The list is shown even when the page held no items, since models may
                            // already hold earlier pages.
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed page is asked for again by the next load-more.
                        if (page > 1) page--;
                        // The empty placeholder replaces the list only when nothing has been
                        // loaded so far.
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
                    // Stops both the refresh and the load-more indicator because the callback does
                    // not know which one started the request.
                    if (xrefreshview == null) return;
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore();
                }
            });
        } else {
            // Same handling as the user-list branch, for circle_friend_list.
            CommonInterface.circle_friend_list(User.userModel.getId(), 1, page, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (lv_content == null) return;
                    if (Y.isStates(result)) {
                        List<CircleModel> circleModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                        if (circleModels != null) {
                            for (int i = 0; i < circleModels.size(); i++) {
                                models.add(circleModels.get(i));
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
                    if (xrefreshview == null) return;
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore();
                }
            });
        }
    }

    private void clickPL(int pos) {
        Intent intent = new Intent(getActivity(), PinglunDActivity.class);
        // The selected post is handed to PinglunDActivity through the static Model.circleModel, so
        // it must be set before the activity starts.
        Model.circleModel = models.get(pos);
        startActivity(intent);
    }

    private void clickHead(int pos) {
        //向用户主页跳转
        if (!isMine) {
            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
            intent.putExtra("user_id", models.get(pos).getUser().getId());
            startActivity(intent);
        }
    }

    private SDDialogJubao dialogJubao;
    //当前被举报的动态
    private CircleModel jubaoModel;

    /**
     * The first call builds and shows the menu; later calls only show it again if it is hidden.
     */
    private void showSelectDialog(final int index) {
        selectIndex = index;
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            List<String> strings = new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            if (isMine) {
                strings.add("删除");
            }
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    // Entry 2 exists only if isMine was true when the menu was built.
                    switch (pos) {
                        case 0:
                            //分享
                            clickShare(selectIndex);
                            dialog.dismiss();
                            break;
                        case 1:
                            //举报
                            clickJubao(selectIndex);
                            dialog.dismiss();
                            break;
                        case 2:
                            //删除
                            if (deleteDialog == null) {
                                deleteDialog = Y.showDialog(getActivity(), "确认删除动态么", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                                    @Override
                                    public void onClickCancel(View v, SDDialogCustom dialog) {

                                    }

                                    @Override
                                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                                        clickDelete(selectIndex);
                                    }

                                    @Override
                                    public void onDismiss(SDDialogCustom dialog) {

                                    }
                                });

                                deleteDialog.show();
                            } else {
                                if(!deleteDialog.isShowing()){
                                    deleteDialog.show();
                                }
                            }
                            // The menu closes while the delete confirmation stays open.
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
     * The row is removed, by its item rather than its index, and only when the server reports
     * success.
     */
    private void clickDelete(final int pos) {
        // The post is captured now, so a reload before the reply cannot make the removal hit
        // another row.
        final CircleModel model = models.get(pos);
        CommonInterface.circle_del_rel(model.getId(), new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                Y.toastMsg(result);
                if (Y.isStates(result)) {
                    models.remove(model);
                    adapter.setModels(models);
                }
            }
        });
    }

    private void clickJubao(int pos) {
        // Stored in a field because the dialog's confirm listener is created once and must act on
        // the latest row.
        jubaoModel = models.get(pos);

        if (dialogJubao == null) {
            dialogJubao = Y.showJubao(getActivity(), new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // An empty reason shows a toast and sends nothing, leaving the dialog's input
                    // for the user to fill.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                        return;
                    }
                    CircleModel model = jubaoModel;
                    CommonInterface.circle_jubao("0", model.getUser().getId(), model.getId(), content, new CommonInterface.MyCommonCall<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Y.toastMsg(result);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Runs after success or failure, so the typed reason never carries
                            // over to the next post.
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

    private void clickShare(int pos) {
        // The share fields are copied into the static Share before the permission check. Without
        // WRITE_EXTERNAL_STORAGE, this call only requests it, and the result goes to the activity
        // under Code.WRITE_EXTERNAL_STORAGE_CODE.
        CircleModel.ShareArrBean share_arr = models.get(pos).getShare_arr();
        Share.title = share_arr.getTitle();
        Share.content = share_arr.getContent();
        Share.imgUrl = share_arr.getImg();
        Share.cilicUrl = share_arr.getUrl();
        //分享
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code.WRITE_EXTERNAL_STORAGE_CODE);
        } else {
            Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, getActivity());
        }
    }

    private void clickZan(final int pos) {
        final CircleModel model = models.get(pos);
        // A post with up_u of 1 gets a toast and no request.
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
            return;
        }
        CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (lv_content == null) return;
                // A reload meanwhile leaves pos on another item or past the end.
                if (Y.isStates(result) && models.indexOf(model) == pos) {
                    // The count is raised locally rather than refetched, and adapter.update
                    // redraws only that row.
                    model.setUp_count(model.getUp_count() + 1);
                    model.setUp_u(1);
                    models.set(pos, model);
                    adapter.update(pos, lv_content);
                }
            }
        });
    }

    private int lastPostion;

    private void clickVideo(int pos) {
        postion = pos;
        // ListView children cover only the visible rows. For example, pos 7 with first visible
        // position 5 gives child index 2.
        View view = lv_content.getChildAt(postion - lv_content.getFirstVisiblePosition());
        FrameLayout my_video = (FrameLayout) view.findViewById(R.id.my_video);
        FrameLayout fl_showview = (FrameLayout) view.findViewById(R.id.fl_showview);

        //点击另一个的时候，停止播放
        release();
        //这里控制上一个视频的显示
        if (lastPostion != -1) {
            // The player's current parent is the previous row's video container. Emptying it and
            // showing that row's fl_showview again restores its cover.
            ViewGroup last = (ViewGroup) videoItemView.getParent();
            if (last != null) {
                last.removeAllViews();
                View item = (View) last.getParent();
                if (item != null) {
                    View lastview = item.findViewById(R.id.fl_showview);
                    lastview.setVisibility(View.VISIBLE);
                }
            }
        }

        //将容器清空，然后添加VideoPlayView
        if (videoItemView.getParent() != null) {
            ((ViewGroup) videoItemView.getParent()).removeAllViews();
        }
        // The clicked row's cover is hidden and its container emptied so that the player is its
        // only child.
        fl_showview.setVisibility(View.GONE);
        my_video.removeAllViews();
        my_video.addView(videoItemView);

        videoItemView.start(models.get(pos).getVideo().getVideo_url());
        lastPostion = postion;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, reloads the feed from page 1 into a cleared list.
        page = 1;
        models.clear();
        adapter.setModels(models);
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        //跳出界面，暂停播放
        if (videoItemView != null && videoItemView.isPlay()) {
            videoItemView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which the pending callbacks check before touching the UI.
        ButterKnife.unbind(this);
    }

    /**
     * Shared by reloads, video switches and onStop, each of which must stop playback first.
     */
    private void release() {
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
        }
    }
}
