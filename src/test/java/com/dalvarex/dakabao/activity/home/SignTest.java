/*
 * Drives the daily sign-in flows end to end under Robolectric. In the running flow, each position
 * fed through AMapLocationClient advances distance, calories and the clock on MapActivity until
 * the duration and distance goals both hold. In the weight-loss flow, a photo and weights gate
 * both the preparation and each day's sign-in. Every test builds its user and task through the
 * server API helpers imported from TaskTest, drives screens with Host's helpers, and checks the
 * result both on screen and in the task detail's sign_num. One test edits the server's goal config
 * by reflection and puts back the 1200 s / 2000 m values in a finally block, so the other tests
 * keep their goal.
 */
package com.dalvarex.dakabao.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.MediaPickerActivity;
import com.dalvarex.dakabao.activity.MapActivity;
import com.dalvarex.dakabao.activity.chat.ChatSystemActivity;
import com.dalvarex.dakabao.activity.user.XiangJianduActivity;
import com.dalvarex.dakabao.activity.user.ZhifuActivity;
import com.qiniu.android.storage.UploadManager;

import backend.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.dalvarex.dakabao.activity.home.TaskTest.api;
import static com.dalvarex.dakabao.activity.home.TaskTest.confirm;
import static com.dalvarex.dakabao.activity.home.TaskTest.detail;
import static com.dalvarex.dakabao.activity.home.TaskTest.homeButton;
import static com.dalvarex.dakabao.activity.home.TaskTest.newTask;
import static com.dalvarex.dakabao.activity.home.TaskTest.pay;
import static com.dalvarex.dakabao.activity.home.TaskTest.shown;
import static com.dalvarex.dakabao.activity.home.TaskTest.tapRow;
import static com.dalvarex.dakabao.activity.home.TaskTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in: running on the map (location stand-in fixes) and weight loss with a photo. */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends Host {
    /**
     * Three permissions, matching the three results passed to onRequestPermissionsResult in the
     * first test; the other running tests grant all of them before tapping so the tap leads
     * straight to MapActivity.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    /**
     * Runs at the 20-minute, 2-kilometre goal: a refused then granted permission, a countdown and
     * a start position, 54 walking updates, a pause and resume, then a jump of the clock to the
     * goal; the day ends with one sign, and a second tap that day is refused.
     */
    @Test
    public void runSignsInOnceTwentyMinutesAndTwoKilometresAreReached() throws Exception {
        String token = server.tokenOf(user("13730000001", 100, false));
        // newTask only creates and pays for the task, taking 20 from the balance of 100;
        // start_task is a separate call.
        String task = newTask(token, "1", "20", false);
        api(token, "task/start_task", "task_id", task);
        final KaishiActivity k = open(homeButton(startSignedIn(token), 0, KaishiActivity.class));
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("20.00元"));
        click(k, R.id.bt_ok);
        // Tapping bt_ok without the location permissions requests them under code 102.
        assertEquals(102, shadowOf(k).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, given for each of the three permissions.
        k.onRequestPermissionsResult(102, PERMISSIONS, new int[]{-1, -1, -1});
        waitToast("获取位置权限失败，请手动开启");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        click(k, R.id.bt_ok);
        AMapLocationClient.resetMock();
        final MapActivity m = open(waitStarted(MapActivity.class));
        LatLng at = new LatLng(45.75, 126.63);
        AMapLocationClient.setMockLocation(at.latitude, at.longitude);      // 1st fix: the countdown
        AMapLocationClient.setMockLocation(at.latitude, at.longitude);      // 2nd fix: start point, clock
        final ImageView countdown = m.findViewById(R.id.iv_time);
        // Both opening positions must have been handled: the countdown image has reached time_1,
        // its container ll_time is hidden again and the clock has left 00:00:00.
        waitFor(() -> shadowOf(countdown.getDrawable()).getCreatedFromResId() == R.mipmap.time_1
                && shown(m, R.id.ll_time) == GONE && !text(m, R.id.tv_time).equals("00:00:00"));
        float metres = 0;
        float kcal = 0;
        // Each step moves 0.00035 degrees north, about 38.9 m since a degree of latitude is
        // roughly 111 km, so 54 steps make about 2100 m, just past the 2000 m goal while the clock
        // is still far from 20 minutes.
        for (int i = 1; i <= 54; i++) {                                    // ~39 m per 5 s fix
            LatLng next = new LatLng(45.75 + i * 0.00035, 126.63);
            float d = AMapUtils.calculateLineDistance(at, next);
            metres += d;
            // Calories per update are 60/720*30 = 2.5 divided by the speed d/5 in m/s; with d ≈
            // 38.9 m the speed is about 7.8 m/s, so each update adds about 0.32, roughly 17 in
            // all.
            kcal += 60f / 720 * 30 / (d / 5);                              // weight 60 kg
            AMapLocationClient.setMockLocation(next.latitude, next.longitude);
            // Idling the main looper after each position makes the screen handle it before the
            // next one is fed, matching the per-segment sums kept here.
            shadowOf(Looper.getMainLooper()).idle();
            at = next;
        }
        // Both sides are formatted to two decimals and compared as strings, so float differences
        // below a cent do not fail the check.
        String distance = new DecimalFormat("#0.00").format(metres);
        assertEquals(distance, text(m, R.id.tv_juli));
        assertEquals(new DecimalFormat("0.00").format(kcal), text(m, R.id.tv_xiaohao));

        // While paused, a position 0.0003 degrees further on, about 33 m, must leave the distance
        // unchanged; resuming swaps bt_huifu back for bt_zanting.
        click(m, R.id.bt_zanting);
        assertEquals(VISIBLE, shown(m, R.id.bt_huifu));
        AMapLocationClient.setMockLocation(at.latitude + 0.0003, at.longitude);   // ignored while paused
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(distance, text(m, R.id.tv_juli));
        click(m, R.id.bt_huifu);
        assertEquals(VISIBLE, shown(m, R.id.bt_zanting));

        // The clock ticks once a real second: skip to one second before 20 minutes.
        Field time = MapActivity.class.getDeclaredField("time");
        // The private time field counts elapsed seconds; 1199 makes the next tick reach 1200,
        // shown as 00:20:00, without waiting twenty real minutes.
        time.setAccessible(true);
        time.setInt(m, 1199);
        // One more step of about 39 m keeps the distance goal met while the tick reaches the
        // duration goal, and the completion dialog that follows is confirmed.
        AMapLocationClient.setMockLocation(at.latitude + 0.00035, at.longitude);
        confirm("签到已完成");
        // tv_sudu shows 1199 divided by the walked total, about 1199 / 2100 ≈ 0.57, checked to
        // within 0.01.
        assertEquals(1199f / metres, Float.parseFloat(text(m, R.id.tv_sudu)), 0.01);   // seconds per metre
        assertTrue(text(m, R.id.tv_time).startsWith("00:20:"));
        // Confirming returns to MainActivity; the server then counts exactly one sign, and the
        // KaishiActivity still open behind shows 1 and refuses a second sign-in today.
        waitStarted(MainActivity.class);
        assertEquals(1, detail(token, task).getIntValue("sign_num"));
        waitFor(() -> text(k, R.id.tv_data).equals("1"));
        click(k, R.id.bt_ok);
        waitToast("今天已经完成了签到");
    }

    /**
     * Lowers the goal to 60 s and 100 m and counts sign_personal requests, to show that ticks
     * piling up behind a busy main thread still send the sign-in only once.
     */
    @Test
    public void runGoalComesFromTheConfigAndASlowReplyIsNotSentAgain() throws Exception {
        // The config JSONObject sits two private fields deep in StubServer (store, then config);
        // editing it changes the goal this server hands out.
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field c = store.getClass().getDeclaredField("config");
        c.setAccessible(true);
        JSONObject config = (JSONObject) c.get(store);
        config.put("task_role_duration", "60");               // this server's goal: 100 m in a minute
        config.put("task_role_distance", "100");
        HttpManager http = x.http();
        int[] sent = {0};
        // Every HttpManager call is passed unchanged to the original manager; only calls whose
        // first argument is a RequestParams for task/sign_personal are counted, and the null check
        // covers methods called with no arguments.
        x.Ext.setHttpManager((HttpManager) Proxy.newProxyInstance(HttpManager.class.getClassLoader(),
                new Class<?>[]{HttpManager.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof RequestParams
                            && ((RequestParams) args[0]).getUri().endsWith("task/sign_personal")) {
                        sent[0]++;
                    }
                    return method.invoke(http, args);
                }));
        // The finally block puts back the original manager and the 1200 s / 2000 m goal even when
        // an assertion here fails.
        try {
            String token = server.tokenOf(user("13730000011", 100, false));
            String task = newTask(token, "1", "20", false);
            api(token, "task/start_task", "task_id", task);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            final KaishiActivity k = open(homeButton(startSignedIn(token), 0, KaishiActivity.class));
            waitFor(() -> text(k, R.id.tv_zhi_money).equals("20.00元"));
            AMapLocationClient.resetMock();
            click(k, R.id.bt_ok);
            final MapActivity m = open(waitStarted(MapActivity.class));
            // i = 0 and i = 1 both send 45.75 because of Math.max(0, i - 1), serving as the
            // countdown and start positions; i = 2 to 4 add 0.00035 each, about 3 × 38.9 ≈ 117 m,
            // past the 100 m goal.
            for (int i = 0; i < 5; i++) {                     // countdown, start point, then 3 x ~39 m
                AMapLocationClient.setMockLocation(45.75 + Math.max(0, i - 1) * 0.00035, 126.63);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(Float.parseFloat(text(m, R.id.tv_juli)) >= 100);
            Field time = MapActivity.class.getDeclaredField("time");
            time.setAccessible(true);
            // 59 puts the clock one second short of the 60 s goal.
            time.setInt(m, 59);
            // Sleeping 2.5 s without idling lets two or more one-second ticks fall due together;
            // idling then runs them back to back, and a count of 1 shows that the later ticks post
            // nothing.
            Thread.sleep(2500);          // ticks wait on the busy main thread, as when a reply is slow
            shadowOf(Looper.getMainLooper()).idle();
            confirm("签到已完成");
            assertEquals(1, sent[0]);
            assertEquals(1, detail(token, task).getIntValue("sign_num"));
        } finally {
            x.Ext.setHttpManager(http);
            config.put("task_role_duration", "1200");
            config.put("task_role_distance", "2000");
        }
    }

    /**
     * Pausing and then ending before either goal asks for confirmation, closes the map and leaves
     * sign_num at 0.
     */
    @Test
    public void endingTheRunBeforeTheGoalAsksAndSignsNothing() {
        String token = server.tokenOf(user("13730000002", 100, false));
        String task = newTask(token, "1", "20", false);
        api(token, "task/start_task", "task_id", task);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        final KaishiActivity k = open(homeButton(startSignedIn(token), 0, KaishiActivity.class));
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("20.00元"));
        click(k, R.id.bt_ok);
        MapActivity m = open(waitStarted(MapActivity.class));
        click(m, R.id.bt_zanting);
        click(m, R.id.bt_jieshu);
        confirm("签到未完成，退出后将重新记录");
        assertTrue(m.isFinishing());
        assertEquals(0, detail(token, task).getIntValue("sign_num"));
    }

    /**
     * The weight-loss preparation behind home button 1 refuses bt_ok first without a photo, then
     * without a target weight. The photo's path and both weights go as extras to ZhouqiPayActivity
     * and are stored on the paid task. The day's sign-in on JianFeiChuanActivity then needs a
     * photo and today's weight.
     */
    @Test
    public void weightLossPreparationPaysWithPhotoAndWeightsThenTheDayIsSignedWithAPhoto() throws Exception {
        String token = server.tokenOf(user("13740000001", 100, true));
        RenwuActivity r = open(homeButton(startSignedIn(token), 1, RenwuActivity.class));
        click(r, R.id.bt_canyu1);
        JianFeiZhunActivity z = open(waitStarted(JianFeiZhunActivity.class));
        click(z, R.id.bt_ok);
        waitToast("请上传体重照片");
        photo(z);
        ((EditText) z.findViewById(R.id.et_current)).setText("80");
        click(z, R.id.bt_ok);
        waitToast("请输入目标体重");
        ((EditText) z.findViewById(R.id.et_target)).setText("70");
        click(z, R.id.bt_ok);
        Intent payIntent = waitStarted(ZhouqiPayActivity.class);
        String img = payIntent.getStringExtra("img_fat");
        // The part of img_fat after the last slash names the uploaded file, which must exist as a
        // stored file.
        assertTrue(UploadManager.storedFile(img.substring(img.lastIndexOf('/') + 1)).isFile());
        assertEquals("70", payIntent.getStringExtra("fat_weight_target"));
        assertEquals("80", payIntent.getStringExtra("fat_weight_current"));
        final ZhouqiPayActivity p = open(payIntent);
        waitFor(() -> shown(p, R.id.tv_data1) == VISIBLE);
        pay(p, "123456");
        Intent kai = waitStarted(KaishiActivity.class);
        JSONObject task = detail(token, kai.getStringExtra("task_id"));
        assertEquals(img, task.getString("img_fat"));
        assertEquals("70", task.getString("fat_weight_target"));
        assertEquals("80", task.getString("fat_weight_current"));

        final KaishiActivity k = open(kai);
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("10.00元"));
        click(k, R.id.bt_ok);
        JianFeiChuanActivity c = open(waitStarted(JianFeiChuanActivity.class));
        photo(c);
        click(c, R.id.bt_ok);
        waitToast("请输入今天的体重");
        ((EditText) c.findViewById(R.id.et_current)).setText("79");
        click(c, R.id.bt_ok);
        waitToast("签到成功");
        assertTrue(c.isFinishing());
        waitFor(() -> text(k, R.id.tv_data).equals("1"));
    }

    /**
     * User b joins a team weight-loss task created by ta. The circle/system call gives b one row
     * in ChatSystemActivity, whose detail shows ta's 20 deposit. b's preparation carries isYaoTead
     * and leads to ZhifuActivity, not ZhouqiPayActivity, with the task id and weights.
     */
    @Test
    public void joiningAWeightLossTeamHandsPhotoAndWeightsToTheDepositAndSignsAsTeam() throws Exception {
        String ta = server.tokenOf(user("13740000002", 100, false));
        String task = newTask(ta, "2", "20", true);
        int b = user("13740000003", 100, true);
        api(ta, "circle/system", "task_id", task, "s_userid", "" + b, "type", "2", "options", "1");
        startSignedIn(server.tokenOf(b));
        final XiangJianduActivity x = open(tapRow(open(ChatSystemActivity.class), XiangJianduActivity.class));
        waitFor(() -> text(x, R.id.tv_yajin).equals("20.00元"));
        assertEquals(VISIBLE, shown(x, R.id.ll_jianfei));
        click(x, R.id.bt_tixian);
        Intent zhun = waitStarted(JianFeiZhunActivity.class);
        assertTrue(zhun.getBooleanExtra("isYaoTead", false));
        JianFeiZhunActivity z = open(zhun);
        photo(z);
        ((EditText) z.findViewById(R.id.et_current)).setText("75");
        ((EditText) z.findViewById(R.id.et_target)).setText("65");
        click(z, R.id.bt_ok);
        Intent zhifu = waitStarted(ZhifuActivity.class);
        assertEquals(task, zhifu.getStringExtra("task_id"));
        assertEquals("65", zhifu.getStringExtra("fat_weight_target"));
        ZhifuActivity deposit = open(zhifu);
        // tv_money2 picks 50, so b's balance falls from 100 to 50, and the room entry at index 1
        // holds b's target of 65.
        click(deposit, R.id.tv_money2);
        pay(deposit, "123456");
        final ZuduiXiangActivity room = open(waitStarted(ZuduiXiangActivity.class));
        assertEquals(50.0, server.money(b), 0.001);
        assertEquals("65", detail(ta, task).getJSONArray("room").getJSONObject(1).getString("fat_weight_target"));

        // The room's bt_ok is enabled only once ta has started the task; it opens KaishiActivity
        // showing b's 50 deposit, and b signs with a photo and weight 74.
        api(ta, "task/start_task", "task_id", task);
        waitFor(() -> room.findViewById(R.id.bt_ok).isEnabled());
        click(room, R.id.bt_ok);
        final KaishiActivity k = open(waitStarted(KaishiActivity.class));
        waitFor(() -> text(k, R.id.tv_zhi_money).equals("50.00元"));
        click(k, R.id.bt_ok);
        JianFeiChuanActivity c = open(waitStarted(JianFeiChuanActivity.class));
        photo(c);
        ((EditText) c.findViewById(R.id.et_current)).setText("74");
        click(c, R.id.bt_ok);
        waitToast("签到成功");
        waitFor(() -> text(k, R.id.tv_data).equals("1"));
    }

    /** Taps the photo; the system picker behind MediaPickerActivity answers with a picture file. */
    private static void photo(Activity a) throws Exception {
        // MediaPickerActivity is started for a result and starts the system picker for a result in
        // turn; the inner request is answered with an 8×8 PNG written to a temp file, and the
        // picker's own result is then passed back to the calling screen.
        click(a, R.id.iv_img);
        IntentForResult toPicker = shadowOf(a).getNextStartedActivityForResult();
        MediaPickerActivity picker = open(toPicker.intent);
        IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        File file = File.createTempFile("scale", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picker's result code and intent are read only after it is finishing, so that the
        // result it set on answering is what gets passed back.
        waitFor(picker::isFinishing);
        shadowOf(a).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
