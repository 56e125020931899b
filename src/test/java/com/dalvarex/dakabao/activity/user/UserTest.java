/*
 * Tests the pages about other users: another user's home with follow, chat and its three lists,
 * the follow and fan lists, inviting a followed friend to a team or supervision task, and how
 * these screens react when requests fail. Test data is created through the server API with a
 * user's token (api, task), and startSignedIn then switches the app to the viewing user. Rows are
 * read through the list helpers, which see only rows that currently have views. Every user gets a
 * new phone number from a static counter so that users made by different tests do not collide.
 */
package com.dalvarex.dakabao.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.chat.ChatActivity;
import com.dalvarex.dakabao.activity.chat.ChatSystemActivity;
import com.dalvarex.dakabao.activity.home.KaishiActivity;
import com.dalvarex.dakabao.activity.home.TaskTest;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.utils.CommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest extends Host {
    /**
     * Prefix the chat intents put before a database user id, for the viewed user as well as the
     * viewer.
     */
    private static final String IM = "ce448afc70c884ac";
    /**
     * Shared by all tests in the JVM and only ever incremented, so each created phone number is
     * new.
     */
    private static int phone;

    private static int user(String nick) {
        // Pre-increments, so the first user gets 14700000001; eight zero-padded digits after 147
        // give eleven digits in all.
        return server.createUser(String.format("147%08d", ++phone), nick);
    }

    /** Posts to the server's API with that user's token; returns the reply. */
    public static JSONObject api(String path, int user, String... kv) {
        return TaskTest.api(server.tokenOf(user), path, kv);
    }

    /** Pays 10 yuan from the wallet and creates a 7-day task of type 3 (早起); returns its id. */
    public static String task(int user, boolean team) {
        // Tops the wallet up by exactly the deposit first, so repeated calls for one user each
        // have the 10 yuan to pay.
        server.setMoney(user, server.money(user) + 10);
        // The recharge id ties the payment to the task created next.
        String rid = api("pay/app_pay", user, "amount", "10").getString("recharge_id");
        return api(team ? "task/team_task" : "task/personal_task", user, "recharge_id", rid,
                "task_type_id", "3", "day", "7").getJSONObject("data").getString("task_id");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_content);
    }

    public static int rows(Activity a) {
        ListView lv = list(a);
        // Zero until a response sets an adapter, so polling can start before any data arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    public static View row(Activity a, int pos) {
        ListView lv = list(a);
        // Child views exist only for rows on screen: pos becomes a child index by subtracting the
        // first visible position, and a row off screen yields null.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    public static String rowText(Activity a, int pos, int id) {
        return ((TextView) row(a, pos).findViewById(id)).getText().toString();
    }

    public static void tapRow(Activity a, int pos) {
        // Passes pos as the item id too, so a handler reading the id gets the position.
        list(a).performItemClick(row(a, pos), pos, pos);
    }

    private static int icon(Activity a) {
        // Compares by the resource id the drawable was created from, since the two follow states
        // differ only in image.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_follow)).getDrawable()).getCreatedFromResId();
    }

    /** UserHomeActivity as a post's avatar opens it. */
    private static UserHomeActivity home(int id) {
        // user_id goes in as an int here, while the follow and fan screens receive it as a String.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class).putExtra("user_id", id);
        UserHomeActivity a = open(i);
        // The ID line is filled only from the profile response, so the returned screen has its
        // data loaded.
        waitFor(() -> text(a, R.id.tv_id).equals("ID:" + id));
        return a;
    }

    @Test
    public void userHomeShowsProfileFollowsAndOpensChatAndLists() {
        int me = user("阿甲");
        int other = user("阿乙");
        // A third user follows first, so the fans count starts at 1 and becomes 2 once the viewer
        // follows.
        api("user/follow", user("阿丙"), "follow_id", "" + other);
        startSignedIn(server.tokenOf(me));
        UserHomeActivity a = home(other);
        assertEquals("阿乙", text(a, R.id.tv_name));
        assertEquals("1", text(a, R.id.tv_fans));
        assertEquals("0/0次", text(a, R.id.tv_ci));
        // Not followed yet: the n icon; after following, the s icon.
        assertEquals(R.mipmap.da_preson_attention_n, icon(a));

        click(a, R.id.iv_follow);
        waitToast("关注成功");
        assertEquals(R.mipmap.da_preson_attention_s, icon(a));
        ((XRefreshView) a.findViewById(R.id.xrefreshview)).startRefresh();
        // The fans count changes only after the refresh reloads the profile.
        waitFor(() -> text(a, R.id.tv_fans).equals("2"));
        click(a, R.id.iv_follow);
        waitToast("取消关注");
        assertEquals(R.mipmap.da_preson_attention_n, icon(a));

        click(a, R.id.iv_sixin);
        Intent chat = waitStarted(ChatActivity.class);
        // Chat ids are IM followed by the database id, on both sides of the conversation.
        assertEquals(IM + other, chat.getStringExtra("userId"));
        assertEquals("阿乙", chat.getStringExtra("nickName"));
        assertEquals(IM + me, chat.getStringExtra("userId_mine"));
        assertEquals("阿甲", chat.getStringExtra("nickName_mine"));
        click(a, R.id.ll_fans);
        Intent fans = waitStarted(UserFansActivity.class);
        // The fans screen gets the viewed user's id as a String.
        assertEquals("" + other, fans.getStringExtra("user_id"));
        click(a, R.id.ll_follow);
        Intent follow = waitStarted(UserFollowActivity.class);
        UserFollowActivity f = open(follow);
        assertEquals("阿乙的关注", text(f, R.id.tv_title_name));
    }

    @Test
    public void userHomeTabsRefreshAndLoadMoreWithoutRepeatingRows() {
        int me = user("阿甲");
        int other = user("阿乙");
        int owner = user("阿丙");
        // Eleven of each kind, one more than the first page holds: the viewed user's own tasks,
        // cancelled at once, and tasks of the owner that the viewed user supervises, cancelled by
        // the owner.
        for (int i = 0; i < 11; i++) {
            api("task/cancel_task", other, "task_id", task(other, false));
            String t = task(owner, false);
            api("task/supervisor", other, "task_id", t, "user_id", "" + owner);
            api("task/cancel_task", owner, "task_id", t);
        }
        // Two posts; the later one is expected at the top.
        api("circle/insert_rel", other, "type", "text", "text", "早上好");
        api("circle/insert_rel", other, "type", "text", "text", "晚安");
        startSignedIn(server.tokenOf(me));
        UserHomeActivity a = home(other);
        XRefreshView xr = (XRefreshView) a.findViewById(R.id.xrefreshview);
        // First page of the default task tab: ten of the eleven tasks.
        waitFor(() -> rows(a) == 10);
        assertEquals("早起任务：", rowText(a, 0, R.id.tv_renwu));
        xr.startLoadMore();
        waitFor(() -> !xr.isLoadingMore());
        // Paging adds only the eleventh row, so no row of the first page is repeated.
        assertEquals(11, rows(a));

        // The supervision tab starts from page one again, so the count drops back to ten.
        click(a, R.id.bt_jian_renwu);
        waitFor(() -> rows(a) == 10 && !xr.isLoadingMore());
        // Each supervised task shows its 10 yuan deposit with two decimals.
        assertEquals("押金：10.00元", rowText(a, 0, R.id.tv_yajin));
        xr.startLoadMore();
        waitFor(() -> !xr.isLoadingMore());
        assertEquals(11, rows(a));

        click(a, R.id.bt_dongtai);
        waitFor(() -> rows(a) == 2);
        xr.startRefresh();
        waitFor(() -> !xr.isRefreshing());
        // Refreshing replaces the rows instead of appending them, so the count stays 2.
        assertEquals(2, rows(a));
        // Newest first: the second post is row 0.
        assertEquals("晚安", rowText(a, 0, R.id.tv_content));
        assertEquals("阿乙", rowText(a, 1, R.id.tv_name));
    }

    @Test
    public void followListTogglesFollowOpensChatAndHome() {
        int me = user("阿甲");
        int b = user("阿乙");
        int c = user("阿丙");
        // Followed in this order; the list shows the later follow, c, first.
        api("user/follow", me, "follow_id", "" + b);
        api("user/follow", me, "follow_id", "" + c);
        startSignedIn(server.tokenOf(me));
        // as the person tab opens it
        UserFollowActivity a = open(new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class)
                .putExtra("user_id", "" + me));
        assertEquals("我的关注", text(a, R.id.tv_title_name));
        waitFor(() -> rows(a) == 2);
        assertEquals("阿丙", rowText(a, 0, R.id.tv_name));
        // Row 1 is b, who is followed, so its button offers to unfollow.
        assertEquals("取消关注", rowText(a, 1, R.id.bt_follow));

        // The toggle is checked in the row label and also in the server's follow list for this
        // user.
        row(a, 1).findViewById(R.id.bt_follow).performClick();
        waitFor(() -> rowText(a, 1, R.id.bt_follow).equals("关注"));
        assertEquals(1, api("user/user_follow", me, "user_id", "" + me).getJSONArray("data").size());
        row(a, 1).findViewById(R.id.bt_follow).performClick();
        waitFor(() -> rowText(a, 1, R.id.bt_follow).equals("取消关注"));
        assertEquals(2, api("user/user_follow", me, "user_id", "" + me).getJSONArray("data").size());

        // Tapping a row opens chat, while tapping its avatar opens that user's home.
        tapRow(a, 0);
        Intent chat = waitStarted(ChatActivity.class);
        assertEquals(IM + c, chat.getStringExtra("userId"));
        assertEquals("阿丙", chat.getStringExtra("nickName"));
        assertEquals(IM + me, chat.getStringExtra("userId_mine"));
        row(a, 1).findViewById(R.id.iv_head).performClick();
        // The home screen receives the id as an int; -1 is only the default for a missing extra.
        assertEquals(b, waitStarted(UserHomeActivity.class).getIntExtra("user_id", -1));

        // b follows back and becomes a fan; the fan row offers to unfollow because the viewer
        // follows b.
        api("user/follow", b, "follow_id", "" + me);
        UserFansActivity f = open(new Intent(RuntimeEnvironment.getApplication(), UserFansActivity.class)
                .putExtra("user_id", "" + me));
        assertEquals("我的粉丝", text(f, R.id.tv_title_name));
        waitFor(() -> rows(f) == 1);
        assertEquals("取消关注", rowText(f, 0, R.id.bt_follow));
    }

    @Test
    public void inviteFriendSendsTeamInvitationSeenInSystemMessages() {
        int me = user("阿甲");
        int friend = user("阿乙");
        api("user/follow", me, "follow_id", "" + friend);
        // A team task owned by the viewer, so its room offers the invite button.
        String taskId = task(me, true);
        startSignedIn(server.tokenOf(me));
        ZuduiXiangActivity room = open(new Intent(RuntimeEnvironment.getApplication(), ZuduiXiangActivity.class)
                .putExtra("task_id", taskId).putExtra("type_id", "3"));
        // The invite button is shown only after the room's data has loaded.
        waitFor(() -> room.findViewById(R.id.bt_yaoqing).getVisibility() == View.VISIBLE);
        click(room, R.id.bt_yaoqing);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog opened by the invite button offers the friend option, which starts the friend
        // list.
        d.findViewById(R.id.tv_invite_haoyou).performClick();
        HaoYouActivity a = open(waitStarted(HaoYouActivity.class));
        assertEquals("邀请好友", text(a, R.id.tv_title_name));
        // The one followed user is listed.
        waitFor(() -> rows(a) == 1);
        assertEquals("阿乙", rowText(a, 0, R.id.tv_name));
        row(a, 0).findViewById(R.id.bt_yaoqing).performClick();
        waitToast("邀请已发送");
        // After an invitation is sent, the friend list closes.
        assertTrue(a.isFinishing());

        // Switching the signed-in user to the friend shows the invitation on the receiving side.
        startSignedIn(server.tokenOf(friend));
        ChatSystemActivity s = open(ChatSystemActivity.class);
        waitFor(() -> rows(s) == 1);
        assertEquals("阿甲", rowText(s, 0, R.id.tv_name));
        // The message names the inviter and the task type of type 3.
        assertEquals("阿甲邀请您加入早起组队任务", rowText(s, 0, R.id.tv_content));
    }

    @Test
    public void ownHomeHidesFollowAndChatAndRefusedInvitationKeepsScreen() {
        int me = user("阿甲");
        int other = user("阿乙");
        api("user/follow", me, "follow_id", "" + other);
        startSignedIn(server.tokenOf(me));
        UserHomeActivity own = home(me);
        // On the viewer's own home the follow and chat buttons are INVISIBLE, keeping their space
        // in the layout.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.iv_follow).getVisibility());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.iv_sixin).getVisibility());

        // supervision invitation for a task that ended meanwhile: toast, screen stays
        String taskId = task(me, false);
        KaishiActivity k = open(new Intent(RuntimeEnvironment.getApplication(), KaishiActivity.class)
                .putExtra("task_id", taskId).putExtra("type_id", "3"));
        // The period line shows the task's 7 days once the task data has loaded.
        waitFor(() -> text(k, R.id.tv_zhouqi).equals("任务周期：7天"));
        click(k, R.id.bt_jiandu);
        // The supervision button leads to the same invite dialog and friend list as the team room.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_haoyou).performClick();
        HaoYouActivity h = open(waitStarted(HaoYouActivity.class));
        waitFor(() -> rows(h) == 1);
        // The task ends between loading the friend list and tapping invite, so the server refuses
        // the invitation.
        api("task/cancel_task", me, "task_id", taskId);
        row(h, 0).findViewById(R.id.bt_yaoqing).performClick();
        waitToast("任务已结束");
        // The refusal only shows a toast; the friend list stays open.
        assertFalse(h.isFinishing());
    }

    @Test
    public void userHomeTapsBeforeTheProfileHasLoadedDoNothing() {
        int me = user("阿甲");
        int other = user("阿乙");
        startSignedIn(server.tokenOf(me));
        // Set before the screen opens, so no profile ever arrives.
        CommonInterface.BASEURL = "http://127.0.0.1:1/api/";    // the profile does not come
        UserHomeActivity a = open(new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("user_id", other));
        // Follow, chat, follows list and fans list each rely on profile data; none of these taps
        // may start a screen.
        for (int id : new int[]{R.id.iv_follow, R.id.iv_sixin, R.id.ll_follow, R.id.ll_fans}) {
            click(a, id);
        }
        // getNextStartedActivity gives null when no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void joiningATeamWhenTheCountFailsShowsTheServersMessage() {
        int owner = user("阿甲");
        int me = user("阿乙");
        // A team task owned by another user, whose invitation the viewer answers here.
        String taskId = task(owner, true);
        startSignedIn(server.tokenOf(me));
        // as a team invitation among system messages opens it
        XiangJianduActivity x = open(new Intent(RuntimeEnvironment.getApplication(), XiangJianduActivity.class)
                .putExtra("type", "组队").putExtra("task_id", taskId).putExtra("type_id", "3")
                .putExtra("user_id", "" + owner));
        // The deposit text shows the task has loaded before the session is ended.
        waitFor(() -> text(x, R.id.tv_yajin).equals("10.00元"));
        // Ending the viewer's token on the server makes the next request fail with the server's
        // own message.
        api("token/logout", me);     // the session ends meanwhile: the count request fails
        click(x, R.id.bt_tixian);
        waitToast("登录已失效，请重新登录");
        // After the failure no screen is started, so the viewer stays on this page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
