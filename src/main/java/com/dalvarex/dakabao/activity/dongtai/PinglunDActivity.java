/*
 * Shows one circle post (text, images or a video) with its comments, a like button, a share/report
 * menu and a box for sending a comment. init takes the post from the static Model.circleModel, so
 * that must be set before the activity starts. The post's like and comment fields are then updated
 * in place. Comments load page by page into the models list, which PinglunAdapter displays; the
 * refresh listener, onResume and the send path all add to that list. A single VideoPlayView is
 * created up front, moved between the my_video and full_screen frames as the orientation changes,
 * and stopped and released in onStop.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aavideo.VideoPlayView;
import com.dalvarex.dakabao.adapter.baseadapter.PinglunAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.dialog.BottomDialog;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.models.CommentModel;
import com.dalvarex.dakabao.utils.Code;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.Share;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.utils_sd.SDViewUtil;
import com.dalvarex.dakabao.view.view.DialogBottomView;
import com.dalvarex.dakabao.view.view.DongtaiImgView;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 评论详情
 */
public class PinglunDActivity extends BaseActivity {

    /**
     * The views below are filled by ButterKnife.bind in onCreate and are null until that call.
     */
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_pinglun)
    TextView tv_pinglun;
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    @Bind(R.id.tv_zan)
    TextView tv_zan;
    @Bind(R.id.ll_zan)
    LinearLayout ll_zan;
    @Bind(R.id.tv_kong)
    TextView tv_kong;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ed_message)
    EditText ed_message;
    @Bind(R.id.bt_send)
    TextView bt_send;
    @Bind(R.id.my_video)
    FrameLayout my_video;
    @Bind(R.id.image_bg)
    ImageView image_bg;
    @Bind(R.id.fl_showview)
    FrameLayout fl_showview;
    @Bind(R.id.fl_video)
    FrameLayout fl_video;
    @Bind(R.id.img_view)
    DongtaiImgView img_view;
    @Bind(R.id.fl_all_view)
    FrameLayout fl_all_view;




    /**
     * The same object as Model.circleModel, so the like and comment counts changed here are also
     * seen through that static reference.
     */
    private CircleModel model;
    /**
     * Backing list for the adapter. It is cleared when reloading from page 1 and grows with each
     * loaded page and each comment sent.
     */
    private List<CommentModel> models;
    private PinglunAdapter adapter;
    /**
     * One-based page of comments. onRefresh and onResume reset it to 1, onLoadMore advances
     * it, and a request that fails takes it back.
     */
    private int page;
    /**
     * Both dialogs are built on first use and reused after that.
     */
    private BottomDialog dialog;
    private SDDialogJubao dialogJubao;
    @Bind(R.id.full_normal)
    LinearLayout full_normal;
    @Bind(R.id.full_screen)
    FrameLayout full_screen;
    @Bind(R.id.rl_root_layout)
    RelativeLayout rl_root_layout;

    @Bind(R.id.ll_msg)
    LinearLayout ll_msg;

    /**
     * The single player for the post's video. It can have only one parent, so it is detached
     * before being added to my_video or full_screen.
     */
    public VideoPlayView videoItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before init, because init
        // writes to the bound views. setAdapter creates models, which onResume clears right after
        // onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pinglun_d);
        ButterKnife.bind(this);
        init();
        initTitle();
        initView();
        setAdapter();
        initRefresh();
    }

    private void initView() {
        ed_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every Enter key event, both down and up, so that key never reaches the
                // field and nothing else handles it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle("评论");
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void init() {
        page = 1;
         // The controller's full-screen, seek, sound and time widgets are all made visible for
         // this page.
         videoItemView = new VideoPlayView(PinglunDActivity.this);
        videoItemView.mediaController.full.setVisibility(View.VISIBLE);
        videoItemView.mediaController.seekBar.setVisibility(View.VISIBLE);
        videoItemView.mediaController.sound.setVisibility(View.VISIBLE);
        videoItemView.mediaController.time.setVisibility(View.VISIBLE);
        videoItemView.mediaController.allTime.setVisibility(View.VISIBLE);
        // When playback ends the player is released and the cover shown again, so the next tap on
        // fl_showview starts the video anew.
        videoItemView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mp) {
                videoItemView.release();
                videoItemView.mediaController.back.setVisibility(View.GONE);
                fl_showview.setVisibility(View.VISIBLE);
            }
        });

        // Throws a NullPointerException if Model.circleModel is unset or its type is null, because
        // a switch on a String calls hashCode on it.
        model = Model.circleModel;
        // A type other than the three cases leaves the media frames as the layout declares them.
        switch (model.getType()) {
            case "text":
                fl_all_view.setVisibility(View.GONE);
                break;
            case "image":
                fl_all_view.setVisibility(View.VISIBLE);
                img_view.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.GONE);
                img_view.setImgUrl(model.getImages().getDownload_url());

                break;
            case "video":
                fl_all_view.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.VISIBLE);
                img_view.setVisibility(View.GONE);
                // Only the thumbnail is loaded here; the video itself is fetched when the cover is
                // tapped.
                x.image().bind(image_bg, model.getVideo().getThumbnail());
                break;
            default:
                break;
        }
        // An up_u of 1 marks a post this user has already liked. Only then is the liked icon set;
        // otherwise the layout's icon stays.
        if (model.getUp_u() == 1) {
            iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }
        tv_content.setText(model.getText());
        tv_pinglun.setText("" + model.getComment());
        tv_zan.setText("" + model.getUp_count());
        // Keeps the text before the first space, so a passtime made of a day, a space and a clock
        // time shows only the day. With no space, the whole string is shown.
        tv_data.setText(model.getPasstime().split(" ")[0]);
        tv_name.setText(model.getUser().getNick_name());
        x.image().bind(iv_head, model.getUser().getAvatar(), Y.getHeadOptions());
    }

    private void setAdapter() {
        models = new ArrayList<>();
        adapter = new PinglunAdapter(models,this);
        lv_content.setAdapter(adapter);
    }

    private void initRefresh() {
        // Pull-up loading stays enabled no matter how many pages have been loaded.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The list is cleared before the request, so it stays empty until page 1 arrives.
                page = 1;
                models.clear();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is advanced before the request; onError takes this step back if the
                // request fails.
                page++;
                requestData();
            }
        });
    }

    private void requestData() {
        // Results are appended to models, never swapped in. Any reload from page 1 must therefore
        // clear the list first, as onRefresh and onResume do.
        CommonInterface.circle_comment(model.getId(), page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                // Reads the response's data field as an array of CommentModel. A response without
                // data gives null, and the list is then left as it was.
                List<CommentModel> commentModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CommentModel.class);
                if (commentModels != null) {
                    for (int i = 0; i < commentModels.size(); i++) {
                        models.add(commentModels.get(i));
                    }
                    // The adapter is given the same list every time; setModels is what makes the
                    // new rows appear.
                    adapter.setModels(models);
                }
            }

            // A failure on page 1 leaves page at 1; a failure on page 4 sets it back to 3.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The next load-more asks for the failed page again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                // Both the pull-down and the pull-up indicators are stopped, whichever of the two
                // started this request.
                super.onFinished();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
            }
        });
    }

    @OnClick({R.id.iv_head, R.id.fl_showview, R.id.img_view, R.id.ll_zan, R.id.iv_share, R.id.bt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The player can have only one parent, so my_video is emptied first. The cover is then
            // hidden and playback starts from the post's video URL.
            case R.id.fl_showview:
                my_video.removeAllViews();
                my_video.addView(videoItemView);
                fl_showview.setVisibility(View.GONE);
                videoItemView.start(model.getVideo().getVideo_url());
                break;
            case R.id.img_view:
                // download_url holds one or more addresses separated by commas; for example, two
                // such addresses open a picture pager with two pages.
                String[] split = model.getImages().getDownload_url().split(",");
                Y.showPicturePager(this,split);
                break;
            case R.id.ll_zan:
                clickZan();
                break;
            case R.id.iv_share:
                showSelectDialog();
                break;
            case R.id.bt_send:
                clickComment();
                break;
        }
    }

    /**
     * The menu is built and shown the first time only. Later calls reuse it and show it unless it
     * is already visible. Position 0 shares and position 1 reports, and each dismisses the menu
     * afterwards.
     */
    private void showSelectDialog() {
        if (dialog == null) {
            dialog = new BottomDialog(this);
            List<String> strings = new ArrayList<>();
            strings.add("分享");
            strings.add("举报");
            dialog.setModles(strings);
            dialog.setClickListener(new DialogBottomView.ClickListener() {
                @Override
                public void onClickItem(int pos) {
                    switch (pos) {
                        case 0:
                            clickShare();
                            dialog.dismiss();
                            break;
                        case 1:
                            clickJubao();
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
        }else {
            if (!dialog.isShowing()){
                dialog.showBottom();
            }
        }
    }

    private void clickJubao() {
        if (dialogJubao == null) {
            // The listener reads dialogJubao, which already holds the returned dialog by the time
            // a confirm tap can arrive.
            dialogJubao = Y.showJubao(this, new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {

                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    String content = dialogJubao.getContent();
                    // An empty reason only shows a prompt, and no report is sent.
                    if (TextUtils.isEmpty(content)) {
                        Y.t("请输入举报原因");
                    } else {
                        // Sends the post author's id and the post id with the reason; the leading
                        // "0" is passed as it stands.
                        CommonInterface.circle_jubao("0", model.getUser().getId(), model.getId(), content, new CommonInterface.MyCommonCall<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Y.toastMsg(result);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // The reason is cleared once the request finishes, so the next
                                // report starts from an empty field.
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
        }else {
            if (!dialogJubao.isShowing()){
                dialogJubao.show();
            }
        }
    }

    private void clickShare() {
        // The share values go into the static Share slots, so onRequestPermissionsResult can send
        // the same content after the user grants storage access.
        CircleModel.ShareArrBean share_arr = model.getShare_arr();
        Share.title = share_arr.getTitle();
        Share.content = share_arr.getContent();
        Share.imgUrl = share_arr.getImg();
        Share.cilicUrl = share_arr.getUrl();
        // Without storage permission, sharing waits for the permission result; with it, sharing
        // starts at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code.WRITE_EXTERNAL_STORAGE_CODE);
        } else {
            Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, this);
        }
    }

    private void clickComment() {
        // The input is trimmed, so text made only of spaces counts as empty. It is final so the
        // callback can use it.
        final String content = ed_message.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Y.t("请输入评论内容");
        } else {
            // The progress dialog is closed in onFinished rather than onSuccess, so it is not left
            // open on an error path.
            showProgressDialog("");
            CommonInterface.circle_comment_send(model.getId(), content, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    // Hiding the keyboard, the toast and clearing the input happen for any
                    // successful response. The local append below happens only when Y.isStates
                    // accepts the result.
                    SDViewUtil.hideInputMethod(ed_message);
                    Y.toastMsg(result);
                    ed_message.setText("");
                    if (Y.isStates(result)) {
                        // The new comment is built locally from User.userModel and the device time
                        // instead of being reloaded, and the shown comment count goes up by one.
                        CommentModel wenModel = new CommentModel();
                        wenModel.setContent(content);
                        wenModel.setNick_name(User.userModel.getNick_name());
                        wenModel.setPasstime(Y.getSysData());
                        wenModel.setAvatar(User.userModel.getAvatar());
                        model.setComment(model.getComment() + 1);
                        tv_pinglun.setText("" + model.getComment());
                        models.add(wenModel);
                        adapter.setModels(models);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissProgressDialog();
                }
            });
        }
    }

    private void clickZan() {
        // Liking is one-way: once up_u is 1, further taps only show a prompt and send no request.
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
        } else {
            CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        // The count, the flag and the icon change only after Y.isStates accepts
                        // the reply; a rejected reply leaves the page as it was.
                        model.setUp_count(model.getUp_count() + 1);
                        model.setUp_u(1);
                        tv_zan.setText("" + model.getUp_count());
                        iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity comes to the front, including right after
        // onCreate. Comments added locally are then replaced by the server's list.
        page = 1;
        models.clear();
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a video that is playing, and leaves an idle player alone.
        if (videoItemView != null) {
            if (videoItemView.isPlay()) {
                videoItemView.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
            // The player is released: the cover comes back, so a tap starts the video again.
            fl_showview.setVisibility(View.VISIBLE);
        }
    }

    //横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, the player goes back into my_video and the normal layout and message bar
        // return. Any other orientation moves the player into full_screen.
        if (videoItemView != null) {
            videoItemView.onChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                full_screen.setVisibility(View.GONE);
                full_normal.setVisibility(View.VISIBLE);
                full_screen.removeAllViews();
                ll_msg.setVisibility(View.VISIBLE);
                my_video.removeAllViews();
                my_video.addView(videoItemView);
                videoItemView.setShowContoller(true);
                videoItemView.setContorllerVisiable();
            } else {
                // The player is detached by emptying its current parent, which also removes any
                // other children of that parent. If it was never added to a frame, nothing moves
                // and the normal layout stays.
                ViewGroup viewGroup = (ViewGroup) videoItemView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    full_screen.addView(videoItemView);
                    full_normal.setVisibility(View.GONE);
                    // INVISIBLE hides the message bar but keeps its space in the layout, unlike
                    // GONE.
                    ll_msg.setVisibility(View.INVISIBLE);
                    full_screen.setVisibility(View.VISIBLE);
                }
            }
        }else {
            full_normal.setVisibility(View.VISIBLE);
            ll_msg.setVisibility(View.VISIBLE);
            full_screen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Compares the requested orientation, not the current one. Any request other than
        // portrait, including unspecified, is first switched to portrait and the activity stays
        // open; only a press while portrait is requested finishes it.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Code.WRITE_EXTERNAL_STORAGE_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied. Sharing reuses the static Share values that clickShare stored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, this);
                } else {
                    // Permission Denied
                    Y.t("获取本地存储权限失败，请手动开启");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onKeyboardVisibilityChange(boolean visible, int height) {
        super.onKeyboardVisibilityChange(visible, height);
        // The check covers a callback that arrives while the root view is not bound.
        if (rl_root_layout != null) {
            if (visible) {
                // scrollBy adds to the current offset, so with a height of 700 the content moves
                // up 700 px. Hiding the keyboard resets the offset to 0.
                rl_root_layout.scrollBy(0, height);
            } else {
                rl_root_layout.scrollTo(0, 0);
                rl_root_layout.requestLayout();
            }
        }

    }
}
