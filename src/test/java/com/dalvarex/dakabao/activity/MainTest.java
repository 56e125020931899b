/*
 * Robolectric tests of the main screen: tab switching and icons, the red unread dot, invitations
 * read from the clipboard, chat sign-in and reconnection, the polling thread's lifetime, and
 * sharing behind the storage permission. Users come from a static phone counter, and tasks are
 * made through the app's own `CommonInterface` calls. Those calls use whatever `User.ACCESS_TOKEN`
 * is current, so each test signs in as the right user before `task` or `reply`. The helpers at the
 * end look up dialogs, fragments and threads, and turn callback replies into JSON.
 */
package com.dalvarex.dakabao.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.chat.ChatSystemActivity;
import com.dalvarex.dakabao.activity.home.KaishiActivity;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.adapter.viewpager.MainVpAdapter;
import com.dalvarex.dakabao.dialog.LiveAddViewerDialog;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.fragment.DyWenzhangFragment;
import com.dalvarex.dakabao.fragment.TabDynamicFragment;
import com.dalvarex.dakabao.fragment.TabHomeFragment;
import com.dalvarex.dakabao.fragment.TabPersonFragment;
import com.dalvarex.dakabao.fragment.TabRankingFragment;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: tabs, red dot, invitation from the clipboard, chat sign-in, share after permission. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends Host {

    /**
     * Static, so every `user` call in the whole run gets a new number counting up from
     * 13677440000.
     */
    private static long phone = 13677440000L;

    /**
     * `EMClient` and `ShareAction.last` are static, so chat sign-ins and the last share are
     * cleared to keep earlier tests from leaking in.
     */
    @Before
    public void freshChat() {
        EMClient.testReset();
        ShareAction.last = null;
    }

    @Test
    public void tabsShowTheirPageAndMarkTheirIcon() {
        MainActivity a = open(startSignedIn(server.tokenOf(user("阿一"))));
        MyNoViewPager pager = a.findViewById(R.id.viewPager);
        int[] tabs = {R.id.iv_home, R.id.iv_dynamic, R.id.iv_ranking, R.id.iv_person};
        int[] chosen = {R.mipmap.da_tab_home_s, R.mipmap.da_tab_dynamic_s, R.mipmap.da_tab_paihang_s, R.mipmap.da_tab_personage_s};
        int[] other = {R.mipmap.da_tab_home_n, R.mipmap.da_tab_dynamic_n, R.mipmap.da_tab_paihang_n, R.mipmap.da_tab_personage_n};
        Class<?>[] pages = {TabHomeFragment.class, TabDynamicFragment.class, TabRankingFragment.class, TabPersonFragment.class};
        // Visiting tabs 3, 1, 2, 0 starts each from a different tab and ends on home, ready for
        // the swipe check. The pager's scroll must equal the shown page's left edge, so the page
        // is really scrolled into view.
        for (int t : new int[]{3, 1, 2, 0}) {
            click(a, tabs[t]);
            Fragment shown = ((MainVpAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            assertTrue(pages[t].isInstance(shown));
            assertEquals(pager.getScrollX(), shown.getView().getLeft());
            for (int i = 0; i < 4; i++) {
                ImageView icon = a.findViewById(tabs[i]);
                // Only the chosen tab shows its "_s" icon, and every other tab shows its "_n"
                // icon.
                assertEquals(i == t ? chosen[i] : other[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // a swipe does not turn the page
        long now = SystemClock.uptimeMillis();
        // A 280-pixel leftward drag within 100 ms must leave the pager on page 0 with no scroll
        // offset.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());
    }

    @Test
    public void systemMessageShowsRedDotOnHomeAndPerson() {
        int id = user("阿二");
        MainActivity a = open(startSignedIn(server.tokenOf(id)));
        View homeDot = page(a, TabHomeFragment.class).findViewById(R.id.dian_stage);
        View personDot = page(a, TabPersonFragment.class).findViewById(R.id.dian_stage);
        // The message is sent while the screen is already open, so the dots must be lit by later
        // updates and not only by the first load.
        server.sendSystemMessage(id, "您的提现已到账");
        waitFor(() -> homeDot.getVisibility() == View.VISIBLE && personDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void redDotFollowsInvitationsReadingAndChatUnread() {
        int friend = user("邀请人");
        int id = user("阿三");
        // The invitation has to come from the friend, so the token is switched to the friend
        // before `task` pays and `yaoqingpengyou` invites `id`.
        User.ACCESS_TOKEN = server.tokenOf(friend);
        String room = task(friend, "3", true);
        assertTrue(Y.isStates(reply(c -> CommonInterface.yaoqingpengyou(room, "" + id, "3", 1, c)).toString()));
        MainActivity a = open(startSignedIn(server.tokenOf(id)));
        View homeDot = page(a, TabHomeFragment.class).findViewById(R.id.dian_stage);
        View personDot = page(a, TabPersonFragment.class).findViewById(R.id.dian_stage);
        waitFor(() -> homeDot.getVisibility() == View.VISIBLE && personDot.getVisibility() == View.VISIBLE);
        // reading the system messages leaves nothing unread
        open(new Intent(a, ChatSystemActivity.class));
        waitFor(() -> homeDot.getVisibility() == View.INVISIBLE && personDot.getVisibility() == View.INVISIBLE);
        // an unread chat message alone shows it again
        waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        EMClient.testReceiveText("ce448afc70c884ac" + friend, "ce448afc70c884ac" + id, "一起跑步吧");
        waitFor(() -> homeDot.getVisibility() == View.VISIBLE && personDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void copiedTeamInvitationAsksToJoinAndOpensTheRoom() {
        int friend = user("房主");
        startSignedIn(server.tokenOf(friend));
        // The room owner makes a team task, opens its detail, and copies the invitation to the
        // clipboard through the invite dialog's copy button.
        String room = task(friend, "1", true);
        ZuduiXiangActivity z = open(new Intent(RuntimeEnvironment.getApplication(), ZuduiXiangActivity.class)
                .putExtra("name", "跑步").putExtra("type_id", "1").putExtra("task_id", room));
        waitFor(() -> z.findViewById(R.id.bt_yaoqing).getVisibility() == View.VISIBLE);
        click(z, R.id.bt_yaoqing);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_copy).performClick();

        MainActivity a = open(startSignedIn(server.tokenOf(user("阿四"))));
        Dialog ask = asked();
        assertEquals("是否加入好友房间", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Once the invitation has been read, the clipboard is emptied, so the same invitation is
        // not asked about twice.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming opens the join screen with the room's task id, its type "1", the inviter's id
        // and the type "组队".
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals(XiangJianduActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(room, join.getStringExtra("task_id"));
        assertEquals("1", join.getStringExtra("type_id"));
        assertEquals("" + friend, join.getStringExtra("user_id"));
        assertEquals("组队", join.getStringExtra("type"));
    }

    @Test
    public void ownLinkAndPlainTextAreIgnoredSupervisionLinkAsksToSupervise() {
        int owner = user("求监督");
        startSignedIn(server.tokenOf(owner));
        String task = task(owner, "3", false);
        KaishiActivity k = open(new Intent(RuntimeEnvironment.getApplication(), KaishiActivity.class)
                .putExtra("name", "早起").putExtra("type_id", "3").putExtra("task_id", task));
        // The period text ending in "天" shows the task has loaded before the supervise button is
        // used.
        waitFor(() -> text(k, R.id.tv_zhouqi).endsWith("天"));
        click(k, R.id.bt_jiandu);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof LiveAddViewerDialog);
        // The link is read before copying so it can be put back on the clipboard for the other
        // user later.
        String link = ((TextView) invite.findViewById(R.id.tv_invite_content)).getText().toString();
        invite.findViewById(R.id.tv_invite_copy).performClick();

        // The owner's own link raises no question but is still cleared.
        open(startSignedIn(server.tokenOf(owner)));
        assertNull(asked());
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        int other = user("监督人");
        // Plain text that is not an invitation is neither asked about nor cleared.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "今天也要早起哦"));
        open(startSignedIn(server.tokenOf(other)));
        assertNull(asked());
        assertEquals("今天也要早起哦", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        clipboard().setPrimaryClip(ClipData.newPlainText(null, link));
        MainActivity a = open(startSignedIn(server.tokenOf(other)));
        Dialog ask = asked();
        assertEquals("是否加入监督房间", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent join = shadowOf(a).getNextStartedActivity();
        // A supervision link gives type "监督" and the owner's id instead of team values.
        assertEquals(task, join.getStringExtra("task_id"));
        assertEquals("" + owner, join.getStringExtra("user_id"));
        assertEquals("监督", join.getStringExtra("type"));
    }

    @Test
    public void copiedPictureIsIgnoredAndKept() {
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // A clip holding a URI instead of text must be left as it was.
        clipboard().setPrimaryClip(ClipData.newRawUri("图片", picture));
        open(startSignedIn(server.tokenOf(user("复制图片"))));
        assertNull(asked());
        assertEquals(picture, clipboard().getPrimaryClip().getItemAt(0).getUri());
    }

    @Test
    public void chatAccountIsCreatedThenReusedForSignIn() {
        int id = user("阿五");
        String chat = "ce448afc70c884ac" + id;
        open(startSignedIn(server.tokenOf(id)));
        waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
        // On the first start the chat account is created, then signed into.
        assertTrue(EMClient.testAccountExists(chat));
        // next start: the account exists and is signed in again
        EMClient.getInstance().logout(true);
        open(startSignedIn(server.tokenOf(id)));
        waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void loginOnAnotherDeviceAsksAndQuitSignsOut() {
        int id = user("阿六");
        String token = server.tokenOf(id);
        MainActivity a = open(startSignedIn(token));
        waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        // The simulated other-device disconnect must raise the confirm dialog, with its cancel
        // button labelled "退出".
        EMClient.testDisconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        Dialog ask = asked();
        assertEquals("异地登录，请重新登录！", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals("退出", ((TextView) ask.findViewById(R.id.tv_dialog_cancel)).getText().toString());
        ask.findViewById(R.id.tv_dialog_cancel).performClick();
        waitStarted(LoginActivity.class);
        // Quitting sets the saved token to "" rather than removing it, and signs out of chat. The
        // old token, put back by hand, must now get status 0 from the server.
        assertEquals("", a.getSharedPreferences("dakabaoData", Context.MODE_PRIVATE).getString("access_token", null));
        assertNull(EMClient.getInstance().getCurrentUser());
        User.ACCESS_TOKEN = token;
        assertEquals(0, reply(c -> CommonInterface.getUserInfo("", c)).getIntValue("status"));
    }

    @Test
    public void removedAccountAndSignInAgainReconnectChat() {
        int id = user("阿七");
        String chat = "ce448afc70c884ac" + id;
        open(startSignedIn(server.tokenOf(id)));
        waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
        // After USER_REMOVED the app signs into chat again by itself, recreating the account.
        // After the other-device dialog, its confirm button signs in again.
        EMClient.testDisconnect(EMError.USER_REMOVED);
        waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
        assertTrue(EMClient.testAccountExists(chat));
        EMClient.testDisconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        asked().findViewById(R.id.tv_dialog_confirm).performClick(); // 登录
        waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void reconnectKeepsOneChatListenerAndAClosedMainScreenNoLongerReconnects() throws Exception {
        int id = user("阿九");
        String chat = "ce448afc70c884ac" + id;
        // A controller is used so that `finally` can destroy the screen even if an assertion
        // fails. Otherwise its listeners would stay alive into later tests.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                startSignedIn(server.tokenOf(id))).setup();
        try {
            waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
            EMClient.testDisconnect(EMError.USER_REMOVED);
            waitFor(() -> chat.equals(EMClient.getInstance().getCurrentUser()));
            Thread.sleep(300);                              // the reconnect adds its listener after signing in
            // The private listener list is read by reflection. A count of 1 shows that a reconnect
            // does not pile up duplicate listeners.
            Field f = EMClient.class.getDeclaredField("connectionListeners");
            f.setAccessible(true);
            assertEquals(1, ((List<?>) f.get(EMClient.getInstance())).size());
        } finally {
            c.pause().stop().destroy();
        }
        // Once the screen is destroyed, a removal must no longer bring the account back. After 500
        // ms the account is still gone and no one is signed in.
        EMClient.testDisconnect(EMError.USER_REMOVED);
        Thread.sleep(500);
        assertFalse(EMClient.testAccountExists(chat));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void quickStopAndStartLeaveOnePollingThread() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                startSignedIn(server.tokenOf(user("阿十")))).setup();
        try {
            // A quick stop and restart may start a second loop before the first has left its
            // sleep. After 2.5 s exactly one must remain.
            c.pause().stop().restart().start().resume();
            Thread.sleep(2500);                             // the old loop's sleep is over
            assertEquals(1, loops(MainActivity.class));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void shareWaitsForStoragePermission() {
        MainActivity a = open(startSignedIn(server.tokenOf(user("阿八"))));
        // Page 1 of the articles is fetched with the current token, and its first article is the
        // one in the list's first row.
        JSONObject article = reply(c -> CommonInterface.article_list(1, c)).getJSONArray("data").getJSONObject(0);
        click(a, R.id.iv_dynamic);
        // `fl_wenzhang` picks the article sub-tab inside the dynamic tab, so the list is found
        // through that tab's child fragment manager.
        click(a, R.id.fl_wenzhang);
        Fragment dynamic = fragment(a.getSupportFragmentManager(), TabDynamicFragment.class);
        ViewGroup list = fragment(dynamic.getChildFragmentManager(), DyWenzhangFragment.class).getView()
                .findViewById(R.id.lv_content);
        // The same screen is used twice, first granted and then denied. Each round opens the share
        // menu and expects request code 101. The result is then delivered by calling
        // `onRequestPermissionsResult` directly.
        for (boolean granted : new boolean[]{true, false}) {
            waitFor(() -> list.getChildCount() > 0);
            list.getChildAt(0).findViewById(R.id.iv_share).performClick();
            ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.view_bottom);
            assertEquals("分享", ((TextView) menu.getChildAt(0)).getText().toString());
            menu.getChildAt(0).performClick();
            assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
            a.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            if (granted) {
                waitToast("分享成功");
                JSONObject share = article.getJSONObject("share_arr");
                assertEquals(share.getString("content"), ShareAction.last.getText());
                assertEquals(share.getString("title"), ShareAction.last.getMedia().getTitle());
                assertEquals(share.getString("url"), ShareAction.last.getMedia().toUrl());
                // Cleared so the denied round can check that nothing was shared.
                ShareAction.last = null;
            } else {
                waitToast("获取本地存储权限失败，请手动开启");
                assertNull(ShareAction.last);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Live threads running a Runnable nested in that screen class, such as its polling loop. */
    public static int loops(Class<?> screen) {
        // One is added for each stack frame, across all live threads, whose class is nested in
        // `screen` (name followed by "$") and whose method is `run`. For example, one polling
        // thread inside its loop gives 1.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(screen.getName() + "$") && e.getMethodName().equals("run")) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int user(String nick) {
        return server.createUser("" + (phone++), nick);
    }

    /** The confirm dialog on screen, or null. */
    private static Dialog asked() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs newest first and skips dismissed dialogs, so the latest confirm dialog
        // still showing is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SDDialogConfirm && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The view of the tab fragment of that class in the main pager. */
    private static View page(MainActivity a, Class<? extends Fragment> cls) {
        return fragment(a.getSupportFragmentManager(), cls).getView();
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // This fails the test with the fragment's class name when no such fragment exists.
        throw new AssertionError(cls.getSimpleName());
    }

    /** The server's reply to a call the app makes with the current User.ACCESS_TOKEN. */
    public static JSONObject reply(Consumer<CommonInterface.MyCommonCall<String>> call) {
        // The one-element array lets the callback hand its result to this method. The wait ends
        // once `onSuccess` has stored the raw reply, which is then parsed as JSON.
        String[] out = new String[1];
        call.accept(new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                out[0] = result;
            }
        });
        waitFor(() -> out[0] != null);
        return JSON.parseObject(out[0]);
    }

    /** A 7-day task of that type, its 10 yuan deposit paid from the wallet; returns its id. */
    public static String task(int user, String type, boolean team) {
        // The wallet is topped up by 10 first, so the 10 deposit never eats into the user's own
        // balance. The `recharge_id` it returns pays for the 7-day team or personal task.
        server.setMoney(user, server.money(user) + 10);
        String paid = reply(c -> CommonInterface.dan_app_pay("10", c)).getString("recharge_id");
        JSONObject made = reply(c -> {
            if (team) {
                CommonInterface.task_team(user, paid, 7, type, "", "", "", "", c);
            } else {
                CommonInterface.task_personal(user, paid, 7, type, 0, "", "", "", "", c);
            }
        });
        return made.getJSONObject("data").getString("task_id");
    }
}
