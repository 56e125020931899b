/*
 * Robolectric tests drive the feed screens of a signed-in MainActivity and the activities they
 * open, talking to a stub HTTP server reached through the inherited server field. Each test seeds
 * users, posts, follows and comments through the server's form API (token, post, api), then opens
 * a screen through tab, child or find. It waits on rows, toasts or dialogs until the asynchronous
 * replies land, and checks what the views, the server or the started intents show. State shared
 * across calls lives in static fields: the CommonInterface URLs, the mock location,
 * ShareAction.last, IjkMediaPlayer.last and UploadManager's storage.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.activity.person.MyDongtaiActivity;
import com.dalvarex.dakabao.fragment.DyGuanzhuFragment;
import com.dalvarex.dakabao.fragment.DyTuijianFragment;
import com.dalvarex.dakabao.fragment.DyWenzhangFragment;
import com.dalvarex.dakabao.fragment.GzDongtaiFragment;
import com.dalvarex.dakabao.fragment.GzQuanbuFragment;
import com.dalvarex.dakabao.fragment.GzYundongFragment;
import com.dalvarex.dakabao.fragment.PicPopListFragment;
import com.dalvarex.dakabao.fragment.TabDynamicFragment;
import com.dalvarex.dakabao.fragment.TabPersonFragment;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.MapManager;
import com.dalvarex.dakabao.utils.Model;
import com.dalvarex.dakabao.view.view.DongtaiImgView;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import backend.StubServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * The 动态 tab and my posts: feeds, articles, likes, detail with comments, share, report,
 * pictures, video, publishing and the reward ticker.
 */
@RunWith(RobolectricTestRunner.class)
public class DongtaiTest extends Host {
    /**
     * A second stub server started only by the test that needs a feed holding nothing but its own
     * posts; it stays null in every other test.
     */
    private StubServer own;

    /**
     * Runs after every test: the mock location is static, so without the reset a fix set by one
     * test would reach the next; the private server is stopped only if one was started.
     */
    @After
    public void cleanUp() {
        AMapLocationClient.resetMock();
        if (own != null) {
            own.stop();
        }
    }

    /**
     * Twelve posts are seeded: ten without a position and two placed north of the mock fix. That
     * yields a first page of ten, a second page of two and an empty third load. The 附近 order puts
     * the two placed posts first and labels the rest 未知.
     */
    @Test
    public void recommendedFeedByTimeOrNearbyWithPaging() throws Exception {
        // this feed holds every post: a server of its own keeps other tests' posts out
        own = StubServer.start(0);
        // All three URLs are pointed at the private server so the app's requests and the api
        // helper both reach it instead of the shared one.
        CommonInterface.URL = own.url();
        CommonInterface.BASEURL = own.url() + "api/";
        CommonInterface.WENZHANG = own.url() + "public/uploadfile/article/";
        String poster = own.tokenOf(own.createUser("13900000101", "作者"));
        AMapLocationClient.setMockLocation(30.0, 120.0);
        // the fix MapManager takes at the app's start, sent with every request
        MapManager.getInstance().stopLocation();
        MapManager.getInstance().startLocation(null);
        DyTuijianFragment f = child(tab(own.tokenOf(own.createUser("13900000102", "读者"))), DyTuijianFragment.class);
        ListView lv = list(f);
        // With no posts the empty-state view shows and the list is hidden, so rows(lv) would
        // return an empty list here.
        waitFor(() -> v(f, R.id.ll_nopic).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lv.getVisibility());

        // Latitude 30.027 is 0.027 degrees north of the fix at 30.0; at about 111.2 km per degree
        // that is about 3.00 km, and 30.0045 gives about 500 m. These match the 3.00km and 500.00m
        // labels checked below.
        post(poster, "text", "三公里外", "position_x", "120.000000", "position_y", "30.027000");
        post(poster, "text", "五百米外", "position_x", "120.000000", "position_y", "30.004500");
        for (int i = 1; i <= 10; i++) {
            post(poster, "text", "帖子" + i);
        }
        XRefreshView refresh = (XRefreshView) v(f, R.id.xrefreshview);
        refresh.startRefresh();
        // Newest first, the first page ends at ten rows, so 帖子10 leads and the two placed posts,
        // created earliest, fall to the second page.
        waitFor(() -> rows(lv).size() == 10);
        assertEquals("帖子10", rows(lv).get(0));
        refresh.startLoadMore();
        waitFor(() -> rows(lv).size() == 12);
        assertEquals(asList("五百米外", "三公里外"), rows(lv).subList(10, 12));
        refresh.startLoadMore();
        // A load with nothing left is detected by waiting for the loading state to end, then
        // checking that the count stayed at twelve.
        waitFor(() -> !refresh.isLoadingMore());
        assertEquals(12, rows(lv).size());
        assertEquals(View.GONE, v(f, R.id.ll_nopic).getVisibility());

        // The first tap switches to the nearby order; the second switches back to the newest
        // order, as the header text checked after each reply shows.
        v(f, R.id.ll_paixu).performClick();
        waitFor(() -> rows(lv).size() == 10 && rows(lv).get(0).equals("五百米外"));
        assertEquals("附近", text(f, R.id.tv_paixu));
        // The third row is one of the ten posts without a position, so it shows 未知 instead of a
        // distance.
        assertEquals(asList("500.00m", "3.00km", "未知"), asList(row(lv, 0, R.id.tv_dingwei), row(lv, 1, R.id.tv_dingwei), row(lv, 2, R.id.tv_dingwei)));
        v(f, R.id.ll_paixu).performClick();
        waitFor(() -> rows(lv).size() == 10 && rows(lv).get(0).equals("帖子10"));
        assertEquals("最新", text(f, R.id.tv_paixu));
    }

    @Test
    public void followingFeedShowsFollowedUsersPostsByType() throws Exception {
        // The star is created without a token at first because only its id is needed for the
        // follow call; its token is fetched per post.
        int star = server.createUser("13900000111", "达人");
        String me = token("13900000112", "粉丝");
        TabDynamicFragment tab = tab(me);
        v(tab, R.id.fl_fuanzhu).performClick();
        DyGuanzhuFragment gz = child(tab, DyGuanzhuFragment.class);
        GzQuanbuFragment all = child(gz, GzQuanbuFragment.class);
        // The following feed is empty until the follow below, so the empty-state view is what
        // shows at first.
        waitFor(() -> v(all, R.id.ll_nopic).getVisibility() == View.VISIBLE);

        api(me, "user/follow", "follow_id", "" + star);
        String img = server.url() + "public/uploadfile/logo.png";
        post(server.tokenOf(star), "text", "文字动态");
        post(server.tokenOf(star), "image", "图片动态", "download_url", img);
        post(server.tokenOf(star), "video", "跑步视频", "video_url", server.url() + "v.mp4", "thumbnail", img);
        // A post by a user who is not followed, seeded to prove the following feed leaves it out.
        post(token("13900000113", "路人"), "text", "路人动态");
        ((XRefreshView) v(all, R.id.xrefreshview)).startRefresh();
        // Rows come newest first, and the three sub-tabs split the same posts: the whole list has
        // all three, 动态 keeps the text and image posts, and 运动 keeps the video post.
        waitFor(() -> rows(list(all)).equals(asList("跑步视频", "图片动态", "文字动态")));
        v(gz, R.id.ll_dongtai).performClick();
        waitFor(() -> rows(list(child(gz, GzDongtaiFragment.class))).equals(asList("图片动态", "文字动态")));
        v(gz, R.id.ll_yundong).performClick();
        waitFor(() -> rows(list(child(gz, GzYundongFragment.class))).equals(asList("跑步视频")));
    }

    @Test
    public void myPostsByTypeAndDeleteOne() throws Exception {
        // Two posts of the user's own; the video is newest, so it is row 0 and the text post to be
        // deleted is row 1.
        int me = server.createUser("13900000121", "自己");
        post(server.tokenOf(me), "text", "要删的");
        post(server.tokenOf(me), "video", "晨跑", "video_url", server.url() + "v.mp4", "thumbnail", "");
        MainActivity main = open(startSignedIn(server.tokenOf(me)));
        click(main, R.id.iv_person);
        v(find(main.getSupportFragmentManager(), TabPersonFragment.class), R.id.ll_dongtai).performClick();
        MyDongtaiActivity my = open(waitStarted(MyDongtaiActivity.class));
        click(my, R.id.ll_yundong);
        waitFor(() -> rows(list(find(my.getSupportFragmentManager(), GzYundongFragment.class))).equals(asList("晨跑")));
        click(my, R.id.ll_quanbu);
        ListView lv = list(find(my.getSupportFragmentManager(), GzQuanbuFragment.class));
        waitFor(() -> rows(lv).equals(asList("晨跑", "要删的")));

        // The share icon of a row opens an action dialog; 删除 in it asks for confirmation before
        // the request goes out.
        in(lv, 1, R.id.iv_share).performClick();
        tapInDialog("删除");
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除动态么") != null);
        tapInDialog("确定");
        waitToast("删除成功");
        waitFor(() -> rows(lv).equals(asList("晨跑")));
        // The server's own list for this user no longer holds the post, so the deletion reached
        // the server and not only the adapter.
        assertFalse(api(server.tokenOf(me), "circle/rel_friend", "user_id", "" + me).contains("要删的"));
    }

    @Test
    public void articlesWithImagesLikeOnceAndDetailWithComments() throws Exception {
        TabDynamicFragment tab = tab(token("13900000131", "读文章"));
        v(tab, R.id.fl_wenzhang).performClick();
        ListView lv = list(child(tab, DyWenzhangFragment.class));
        // The article feed is expected to lay out exactly three rows from the server's seeded
        // articles.
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("早起的好处", row(lv, 0, R.id.tv_name));
        // a3.png, served under CommonInterface.WENZHANG, is 64 x 48
        ImageView img = (ImageView) in(lv, 0, R.id.iv_img);
        // The picture counts as loaded only once the drawable is a bitmap of the served width, 64,
        // not a placeholder.
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 64);

        // The like count is read first so the check works whatever count the seeded article starts
        // with.
        int likes = Integer.parseInt(row(lv, 0, R.id.tv_zan));
        in(lv, 0, R.id.ll_zan).performClick();
        waitFor(() -> row(lv, 0, R.id.tv_zan).equals("" + (likes + 1)));
        // A liked row swaps its icon to the da_dynamic_zan resource; a second tap only shows the
        // 已经点过赞了 toast.
        assertEquals(R.mipmap.da_dynamic_zan, shadowOf(((ImageView) in(lv, 0, R.id.iv_zan)).getDrawable()).getCreatedFromResId());
        in(lv, 0, R.id.ll_zan).performClick();
        waitToast("已经点过赞了");

        in(lv, 0, R.id.ll_pinglun).performClick();
        // The article detail carries over the title and the like count already raised in the feed,
        // so the like made there is still counted.
        PinglunWActivity w = open(waitStarted(PinglunWActivity.class));
        assertEquals("早起的好处", text(w, R.id.tv_name));
        assertEquals("" + (likes + 1), text(w, R.id.tv_zan));
        int count = Integer.parseInt(text(w, R.id.tv_pinglun));
        // An empty comment is refused by a toast without a request.
        click(w, R.id.bt_send);
        assertEquals("请输入评论内容", getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.ed_message)).setText("受教了");
        click(w, R.id.bt_send);
        waitToast("评论成功");
        assertEquals("" + (count + 1), text(w, R.id.tv_pinglun));
        click(w, R.id.ll_zan);
        assertEquals("已经点过赞了", getTextOfLatestToast());
        click(w, R.id.iv_img);
        // Tapping the article picture passes the full URL built from CommonInterface.WENZHANG and
        // the file name to the picture viewer as a one-element imgs array.
        assertEquals(asList(CommonInterface.WENZHANG + "a3.png"), asList(waitStarted(ShowPictureActivity.class).getStringArrayExtra("imgs")));
    }

    @Test
    public void likeAPostOnceUpdatesItsRow() throws Exception {
        // The post id is kept to ask the server directly, below, whether the like is already
        // recorded.
        String id = post(token("13900000141", "求赞的"), "text", "求赞");
        String me = token("13900000142", "点赞的");
        ListView lv = list(child(tab(me), DyTuijianFragment.class));
        waitFor(() -> rows(lv).size() > 0 && rows(lv).get(0).equals("求赞"));
        assertEquals("0", row(lv, 0, R.id.tv_zan));
        in(lv, 0, R.id.ll_zan).performClick();
        waitFor(() -> row(lv, 0, R.id.tv_zan).equals("1"));
        assertEquals(R.mipmap.da_dynamic_zan, shadowOf(((ImageView) in(lv, 0, R.id.iv_zan)).getDrawable()).getCreatedFromResId());
        in(lv, 0, R.id.ll_zan).performClick();
        waitToast("点过赞了");
        // The server itself refuses a second like from the same user, which shows the first tap
        // reached it.
        assertEquals("您已经点过赞了", JSON.parseObject(api(me, "circle/up_comment", "p_id", id)).getString("msg"));
    }

    @Test
    public void postDetailPagesCommentsTakesANewOneAndALike() throws Exception {
        String author = token("13900000201", "博主");
        String id = post(author, "text", "今天跑了五公里");
        // Eleven comments make a first page of ten and a second page of one in the detail view.
        for (int i = 1; i <= 11; i++) {
            api(author, "circle/comment", "p_id", id, "content", "评论" + i);
        }
        ListView feed = list(child(tab(token("13900000202", "评论者")), DyTuijianFragment.class));
        waitFor(() -> rows(feed).size() > 0 && rows(feed).get(0).equals("今天跑了五公里"));
        in(feed, 0, R.id.ll_pinglun).performClick();
        PinglunDActivity d = open(waitStarted(PinglunDActivity.class));
        assertEquals("博主", text(d, R.id.tv_name));
        // The comment count comes from the post, so it is 11 before any page beyond the first is
        // loaded.
        assertEquals("11", text(d, R.id.tv_pinglun));
        ListView comments = (ListView) d.findViewById(R.id.lv_content);
        waitFor(() -> comments.getAdapter().getCount() == 10);
        ((XRefreshView) d.findViewById(R.id.xrefreshview)).startLoadMore();
        waitFor(() -> comments.getAdapter().getCount() == 11);

        click(d, R.id.bt_send);
        assertEquals("请输入评论内容", getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.ed_message)).setText(" 加油 ");
        click(d, R.id.bt_send);
        waitToast("评论成功");
        assertEquals("12", text(d, R.id.tv_pinglun));
        assertEquals("", text(d, R.id.ed_message));
        // The new comment is appended as the twelfth row, index 11, under the name of the
        // signed-in commenter rather than the post's author.
        waitFor(() -> comments.getChildCount() == 12);
        assertEquals(asList("加油", "评论者"), asList(row(comments, 11, R.id.tv_content), row(comments, 11, R.id.tv_name)));
        // With ten comments per page the twelfth lands on page 2 of the server's list.
        assertTrue(api(author, "circle/rel_comment", "p_id", id, "page", "2").contains("加油"));

        // The detail's like raises the count from 0 to 1; a second tap is answered by a toast.
        click(d, R.id.ll_zan);
        waitFor(() -> text(d, R.id.tv_zan).equals("1"));
        click(d, R.id.ll_zan);
        assertEquals("点过赞了", getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenOpensTheShareBoard() throws Exception {
        String id = post(token("13900000161", "分享者"), "text", "分享我");
        TabDynamicFragment tab = tab(token("13900000162", "转发者"));
        ListView lv = list(child(tab, DyTuijianFragment.class));
        waitFor(() -> rows(lv).size() > 0 && rows(lv).get(0).equals("分享我"));
        // ShareAction.last is static, so it is cleared before each share to tell a new share apart
        // from an earlier one.
        ShareAction.last = null;
        in(lv, 0, R.id.iv_share).performClick();
        tapInDialog("分享");
        Activity main = tab.getActivity();
        // Without the storage permission the first 分享 only asks for it, under request code 101,
        // and no share is built yet.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(ShareAction.last);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(main.getApplication()).grantPermissions(storage);
        // The grant is reported to the activity by hand, with the same code and permission, as the
        // system would after the user allowed it.
        main.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // The share link is the server URL plus share/circle/ and the post id, and the share text
        // is the post's text.
        assertEquals(server.url() + "share/circle/" + id, ShareAction.last.getMedia().toUrl());
        assertEquals("分享我", ShareAction.last.getText());
        waitToast("分享成功");
        // with the permission held, 分享 opens the share board at once
        ShareAction.last = null;
        in(lv, 0, R.id.iv_share).performClick();
        tapInDialog("分享");
        assertEquals(server.url() + "share/circle/" + id, ShareAction.last.getMedia().toUrl());
    }

    @Test
    public void reportNeedsAReasonThenSendsItForPostsAndArticles() throws Exception {
        post(token("13900000171", "广告商"), "text", "广告帖");
        TabDynamicFragment tab = tab(token("13900000172", "举报者"));
        ListView lv = list(child(tab, DyTuijianFragment.class));
        waitFor(() -> rows(lv).size() > 0 && rows(lv).get(0).equals("广告帖"));
        in(lv, 0, R.id.iv_share).performClick();
        // Confirming with an empty reason shows a toast and keeps the dialog open, so the same
        // dialog takes the reason below.
        tapInDialog("举报");
        tapInDialog("确定");
        assertEquals("请输入举报原因", getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        EditText reason = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input);
        reason.setText("虚假广告");
        tapInDialog("确定");
        waitToast("举报成功，我们会尽快处理");
        // After a successful report the input is emptied, so a later report starts blank.
        assertEquals("", reason.getText().toString());

        // Earlier toasts are cleared so the wait below must see a new 举报成功 toast for the article.
        ShadowToast.reset();
        v(tab, R.id.fl_wenzhang).performClick();
        ListView articles = list(child(tab, DyWenzhangFragment.class));
        waitFor(() -> articles.getChildCount() == 3);
        in(articles, 0, R.id.iv_share).performClick();
        // Articles use the same report dialog as posts, found again as the newest dialog.
        tapInDialog("举报");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText("标题党");
        tapInDialog("确定");
        waitToast("举报成功，我们会尽快处理");
    }

    @Test
    public void picturesFillTheGridAndOpenOnePagePerPicture() throws Exception {
        // The pictures are posted by a followed user so they show in the following feed, which
        // draws the picture grid.
        int star = server.createUser("13900000221", "摄影师");
        String me = token("13900000222", "看图的");
        api(me, "user/follow", "follow_id", "" + star);
        String img = server.url() + "public/uploadfile/";
        post(server.tokenOf(star), "image", "一张图", "download_url", img + "logo.png");
        TabDynamicFragment tab = tab(me);
        v(tab, R.id.fl_fuanzhu).performClick();
        GzQuanbuFragment all = child(child(tab, DyGuanzhuFragment.class), GzQuanbuFragment.class);
        ListView feed = list(all);
        waitFor(() -> feed.getChildCount() == 1);
        // With one picture the second slot of the first grid row is kept INVISIBLE and the second
        // row is GONE.
        assertEquals(View.INVISIBLE, in(feed, 0, R.id.iv_img2).getVisibility());
        assertEquals(View.GONE, in(feed, 0, R.id.ll_img2).getVisibility());

        // a newer post of five takes the top row, the row view that showed one picture
        String five = img + "logo.png," + img + "avatar/default.png," + img + "slider/banner1.png,"
                + img + "slider/banner2.png," + img + "article/a1.png";
        // The five URLs are joined by commas in one download_url field, the form the app splits
        // into separate pictures.
        post(server.tokenOf(star), "image", "五张图", "download_url", five);
        ((XRefreshView) v(all, R.id.xrefreshview)).startRefresh();
        waitFor(() -> rows(feed).equals(asList("五张图", "一张图")));
        // Five pictures fill the first row of three and two slots of the second row; the unused
        // third slot stays INVISIBLE and the third row is GONE. This holds on a row view that
        // showed one picture before.
        for (int id : new int[]{R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.ll_img2, R.id.iv_img4, R.id.iv_img5}) {
            assertEquals(View.VISIBLE, in(feed, 0, id).getVisibility());
        }
        assertEquals(View.INVISIBLE, in(feed, 0, R.id.iv_img6).getVisibility());
        assertEquals(View.GONE, in(feed, 0, R.id.ll_img3).getVisibility());

        in(feed, 0, R.id.ll_pinglun).performClick();
        PinglunDActivity d = open(waitStarted(PinglunDActivity.class));
        // The detail's picture opens the viewer with all five URLs in the order posted.
        click(d, R.id.img_view);
        Intent intent = waitStarted(ShowPictureActivity.class);
        assertEquals(asList(five.split(",")), asList(intent.getStringArrayExtra("imgs")));
        // The viewer makes one PicPopListFragment per URL, so five pages here.
        List<Fragment> pages = ((ShowPictureActivity) open(intent)).getSupportFragmentManager().getFragments();
        assertEquals(5, pages.size());
        for (Fragment page : pages) {
            assertTrue(page instanceof PicPopListFragment);
        }
    }

    @Test
    public void videoPlaysInItsRowAndFullScreenOnTheDetail() throws Exception {
        int star = server.createUser("13900000231", "跑者");
        String me = token("13900000232", "观众");
        api(me, "user/follow", "follow_id", "" + star);
        String cover = server.url() + "public/uploadfile/logo.png";
        // 视频二 is posted last, so it is row 0 of the feed and its URL, v2.mp4, is the one played
        // first.
        post(server.tokenOf(star), "video", "视频一", "video_url", server.url() + "v1.mp4", "thumbnail", cover);
        post(server.tokenOf(star), "video", "视频二", "video_url", server.url() + "v2.mp4", "thumbnail", cover);
        TabDynamicFragment tab = tab(me);
        v(tab, R.id.fl_fuanzhu).performClick();
        ListView feed = list(child(child(tab, DyGuanzhuFragment.class), GzQuanbuFragment.class));
        waitFor(() -> feed.getChildCount() == 2);
        // Tapping the cover hides it and places the player view inside that row's my_video
        // container.
        in(feed, 0, R.id.fl_showview).performClick();
        ViewGroup video0 = (ViewGroup) in(feed, 0, R.id.my_video);
        View player = video0.getChildAt(0);
        assertEquals(View.GONE, in(feed, 0, R.id.fl_showview).getVisibility());
        waitFor(() -> IjkMediaPlayer.last.isPlaying());
        assertEquals(server.url() + "v2.mp4", IjkMediaPlayer.last.getDataSource());
        // the next row takes the one player; the first gets its cover back
        in(feed, 1, R.id.fl_showview).performClick();
        assertSame(player, ((ViewGroup) in(feed, 1, R.id.my_video)).getChildAt(0));
        assertEquals(0, video0.getChildCount());
        assertEquals(View.VISIBLE, in(feed, 0, R.id.fl_showview).getVisibility());
        assertEquals(server.url() + "v1.mp4", IjkMediaPlayer.last.getDataSource());

        in(feed, 0, R.id.ll_pinglun).performClick();
        PinglunDActivity d = open(waitStarted(PinglunDActivity.class));
        click(d, R.id.fl_showview);
        assertSame(d.videoItemView, ((ViewGroup) d.findViewById(R.id.my_video)).getChildAt(0));
        // The full-screen button asks for landscape; rotate then delivers the matching
        // configuration change, since the test environment does not turn the screen by itself.
        d.videoItemView.mediaController.full.performClick();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, rotate(d));
        assertSame(d.videoItemView, ((ViewGroup) d.findViewById(R.id.full_screen)).getChildAt(0));
        assertEquals(View.GONE, d.findViewById(R.id.full_normal).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.ll_msg).getVisibility());
        // Back in full screen leaves full screen instead of finishing the activity, and the next
        // rotate returns to portrait.
        d.onBackPressed();
        assertFalse(d.isFinishing());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, rotate(d));
        assertSame(d.videoItemView, ((ViewGroup) d.findViewById(R.id.my_video)).getChildAt(0));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_msg).getVisibility());
        waitFor(() -> IjkMediaPlayer.last.isPlaying());
        // When playback completes the cover comes back over the video.
        IjkMediaPlayer.last.completePlayback();
        waitFor(() -> d.findViewById(R.id.fl_showview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishTextWithTheCityOfTheFix() throws Exception {
        int me = server.createUser("13900000241", "发布者");
        // A fix with province, city and district filled in; the publish screen shows the three
        // joined, while the post records only the city.
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("西湖区");
        AMapLocationClient.setMockLocation(fix);
        TabDynamicFragment tab = tab(server.tokenOf(me));
        v(tab, R.id.iv_fabu).performClick();
        FabuActivity fabu = open(waitStarted(FabuActivity.class));
        waitFor(() -> text(fabu, R.id.tv_city).equals("浙江省杭州市西湖区"));
        click(fabu, R.id.bt_fabu);
        // An empty post is refused by a toast without a request.
        assertEquals("请输入要发布的内容", getTextOfLatestToast());
        ((EditText) fabu.findViewById(R.id.et_content)).setText("西湖边晨跑");
        click(fabu, R.id.bt_fabu);
        waitToast("发布成功");
        assertTrue(fabu.isFinishing());
        // newest reads the server's list for this user, so the city check sees what the server
        // stored.
        assertEquals("杭州市", newest(me, "0").getString("city"));
        DyTuijianFragment feed = child(tab, DyTuijianFragment.class);
        ((XRefreshView) v(feed, R.id.xrefreshview)).startRefresh();
        waitFor(() -> rows(list(feed)).size() > 0 && rows(list(feed)).get(0).equals("西湖边晨跑"));

        // a failed fix shows 定位失败 and the post goes out for 全国
        AMapLocation failed = new AMapLocation("gps");
        // Any non-zero error code marks the fix as failed; the screen shows 定位失败 and the post is
        // stored with 全国 as its city.
        failed.setErrorCode(12);
        AMapLocationClient.setMockLocation(failed);
        v(tab, R.id.iv_fabu).performClick();
        FabuActivity again = open(waitStarted(FabuActivity.class));
        waitFor(() -> text(again, R.id.tv_city).equals("定位失败"));
        ((EditText) again.findViewById(R.id.et_content)).setText("不知身在何处");
        click(again, R.id.bt_fabu);
        waitFor(again::isFinishing);
        assertEquals("全国", newest(me, "0").getString("city"));
    }

    @Test
    public void publishPicturesAndAVideoUploadedWithTheirUrls() throws Exception {
        int me = server.createUser("13900000251", "晒图的");
        // A fresh temp folder where uploads are stored, so storedFile finds only files from this
        // test.
        UploadManager.storageDir = Files.createTempDirectory("qiniu").toFile();
        TabDynamicFragment tab = tab(server.tokenOf(me));
        v(tab, R.id.iv_fabu).performClick();
        FabuActivity fabu = open(waitStarted(FabuActivity.class));
        // the system picker answers content: uris of two photos
        ClipData clip = ClipData.newRawUri("", photo(fabu, 1));
        clip.addItem(new ClipData.Item(photo(fabu, 2)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        pick(fabu, "选择图片", picked);
        RecyclerView grid = (RecyclerView) fabu.findViewById(R.id.rv_content);
        // Three grid cells are two pictures plus the add cell; the wait also needs the last dialog
        // closed, so the pictures are in place before publishing.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) fabu.findViewById(R.id.et_content)).setText("两张图");
        click(fabu, R.id.bt_fabu);
        waitToast("发布成功");
        JSONObject post = newest(me, "1");
        assertEquals("image", post.getString("type"));
        String[] urls = post.getJSONObject("images").getString("download_url").split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // Each uploaded picture URL has a fourteen-digit run followed by 0 or 1, a .png
            // extension and the -DKB_ImgStyle suffix.
            assertTrue(url, url.matches("http://media\\.example/PIC_\\d{14}[01]\\.png-DKB_ImgStyle"));
            assertTrue(UploadManager.storedFile(url.substring(21, url.length() - 13)).length() > 0);
        }

        File video = publishClip(tab, "晨跑视频");
        JSONObject clipPost = newest(me, "2").getJSONObject("video");
        String url = clipPost.getString("video_url");
        String thumb = clipPost.getString("thumbnail");
        assertTrue(url, url.matches("http://media\\.example/VID_\\d{14}\\.mp4"));
        assertTrue(thumb, thumb.matches("http://media\\.example/PIC_\\d{14}\\.png"));
        // The uploaded video is exactly as long as the picked file; its key is the URL after the
        // same 21-character prefix.
        assertEquals(video.length(), UploadManager.storedFile(url.substring(21)).length());
        assertTrue(UploadManager.storedFile(thumb.substring(21)).length() > 0);
    }

    @Test
    public void rewardTickerScrollsThroughTheLatestRewards() throws Exception {
        // The sign-in reply carries 任务完成 once the one-day trial task is done, which pays the
        // reward shown in the ticker.
        assertTrue(signOneDayTrial(token("13900000151", "早起达人")).contains("任务完成"));

        AdapterView<?> ticker = (AdapterView<?>) v(tab(token("13900000152", "看客")), R.id.lv_content);
        waitFor(() -> ticker.getChildCount() > 0);
        String first = "早起达人 完成了早起任务，获得鼓励金5.00元";
        // The first row names the rewarded user, the task and the amount paid, 5.00.
        assertEquals(first, row(ticker, 0, R.id.tv_content));
        int count = ticker.getAdapter().getCount();
        // Five seconds on the main looper is enough for one tick, which adds one entry, and that
        // entry repeats the first reward at the end of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(count + 1, ticker.getAdapter().getCount());
        assertEquals(first, row(ticker, ticker.getChildCount() - 1, R.id.tv_content));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts a one-day trial 早起 task and signs it once, which pays its reward; returns the sign-in reply. */
    private static String signOneDayTrial(String token) throws IOException {
        // A temporary one-day task is created, started and then signed once; signing before
        // start_task would have no started task to sign.
        String task = JSON.parseObject(api(token, "task/personal_task", "is_temp", "1", "day", "1", "task_type_id", "3"))
                .getJSONObject("data").getString("task_id");
        api(token, "task/start_task", "task_id", task);
        return api(token, "task/sign_personal", "task_id", task);
    }

    /** Signs in, opens MainActivity and its 动态 tab. */
    private static TabDynamicFragment tab(String token) {
        // Opening MainActivity and clicking the 动态 icon adds the tab fragment; find then looks it
        // up among the activity's fragments.
        MainActivity main = open(startSignedIn(token));
        click(main, R.id.iv_dynamic);
        return find(main.getSupportFragmentManager(), TabDynamicFragment.class);
    }

    /**
     * The main looper is drained first so pending fragment transactions and view posts are done
     * before the child fragments are searched.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(parent.getChildFragmentManager(), cls);
    }

    /**
     * Returns the first fragment of that class in the manager's list; a missing one fails the test
     * with an AssertionError naming the class.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Looks up inside the fragment's own view, so a fragment whose view is already gone makes
     * getView return null.
     */
    private static View v(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) v(f, id)).getText().toString();
    }

    private static ListView list(Fragment f) {
        return (ListView) v(f, R.id.lv_content);
    }

    /**
     * The row index counts the child views the list has laid out, not adapter positions, so row 0
     * is the first row on screen.
     */
    private static View in(ViewGroup list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private static String row(ViewGroup list, int row, int id) {
        return ((TextView) in(list, row, id)).getText().toString();
    }

    /** The texts of the rows shown. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; lv.getVisibility() == View.VISIBLE && i < lv.getChildCount(); i++) {
            out.add(row(lv, i, R.id.tv_content));
        }
        return out;
    }

    /**
     * The label must match a text view's whole text exactly; the looper is drained so the click's
     * effects, such as a new dialog, are done before the next step.
     */
    private static void tapInDialog(String label) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from v that returns the first text view whose text equals the label, or
     * null when none matches.
     */
    private static View findText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The system turns the screen as the activity asked and tells it (it handles the change); returns the orientation. */
    private static int rotate(Activity a) {
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        a.onConfigurationChanged(c);
        return c.orientation;
    }

    /** Taps the grid's add cell and the dialog's item; the system picker behind MediaPickerActivity answers data. */
    private static void pick(FabuActivity fabu, String item, Intent data) {
        RecyclerView grid = (RecyclerView) fabu.findViewById(R.id.rv_content);
        in(grid, grid.getChildCount() - 1, R.id.iv_img).performClick();
        tapInDialog(item);
        // The request sent to MediaPickerActivity is captured and opened as a real activity so its
        // own forwarding runs.
        IntentForResult toPicker = shadowOf(fabu).getNextStartedActivityForResult();
        MediaPickerActivity picker = open(toPicker.intent);
        IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.getAction());
        // The picker must finish before its result code and intent are read and handed back to the
        // publish screen, in the order a real result would travel.
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, data);
        waitFor(picker::isFinishing);
        shadowOf(fabu).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Publishes a picked clip with that text from the feed's publish button; returns the clip. */
    private static File publishClip(TabDynamicFragment tab, String text) throws IOException {
        ShadowToast.reset();
        v(tab, R.id.iv_fabu).performClick();
        FabuActivity fabu = open(waitStarted(FabuActivity.class));
        File video = File.createTempFile("run", ".mp4");
        // The clip needs only some bytes on disk; its length is what the upload check compares
        // with.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // the first frame of the clip (Robolectric's retriever reads it at time 1)
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        pick(fabu, "选择视频", new Intent().setData(Uri.fromFile(video)));
        // Publishing waits until the dialog shown while the clip is handled has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) fabu.findViewById(R.id.et_content)).setText(text);
        click(fabu, R.id.bt_fabu);
        waitToast("发布成功");
        return video;
    }

    /** A gallery photo (an 80 x 60 PNG) behind a content: uri. */
    private static Uri photo(Activity a, int n) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /**
     * Creates a user and returns the token the server gives it, for tests that do not need the id.
     */
    private static String token(String phone, String nick) {
        return server.tokenOf(server.createUser(phone, nick));
    }

    /** The user's newest post of that type filter, as the server lists it. */
    private static JSONObject newest(int user, String type) throws IOException {
        return JSON.parseObject(api(server.tokenOf(user), "circle/rel_friend", "user_id", "" + user, "type", type))
                .getJSONArray("data").getJSONObject(0);
    }

    /** Creates a post through the server's API; returns its id. */
    private static String post(String token, String type, String text, String... more) throws IOException {
        String[] kv = Arrays.copyOf(new String[]{"type", type, "text", text}, 4 + more.length);
        System.arraycopy(more, 0, kv, 4, more.length);
        return JSON.parseObject(api(token, "circle/insert_rel", kv)).getJSONObject("data").getString("id");
    }

    /** Posts a form to the server's API as the user with this token; returns the reply. */
    private static String api(String token, String path, String... kv) throws IOException {
        StringBuilder body = new StringBuilder("access_token=" + token);
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // BASEURL is read on each call, so the private server in the first test and the
        // unreachable address in refreshOffline both apply here too.
        HttpURLConnection c = (HttpURLConnection) new URL(CommonInterface.BASEURL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void publishPicturesAndAVideoThatCouldNotBeCompressed() throws Exception {
        // Pictures and a clip are published while compression can only fail, so the upload must
        // fall back to the original files.
        int me = server.createUser("13900000261", "原图党");
        TabDynamicFragment tab = tab(server.tokenOf(me));
        v(tab, R.id.iv_fabu).performClick();
        FabuActivity fabu = open(waitStarted(FabuActivity.class));
        // a file where the compressor writes its output: every compression fails
        assertTrue(new File(fabu.getCacheDir(), "luban_disk_cache").createNewFile());
        // a picked photo whose name holds a percent sign
        File png = new File(Files.createTempDirectory("pics").toFile(), "满分100%.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The % in the file name checks that such a path still reaches the upload.
        pick(fabu, "选择图片", new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) fabu.findViewById(R.id.et_content)).setText("原图");
        click(fabu, R.id.bt_fabu);
        waitToast("发布成功");
        String url = newest(me, "1").getJSONObject("images").getString("download_url");
        // The stored picture has the original file's length, so the uncompressed file was
        // uploaded.
        assertEquals(png.length(), UploadManager.storedFile(url.substring(21, url.length() - 13)).length());

        publishClip(tab, "原帧");
        String thumb = newest(me, "2").getJSONObject("video").getString("thumbnail");
        // Even with compression failing, a thumbnail is uploaded under a PIC_ key and is not
        // empty.
        assertTrue(thumb, thumb.startsWith("http://media.example/PIC_") && UploadManager.storedFile(thumb.substring(21)).length() > 0);
    }

    @Test
    public void detailVideoCanBeStartedAgainAfterTheScreenWasLeft() throws Exception {
        int star = server.createUser("13900000271", "夜跑者");
        post(server.tokenOf(star), "video", "夜跑", "video_url", server.url() + "v3.mp4", "thumbnail", server.url() + "public/uploadfile/logo.png");
        // The detail activity reads its post from Model.circleModel, so the post is set there
        // before the activity is built directly.
        Model.circleModel = newest(star, "2").toJavaObject(CircleModel.class);
        ActivityController<PinglunDActivity> c = Robolectric.buildActivity(PinglunDActivity.class).setup();
        PinglunDActivity d = c.get();
        click(d, R.id.fl_showview);
        waitFor(() -> IjkMediaPlayer.last.isPlaying());
        // Leaving and coming back stops playback; the cover must show again and a tap must start
        // playing anew.
        c.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_showview).getVisibility());
        click(d, R.id.fl_showview);
        waitFor(() -> IjkMediaPlayer.last.isPlaying());
        c.pause().stop().destroy();
    }

    @Test
    public void pictureGridReusedForEightPicturesShowsTheFirstTwoRowsWhole() {
        // One grid object is reused, first holding one or four pictures and then eight, the way a
        // list reuses a row view.
        DongtaiImgView grid = new DongtaiImgView(RuntimeEnvironment.getApplication());
        String img = server.url() + "public/uploadfile/logo.png";
        int[] slots = {R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5, R.id.iv_img6, R.id.iv_img7, R.id.iv_img8};
        for (int before : new int[]{1, 4}) {
            grid.setImgUrl(String.join(",", Collections.nCopies(before, img)));
            // Eight pictures fill the first two rows of three and two slots of the third, so slots
            // one to eight are VISIBLE and the ninth is INVISIBLE whatever count came before.
            grid.setImgUrl(String.join(",", Collections.nCopies(8, img)));
            for (int id : slots) {
                assertEquals(before + " then 8", View.VISIBLE, grid.findViewById(id).getVisibility());
            }
            assertEquals(View.INVISIBLE, grid.findViewById(R.id.iv_img9).getVisibility());
        }
    }

    @Test
    public void theSortDialogClosesThoughTheUserLeftTheFeedBeforeItsReply() throws Exception {
        TabDynamicFragment tab = tab(token("13900000361", "换排序的"));
        DyTuijianFragment f = child(tab, DyTuijianFragment.class);
        // The first tap switches to the nearby order and waits for its dialog to close before the
        // next change.
        v(f, R.id.ll_paixu).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // back to 最新, and on to 文章 at once (as its header does): the feed's view is gone when
        // the reply comes
        v(f, R.id.ll_paixu).performClick();
        ((ViewPager) v(tab, R.id.viewPager)).setCurrentItem(4);
        // The pager move to page 4 has removed the feed's view before the second reply arrives,
        // yet the dialog must still be closed when it does.
        assertNull(f.getView());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefreshThatFailsLeavesNoRowsOfTheDroppedList() throws Exception {
        // A text and a video post make each of the five feeds show rows before it is refreshed
        // offline.
        int me = server.createUser("13900000371", "断网的");
        post(server.tokenOf(me), "text", "文字");
        post(server.tokenOf(me), "video", "视频", "video_url", server.url() + "v.mp4", "thumbnail", "");
        TabDynamicFragment tab = tab(server.tokenOf(me));
        refreshOffline(child(tab, DyTuijianFragment.class));
        v(tab, R.id.fl_wenzhang).performClick();
        refreshOffline(child(tab, DyWenzhangFragment.class));
        // MyDongtaiActivity is opened straight, with no tap through the person tab.
        MyDongtaiActivity my = open(MyDongtaiActivity.class);
        refreshOffline(find(my.getSupportFragmentManager(), GzQuanbuFragment.class));
        click(my, R.id.ll_dongtai);
        refreshOffline(find(my.getSupportFragmentManager(), GzDongtaiFragment.class));
        click(my, R.id.ll_yundong);
        refreshOffline(find(my.getSupportFragmentManager(), GzYundongFragment.class));
    }

    @Test
    public void myPostsComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
        int me = server.createUser("13900000381", "转屏的");
        post(server.tokenOf(me), "video", "夜跑", "video_url", server.url() + "v.mp4", "thumbnail", "");
        // The returned intent is not used; the call is made so a signed-in user is in place before
        // the activity is built directly.
        startSignedIn(server.tokenOf(me));
        ActivityController<MyDongtaiActivity> c = Robolectric.buildActivity(MyDongtaiActivity.class).setup();
        try {
            click(c.get(), R.id.ll_yundong);
            // e.g. a rotation: the pages come back from the saved state
            c.recreate();
            waitFor(() -> rows(list(find(c.get().getSupportFragmentManager(), GzYundongFragment.class))).equals(asList("夜跑")));
        } finally {
            // Closing the activity in finally keeps it from lingering into later tests when the
            // wait fails.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void rewardTickerStopsWhenTheScreenCloses() throws Exception {
        // A paid reward is needed so the ticker has entries and keeps scheduling ticks.
        signOneDayTrial(token("13900000391", "早起的人"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, startSignedIn(token("13900000392", "路过的"))).setup();
        click(c.get(), R.id.iv_dynamic);
        AdapterView<?> ticker = (AdapterView<?>) v(find(c.get().getSupportFragmentManager(), TabDynamicFragment.class), R.id.lv_content);
        waitFor(() -> ticker.getChildCount() > 0);
        c.pause().stop().destroy();
        // After the screen closes the ticker must leave nothing queued on the main looper, even
        // after ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Pulls the feed down while the server is out of reach: none of the dropped rows stays on screen. */
    private static void refreshOffline(Fragment f) throws IOException {
        ListView lv = list(f);
        waitFor(() -> lv.getChildCount() > 0);
        String url = CommonInterface.BASEURL;
        // A socket bound to port 0 takes a free port and is closed at once, so nothing listens
        // there and requests fail fast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        CommonInterface.BASEURL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        XRefreshView refresh = (XRefreshView) v(f, R.id.xrefreshview);
        refresh.startRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // The URL is restored before the assertion, so a failing check still leaves later requests
        // pointed at the real server.
        CommonInterface.BASEURL = url;
        assertEquals(0, lv.getChildCount());
    }
}
