/*
 * Tests choosing and paying for tasks from the home tab: the single or team choice and the running
 * trial, cycle and amount, wallet payment and its refusals, an Alipay denial, and the started task
 * page with its once-a-day sign and giving up. The static helpers below create users and tasks
 * through the server's HTTP form API and walk the screen paths these tests share; SignTest imports
 * them too. Because api returns parsed JSON, server-side state such as the wallet balance and the
 * task detail can be checked alongside the screens.
 */
package com.dalvarex.dakabao.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.dalvarex.dakabao.activity.MainTest.loops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home tab: single or team, the trial, cycle and amount, wallet and Alipay payment, the task page. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends Host {

    /**
     * Home button 0 offers a trial; selecting one of the two tasks hides the other's join button,
     * and each join button sets isTeam to match. Home button 1 has no trial, and its join leads to
     * JianFeiZhunActivity with type_id 2.
     */
    @Test
    public void homeButtonOffersSingleOrTeamAndTrialOnlyForRunning() {
        Intent main = startSignedIn(server.tokenOf(user("13710000001", 0, false)));
        RenwuActivity r = open(homeButton(main, 0, RenwuActivity.class));
        assertEquals("单人跑步", text(r, R.id.tv_renwu1));
        assertEquals(VISIBLE, shown(r, R.id.ll_tiyan));
        click(r, R.id.ll_renwu2);
        assertEquals(INVISIBLE, shown(r, R.id.bt_canyu1));
        click(r, R.id.bt_canyu2);
        assertTrue(waitStarted(PaobuZhunActivity.class).getBooleanExtra("isTeam", false));
        click(r, R.id.ll_renwu1);
        assertEquals(INVISIBLE, shown(r, R.id.bt_canyu2));
        click(r, R.id.bt_canyu1);
        assertFalse(waitStarted(PaobuZhunActivity.class).getBooleanExtra("isTeam", false));

        RenwuActivity fat = open(homeButton(main, 1, RenwuActivity.class));
        assertEquals(GONE, shown(fat, R.id.ll_tiyan));
        click(fat, R.id.bt_canyu1);
        assertEquals("2", waitStarted(JianFeiZhunActivity.class).getStringExtra("type_id"));
    }

    /**
     * The trial creates a 7-day, 5-yuan task that is already started (is_temp and is_start both
     * 1); giving it up returns to MainActivity, after which the trial entry is hidden.
     */
    @Test
    public void newbieTrialCreatesAndStartsTheTaskOnce() {
        String token = server.tokenOf(user("13710000002", 0, false));
        RenwuActivity r = open(homeButton(startSignedIn(token), 0, RenwuActivity.class));
        click(r, R.id.ll_tiyan);
        TiyanActivity t = open(waitStarted(TiyanActivity.class));
        assertEquals("奖励金额 / 5元", text(t, R.id.tv_money));
        click(t, R.id.bt_ok);
        Intent kai = waitStarted(KaishiActivity.class);
        final KaishiActivity k = open(kai);
        waitFor(() -> text(k, R.id.tv_zhouqi).equals("任务周期：7天"));
        assertEquals("5.00元", text(k, R.id.tv_gu_money));
        JSONObject trial = detail(token, kai.getStringExtra("task_id"));
        assertEquals(1, trial.getIntValue("is_temp"));
        assertEquals(1, trial.getIntValue("is_start"));
        click(k, R.id.bt_cancel);
        confirm("放弃任务将不退还押金");
        waitStarted(MainActivity.class);
        RenwuActivity again = open(homeButton(startSignedIn(token), 0, RenwuActivity.class));
        assertEquals(GONE, shown(again, R.id.ll_tiyan));       // the trial is used
    }

    /**
     * Picks the third cycle, 21 days, and a typed 30: the wallet goes from 100 to 70, and the page
     * shows 30.00 paid and 3.00 in tv_gu_money, a tenth of the amount, as 2.00 is of 20 in the
     * task-page test.
     */
    @Test
    public void cycleAndTypedAmountPaidFromWalletOpenTheStartedTask() {
        int id = user("13710000003", 100, true);
        ZhouqiPayActivity p = payScreen(startSignedIn(server.tokenOf(id)), 2, false);
        assertEquals("7天", text(p, R.id.tv_data1));
        assertEquals("90天", text(p, R.id.tv_data6));
        click(p, R.id.tv_data3);
        click(p, R.id.ll_money_zi);
        ((EditText) p.findViewById(R.id.ed_money)).setText("30");
        pay(p, "123456");
        final KaishiActivity k = open(waitStarted(KaishiActivity.class));
        assertEquals(70.0, server.money(id), 0.001);
        waitFor(() -> text(k, R.id.tv_zhouqi).equals("任务周期：21天"));
        assertEquals("30.00元", text(k, R.id.tv_zhi_money));
        assertEquals("3.00元", text(k, R.id.tv_gu_money));
    }

    /**
     * Each refusal leaves the wallet at 100 and starts no screen: no pay password, 0 or 9 below
     * the 10-yuan minimum, an empty or wrong password, 500 above the balance, and WeChat.
     */
    @Test
    public void walletPayRefusesMissingPasswordSmallAmountsWrongPasswordAndShortBalance() {
        ZhouqiPayActivity none = payScreen(startSignedIn(server.tokenOf(user("13710000004", 100, false))), 2, false);
        click(none, R.id.ll_pay_qb);
        waitToast("您还未绑定支付密码");

        int id = user("13710000005", 100, true);
        ZhouqiPayActivity p = payScreen(startSignedIn(server.tokenOf(id)), 2, false);
        click(p, R.id.ll_money_zi);          // the custom amount starts from 0, not the last preset
        click(p, R.id.ll_pay_qb);
        waitToast("支付金额不能小于10元");
        // Clears the recorded toasts, so the next wait needs a new toast for the same message
        // rather than the first one.
        ShadowToast.reset();
        ((EditText) p.findViewById(R.id.ed_money)).setText("9");
        click(p, R.id.ll_pay_qb);
        waitToast("支付金额不能小于10元");
        ((EditText) p.findViewById(R.id.ed_money)).setText("20");
        pay(p, "");
        waitToast("请输入支付密码");
        pay(p, "654321");
        waitToast("支付密码错误");
        click(p, R.id.tv_money4);            // 500 yuan, more than the wallet holds
        pay(p, "123456");
        waitToast("余额不足，请选择其他支付方式");
        click(p, R.id.ll_pay_wx);
        waitToast("暂未开通微信支付");
        assertEquals(100.0, server.money(id), 0.001);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Alipay first asks for READ_PHONE_STATE under code 103; after a grant it is asked to pay 50
     * (tv_money2), the order string carries 50.00, the reply counts as failed and the task count
     * afterwards is 0.
     */
    @Test
    public void alipayAnswersUnpaidAndNoTaskIsCreated() {
        String token = server.tokenOf(user("13710000006", 0, false));
        ZhouqiPayActivity p = payScreen(startSignedIn(token), 2, false);
        click(p, R.id.ll_pay_zfb);
        assertEquals(103, shadowOf(p).getLastRequestedPermission().requestCode);
        p.onRequestPermissionsResult(103, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitToast("获取读取手机状态权限失败，请手动开启");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(p, R.id.tv_money2);
        click(p, R.id.ll_pay_zfb);
        waitToast("支付失败");
        assertTrue(PayTask.lastOrderInfo.contains("50.00"));
        assertEquals(0, api(token, "task/task_all_count", "type", "3").getJSONObject("data").getIntValue("num"));
    }

    /**
     * With 20 paid for a type-3 task, the page shows 2.00 and a name ending in the phone's last
     * four digits, 0007. One sign moves tv_data to 1, a second is refused, and giving up keeps the
     * deposit, so the wallet stays at 80.
     */
    @Test
    public void taskPageSignsOnceADayAndGivingUpKeepsTheDeposit() {
        int id = user("13710000007", 100, false);
        String token = server.tokenOf(id);
        api(token, "task/start_task", "task_id", newTask(token, "3", "20", false));
        final KaishiActivity k = open(homeButton(startSignedIn(token), 2, KaishiActivity.class));
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("20.00元"));
        assertEquals("2.00元", text(k, R.id.tv_gu_money));
        assertEquals("任务周期：7天", text(k, R.id.tv_zhouqi));
        assertEquals("用户0007", text(k, R.id.tv_name));
        click(k, R.id.bt_ok);
        waitToast("签到成功");
        waitStarted(MainActivity.class);
        waitFor(() -> text(k, R.id.tv_data).equals("1"));
        click(k, R.id.bt_ok);
        waitToast("今天已经完成了签到");
        click(k, R.id.bt_cancel);
        confirm("放弃任务将不退还押金");
        waitToast("已放弃任务，押金不予退还");
        waitStarted(MainActivity.class);
        assertEquals(80.0, server.money(id), 0.001);
    }

    /**
     * Pausing and resuming at once must leave one polling thread: after 1.5 s, long enough for the
     * old loop's sleep to end, MainTest.loops counts exactly one; the finally block tears the
     * activity down.
     */
    @Test
    public void quickPauseAndResumeOfTheTaskPageLeaveOnePollingThread() throws Exception {
        String token = server.tokenOf(user("13710000018", 100, false));
        String task = newTask(token, "3", "20", false);
        startSignedIn(token);
        ActivityController<KaishiActivity> c = Robolectric.buildActivity(KaishiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KaishiActivity.class)
                        .putExtra("type_id", "3").putExtra("task_id", task)).setup();
        try {
            c.pause().resume();                  // e.g. a permission prompt
            Thread.sleep(1500);                  // the old loop's sleep is over
            assertEquals(1, loops(KaishiActivity.class));
        } finally {
            c.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ helpers (also used by TeamTest, SignTest)

    /** A user with that wallet balance and, if asked, the pay password 123456 (set with an SMS code). */
    static int user(String phone, double money, boolean payPassword) {
        int id = server.createUser(phone, null);
        server.setMoney(id, money);
        if (payPassword) {
            // The code is requested with an empty token and must be requested before lastSmsCode
            // reads it; the update then sends the new password twice.
            api("", "sms/get_reg_code", "phone", phone, "type", "2");
            api(server.tokenOf(id), "user/pay_password_update", "phone", phone, "code",
                    server.lastSmsCode(phone), "pay_password", "123456", "pay_password2", "123456");
        }
        return id;
    }

    /** The token user pays amount from the wallet for a new 7-day task of that type (server API); its id. */
    static String newTask(String token, String type, String amount, boolean team) {
        // Pays amount from the wallet through app_pay, then spends the recharge_id on a 7-day
        // personal or team task; the task is created but not started. For example, 20 from a
        // wallet of 100 leaves 80.
        String recharge = api(token, "pay/app_pay", "amount", amount).getString("recharge_id");
        return api(token, team ? "task/team_task" : "task/personal_task", "recharge_id", recharge,
                "day", "7", "task_type_id", type).getJSONObject("data").getString("task_id");
    }

    /**
     * Returns only the data object of task_detail, where fields such as sign_num, is_start,
     * img_fat and room are read.
     */
    static JSONObject detail(String token, String task) {
        return api(token, "task/task_detail", "task_id", task).getJSONObject("data");
    }

    /** Posts a form to the stand-in server's API as that user. */
    public static JSONObject api(String token, String path, String... kv) {
        // Builds a form body: values are URL-encoded as UTF-8, but the token and keys go in as
        // given. kv is read in key/value pairs, so an odd count throws and surfaces as an
        // AssertionError.
        try {
            StringBuilder body = new StringBuilder("access_token=").append(token);
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // setDoOutput makes the connection send the body as a POST, and the body is fully
            // written before the response is read.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                // \A matches only at the start of input, so next() returns the whole response as
                // one token; an empty body throws, which also ends up as an AssertionError.
                return JSON.parseObject(s.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Any I/O, HTTP or parse failure fails the calling test with its cause attached.
            throw new AssertionError(e);
        }
    }

    /** Opens the main screen and taps the home tab's button of the index-th task type. */
    static Intent homeButton(Intent main, final int index, Class<? extends Activity> opens) {
        // The home tab fills ll_btn after loading, so the wait for more than index children has to
        // come before the click.
        final ViewGroup buttons = open(main).findViewById(R.id.ll_btn);
        waitFor(() -> buttons.getChildCount() > index);
        buttons.getChildAt(index).performClick();
        return waitStarted(opens);
    }

    /** Home button → single or team → preparation → cycle and amount screen with its cycles. */
    static ZhouqiPayActivity payScreen(Intent main, int index, boolean team) {
        // For a team, ll_renwu2 is selected first, since bt_canyu2 is invisible while the first
        // task is selected; waiting for tv_data1 makes sure the cycles have loaded before the
        // caller taps them.
        RenwuActivity r = open(homeButton(main, index, RenwuActivity.class));
        if (team) {
            click(r, R.id.ll_renwu2);
        }
        click(r, team ? R.id.bt_canyu2 : R.id.bt_canyu1);
        PaobuZhunActivity z = open(waitStarted(PaobuZhunActivity.class));
        click(z, R.id.ll_zhouqi);
        final ZhouqiPayActivity p = open(waitStarted(ZhouqiPayActivity.class));
        waitFor(() -> shown(p, R.id.tv_data1) == VISIBLE);
        return p;
    }

    /** Taps "pay from wallet" and answers the password dialog. */
    static void pay(Activity a, String password) {
        click(a, R.id.ll_pay_qb);
        // The password dialog is taken as the latest shown one, so no other dialog may open
        // between the tap and this lookup; an empty password is typed as given.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_input)).setText(password);
        d.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Waits for the confirm dialog that shows message and taps its confirm button. */
    static void confirm(final String message) {
        // Shown dialogs are scanned on every pass of the wait, and the last showing match wins;
        // the one-element array carries it out of the lambda, which can capture only effectively
        // final values.
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(R.id.tv_dialog_message);
                if (d.isShowing() && m != null && message.equals(m.getText().toString())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        found[0].findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Waits for the screen's list to show one row and taps it; the screen it opens. */
    static Intent tapRow(Activity a, Class<? extends Activity> opens) {
        final ListView list = a.findViewById(R.id.lv_content);
        // The wait needs exactly one row, so a list that keeps more rows never satisfies it; the
        // click builds row 0's view from the adapter and fires position 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return waitStarted(opens);
    }

    /**
     * Gives VISIBLE, INVISIBLE or GONE for the view; an id missing from the layout throws
     * NullPointerException.
     */
    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }
}
