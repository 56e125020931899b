/*
 * Drives the team-task screens end to end against the test server inherited from Host, signing
 * users in and seeding state through the server API helpers imported from TaskTest. Each test
 * builds its own users and tasks, then walks the app's activities with click, waitFor, waitToast
 * and waitStarted, checking both the UI and the wallet balances the server reports. The two
 * private helpers at the end give the tests a shared way to have a second user join a room over
 * the API and to read the payload out of the invitation dialog's text.
 */
package com.dalvarex.dakabao.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.chat.ChatSystemActivity;
import com.dalvarex.dakabao.activity.person.RwJianduActivity;
import com.dalvarex.dakabao.activity.user.HaoYouActivity;
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.activity.user.ZhifuActivity;
import com.dalvarex.dakabao.utils.Y;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.dalvarex.dakabao.activity.home.TaskTest.api;
import static com.dalvarex.dakabao.activity.home.TaskTest.confirm;
import static com.dalvarex.dakabao.activity.home.TaskTest.detail;
import static com.dalvarex.dakabao.activity.home.TaskTest.homeButton;
import static com.dalvarex.dakabao.activity.home.TaskTest.newTask;
import static com.dalvarex.dakabao.activity.home.TaskTest.pay;
import static com.dalvarex.dakabao.activity.home.TaskTest.payScreen;
import static com.dalvarex.dakabao.activity.home.TaskTest.shown;
import static com.dalvarex.dakabao.activity.home.TaskTest.tapRow;
import static com.dalvarex.dakabao.activity.home.TaskTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team rooms, invitations (copy, share, in-app friend), joining a team and supervising from one. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends Host {

    @Test
    public void teamTaskPaidFromWalletOpensRoomThatStartsWithTwoMembers() {
        // The owner starts with 100 in the wallet; after paying, the balance is checked at 50, so
        // the chosen amount is a deposit of 50.
        int a = user("13720000001", 100, true);
        ZhouqiPayActivity p = payScreen(startSignedIn(server.tokenOf(a)), 0, true);
        click(p, R.id.tv_money2);
        pay(p, "123456");
        Intent roomIntent = waitStarted(ZuduiXiangActivity.class);
        assertEquals(50.0, server.money(a), 0.001);
        ZuduiXiangActivity room = open(roomIntent);
        final ListView members = room.findViewById(R.id.lv_content);
        // The room list loads asynchronously; until it holds the owner's own row, the later button
        // checks would run against an empty room.
        waitFor(() -> members.getAdapter().getCount() == 1);
        assertEquals(VISIBLE, shown(room, R.id.bt_yaoqing));
        // With only the owner present, starting is refused with a toast and no confirmation
        // dialog.
        click(room, R.id.bt_ok);
        waitToast("两人以上才可以开始任务");

        // The second user's wallet of 50 covers exactly the 50 deposit, so joining through the API
        // takes it to zero.
        join(server.tokenOf(user("13720000002", 50, false)), roomIntent.getStringExtra("task_id"), "50");
        waitFor(() -> members.getAdapter().getCount() == 2);
        // The joined member is appended after the owner, so position 1 holds the newcomer's row.
        assertEquals("用户0002", ((TextView) members.getAdapter().getView(1, null, members)
                .findViewById(R.id.tv_name)).getText().toString());
        click(room, R.id.bt_ok);
        confirm("是否确定开始任务");
        Intent kai = waitStarted(KaishiActivity.class);
        assertTrue(kai.getBooleanExtra("isTeam", false));
        final KaishiActivity k = open(kai);
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("50.00元"));
        // The supervision button stays invisible on a running team task.
        assertEquals(INVISIBLE, shown(k, R.id.bt_jiandu));
    }

    @Test
    public void memberGivingUpBeforeTheStartGetsTheDepositBack() {
        // The final true makes this a team task with a deposit of 30, so the member's join below
        // must pay the same 30.
        String task = newTask(server.tokenOf(user("13720000003", 100, false)), "1", "30", true);
        int b = user("13720000004", 30, false);
        join(server.tokenOf(b), task, "30");
        final ZuduiXiangActivity room = open(homeButton(startSignedIn(server.tokenOf(b)), 0, ZuduiXiangActivity.class));
        waitFor(() -> ((ListView) room.findViewById(R.id.lv_content)).getAdapter().getCount() == 2);
        // The invite button is gone and start is disabled because this member is not the room's
        // owner.
        assertEquals(GONE, shown(room, R.id.bt_yaoqing));
        assertFalse(room.findViewById(R.id.bt_ok).isEnabled());
        click(room, R.id.bt_cancel);
        confirm("还未开始任务，放弃任务押金将退还至钱包");
        waitToast("已退出房间，押金已退还至钱包");
        waitStarted(MainActivity.class);
        // The member started with 30, paid all of it to join and gets all 30 back, so the balance
        // returns to 30.
        assertEquals(30.0, server.money(b), 0.001);
    }

    @Test
    public void ownerGivingUpDissolvesTheRoomForItsMembers() {
        int a = user("13720000005", 100, false);
        String task = newTask(server.tokenOf(a), "1", "30", true);
        int b = user("13720000006", 30, false);
        join(server.tokenOf(b), task, "30");
        open(homeButton(startSignedIn(server.tokenOf(b)), 0, ZuduiXiangActivity.class));
        // The owner cancels through the API while the member's room is open, so the member's
        // screen must react to a change it did not make.
        api(server.tokenOf(a), "task/cancel_task", "task_id", task);
        confirm("房主已放弃任务,房间已解散");
        waitStarted(MainActivity.class);
        assertEquals(30.0, server.money(b), 0.001);
    }

    @Test
    public void copiedTeamInvitationOpensTheRoomAndJoinsByPayingTheDeposit() {
        int a = user("13720000007", 100, false);
        String task = newTask(server.tokenOf(a), "1", "30", true);
        final ZuduiXiangActivity owner = open(homeButton(startSignedIn(server.tokenOf(a)), 0, ZuduiXiangActivity.class));
        // The invite button is pressed only after the room has loaded, so the invitation carries a
        // known task id and owner id.
        waitFor(() -> ((ListView) owner.findViewById(R.id.lv_content)).getAdapter().getCount() == 1);
        click(owner, R.id.bt_yaoqing);
        JSONObject payload = invitation("【打卡宝】组队");
        assertEquals("组队", payload.getString("type"));
        assertEquals(task, payload.getString("task_id"));
        assertEquals(a, payload.getIntValue("user_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_copy).performClick();
        waitToast("已复制");

        int b = user("13720000008", 100, true);
        // The second user has not joined yet; reopening the main screen is what presents the
        // invitation on the clipboard as a join prompt.
        open(startSignedIn(server.tokenOf(b)));       // the app reads the copied text on resume
        confirm("是否加入好友房间");
        final XiangJianduActivity x = open(waitStarted(XiangJianduActivity.class));
        waitFor(() -> text(x, R.id.tv_yajin).equals("30.00元"));
        // The room screen shows progress as done over total days, here 0 of 7 for a task that has
        // not started.
        assertEquals("0/7", text(x, R.id.tv_jindu));
        assertEquals(VISIBLE, shown(x, R.id.ll_zuidui1));
        assertEquals(INVISIBLE, shown(x, R.id.ll_zuidui2));
        click(x, R.id.bt_tixian);
        ZhifuActivity z = open(waitStarted(ZhifuActivity.class));
        assertEquals("7天", text(z, R.id.tv_data));
        click(z, R.id.ll_money_zi);
        ((EditText) z.findViewById(R.id.ed_money)).setText("30");
        pay(z, "123456");
        Intent room = waitStarted(ZuduiXiangActivity.class);
        assertEquals(task, room.getStringExtra("task_id"));
        assertEquals(70.0, server.money(b), 0.001);
        final ListView members = open(room).findViewById(R.id.lv_content);
        waitFor(() -> members.getAdapter().getCount() == 2);
    }

    @Test
    public void supervisorInvitationSharedOrSentToAFriendMakesThemTheSupervisor() {
        int a = user("13720000009", 100, false);
        int b = user("13720000010", 0, false);
        String ta = server.tokenOf(a);
        String task = newTask(ta, "1", "20", false);
        // The task is a personal one (final false), started before the screen opens so the
        // supervision button is offered.
        api(ta, "task/start_task", "task_id", task);
        // Following b is what makes b the single entry in the friend list checked below.
        api(ta, "user/follow", "follow_id", "" + b);
        final KaishiActivity k = open(homeButton(startSignedIn(ta), 0, KaishiActivity.class));
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("20.00元"));
        click(k, R.id.bt_jiandu);
        assertEquals("监督", invitation("【打卡宝】监督").getString("type"));
        Dialog d = ShadowDialog.getLatestDialog();
        String content = ((TextView) d.findViewById(R.id.tv_invite_content)).getText().toString();
        d.findViewById(R.id.tv_invite_weixin).performClick();
        // Sharing sends the same text that the dialog displays.
        assertEquals(content, ShareAction.last.getText());
        click(k, R.id.bt_jiandu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_haoyou).performClick();
        Intent friends = waitStarted(HaoYouActivity.class);
        assertEquals(content, friends.getStringExtra("text"));
        HaoYouActivity h = open(friends);
        final ListView list = h.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Inviting the only friend sends the invitation as a message and closes the friend list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_yaoqing).performClick();
        waitToast("邀请已发送");
        assertTrue(h.isFinishing());

        startSignedIn(server.tokenOf(b));            // the friend opens the invitation among system messages
        final XiangJianduActivity x = open(tapRow(open(ChatSystemActivity.class), XiangJianduActivity.class));
        waitFor(() -> text(x, R.id.tv_name).equals("用户0009"));
        assertEquals("7天", text(x, R.id.tv_circle));
        // The reward shown is 2.00 against the 20 deposit set when the task was created.
        assertEquals("2.00元", text(x, R.id.tv_guli));
        click(x, R.id.bt_tixian);
        final JianduXiangActivity j = open(waitStarted(JianduXiangActivity.class));
        waitFor(() -> text(j, R.id.tv_name).equals("用户0009"));
        assertEquals("0/7", text(j, R.id.tv_data));
        // The supervised-task list carries the owner's task id and user id in the intent it opens.
        Intent fromList = tapRow(open(RwJianduActivity.class), JianduXiangActivity.class);
        assertEquals(task, fromList.getStringExtra("task_id"));
        assertEquals("" + a, fromList.getStringExtra("user_id"));

        final KaishiActivity again = open(homeButton(startSignedIn(ta), 0, KaishiActivity.class));
        // After a supervisor accepts, the owner's button names the supervisor and is disabled, so
        // a second invitation cannot be sent.
        waitFor(() -> text(again, R.id.bt_jiandu).equals("监督者:用户0010"));
        assertFalse(again.findViewById(R.id.bt_jiandu).isEnabled());
    }

    @Test
    public void startRefusedAfterTheOtherMemberLeftOpensNothing() {
        int a = user("13720000011", 100, false);
        String task = newTask(server.tokenOf(a), "1", "30", true);
        String tb = server.tokenOf(user("13720000012", 30, false));
        join(tb, task, "30");
        final ZuduiXiangActivity room = open(homeButton(startSignedIn(server.tokenOf(a)), 0, ZuduiXiangActivity.class));
        waitFor(() -> ((ListView) room.findViewById(R.id.lv_content)).getAdapter().getCount() == 2);
        // The member leaves over the API after the room already shows two rows, so the screen
        // still offers start but the server refuses it.
        api(tb, "task/cancel_task", "task_id", task);      // leaves just as the owner taps start
        click(room, R.id.bt_ok);
        confirm("是否确定开始任务");
        waitToast("至少需要2人才能开始任务");
        // No activity follows the refusal, so the owner stays in the room.
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    /** The token user pays amount from the wallet and joins the task's room (server API). */
    private static void join(String token, String task, String amount) {
        // The room id comes from the task's detail, the recharge id from a wallet payment, and
        // joining needs both.
        String room = detail(token, task).getString("room_id");
        String recharge = api(token, "pay/app_pay", "amount", amount).getString("recharge_id");
        // A status of 1 is the server's success reply; anything else fails the test at the join
        // instead of later in the UI.
        assertEquals(1, api(token, "task/join_team_task", "room_id", room, "recharge_id", recharge).getIntValue("status"));
    }

    /** The payload of the invitation dialog just shown, after checking how its text is framed. */
    private static JSONObject invitation(String start) {
        // The invitation text holds three segments separated by "#dkb#": a fixed opening, the
        // encoded payload and a fixed closing sentence.
        String[] parts = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_content))
                .getText().toString().split("#dkb#");
        assertEquals(start, parts[0]);
        assertEquals(" 复制本条消息，下载打卡宝参与", parts[2]);
        // The middle segment is passed through Y.getFromBase64 and parsed as JSON to expose type,
        // task_id and user_id.
        return JSON.parseObject(Y.getFromBase64(parts[1]));
    }
}
