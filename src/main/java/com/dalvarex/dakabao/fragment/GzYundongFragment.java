/*
 * Shows a paged list of circle posts in a pull-to-refresh list, either the user's own or their
 * friends' (chosen by isMine), with share, report, delete, like, comment, profile and inline video
 * actions per row. requestData asks for page `page` and appends the parsed items to models, then
 * hands the list to the adapter. Refresh and onResume reset page to 1 and clear models first,
 * load-more raises page, and failed responses step it back. Adapter row callbacks call the click
 * handlers, which index models by position. One VideoPlayView is moved between rows, and the
 * bottom, delete and report dialogs are built once and reused, reading selectIndex or jubaoModel
 * to know their item.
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
 * The lint check is silenced because of the constructor that takes isMine; it also keeps isMine in
 * the arguments, from which init() reads it back when the system re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class GzYundongFragment extends BaseFragment {

    /**
     * Picks the own-list or friend-list request, adds the delete option to the bottom dialog, and
     * turns off the jump to a profile on head click.
     */
    private boolean isMine;

    /**
     * postion is the row now holding the player and lastPostion the previous one. lastPostion
     * starts at 0, so the restore step in clickVideo also runs on the first click, where the
     * player has no parent yet and nothing is removed.
     */
    private int postion,lastPostion;

    @Bind(R.id.lv_content)
    MyListView lv_content;

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    @Bind(R.id.ll_nopic)
    LinearLayout ll_nopic;

    /**
     * 1-based page to request next: reset to 1 by refresh and onResume, raised by load-more,
     * lowered again when that load fails.
     */
    private int page;

    /**
     * Every response appends here, and the click handlers resolve adapter positions against this
     * list.
     */
    private List<CircleModel> models = new ArrayList<>();

    private DyDontaiAdapter adapter;

    /**
     * A single player instance that clickVideo moves into whichever row was tapped.
     */
    public VideoPlayView videoItemView;


    /**
     * Created on first use and kept, so later calls only reshow them.
     */
    private BottomDialog dialog;
    private SDDialogConfirm deleteDialog;
    private SDDialogJubao dialogJubao;

    // Item the reused dialogs currently act on
    private int selectIndex;
    private CircleModel jubaoModel;


    /**
     * Used when the system re-creates the fragment; with no arguments set, init leaves isMine
     * false.
     */
    public GzYundongFragment() {
    }

    public GzYundongFragment(boolean isMine) {
        this.isMine = isMine;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", isMine);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_gz_item, null);
        // Fields must be bound before setAdapter and initRefresh touch lv_content and
        // xrefreshview.
        ButterKnife.bind(this, view);
        init();
        setAdapter();
        initRefresh();
        return view;
    }




    private void init() {
        // Taken from the arguments on every view creation, so both constructors end with the same
        // value when arguments exist.
        isMine = getArguments() != null && getArguments().getBoolean("isMine");
        page = 1;
        // A new player is made each time the view is created.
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
        // Turns on the pull-up gesture that leads to onLoadMore.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                // Clearing before the request makes page 1 replace the list instead of being
                // appended to the old rows.
                models.clear();
                adapter.setModels(models);
                // Stops any playing video, since the rows it sits in are about to be rebuilt.
                release();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Raised before asking; if the request fails, the callbacks below step it back,
                // e.g. 3 becomes 2 and the next load-more asks for 3 again.
                page++;
                release();
                requestData();
            }
        });
    }

    private void requestData() {
        // Both branches handle the reply the same way and differ only in the request made.
        if (isMine) {
            CommonInterface.circle_user_list(User.userModel.getId(), 2, page, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // The view may be gone (ButterKnife.unbind) before the reply comes.
                    if (lv_content == null) return;
                    if (Y.isStates(result)) {
                        // The "data" field is parsed as an array of CircleModel; if that gives
                        // null, neither the list nor the empty view changes.
                        List<CircleModel> circleModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                        if (circleModels != null) {
                            for (int i = 0; i < circleModels.size(); i++) {
                                models.add(circleModels.get(i));
                            }
                            // Items are appended, so load-more keeps the earlier pages in the
                            // list.
                            adapter.setModels(models);
                            ll_nopic.setVisibility(View.GONE);
                            lv_content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed page is asked for again by the next load-more.
                        if (page > 1) page--;
                        // The empty view shows only when nothing at all is loaded, so a failed
                        // later page keeps the rows already shown.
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
                    // Checked because the view may be unbound by the time the request ends.
                    if (xrefreshview == null) return;
                    // Both are stopped because the same callback ends a refresh or a load-more.
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore();
                }
            });
        } else {
            // Same handling as the own-list branch above, for the friend list.
            CommonInterface.circle_friend_list(User.userModel.getId(), 2, page, new CommonInterface.MyCommonCall<String>() {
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
        // The comment screen gets the post through the static Model.circleModel, not through
        // intent extras, so it is set before starting it.
        Model.circleModel = models.get(pos);
        startActivity(intent);
    }

    private void clickHead(int pos) {
        // In the own list a head click does nothing.
        if (!isMine) {
            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
            intent.putExtra("user_id", models.get(pos).getUser().getId());
            startActivity(intent);
        }
    }

    private void showSelectDialog(final int index) {
        // Set on every call because the listener, built only once, reads it when an option is
        // clicked.
        selectIndex = index;
        // The options are fixed when the dialog is first built, so isMine at that moment decides
        // whether delete is offered.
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
                    // pos follows the order the strings were added: 0 share, 1 report, 2 delete,
                    // which exists only when isMine.
                    switch (pos) {
                        case 0:
                            clickShare(selectIndex);
                            dialog.dismiss();
                            break;
                        case 1:
                            clickJubao(selectIndex);
                            dialog.dismiss();
                            break;
                        case 2:
                            // Built once; its confirm reads selectIndex at confirm time, so it
                            // deletes the item last chosen in the bottom dialog.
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
                                // A reused dialog is shown again only if it is not already on
                                // screen.
                                if (!deleteDialog.isShowing()) {
                                    deleteDialog.show();
                                }
                            }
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
     * The server message is shown in every case. The row is removed locally only after a success
     * status, by the item captured when the request was sent.
     */
    private void clickDelete(final int pos) {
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

    private void clickJubao(final int pos) {
        // Stored in a field because the report dialog's listener is built once and must act on the
        // item chosen this time.
        jubaoModel = models.get(pos);
        if (dialogJubao == null) {
            dialogJubao = Y.showJubao(getActivity(), new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // An empty reason only prompts the user and sends no report.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                    } else {
                        CommonInterface.circle_jubao("0", jubaoModel.getUser().getId(), jubaoModel.getId(), content, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Runs whether or not the report succeeded, so the reused dialog
                                // opens empty next time.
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
        } else {
            if (!dialogJubao.isShowing()) {
                dialogJubao.show();
            }
        }

    }

    private void clickShare(int pos) {
        CircleModel.ShareArrBean share_arr = models.get(pos).getShare_arr();
        // The share data goes into static Share fields; when storage permission is missing only
        // the permission is asked for and no share happens in this method.
        Share.title = share_arr.getTitle();
        Share.content = share_arr.getContent();
        Share.imgUrl = share_arr.getImg();
        Share.cilicUrl = share_arr.getUrl();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code.WRITE_EXTERNAL_STORAGE_CODE);
        }else {
            Y.share(Share.title,Share.content,Share.imgUrl,Share.cilicUrl,getActivity());
        }
    }


    private void clickZan(final int pos) {
        final CircleModel model = models.get(pos);
        // An item with up_u of 1 sends no request and only shows a notice.
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
        } else {
            CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (lv_content == null) return;
                    // A reload meanwhile leaves pos on another item or past the end.
                    if (Y.isStates(result) && models.indexOf(model) == pos) {
                        // The count is raised locally instead of reloading, e.g. up_count 4
                        // becomes 5, and up_u 1 blocks a second like.
                        model.setUp_count(model.getUp_count() + 1);
                        model.setUp_u(1);
                        models.set(pos, model);
                        // Only the one row is redrawn rather than the whole list.
                        adapter.update(pos, lv_content);
                    }
                }
            });
        }
    }

    private void clickVideo(int pos) {
        postion = pos;
        // getChildAt takes an index among visible rows, so pos is made relative to the first
        // visible one, e.g. pos 7 with row 5 first visible gives child 2.
        View view = lv_content.getChildAt(postion - lv_content.getFirstVisiblePosition());
        FrameLayout my_video = (FrameLayout) view.findViewById(R.id.my_video);
        FrameLayout fl_showview = (FrameLayout) view.findViewById(R.id.fl_showview);
        // Stops the current playback before the player is moved to the new row.
        release();
        if (lastPostion != -1) {
            // The player's parent is the previous row's video container and that container's
            // parent is the row, whose cover is shown again.
            ViewGroup last = (ViewGroup) videoItemView.getParent();
            if (last != null) {
                last.removeAllViews();
                View itemView = (View) last.getParent();
                if (itemView != null) {
                    itemView.findViewById(R.id.fl_showview).setVisibility(View.VISIBLE);
                }
            }
        }
        // Detaches the player if it is still attached somewhere, since a view can have only one
        // parent.
        if (videoItemView.getParent() != null) {
            ((ViewGroup) videoItemView.getParent()).removeAllViews();
        }
        // Hides the tapped row's cover, then puts the player in its container and starts that
        // post's video.
        fl_showview.setVisibility(View.GONE);
        my_video.removeAllViews();
        my_video.addView(videoItemView);
        videoItemView.start(models.get(pos).getVideo().getVideo_url());
        lastPostion = postion;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, dropping the pages loaded so far.
        page = 1;
        models.clear();
        adapter.setModels(models);
        requestData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses a player that is playing; it stays in its row and is released in onStop.
        if (videoItemView != null && videoItemView.isPlay()) {
            videoItemView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops and releases the player whenever the fragment leaves the screen.
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; pending callbacks test lv_content or xrefreshview for null to
        // avoid touching a destroyed view.
        ButterKnife.unbind(this);
    }

    private void release() {
        // Stop comes before release, and both are skipped before init has made the player.
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
        }
    }


}
