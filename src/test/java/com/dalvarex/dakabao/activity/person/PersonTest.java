/*
 * Exercises the personal tab of the main screen and the screens it opens, such as profile editing,
 * rewards, current and supervised tasks, wallet, withdrawal and the agent page, against the test
 * server from Host. Helpers seed state through the server API as a given user: task pays a deposit
 * from a wallet topped up by that amount, and complete runs a one-day task to its end so later
 * screens have distance, time and income to show. personTab builds the main activity and keeps its
 * controller in main, which tests use to pause and resume the screen for a refresh and which
 * closeMain tears down after each test. The row helpers build list rows on demand so their text
 * can be read without laying the list out.
 */
package com.dalvarex.dakabao.activity.person;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.activity.home.JianduXiangActivity;
import com.dalvarex.dakabao.activity.home.TaskTest;
import com.dalvarex.dakabao.fragment.TabPersonFragment;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 个人 tab: profile, edit, rewards, current and supervised tasks, wallet, withdrawal, agent. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest extends Host {

    /**
     * Set only by personTab; tests that open screens directly leave it null, which is why
     * closeMain checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            // The whole lifecycle is walked down so the activity from one test does not linger
            // into the next.
            main.pause().stop().destroy();
        }
    }

    /** The server's own API as another client uses it (seeding). */
    private static JSONObject api(int user, String path, String... kv) throws IOException {
        // Resolves the user's token first, so seeding can name users by id instead of by token.
        return TaskTest.api(server.tokenOf(user), path, kv);
    }

    /** A waiting personal task (type, days) paid from the wallet; returns its id. */
    private static String task(int user, int type, int days, int deposit) throws IOException {
        // The wallet is raised by the deposit before paying, so the user's net balance is
        // unchanged by creating the task.
        server.setMoney(user, server.money(user) + deposit);
        String rc = api(user, "pay/app_pay", "amount", "" + deposit).getString("recharge_id");
        // Only the task id is returned; the recharge is consumed by creating the task.
        return api(user, "task/personal_task", "recharge_id", rc, "task_type_id", "" + type, "day", "" + days)
                .getJSONObject("data").getString("task_id");
    }

    /** Runs a one-day task to its end (a run of 2.5 km, 25 min): the deposit back and a 10% reward. */
    private static void complete(int user, int type) throws IOException {
        String id = task(user, type, 1, 10);
        api(user, "task/start_task", "task_id", id);
        // The sign-in reports a mileage of 2500 and hours of 1500, which the profile shows as
        // 2.50km and 0.42h (1500 divided by 3600 is 0.4166, rounded to 0.42).
        api(user, "task/sign_personal", "task_id", id, "mileage", "2500", "hours", "1500");
    }

    /** The texts of these views, joined by "|". */
    private static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // A separator goes in only before the second and later texts, so one id gives its text
            // alone and three give "a|b|c".
            b.append(b.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
        }
        return b.toString();
    }

    private static View row(ListView list, int i) {
        // Passing no recycled view makes the adapter build a fresh row bound to position i.
        return list.getAdapter().getView(i, null, list);
    }

    private static View row(RecyclerView list, int i) {
        // The holder is always created with view type 0, so this reads every row as that type.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    /** The 个人 tab of the signed-in user's main screen, once its profile has loaded. */
    private View personTab(int user) {
        // setup drives the activity to resumed, so the main screen is live before the tab is
        // clicked.
        main = Robolectric.buildActivity(MainActivity.class, startSignedIn(server.tokenOf(user))).setup();
        click(main.get(), R.id.iv_person);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TabPersonFragment) {
                View tab = f.getView();
                // The tab is returned only once its ID line shows this user, so later assertions
                // see loaded data rather than defaults.
                waitFor(() -> texts(tab, R.id.tv_id).equals("ID:" + user));
                return tab;
            }
        }
        // Reached only if no fragment of the tab's class is attached after the click.
        throw new AssertionError("no person tab");
    }

    @Test
    public void profileShowsTheUserAndRefreshesOnResume() throws Exception {
        int id = server.createUser("13710000001", "跑者");
        complete(id, 1);
        View tab = personTab(id);
        // After one completed one-day task with a 10 deposit, the tab shows one of one sessions
        // and a reward total of 1.00, one tenth of that deposit.
        assertEquals("跑者|20.8|所在地：全国|2.50km|0.42h|0kg|1/1次|1.00|0|0", texts(tab, R.id.tv_name, R.id.tv_ibm,
                R.id.tv_city, R.id.tv_licheng, R.id.tv_all_time, R.id.tv_jianzhong, R.id.tv_ci, R.id.tv_money,
                R.id.tv_follow, R.id.tv_fans));
        int fan = server.createUser("13710000002", "粉丝");
        api(fan, "user/follow", "follow_id", "" + id);
        // Pausing and resuming the main screen is what makes the tab reload, so the new follower
        // shows up only afterwards.
        main.pause().resume();
        waitFor(() -> texts(tab, R.id.tv_fans).equals("1"));

        int[] rows = {R.id.ll_jiangli, R.id.iv_dangqian, R.id.iv_jiandu, R.id.ll_qianbao, R.id.ll_agent, R.id.ll_set};
        Class<?>[] screens = {RenwuJiangliActivity.class, RwDangqianActivity.class, RwJianduActivity.class,
                MyQianbaoActivity.class, AgentActivity.class, SetActivity.class};
        // The two arrays are paired by index, so each row must open the screen at the same
        // position.
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            waitStarted(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void editProfileFromTheAvatarIsSavedAndShown() throws Exception {
        int id = server.createUser("13710000003", "旧名");
        View tab = personTab(id);
        tab.findViewById(R.id.iv_head).performClick();
        EditActivity edit = open(waitStarted(EditActivity.class));
        // Waiting for the loaded height makes sure the later edits are not overwritten by the
        // profile reply.
        waitFor(() -> text(edit, R.id.et_height).equals("170"));

        click(edit, R.id.ll_head);
        Intent pick = waitStarted(MediaPickerActivity.class);
        MediaPickerActivity picker = open(pick);
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker starts its own activity for a result; the test answers it with a file URI
        // pointing at the temp file.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(picker::isFinishing);
        // The picker's result intent is handed back to the edit screen against the intent that
        // started the picker.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) edit.findViewById(R.id.et_name)).setText("新名");
        click(edit, R.id.rb_nv);
        ((EditText) edit.findViewById(R.id.et_city)).setText("杭州");
        ((EditText) edit.findViewById(R.id.et_height)).setText("160");
        ((EditText) edit.findViewById(R.id.et_weight)).setText("64");
        // BMI updates as height and weight are typed: 64 divided by 1.60 squared is 25.0.
        assertEquals("25.0", text(edit, R.id.tv_bmi));
        click(edit, R.id.tv_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 4 is shown as 05.
        date.updateDate(1995, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(edit, R.id.tv_birthday).equals("1995-05-20"));
        click(edit, R.id.bt_save);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        main.pause().resume();
        waitFor(() -> texts(tab, R.id.tv_name, R.id.tv_ibm, R.id.tv_city).equals("新名|25.0|所在地：杭州"));
        JSONObject me = api(id, "user/get_info").getJSONObject("data");
        // The female radio button is stored as sex "2".
        assertEquals("2|1995-05-20|64", me.getString("sex") + "|" + me.getString("birthday") + "|" + me.getString("weight"));
        String key = me.getString("avatar").replace("http://media.example/", "");
        // The avatar URL's host prefix is stripped to leave the upload key, which must start with
        // HEAD_ and name a file held by UploadManager.
        assertTrue(key, key.startsWith("HEAD_") && UploadManager.storedFile(key).isFile());
    }

    @Test
    public void rewardForLikesIsClaimedOnceIntoTheWallet() throws Exception {
        int id = server.createUser("13710000005", "网红");
        String post = api(id, "circle/insert_rel", "type", "text", "text", "大家好").getJSONObject("data").getString("id");
        // Ten different users each like the post once, reaching the threshold of the first reward.
        for (int i = 0; i < 10; i++) {
            api(server.createUser(null, "点赞" + i), "circle/up_comment", "p_id", post);
        }
        startSignedIn(server.tokenOf(id));
        ListView list = (ListView) open(RenwuJiangliActivity.class).findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("收集10个赞，领取奖励金1元|领取", texts(first, R.id.tv_text, R.id.bt_lingqu));
        // The second row is tapped before the first; the wallet ending at 1.0 shows only the first
        // row's reward was paid.
        second.findViewById(R.id.bt_lingqu).performClick();
        first.findViewById(R.id.bt_lingqu).performClick();
        waitToast("领取成功，1.00元已转入钱包");
        // The row is rebuilt after the claim so its button text reflects the updated state.
        waitFor(() -> texts(row(list, 0), R.id.bt_lingqu).equals("领取完毕"));
        assertEquals(1.0, server.money(id), 0.001);
    }

    @Test
    public void currentTasksShowStateModeAndTeamMembers() throws Exception {
        int id = server.createUser("13710000006", "队长");
        int mate = server.createUser("13710000007", "队友");
        String solo = task(id, 3, 7, 10);
        api(id, "task/start_task", "task_id", solo);
        // The wallet is set to exactly the 20 team deposit just before paying it.
        server.setMoney(id, 20);
        String rc = api(id, "pay/app_pay", "amount", "20").getString("recharge_id");
        String room = api(id, "task/team_task", "recharge_id", rc, "task_type_id", "1", "day", "14")
                .getJSONObject("data").getString("room_id");
        server.setMoney(mate, 30);
        rc = api(mate, "pay/app_pay", "amount", "30").getString("recharge_id");
        api(mate, "task/join_team_task", "recharge_id", rc, "room_id", room);

        startSignedIn(server.tokenOf(id));
        RwDangqianActivity a = open(RwDangqianActivity.class);
        ListView list = (ListView) a.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View team = row(list, 0);
        // The team task comes first and shows the owner's 20 and the member's 30 deposits
        // separately.
        assertEquals("组队|跑步任务：|20.00元|30.00元", texts(team, R.id.tv_mode, R.id.tv_renwu, R.id.tv_meney1, R.id.tv_meney2));
        assertEquals(R.mipmap.da_preson_yizhunbei,
                shadowOf(((ImageView) team.findViewById(R.id.iv_states)).getDrawable()).getCreatedFromResId());
        View single = row(list, 1);
        assertEquals("个人|0/7", texts(single, R.id.tv_mode, R.id.tv_jindu));
        assertEquals(R.mipmap.da_preson_jinxingzhong,
                shadowOf(((ImageView) single.findViewById(R.id.iv_states)).getDrawable()).getCreatedFromResId());
        // Tapping the running personal row starts nothing from this screen.
        list.performItemClick(single, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void supervisedTasksOpenWhileRunningElseSayEnded() throws Exception {
        int me = server.createUser("13710000008", "监督人");
        int owner = server.createUser("13710000009", "甲");
        int quitter = server.createUser("13710000010", "乙");
        String running = task(owner, 3, 7, 10);
        api(me, "task/supervisor", "task_id", running, "user_id", "" + owner);
        String given = task(quitter, 3, 7, 10);
        api(me, "task/supervisor", "task_id", given, "user_id", "" + quitter);
        // The quitter gives up after the supervisor was attached, so that task is listed but
        // ended.
        api(quitter, "task/cancel_task", "task_id", given);

        startSignedIn(server.tokenOf(me));
        ListView list = (ListView) open(RwJianduActivity.class).findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Task type 3 is labelled 早起任务, the same label the wallet test shows for its income.
        assertEquals("早起任务:", texts(row(list, 1), R.id.tv_renwu));
        list.performItemClick(row(list, 0), 0, 0);
        // The ended task answers a tap with a toast only.
        assertEquals("任务已结束", ShadowToast.getTextOfLatestToast());
        list.performItemClick(row(list, 1), 1, 1);
        Intent open = waitStarted(JianduXiangActivity.class);
        // The running task opens its supervision detail carrying both the task id and the owner's
        // id.
        assertEquals(running + "|" + owner, open.getStringExtra("task_id") + "|" + open.getStringExtra("user_id"));
    }

    @Test
    public void walletShowsBalanceIncomeAndAnEmptyHistory() throws Exception {
        int id = server.createUser("13720000001", "钱包");
        complete(id, 3);
        startSignedIn(server.tokenOf(id));
        MyQianbaoActivity a = open(MyQianbaoActivity.class);
        ListView list = (ListView) a.findViewById(R.id.lv_content);
        // The balance is the 10 deposit returned plus the 1.00 reward, giving 11.00, and the
        // income list holds two rows for that task.
        waitFor(() -> text(a, R.id.tv_yue).equals("11.00") && list.getAdapter().getCount() == 2);
        assertEquals("1.00", text(a, R.id.tv_shouyi));
        assertEquals("早起任务鼓励金|1.00元|已到账", texts(row(list, 0), R.id.tv_title, R.id.tv_money, R.id.tv_state));
        click(a, R.id.fl_lishi);
        // Switching to history with no withdrawals shows the empty placeholder and hides the list.
        waitFor(() -> a.findViewById(R.id.ll_nopic).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withdrawRefusesUnderOneYuanAndOverTheBalanceElseShrinksTheWallet() {
        int id = server.createUser("13720000003", "提现");
        server.setMoney(id, 10);
        startSignedIn(server.tokenOf(id));
        MyQianbaoActivity wallet = open(MyQianbaoActivity.class);
        click(wallet, R.id.tv_tixian);
        TixianActivity a = open(waitStarted(TixianActivity.class));
        assertEquals("您的余额为10.00", text(a, R.id.tv_money));
        EditText money = (EditText) a.findViewById(R.id.ed_money);
        money.setText("0.5");
        click(a, R.id.bt_tixian);
        // An amount under one is refused on the spot, with no server call, so the toast can be
        // read without waiting.
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bt_set_money);
        // The fill button copies the full balance of 10 into the field.
        assertEquals("10.00", money.getText().toString());
        money.setText("20");
        click(a, R.id.bt_tixian);
        waitToast("余额不足");
        money.setText("3");
        click(a, R.id.bt_tixian);
        waitToast("提现申请已提交，请等待审核");
        assertTrue(a.isFinishing());
        // The accepted withdrawal of 3 is deducted immediately, leaving 7 of 10.
        assertEquals(7.0, server.money(id), 0.001);
        click(wallet, R.id.fl_lishi);
        ListView list = (ListView) wallet.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("提现|3.00元|审核中", texts(row(list, 0), R.id.tv_title, R.id.tv_money, R.id.tv_state));
    }

    @Test
    public void agentBindsAnUplineByIdAndPagesInvitedUsers() throws Exception {
        int up = server.createUser("13720000004", "上级");
        int down = server.createUser("13720000005", "下级");
        startSignedIn(server.tokenOf(down));
        AgentActivity a = open(AgentActivity.class);
        // Three attempts in order: empty input, the user's own id, then the real upline id.
        for (String id : new String[]{"", "" + down, "" + up}) {
            click(a, R.id.iv_jia);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) pop.getContentView().findViewById(R.id.et_id)).setText(id);
            pop.getContentView().findViewById(R.id.tv_ok).performClick();
            waitToast(id.isEmpty() ? "请填写用户ID" : id.equals("" + up) ? "绑定成功" : "不能绑定自己");
            // The popup stays open only when the field was empty; a refusal or a successful bind
            // closes it.
            assertEquals(id.isEmpty(), pop.isShowing());
            pop.dismiss();
        }
        click(a, R.id.iv_jia);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("" + up, texts(pop, R.id.tv_id));
        // Once bound, the popup shows the upline's id and hides the input, so no second bind can
        // be typed.
        assertEquals(View.GONE, pop.findViewById(R.id.et_id).getVisibility());

        // The downline completes a task so the upline has commission to show.
        complete(down, 3);
        for (int i = 0; i < 10; i++) {
            api(server.createUser(null, "邀请" + i), "user/user_level", "level_id", "" + up);
        }
        startSignedIn(server.tokenOf(up));
        AgentActivity b = open(AgentActivity.class);
        RecyclerView list = (RecyclerView) b.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The upline's commission is 0.10 against the 1.00 reward the downline earned.
        assertEquals("0.10", text(b, R.id.tv_money));
        assertEquals("下级|0.10元", texts(row(list, 0), R.id.tv_name, R.id.tv_money));
        ((XRefreshView) b.findViewById(R.id.xrefreshview)).startLoadMore();
        // The first page holds 10 of the 11 invited users; loading more brings in the last one.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void agentIdConfirmedAfterLoadingMoreShowsItsFirstPageAlone() throws Exception {
        int up = server.createUser(null, "上级二");
        int me = server.createUser(null, "代理");
        for (int i = 0; i < 11; i++) {
            // Eleven invitees make one full page of 10 plus one more.
            api(server.createUser(null, "被邀" + i), "user/user_level", "level_id", "" + me);
        }
        startSignedIn(server.tokenOf(me));
        AgentActivity a = open(AgentActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((XRefreshView) a.findViewById(R.id.xrefreshview)).startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        click(a, R.id.iv_jia);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_id)).setText("" + up);
        pop.findViewById(R.id.tv_ok).performClick();
        waitToast("绑定成功");
        // Binding an upline reloads the list from its first page, so the row fetched by loading
        // more is gone and 10 remain.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawRefusesAnAmountThatIsNoNumber() {
        int id = server.createUser(null, "小数点");
        server.setMoney(id, 10);
        startSignedIn(server.tokenOf(id));
        TixianActivity a = open(TixianActivity.class);
        ((EditText) a.findViewById(R.id.ed_money)).setText(".");
        click(a, R.id.bt_tixian);
        // A lone "." is not a number and is refused on the spot, leaving the balance untouched.
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, server.money(id), 0.001);
    }

    @Test
    public void walletTabLeftBeforeItsReplyKeepsItsRowsOutOfTheOtherTab() throws Exception {
        int id = server.createUser(null, "切换");
        complete(id, 3);
        // A withdrawal of 3 is recorded so the history tab has exactly one row.
        api(id, "notecase/record", "user_id", "" + id, "money", "3");
        startSignedIn(server.tokenOf(id));
        MyQianbaoActivity a = open(MyQianbaoActivity.class);
        ListView list = (ListView) a.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // income asked for again, and history chosen while that request is still out
        a.onViewClicked(a.findViewById(R.id.fl_mingxi));
        // onViewClicked is called directly so history is chosen while the repeated income request
        // is still pending.
        a.onViewClicked(a.findViewById(R.id.fl_lishi));
        waitFor(() -> list.getAdapter().getCount() > 0);
        long settled = System.currentTimeMillis() + 1000;
        // Waiting a further second gives a late income reply time to arrive before the list is
        // checked.
        waitFor(() -> System.currentTimeMillis() > settled);
        // Only the single withdrawal row may be shown; income rows arriving late must not be added
        // to the history list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("提现|3.00元|审核中", texts(row(list, 0), R.id.tv_title, R.id.tv_money, R.id.tv_state));
    }
}
