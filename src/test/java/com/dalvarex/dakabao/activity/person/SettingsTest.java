/*
 * Drives the settings screens end to end under Robolectric against the test server from Host. Each
 * test signs a user in, opens SetActivity or a screen it starts, types and clicks, then checks
 * toasts, dialog texts and labels, and what the server, the preferences or the chat client kept.
 * Confirmation dialogs are answered through confirm, which reads the newest shown dialog, so it
 * has to run right after the click that opens one. Some tests change static state: they point
 * CommonInterface.BASEURL at a closed port, or put ids into UMShareAPI.openids, which are removed
 * again in a finally block.
 */
package com.dalvarex.dakabao.activity.person;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.activity.LoginActivity;
import com.dalvarex.dakabao.activity.LoginPhoneActivity;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.person.about.LianxiActivity;
import com.dalvarex.dakabao.activity.person.about.XieyiActivity;
import com.dalvarex.dakabao.activity.person.set.AboutActivity;
import com.dalvarex.dakabao.activity.person.set.PwdEditActivity;
import com.dalvarex.dakabao.activity.person.set.TuisongActivity;
import com.dalvarex.dakabao.activity.person.set.YinsiSetActivity;
import com.dalvarex.dakabao.activity.person.set.ZhanghaoActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置: account binding, pay password, push and privacy switches, about, logout, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {

    /** Checks the message of the SDDialogConfirm on screen and taps its confirm button. */
    private static void confirm(String message) {
        // Robolectric's latest dialog is read, so this must directly follow the click that shows
        // the dialog; an older dialog would fail the message check.
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /**
     * Replaces the whole field text, so a second call for the same id discards the first value, as
     * the pay password test relies on.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindPhoneAndQqToAWeixinAccount() {
        // Registers the ids the share login hands back for WeChat and QQ; the WeChat login below
        // and the later QQ binding both use them.
        UMShareAPI.openids.put(SHARE_MEDIA.WEIXIN, "wx-settings-test");
        UMShareAPI.openids.put(SHARE_MEDIA.QQ, "qq-settings-test");
        try {
            click(open(LoginActivity.class), R.id.iv_weixin);
            waitStarted(MainActivity.class);
            // The WeChat-only account has no phone, so the pay password row first asks for one,
            // and confirming leads to the account binding screen.
            click(open(SetActivity.class), R.id.ll_mima);
            confirm("你还未绑定手机号");
            ZhanghaoActivity a = open(waitStarted(ZhanghaoActivity.class));
            // The binding states arrive from the server after the screen opens, so the label is
            // polled rather than read once.
            waitFor(() -> text(a, R.id.bt_weixin).equals("已绑定"));
            click(a, R.id.bt_qq);
            waitToast("绑定成功");

            click(a, R.id.bt_shouji);
            Intent bind = waitStarted(LoginPhoneActivity.class);
            // The isBang extra set to true marks this start of the phone screen as a binding and
            // not as a login.
            assertTrue(bind.getBooleanExtra("isBang", false));
            LoginPhoneActivity phone = open(bind);
            type(phone, R.id.ed_phone, "13730000001");
            click(phone, R.id.bt_send_code);
            // The code is taken from the test server's record of sent SMS, polled because sending
            // runs in the background.
            waitFor(() -> server.lastSmsCode("13730000001") != null);
            type(phone, R.id.ed_code, server.lastSmsCode("13730000001"));
            click(phone, R.id.bt_login);
            waitFor(phone::isFinishing);
            // Robolectric does not pass a finished activity's result back by itself, so the phone
            // screen's result intent is handed to the binding screen here; only then do its labels
            // change.
            shadowOf(a).receiveResult(bind, 1000, shadowOf(phone).getResultIntent());
            assertEquals("已绑定|已绑定", text(a, R.id.bt_shouji) + "|" + text(a, R.id.bt_qq));

            // A freshly opened screen loads its states from the server, so all three bound labels
            // show the bindings were stored and not just displayed.
            ZhanghaoActivity again = open(ZhanghaoActivity.class);
            waitFor(() -> (text(again, R.id.bt_shouji) + text(again, R.id.bt_weixin) + text(again, R.id.bt_qq))
                    .equals("已绑定已绑定已绑定"));
        } finally {
            // Removed even when an assertion fails, because the map is static and would change the
            // logins of other tests.
            UMShareAPI.openids.remove(SHARE_MEDIA.WEIXIN);
            UMShareAPI.openids.remove(SHARE_MEDIA.QQ);
        }
    }

    @Test
    public void payPasswordNeedsTheSmsCodeAndSixEqualCharacters() {
        // This user has a phone, so the pay password row opens the edit screen directly, without
        // the binding prompt.
        int id = server.createUser("13730000002", "密码");
        startSignedIn(server.tokenOf(id));
        click(open(SetActivity.class), R.id.ll_mima);
        PwdEditActivity a = open(waitStarted(PwdEditActivity.class));
        assertEquals("13730000002", text(a, R.id.ed_phone));
        click(a, R.id.bt_ok);
        // Read right after the click without waiting: the empty code is rejected before any
        // request is sent.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bt_send_code);
        // The countdown label shows the code was sent, after which the server holds it.
        waitFor(() -> text(a, R.id.bt_send_code).endsWith("s后重新发送"));
        type(a, R.id.ed_code, server.lastSmsCode("13730000002"));
        // Five characters fail the format check before the two entries are compared.
        type(a, R.id.ed_pwd, "12345");
        click(a, R.id.bt_ok);
        assertEquals("支付密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_pwd, "123456");
        // Six characters each but different: passes the format check, fails the equality check.
        type(a, R.id.ed_pwd_ok, "654321");
        click(a, R.id.bt_ok);
        assertEquals("支付密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_pwd_ok, "123456");
        click(a, R.id.bt_ok);
        waitToast("支付密码设置成功");
        assertTrue(a.isFinishing());

        final String[] check = new String[1];
        // Asks the server directly whether 123456 is now this user's pay password; the reply
        // string also serves as assertion message when Y.isStates rejects it.
        CommonInterface.pay_password_check("123456", id, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                check[0] = result;
            }
        });
        waitFor(() -> check[0] != null);
        assertTrue(check[0], Y.isStates(check[0]));
    }

    @Test
    public void pushAndPrivacySwitchesAreStoredAndShownOnReopening() {
        int id = server.createUser("13730000003", "开关");
        startSignedIn(server.tokenOf(id));
        SetActivity set = open(SetActivity.class);
        // Both switches start on and one click turns each off; the two screens are left open side
        // by side.
        click(set, R.id.ll_tuisong);
        TuisongActivity push = open(waitStarted(TuisongActivity.class));
        assertEquals("开启", text(push, R.id.bt_open));
        click(push, R.id.bt_open);
        click(set, R.id.ll_yisiset);
        YinsiSetActivity privacy = open(waitStarted(YinsiSetActivity.class));
        click(privacy, R.id.bt_open);
        assertEquals("关闭|关闭", text(push, R.id.bt_open) + "|" + text(privacy, R.id.bt_open));

        // the app started again reads the switches from the server
        waitFor(() -> {
            // Each poll signs in again so that User.userModel is reloaded from the server; the
            // loop ends once both fields read 2, the values stored after the two switches were
            // turned off.
            startSignedIn(server.tokenOf(id));
            return User.userModel.getPush_active() == 2 && User.userModel.getMotion_recode() == 2;
        });
        // Screens opened after the reload show off, so their labels come from the stored settings.
        assertEquals("关闭", text(open(TuisongActivity.class), R.id.bt_open));
        assertEquals("关闭", text(open(YinsiSetActivity.class), R.id.bt_open));
    }

    @Test
    public void aboutShowsVersionAgreementRulesAndContact() {
        startSignedIn(server.tokenOf(server.createUser("13730000004", "关于")));
        click(open(SetActivity.class), R.id.ll_about);
        AboutActivity about = open(waitStarted(AboutActivity.class));
        assertEquals("1.0.0", text(about, R.id.tv_version));
        click(about, R.id.ll_xieyi);
        Intent deal = waitStarted(XieyiActivity.class);
        assertEquals("用户协议", deal.getStringExtra("name"));
        // The text view puts two ideographic spaces (U+3000) before the agreement as a first-line
        // indent; the agreement itself comes from InitActivity.config.
        assertEquals("　　" + InitActivity.config.getDeal(), text(open(deal), R.id.tv_text));
        click(about, R.id.ll_guifan);
        // The same XieyiActivity is started again; only the name extra and the shown text differ.
        Intent norm = waitStarted(XieyiActivity.class);
        assertEquals("社区规范", norm.getStringExtra("name"));
        assertTrue(text(open(norm), R.id.tv_text).startsWith("　　请文明发言"));
        click(about, R.id.ll_lainxi);
        LianxiActivity contact = open(waitStarted(LianxiActivity.class));
        // The three contact fields are joined with | so that one assertion covers all of them.
        assertEquals("dakabao_kefu|800012345|400-000-1234", text(contact, R.id.tv_weixin) + "|"
                + text(contact, R.id.tv_qq) + "|" + text(contact, R.id.tv_phone));
    }

    @Test
    public void logoutEndsTheSessionOnServerDeviceAndChat() {
        String token = server.tokenOf(server.createUser("13730000005", "退出"));
        open(startSignedIn(token));
        // Logout must also end the chat session, so the test first waits until the chat client has
        // a logged-in user.
        waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        click(open(SetActivity.class), R.id.bt_login);
        confirm("是否退出登录");
        waitStarted(LoginActivity.class);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logout writes an empty token instead of removing the key, which is why the null default
        // is not returned.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("dakabaoData", 0)
                .getString("access_token", null));
        assertNull(EMClient.getInstance().getCurrentUser());

        // the old token, saved again, is refused: the app starts at the login screen
        RuntimeEnvironment.getApplication().getSharedPreferences("dakabaoData", 0).edit()
                .putString("access_token", token).commit();
        // With the old token written back, the start screen must route to login, showing the
        // session was ended on the server as well as on the device.
        open(InitActivity.class);
        waitStarted(LoginActivity.class);
    }

    @Test
    public void clearCacheDeletesTheImageCaches() {
        startSignedIn(server.tokenOf(server.createUser("13730000006", "缓存")));
        // an avatar cached by xUtils (profile, lists) and by Glide (ranking podium); an address no
        // other screen loads, so that no load left over from an earlier test is joined
        String url = User.userModel.getAvatar() + "?clear-cache";
        // Index 0 takes the xUtils file and index 1 the Glide file; an array lets the anonymous
        // callbacks store results that the lambda below reads.
        final File[] cached = new File[2];
        x.image().loadFile(url, ImageOptions.DEFAULT, new Callback.CacheCallback<File>() {
            @Override
            public boolean onCache(File file) {
                // Returning true accepts the cached file for this load.
                cached[0] = file;
                return true;
            }

            @Override
            public void onSuccess(File file) {
                // Keeps a file already given by onCache and records this one only when none was
                // stored.
                cached[0] = cached[0] == null ? file : cached[0];
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        // downloadOnly puts the original download in Glide's disk cache and hands back that cache
        // file.
        Glide.with(RuntimeEnvironment.getApplication()).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                cached[1] = file;
            }
        });
        // Both loads run in the background and may finish in either order.
        waitFor(() -> cached[0] != null && cached[1] != null);
        assertTrue(cached[0].isFile() && cached[1].isFile());
        click(open(SetActivity.class), R.id.ll_huancun);
        confirm("是否清除缓存");
        waitToast("清除完成");
        // Both files must be gone, so clearing has to cover the xUtils cache as well as the Glide
        // cache.
        assertFalse(cached[0].exists() || cached[1].exists());
    }

    @Test
    public void failedLogoutKeepsTheSessionAndTheScreen() {
        // A user without a phone is enough here, since nothing in this test uses the phone.
        String token = server.tokenOf(server.createUser(null, "断网"));
        startSignedIn(token);
        SetActivity set = open(SetActivity.class);
        // Pointing at a closed port makes the logout request fail.
        CommonInterface.BASEURL = "http://127.0.0.1:1/api/";    // the server cannot be reached
        click(set, R.id.bt_login);
        confirm("是否退出登录");
        // The latest dialog closing marks that the failed request has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No screen was started: the app stays on settings instead of going to login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The stored token is unchanged, so the device session survives the failed logout.
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("dakabaoData", 0)
                .getString("access_token", null));
    }
}
