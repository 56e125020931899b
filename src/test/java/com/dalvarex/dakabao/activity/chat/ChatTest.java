/*
 * Robolectric tests of chat and messages: the message centre and its unread dots, the conversation
 * list and chat screen, sending failures, system-message rows and the invitations they open, and
 * the list after recreation. Each test resets the chat client, makes users from a static counter,
 * and usually signs in through `main`, which waits for the chat sign-in as well. Server-side
 * invitations and tasks are set up through the helpers imported from `UserTest`.
 */
package com.dalvarex.dakabao.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.person.MyXiaoxiActivity;
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.fragment.TabHomeFragment;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dalvarex.dakabao.activity.user.UserTest.api;
import static com.dalvarex.dakabao.activity.user.UserTest.row;
import static com.dalvarex.dakabao.activity.user.UserTest.rowText;
import static com.dalvarex.dakabao.activity.user.UserTest.rows;
import static com.dalvarex.dakabao.activity.user.UserTest.tapRow;
import static com.dalvarex.dakabao.activity.user.UserTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends Host {
    /**
     * The fixed prefix joined to a user id to form that user's chat account id.
     */
    private static final String IM = "ce448afc70c884ac";
    private static int phone;

    private static int user(String nick) {
        // The counter is incremented first, so the first number is 14600000001, and numbers never
        // repeat within a run.
        return server.createUser(String.format("146%08d", ++phone), nick);
    }

    @Before
    public void resetChat() {
        EMClient.testReset();
    }

    /** Signs in and opens the main screen, which signs into the chat service too. */
    private static MainActivity main(int id) {
        MainActivity m = open(startSignedIn(server.tokenOf(id)));
        // The screen is returned only once the chat client is signed in as this user's chat id.
        waitFor(() -> (IM + id).equals(EMClient.getInstance().getCurrentUser()));
        return m;
    }

    private static ListView conversations(ChatListActivity a) {
        // The conversation list is found by its tag inside the fragment container.
        return (ListView) a.findViewById(R.id.fragment_container).findViewWithTag("ease_conversation_list");
    }

    private static String conv(ChatListActivity a, String tag) {
        // The method waits for at least one row, then reads the view tagged `tag` in the first row
        // only.
        waitFor(() -> conversations(a).getChildCount() > 0);
        return ((TextView) conversations(a).getChildAt(0).findViewWithTag(tag)).getText().toString();
    }

    @Test
    public void messageCentreShowsUnreadStateThatMainDotCounts() {
        int me = user("阿甲");
        int other = user("阿乙");
        MainActivity m = main(me);
        // A system message must light the static home dot.
        server.sendSystemMessage(me, "欢迎加入打卡宝");
        waitFor(() -> TabHomeFragment.dian_stage.getVisibility() == View.VISIBLE);

        click(m, R.id.iv_message);
        MyXiaoxiActivity x = open(waitStarted(MyXiaoxiActivity.class));
        waitFor(() -> x.findViewById(R.id.dian_xitong).getVisibility() == View.VISIBLE);
        // With only a system message unread, the private-message dot stays INVISIBLE.
        assertEquals(View.INVISIBLE, x.findViewById(R.id.dian_sixin).getVisibility());
        click(x, R.id.ll_xitong);
        ChatSystemActivity s = open(waitStarted(ChatSystemActivity.class));
        waitFor(() -> rows(s) == 1);
        // Opening the one-row system list marks it read, and the home dot goes out.
        waitFor(() -> TabHomeFragment.dian_stage.getVisibility() == View.INVISIBLE);

        EMClient.testReceiveText(IM + other, IM + me, "在吗");
        waitFor(() -> TabHomeFragment.dian_stage.getVisibility() == View.VISIBLE);
        // An unread chat message lights the dot again. `ll_xiaoxi` is a second way into the
        // message centre.
        click(m, R.id.ll_xiaoxi);
        MyXiaoxiActivity x2 = open(waitStarted(MyXiaoxiActivity.class));
        assertEquals(View.VISIBLE, x2.findViewById(R.id.dian_sixin).getVisibility());
        click(x2, R.id.ll_sixin);
        waitStarted(ChatListActivity.class);
    }

    @Test
    public void chatListOpensConversationAndSentMessageShowsInList() {
        int me = user("阿甲");
        int other = user("阿乙");
        main(me);
        EMClient.testReceiveText(IM + other, IM + me, "在吗");
        ChatListActivity list = open(ChatListActivity.class);
        assertEquals("在吗", conv(list, "message"));
        assertEquals("1", conv(list, "unread"));

        // Opening a row passes both users' chat ids and nicknames, and the other user's default
        // avatar URL tagged with "?u=" and their id.
        conversations(list).performItemClick(conversations(list).getChildAt(0), 0, 0);
        Intent i = waitStarted(ChatActivity.class);
        assertEquals(IM + other, i.getStringExtra("userId"));
        assertEquals("阿乙", i.getStringExtra("nickName"));
        assertEquals(server.url() + "public/uploadfile/avatar/default.png?u=" + other, i.getStringExtra("headUrl"));
        assertEquals(IM + me, i.getStringExtra("userId_mine"));
        assertEquals("阿甲", i.getStringExtra("nickName_mine"));
        ChatActivity chat = open(i);
        assertEquals("阿乙", text(chat, R.id.tv_title_name));
        assertEquals("在吗", rowText(chat, 0, R.id.tv_msg_left));
        ((EditText) chat.findViewById(R.id.et_content)).setText("在的");
        click(chat, R.id.bt_send);
        // The sent text appears as the second, right-hand row, and the input is emptied. The next
        // incoming message makes three rows.
        assertEquals("在的", rowText(chat, 1, R.id.tv_msg_right));
        assertEquals("", text(chat, R.id.et_content));
        EMClient.testReceiveText(IM + other, IM + me, "晚上跑步？");
        waitFor(() -> rows(chat) == 3);

        ChatListActivity again = open(ChatListActivity.class);
        assertEquals("晚上跑步？", conv(again, "message"));
        // After the conversation has been viewed, its unread badge is GONE.
        assertEquals(View.GONE, conversations(again).getChildAt(0).findViewWithTag("unread").getVisibility());
    }

    @Test
    public void chatRefusesEmptyTextOfflineSendAndUnknownUser() {
        int me = user("阿甲");
        int other = user("阿乙");
        // The main screen is not opened here, so chat is never signed in and sending must fail.
        startSignedIn(server.tokenOf(me));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", IM + other).putExtra("nickName", "阿乙");
        ChatActivity chat = open(i);
        click(chat, R.id.bt_send);
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好");
        click(chat, R.id.bt_send);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        // A failed send keeps the typed text and adds no row.
        assertEquals("你好", text(chat, R.id.et_content));
        assertEquals(0, rows(chat));

        main(me);
        // Id 999999 was never created on the server, so opening that conversation toasts and
        // starts nothing.
        EMClient.testReceiveText(IM + "999999", IM + me, "陌生人");
        ChatListActivity list = open(ChatListActivity.class);
        assertEquals("陌生人", conv(list, "message"));
        conversations(list).performItemClick(conversations(list).getChildAt(0), 0, 0);
        waitToast("用户不存在");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scrolledSystemMessageRowsShowOnlyTheirOwnCycle() {
        int me = user("阿甲");
        int other = user("阿乙");
        String t = task(other, false);
        for (int i = 0; i < 12; i++) {
            // Rows 0 to 5 are type "3" with no cycle, and rows 6 to 11 are type "1". The list is
            // read newest first, so row 0 shows a 7-day cycle.
            api("circle/system", other, "task_id", t, "s_userid", "" + me, "type", i < 6 ? "3" : "1", "options", "2");
        }
        startSignedIn(server.tokenOf(me));
        ChatSystemActivity s = open(ChatSystemActivity.class);
        waitFor(() -> rows(s) == 12);
        ListView lv = (ListView) s.findViewById(R.id.lv_content);
        assertEquals("任务周期:7天", rowText(s, 0, R.id.tv_mubiao));
        // older rows (type 3, no cycle) reuse the views of the newer ones (type 1) while scrolling
        for (int p = 2; p < 12; p += 2) {
            final int q = p;
            lv.setSelection(q);
            // The wait ends when `q` is the first visible row, or when the list has reached its
            // last row and cannot scroll further.
            waitFor(() -> lv.getFirstVisiblePosition() == q || lv.getLastVisiblePosition() == 11);
            // Only rows from 6 on, the older type-3 ones, are checked, and each must have an empty
            // cycle.
            for (int i = Math.max(6, lv.getFirstVisiblePosition()); i <= lv.getLastVisiblePosition(); i++) {
                assertEquals("row " + i, "", rowText(s, i, R.id.tv_mubiao));
            }
        }
    }

    @Test
    public void systemMessagesListInvitationsAndNoticesAndOpenInvitations() {
        int me = user("阿甲");
        int other = user("阿乙");
        String team = task(other, true);
        api("circle/system", other, "task_id", team, "s_userid", "" + me, "type", "3", "options", "1");
        // a supervision invitation from 阿乙 for his own running task
        server.setMoney(other, 10);
        // The wallet holds exactly the 10 that the deposit needs.
        String rid = api("pay/app_pay", other, "amount", "10").getString("recharge_id");
        String run = api("task/personal_task", other, "recharge_id", rid, "task_type_id", "1", "day", "14")
                .getJSONObject("data").getString("task_id");
        api("circle/system", other, "task_id", run, "s_userid", "" + me, "type", "1", "options", "2");
        // The notice is sent last, so it is newest and becomes row 0, ahead of the supervision and
        // team rows.
        server.sendSystemMessage(me, "系统维护通知");
        startSignedIn(server.tokenOf(me));

        ChatSystemActivity s = open(ChatSystemActivity.class);
        assertEquals("系统消息", text(s, R.id.tv_title_name));
        waitFor(() -> rows(s) == 3);
        assertEquals("系统提示", rowText(s, 0, R.id.tv_name));
        assertEquals("系统维护通知", rowText(s, 0, R.id.tv_content));
        assertEquals(View.GONE, row(s, 0).findViewById(R.id.tv_money).getVisibility());
        assertEquals("阿乙邀请您监督他的跑步任务", rowText(s, 1, R.id.tv_content));
        assertEquals("任务周期:14天", rowText(s, 1, R.id.tv_mubiao));
        assertEquals("押金:10.00元", rowText(s, 2, R.id.tv_money));
        assertEquals("阿乙邀请您加入早起组队任务", rowText(s, 2, R.id.tv_content));

        tapRow(s, 0);
        // A plain notice row opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tapRow(s, 1);
        Intent j = waitStarted(XiangJianduActivity.class);
        assertEquals("监督", j.getStringExtra("type"));
        assertEquals(run, j.getStringExtra("task_id"));
        assertEquals("1", j.getStringExtra("type_id"));
        assertEquals("" + other, j.getStringExtra("user_id"));
        XiangJianduActivity x = open(j);
        // The opened screen must load the 14-day period of the running task.
        waitFor(() -> text(x, R.id.tv_circle).equals("14天"));
        tapRow(s, 2);
        Intent t = waitStarted(XiangJianduActivity.class);
        assertEquals("组队", t.getStringExtra("type"));
        assertEquals(team, t.getStringExtra("task_id"));
    }

    @Test
    public void chatListRecreatedAfterRotationShowsOneListThatStillOpensChats() {
        int me = user("阿甲");
        int other = user("阿乙");
        main(me);
        EMClient.testReceiveText(IM + other, IM + me, "在吗");
        ActivityController<ChatListActivity> c = Robolectric.buildActivity(ChatListActivity.class).setup();
        try {
            // `recreate` stands for a rotation. Exactly one list fragment must exist afterwards,
            // and it must still open the chat.
            ChatListActivity list = c.recreate().get();
            assertEquals(1, list.getSupportFragmentManager().getFragments().size());
            assertEquals("在吗", conv(list, "message"));
            conversations(list).performItemClick(conversations(list).getChildAt(0), 0, 0);
            assertEquals(IM + other, waitStarted(ChatActivity.class).getStringExtra("userId"));
        } finally {
            c.pause().stop().destroy();
        }
    }
}
