/*
 * Shows one user's profile: a header filled from getUserInfo, and below it a list that switches
 * between current tasks, supervised tasks and posts according to mode. onCreate reads user_id,
 * then requestData fetches the profile plus one page of the current mode; pull-down clears the
 * lists and restarts at page 1, and pull-up increments page. Each list reply is appended to that
 * mode's list, and a new adapter is set over the whole list. Header icons, counters and tabs all
 * route through onViewClicked, and the post feed adds likes, a detail screen and inline video in
 * one shared VideoPlayView.
 */
package com.dalvarex.dakabao.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalvarex.dakabao.activity.chat.ChatActivity;
import com.dalvarex.dakabao.activity.dongtai.PinglunDActivity;
import com.dalvarex.dakabao.adapter.baseadapter.DyDontaiAdapter;
import com.dalvarex.dakabao.adapter.baseadapter.RwDangqianAdapter;
import com.dalvarex.dakabao.adapter.baseadapter.RwJianduAdapter;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.models.DqTastModel;
import com.dalvarex.dakabao.models.JianduModel;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class UserHomeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_follow)
    ImageView iv_follow;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_sixin)
    ImageView iv_sixin;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.ll_follow)
    LinearLayout ll_follow;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.ll_fans)
    LinearLayout ll_fans;
    @Bind(R.id.tv_all_time)
    TextView tv_all_time;
    @Bind(R.id.tv_ci)
    TextView tv_ci;
    @Bind(R.id.tv_licheng)
    TextView tv_licheng;
    @Bind(R.id.tv_jianzhong)
    TextView tv_jianzhong;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.bt_renwu)
    TextView bt_renwu;
    @Bind(R.id.bt_jian_renwu)
    TextView bt_jian_renwu;
    @Bind(R.id.bt_dongtai)
    TextView bt_dongtai;
    @Bind(R.id.lv_content)
    MyListView lv_content;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.tv_id)
    TextView tv_id;
    /**
     * Profile of the shown user. It is null until the first getUserInfo reply with a success
     * status, and is replaced on every requestData, including each load-more.
     */
    private UserModel userModel;
    /**
     * Id of the shown user, taken from the "user_id" extra; every request sends it.
     */
    private int user_id;
    //模式1任务，2监督，3动态
    private int mode;
    /**
     * One list per mode. Pages are appended to these lists, and the tab handlers call clear(), so
     * switching tabs refetches from page 1.
     */
    private List<DqTastModel> modelsDanqian = new ArrayList<>();
    private List<CircleModel> modelsCircle = new ArrayList<>();
    private List<JianduModel> jianduModels = new ArrayList<>();
    /**
     * Page numbers start at 1, and clear() puts this back to 1. All three list requests send it.
     */
    private int page;
    /**
     * Both hold list positions and are set only by clickVideo; lastPostion keeps the row whose
     * container currently holds the player, and starts at 0.
     */
    private int postion;
    private int lastPostion;
    /**
     * The single player shared by all post rows; clickVideo moves it into the tapped row's
     * container, onPause pauses it and onStop releases it.
     */
    public VideoPlayView videoItemView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind, and initData must set
        // user_id, mode and page before requestData sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_home);
        ButterKnife.bind(this);
        initData();
        requestData();
        initRefresh();
    }

    private void initRefresh() {
        // Pull-up loading is enabled, so both gestures below lead to requestData.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // clear() runs first, which resets page to 1 and empties the lists, so the reply
                // replaces the list instead of appending to it; the profile header is fetched
                // again as well.
                clear();
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Load-more asks for the next page of the current mode; because it reuses
                // requestData, the profile header is refetched on every load-more.
                page++;
                requestData();
            }
        });
    }

    private void clear() {
        page = 1;
        modelsDanqian.clear();
        modelsCircle.clear();
        jianduModels.clear();
    }

    /**
     * The profile callback touches only the header and the list callback only lv_content, so
     * neither result depends on the other reply.
     */
    private void requestData() {
        CommonInterface.getUserInfo(user_id + "", new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    // The reply's "data" member is parsed as a UserModel; bindData runs only on a
                    // success status, so a failed reply leaves the header as it was.
                    userModel = JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                    bindData();
                }
            }
        });
        // mode picks which list page is fetched; the tab handlers set mode and call their own
        // request directly instead of coming through here.
        if (mode == 1) {
            requestRenwu();
        } else if (mode == 2) {
            requestJiandu();
        } else if (mode == 3) {
            requestDongtai();
        }
    }

    private void bindData() {
        // Runs after every successful profile reply, so the counts and the follow icon reflect the
        // latest server values.
        x.image().bind(iv_head, userModel.getAvatar(), Y.getHeadOptions());
        tv_name.setText(userModel.getNick_name());
        tv_city.setText(userModel.getCity());
        tv_id.setText("ID:" + userModel.getId());
        // Concatenating with "" makes setText receive text for the counts.
        tv_follow.setText("" + userModel.getFollow_count());
        tv_fans.setText("" + userModel.getFans_count());

        tv_money.setText(userModel.getUse_remaining());
        tv_licheng.setText(userModel.getMileage() + "km");
        tv_jianzhong.setText(userModel.getWeight_loss() + "kg");
        tv_all_time.setText(userModel.getHours() + "h");
        // Shown as completed over joined: complete 3 and join 5 give "3/5次".
        tv_ci.setText(userModel.getComplete() + "/" + userModel.getJoin() + "次");
        // is_follow 1 selects the filled follow icon; any other value shows the unfilled one.
        if (userModel.getIs_follow() == 1) {
            iv_follow.setImageResource(R.mipmap.da_preson_attention_s);
        } else {
            iv_follow.setImageResource(R.mipmap.da_preson_attention_n);
        }
        // On the logged-in user's own page the follow and chat icons are hidden with INVISIBLE,
        // which keeps their space in the header. The check reads User.userModel, so the logged-in
        // profile must already be loaded.
        if (userModel.getId() == User.userModel.getId()) {
            iv_follow.setVisibility(View.INVISIBLE);
            iv_sixin.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        // A missing extra gives -1, and that value is still sent with every request.
        user_id = getIntent().getIntExtra("user_id", -1);
        // The screen opens on the task tab, and the first request asks for page 1.
        mode = 1;
        page = 1;
        // Created once with this activity as its context and reused for every post video.
        videoItemView = new VideoPlayView(this);
    }

    /**
     * iv_head is bound here but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_follow, R.id.iv_head, R.id.iv_sixin, R.id.ll_follow, R.id.ll_fans, R.id.bt_renwu, R.id.bt_jian_renwu, R.id.bt_dongtai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_follow:
                clickFollowAdd();
                break;
            case R.id.iv_sixin:
                clickChat();
                break;
            case R.id.ll_follow:
                clickFollow();
                break;
            case R.id.ll_fans:
                clickFans();
                break;
            case R.id.bt_renwu:
                clickRenwu();
                break;
            case R.id.bt_jian_renwu:
                clickJianRenwu();
                break;
            case R.id.bt_dongtai:
                clickDontai();
                break;
        }
    }

    /**
     * Needs userModel, filled in by getUserInfo, and the logged-in User.userModel to be loaded;
     * taps before getUserInfo has answered do nothing, here and in the follow and fans taps.
     * Both ids get the same prefix, so the chat screen sees the two users in one id format.
     */
    private void clickChat() {
        if (userModel == null) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", "ce448afc70c884ac" + userModel.getId());
        intent.putExtra("nickName", userModel.getNick_name());
        intent.putExtra("headUrl", userModel.getAvatar());

        intent.putExtra("userId_mine", "ce448afc70c884ac" + User.userModel.getId());
        intent.putExtra("nickName_mine", User.userModel.getNick_name());
        intent.putExtra("headUrl_mine", User.userModel.getAvatar());
        startActivity(intent);
    }

    private void clickFollowAdd() {
        // Picks unfollow or follow from the last known state. The icon and the flag change only in
        // the success branch, so a failed call leaves both as they were. Before the profile has
        // loaded there is no state yet, and a tap does nothing.
        if (userModel == null) {
            return;
        }
        if (userModel.getIs_follow() == 1) {
            CommonInterface.user_del_follow(user_id, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        iv_follow.setImageResource(R.mipmap.da_preson_attention_n);
                        // Updating the cached flag lets the next tap pick the opposite call
                        // without reloading the profile.
                        userModel.setIs_follow(0);
                        Y.t("取消关注");
                    }
                }
            });
        } else {
            CommonInterface.user_add_follow(user_id, new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        iv_follow.setImageResource(R.mipmap.da_preson_attention_s);
                        userModel.setIs_follow(1);
                        Y.t("关注成功");
                    }
                }
            });
        }
    }

    /**
     * All three tab handlers follow one pattern: set mode, clear all lists and reset page to 1,
     * show a progress dialog that the request's onFinished dismisses, colour the chosen tab, and
     * fetch its first page. Unlike refresh, they do not refetch the profile.
     */
    private void clickRenwu() {
        mode = 1;
        clear();
        showProgressDialog("");
        bt_renwu.setTextColor(Y.getColor(R.color.main_color));
        bt_jian_renwu.setTextColor(Y.getColor(R.color.text_color_gray));
        bt_dongtai.setTextColor(Y.getColor(R.color.text_color_gray));
        requestRenwu();
    }

    private void clickJianRenwu() {
        mode = 2;
        clear();
        showProgressDialog("");
        bt_renwu.setTextColor(Y.getColor(R.color.text_color_gray));
        bt_jian_renwu.setTextColor(Y.getColor(R.color.main_color));
        bt_dongtai.setTextColor(Y.getColor(R.color.text_color_gray));
        requestJiandu();
    }

    private void clickDontai() {
        mode = 3;
        clear();
        showProgressDialog("");
        bt_renwu.setTextColor(Y.getColor(R.color.text_color_gray));
        bt_jian_renwu.setTextColor(Y.getColor(R.color.text_color_gray));
        bt_dongtai.setTextColor(Y.getColor(R.color.main_color));
        requestDongtai();
    }

    /**
     * 当前任务
     */
    private void requestRenwu() {
        // Sends the current page; the reply's data array is appended to modelsDanqian.
        CommonInterface.task_search(user_id, page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    List<DqTastModel> tastModels = JSON.parseArray(JSON.parseObject(result).getString("data"), DqTastModel.class);
                    if (tastModels != null) {
                        for (int i = 0; i < tastModels.size(); i++) {
                            modelsDanqian.add(tastModels.get(i));
                        }
                        // A new adapter is built over the whole accumulated list for every page:
                        // after pages 1 and 2 with 10 items each, the list shows 20 rows. A null
                        // data array leaves both the list and the adapter untouched.
                        RwDangqianAdapter adapter = new RwDangqianAdapter(modelsDanqian, UserHomeActivity.this);
                        lv_content.setFocusable(false);
                        lv_content.setAdapter(adapter);
                        lv_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On an error status the list stays visible only if earlier pages loaded for
                    // this tab; it is hidden when nothing has been loaded.
                    if (modelsDanqian.size() > 0) {
                        lv_content.setVisibility(View.VISIBLE);
                    } else {
                        lv_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    /**
     * 监督任务
     */
    private void requestJiandu() {
        CommonInterface.task_supervisor(user_id, page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    List<JianduModel> models = JSON.parseArray(JSON.parseObject(result).getString("data"), JianduModel.class);
                    if (models != null) {
                        for (int i = 0; i < models.size(); i++) {
                            jianduModels.add(models.get(i));
                        }
                    }
                    // Unlike the other two feeds, the adapter is set even when data parses to
                    // null, so a reply with a success status but no data still shows the list as
                    // it stands.
                    RwJianduAdapter adapter = new RwJianduAdapter(jianduModels, UserHomeActivity.this);
                    lv_content.setFocusable(false);
                    lv_content.setAdapter(adapter);
                    lv_content.setVisibility(View.VISIBLE);
                } else {
                    if (jianduModels.size() > 0) {
                        lv_content.setVisibility(View.VISIBLE);
                    } else {
                        lv_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    /**
     * 动态
     */
    private void requestDongtai() {
        // Sends the shown user's id, 0 as the second argument on every page, and the current page.
        CommonInterface.circle_user_list(user_id, 0, page, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (Y.isStates(result)) {
                    List<CircleModel> circleModels = JSON.parseArray(JSON.parseObject(result).getString("data"), CircleModel.class);
                    if (circleModels != null) {
                        for (int i = 0; i < circleModels.size(); i++) {
                            modelsCircle.add(circleModels.get(i));
                        }
                        // final so the like handler can pass this same adapter to clickZan, which
                        // refreshes one row through it.
                        final DyDontaiAdapter adapter = new DyDontaiAdapter(modelsCircle, UserHomeActivity.this);
                        adapter.setItemClickListener(new DyDontaiAdapter.ItemClickListener() {
                            @Override
                            public void onShareClick(int pos) {

                            }

                            @Override
                            public void onZanClick(int pos) {
                                clickZan(adapter, pos);
                            }

                            @Override
                            public void onHeadClick(int pos) {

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
                        lv_content.setFocusable(false);
                        lv_content.setAdapter(adapter);
                        lv_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (modelsCircle.size() > 0) {
                        lv_content.setVisibility(View.VISIBLE);
                    } else {
                        lv_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissProgressDialog();
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
            }
        });
    }

    //详情
    private void clickPL(int pos) {
        Intent intent = new Intent(this, PinglunDActivity.class);
        // The chosen post is handed over through the static Model.circleModel rather than the
        // intent, so it must be set before startActivity.
        Model.circleModel = modelsCircle.get(pos);
        startActivity(intent);
    }

    private void clickVideo(int pos) {
        postion = pos;
        // Turns the list position into an index among the rows on screen: position 7 with first
        // visible position 5 gives child 2. Only visible rows are children of the list.
        View view = lv_content.getChildAt(postion - lv_content.getFirstVisiblePosition());
        FrameLayout my_video = (FrameLayout) view.findViewById(R.id.my_video);
        FrameLayout fl_showview = (FrameLayout) view.findViewById(R.id.fl_showview);
        // Stops and releases the current playback before the player moves to the new row.
        release();
        if (lastPostion != -1) {
            // The player's current parent is the previous row's video container; emptying that
            // container detaches the player, and the container's parent is searched for
            // fl_showview, which is shown again.
            ViewGroup last = (ViewGroup) videoItemView.getParent();
            //删除已存在view
            if (last != null) {
                last.removeAllViews();
                View itemView = (View) last.getParent();
                if (itemView != null) {
                    itemView.findViewById(R.id.fl_showview).setVisibility(View.VISIBLE);
                }
            }
        }
        // A View can have only one parent, and addView below throws if the player is still
        // attached, so any remaining parent is cleared first.
        if (videoItemView.getParent() != null) {
            ((ViewGroup) videoItemView.getParent()).removeAllViews();
        }
        // Hides this row's fl_showview while the video plays in my_video; the block above shows it
        // again when another row takes the player.
        fl_showview.setVisibility(View.GONE);
        my_video.removeAllViews();
        my_video.addView(videoItemView);
        videoItemView.start(modelsCircle.get(pos).getVideo().getVideo_url());
        // Records the row that now holds the player, for the next tap.
        lastPostion = postion;
    }

    /**
     * Stops and releases the shared player; clickVideo later calls start on the same instance with
     * a new URL.
     */
    private void release() {
        if (videoItemView != null) {
            videoItemView.stop();
            videoItemView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, so the playback position is kept while the activity is paused; onStop
        // releases the player fully.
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
     * Likes a post once: a post already marked with up_u 1 only shows a toast, and this screen
     * offers no unlike.
     */
    private void clickZan(final DyDontaiAdapter adapter, final int pos) {
        final CircleModel model = modelsCircle.get(pos);
        if (model.getUp_u() == 1) {
            Y.t("点过赞了");
        } else {
            CommonInterface.circle_zan(model.getId(), new CommonInterface.MyCommonCall<String>() {
                @Override
                public void onSuccess(String result) {
                    if (Y.isStates(result)) {
                        // On success the cached post is updated in place: up_count 4 becomes 5 and
                        // up_u becomes 1. adapter.update then redraws only that row instead of
                        // resetting the adapter.
                        model.setUp_count(model.getUp_count() + 1);
                        model.setUp_u(1);
                        modelsCircle.set(pos, model);
                        adapter.update(pos, lv_content);
                    }
                }
            });
        }
    }

    /**
     * Needs the loaded profile; the id is sent as a String together with the nickname to the
     * followed-users screen.
     */
    private void clickFollow() {
        if (userModel == null) {
            return;
        }
        Intent intent = new Intent(this, UserFollowActivity.class);
        intent.putExtra("user_id", userModel.getId() + "");
        intent.putExtra("name", userModel.getNick_name());
        startActivity(intent);
    }

    /**
     * Works like clickFollow, with the same extras, but opens the fans screen.
     */
    private void clickFans() {
        if (userModel == null) {
            return;
        }
        Intent intent = new Intent(this, UserFansActivity.class);
        intent.putExtra("user_id", userModel.getId() + "");
        intent.putExtra("name", userModel.getNick_name());
        startActivity(intent);
    }
}
