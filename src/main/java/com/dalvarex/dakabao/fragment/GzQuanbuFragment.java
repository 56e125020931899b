/*
 * Shows a paged list of posts in a pull-to-refresh list: the current user's own posts or those of
 * followed users, chosen by the isMine argument. onCreateView binds the views and wires up the
 * adapter and the refresh listener. onResume and pull-down reset page to 1 and reload, while
 * pull-up asks for the next page. Each reply is appended to the shared models list that the
 * adapter renders. Row taps open comments or a user's page, like a post, open a
 * share/report/delete menu, or play the post's video in one VideoPlayView that is moved between
 * rows.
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
 * 动态列表的fragment（关注的动态或自己的动态）
 *
 */
@SuppressLint("ValidFragment")
public class GzQuanbuFragment extends BaseFragment {

    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;

    /**
     * Built in setAdapter over the same models list, and every change to models is pushed to it
     * with setModels or update.
     */
    private DyDontaiAdapter adapter;

    /**
     * Replies are appended to this list, so a reload must clear it first, as onResume and
     * onRefresh do.
     */
    private List<CircleModel> models = new ArrayList<>();
    /**
     * One player shared by all rows; clickVideo moves it into the tapped row's container.
     */
    public VideoPlayView videoItemView;
    /**
     * Page number sent with the list request, starting at 1. Load-more raises it and a failed page
     * lowers it again.
     */
    private int page;
    /**
     * Row of the video now playing; lastPostion keeps it after the move and is checked against -1
     * before the previous row is restored.
     */
    private int postion;
    private int lastPostion;
    /**
     * Bottom menu built on the first showSelectDialog call; its item list is fixed at that point.
     */
    private BottomDialog dialog;
    private boolean isMine;
    /**
     * Created on first use and then reused; its confirm handler reads selectedPos when pressed.
     */
    private SDDialogConfirm deleteDialog;
    private SDDialogJubao dialogJubao;
    // item the bottom dialog currently acts on
    private int selectedPos;
    // model the report dialog currently acts on
    private CircleModel jubaoModel;

    /**
     * Used by the FragmentManager when it re-creates the fragment; isMine then comes back from the
     * arguments.
     */
    public GzQuanbuFragment() {
    }

    /**
     * @param isMine true 自己的动态，false 关注的动态
     */
    public GzQuanbuFragment(boolean isMine) {
        // This flag is set here and kept in the arguments, from which init() reads it back. It
        // picks the feed and controls whether the head tap and the delete option are enabled.
        this.isMine = isMine;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", isMine);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_gz_item, null);
        // Binding must come first, because setAdapter and initRefresh use lv_content and
        // xrefreshview.
        ButterKnife.bind(this, view);
        // Reads isMine back from the arguments, which a fragment re-created through the empty
        // constructor needs before onResume sends the first request.
        init();
        setAdapter();
        // Must follow setAdapter, because the refresh handlers call adapter.setModels.
        initRefresh();
        return view;
    }

    private void init() {
        // Missing arguments mean false, which selects the followed-users list.
        isMine = getArguments() != null && getArguments().getBoolean("isMine");
        page = 1;
        // A new player is made each time the view is built.
        videoItemView = new VideoPlayView(getContext());
    }

    private void setAdapter() {
        adapter = new DyDontaiAdapter(models, getActivity());
        lv_content.setAdapter(adapter);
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
        // Lets pull-up trigger onLoadMore.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Pull-down drops all loaded rows and restarts from page 1. The adapter is told at
                // once, so the list is empty until the reply arrives.
                page = 1;
                models.clear();
                adapter.setModels(models);
                // Stops any playing video, since its row is about to be replaced.
                release();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // For example, with pages 1 and 2 shown, page becomes 3 and its rows are appended
                // after the existing ones.
                page++;
                // The video is stopped on load-more too, even though the existing rows stay.
                release();
                requestData();
            }
        });
    }

    private void requestData() {
        // isMine picks the endpoint: circle_user_list for the current user's own posts,
        // circle_friend_list otherwise. Both send User.userModel's id, so a user must be set, and
        // both callbacks handle the reply the same way.
        if (isMine) {
            CommonInterface.circle_user_list(User.userModel.getId(), 0, page, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // The view may be gone (ButterKnife.unbind) before the reply comes.
                    if (lv_content == null) return;
                    if (Y.isStates(result)) {
                        // The reply's data field is parsed into CircleModel rows. A null result
                        // leaves the list and the visibility unchanged.
                        List<CircleModel> circleModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                        if (circleModels != null) {
                            for (int i = 0; i < circleModels.size(); i++) {
                                // Rows are appended rather than replaced, which is how later pages
                                // extend the list.
                                models.add(circleModels.get(i));
                            }
                            adapter.setModels(models);
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed page is asked for again by the next load-more.
                        if (page > 1) page--;
                        // On a rejected reply, the empty placeholder ll_nopic is shown only when
                        // no rows are loaded at all, so a failed load-more keeps the existing list
                        // visible.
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
                    // Runs after both success and error. Both indicators are stopped because this
                    // one callback serves pull-down and pull-up alike.
                    if (xrefreshview == null) return;
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore();
                }
            });
        } else {
            CommonInterface.circle_friend_list(User.userModel.getId(), 0, page, new CommonInterface.MyCommonCall<String>() {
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
                        // For example, if page 3 is rejected, page drops back to 2 and the next
                        // onLoadMore sends 3 again.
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

    /**
     * 评论
     *
     * @param pos position
     */
    private void clickPL(int pos) {
        Intent intent = new Intent(getActivity(), PinglunDActivity.class);
        // The post is handed over through the static Model.circleModel rather than as an intent
        // extra, so it must be set before the activity starts.
        Model.circleModel = models.get(pos);
        startActivity(intent);
    }

    private void clickHead(int pos) {
        // Only in the followed list; in the own list the tap is ignored.
        if (!isMine) {
            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
            // The tapped post's author id is passed as user_id.
            intent.putExtra("user_id", models.get(pos).getUser().getId());
            startActivity(intent);
        }
    }

    private void showSelectDialog(final int index) {
        // Stored in a field because the menu's listener is created only once; a captured parameter
        // would keep the first tapped position forever.
        selectedPos = index;
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            List<String> strings = new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            // Delete is offered only in the own list. Because the list is fixed at first build,
            // menu item 2 exists only then.
            if (isMine) {
                strings.add("删除");
            }
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    // pos is the menu item index, in the order the items were added: 0 share, 1
                    // report, 2 delete.
                    switch (pos) {
                        case 0:
                            clickShare(selectedPos);
                            dialog.dismiss();
                            break;
                        case 1:
                            clickJubao(selectedPos);
                            dialog.dismiss();
                            break;
                        case 2:
                            if (deleteDialog == null) {
                                deleteDialog = Y.showDialog(getActivity(), "确认删除动态么", "确定", "取消", new SDDialogCustom.SDDialogCustomListener() {
                                    @Override
                                    public void onClickCancel(View v, SDDialogCustom dialog) {

                                    }

                                    @Override
                                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                                        // Reads selectedPos at confirm time, so it deletes the
                                        // post of the latest menu opening.
                                        clickDelete(selectedPos);
                                    }

                                    @Override
                                    public void onDismiss(SDDialogCustom dialog) {

                                    }
                                });
                                deleteDialog.show();
                            } else {
                                // A confirm dialog that is already visible is left as it is rather
                                // than shown again.
                                if (deleteDialog.isShowing()) {

                                } else {
                                    deleteDialog.show();
                                }
                            }
                            // The menu closes while the confirm dialog stays up.
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onClickCancel(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showBottom();
        } else if (!dialog.isShowing()) {
            dialog.showBottom();
        }
    }

    /**
     * The item at `pos` is captured when the request is sent. On success that item is removed, and
     * later rows shift up by one.
     */
    private void clickDelete(final int pos) {
        // Captured as an object, so the removal below matches by equality rather than by an index
        // that may have shifted.
        final CircleModel model = models.get(pos);
        CommonInterface.circle_del_rel(model.getId(), new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // The server message is shown whatever the status.
                Y.toastMsg(result);
                if (Y.isStates(result)) {
                    models.remove(model);
                    adapter.setModels(models);
                }
            }
        });
    }

    private void clickJubao(final int pos) {
        // Kept in a field for the same reason as selectedPos: the dialog listener below is built
        // only once.
        jubaoModel = models.get(pos);
        if (dialogJubao == null) {
            dialogJubao = Y.showJubao(getActivity(), new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // An empty reason only shows a prompt, and no request is sent.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                    } else {
                        // The report carries the post author's id, the post id and the typed
                        // reason.
                        CommonInterface.circle_jubao("0", jubaoModel.getUser().getId(),
                                jubaoModel.getId(), content, new CommonInterface.MyCommonCall<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Y.toastMsg(result);
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        // Cleared after the request ends, whether it succeeded or
                                        // not, so the next report starts empty.
                                        dialogJubao.setTextContent("");
                                    }
                                });
                    }
                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {

                }
            });
            dialogJubao.show();
        } else if (!dialogJubao.isShowing()) {
            dialogJubao.show();
        }
    }

    private void clickShare(int pos) {
        // The post's share data is copied into the static Share fields before the permission
        // check, so they hold this post's values even when sharing is not started here.
        CircleModel.ShareArrBean share_arr = models.get(pos).getShare_arr();
        Share.title = share_arr.getTitle();
        Share.content = share_arr.getContent();
        Share.imgUrl = share_arr.getImg();
        Share.cilicUrl = share_arr.getUrl();
        // Without storage permission, only the request is made, using
        // Code.WRITE_EXTERNAL_STORAGE_CODE as its request code. Sharing starts here only when
        // permission is already granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Code.WRITE_EXTERNAL_STORAGE_CODE);
        } else {
            Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, getActivity());
        }
    }

    private void clickZan(final int pos) {
        final CircleModel model = models.get(pos);
        // The code treats an up_u of 1 as already liked, so it only shows a message and sends
        // nothing.
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
        } else {
            CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (lv_content == null) return;
                    // A reload meanwhile leaves pos on another item or past the end.
                    if (Y.isStates(result) && models.indexOf(model) == pos) {
                        // For example, a count of 5 becomes 6 and up_u becomes 1, so a second tap
                        // is refused above.
                        model.setUp_count(model.getUp_count() + 1);
                        model.setUp_u(1);
                        models.set(pos, model);
                        // Redraws only that row instead of resetting the whole adapter.
                        adapter.update(pos, lv_content);
                    }
                }
            });
        }
    }

    /**
     * 视频播放点击
     *
     * @param pos position
     */
    private void clickVideo(int pos) {
        postion = pos;
        // ListView children exist only for visible rows, so the position is offset by the first
        // visible one. For example, pos 7 with first visible 5 is child 2.
        View view = lv_content.getChildAt(postion - lv_content.getFirstVisiblePosition());
        FrameLayout my_video = (FrameLayout) view.findViewById(R.id.my_video);
        FrameLayout fl_showview = (FrameLayout) view.findViewById(R.id.fl_showview);

        // Stops the player before it is moved.
        release();
        if (lastPostion != -1) {
            // The player's current parent is taken as the previous row's video container. Emptying
            // it and showing its grandparent's fl_showview cover returns that row to its idle
            // look.
            ViewGroup last = (ViewGroup) videoItemView.getParent();
            if (last != null) {
                last.removeAllViews();
                View itemView = (View) last.getParent();
                if (itemView != null)
                    itemView.findViewById(R.id.fl_showview).setVisibility(View.VISIBLE);
            }
        }
        // A View can have only one parent, and addView below throws if the player is still
        // attached elsewhere.
        if (videoItemView.getParent() != null) {
            ((ViewGroup) videoItemView.getParent()).removeAllViews();
        }
        // Hides this row's cover so the player shows in its place.
        fl_showview.setVisibility(View.GONE);
        my_video.removeAllViews();
        my_video.addView(videoItemView);
        // Plays the post's video URL, so the post must carry a video object.
        videoItemView.start(models.get(pos).getVideo().getVideo_url());
        lastPostion = postion;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and drops any pages loaded earlier. This is also the
        // first load, since onCreateView sends no request.
        page = 1;
        models.clear();
        adapter.setModels(models);
        requestData();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only pauses a playing video; stopping and releasing wait until onStop.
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
        // Sets the bound views to null through the binder's unbind; network callbacks that arrive
        // later check for this.
        ButterKnife.unbind(this);
    }


    private void release() {
        // videoItemView is null only before init has run; stop is called before release.
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
        }
    }
}
