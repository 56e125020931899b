/*
 * Robolectric tests of signing in. They cover a start with no saved login, a start from a saved
 * token, SMS-code login and its input checks, Weixin and QQ login, and the user agreement tick
 * box. Each test drives screens through the shared Host helpers against the test `server`. It then
 * checks the static `User` state, the "dakabaoData" preferences, the latest toast or the next
 * started activity.
 */
package com.dalvarex.dakabao.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.person.about.XieyiActivity;
import com.dalvarex.dakabao.utils.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Host {

    @Test
    public void startWithoutSavedLoginShowsLogin() {
        // With nothing saved, the init screen hands over to the login screen. It must also leave
        // its loaded config in the static `InitActivity.config`, which the agreement test below
        // reads.
        open(InitActivity.class);
        waitStarted(LoginActivity.class);
        assertTrue(InitActivity.config != null);
    }

    @Test
    public void startWithSavedTokenLoadsUserAndOpensMain() {
        int id = server.createUser("13900000001", "老王");
        // `startSignedIn` alone loads the user, so `User.userModel` is checked before the main
        // screen is even opened.
        Intent main = startSignedIn(server.tokenOf(id));
        assertEquals(id, User.userModel.getId());
        MainActivity activity = open(main);
        assertTrue(activity.findViewById(R.id.viewPager).isShown());
    }

    @Test
    public void phoneLoginWithSmsCode() {
        LoginPhoneActivity a = open(LoginPhoneActivity.class);
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13800000002");
        click(a, R.id.bt_send_code);
        // The button's label ends in the countdown text only after the code request went through,
        // so after this wait `server.lastSmsCode` has a code to read.
        waitFor(() -> text(a, R.id.bt_send_code).endsWith("s后重新发送"));
        ((EditText) a.findViewById(R.id.ed_code)).setText(server.lastSmsCode("13800000002"));
        click(a, R.id.bt_login);
        waitStarted(MainActivity.class);
        assertEquals("13800000002", User.userModel.getPhone());
        // The token held in memory must equal the one saved under "access_token", so a later start
        // can sign in without asking.
        assertEquals(User.ACCESS_TOKEN, RuntimeEnvironment.getApplication()
                .getSharedPreferences("dakabaoData", 0).getString("access_token", null));
    }

    @Test
    public void phoneLoginRefusesEmptyCodeAndInvalidPhone() {
        LoginPhoneActivity a = open(LoginPhoneActivity.class);
        ((EditText) a.findViewById(R.id.ed_phone)).setText("12345");
        click(a, R.id.bt_send_code);
        assertNull(server.lastSmsCode("12345"));
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13800000003");
        click(a, R.id.bt_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinAndQqLoginFindOrCreateTheUser() {
        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.iv_weixin);
        waitStarted(MainActivity.class);
        int wx = User.userModel.getId();
        // The same Weixin account must be found again, giving the same id. QQ must give a
        // different account.
        click(a, R.id.iv_weixin);
        waitStarted(MainActivity.class);
        assertEquals(wx, User.userModel.getId());
        click(a, R.id.iv_qq);
        waitStarted(MainActivity.class);
        assertFalse(wx == User.userModel.getId());
    }

    @Test
    public void untickedAgreementRefusesSignInAndLinkShowsIt() {
        open(InitActivity.class);
        LoginActivity a = open(waitStarted(LoginActivity.class));
        // The tick starts set, since the Weixin test above signs in without touching it, so this
        // one click clears it.
        click(a, R.id.iv_xieyi);
        click(a, R.id.iv_weixin);
        assertEquals("注册需要同意用户隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.tv_xieyi);
        Intent xieyi = shadowOf(a).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), xieyi.getComponent().getClassName());
        // The agreement text passed on is the config's deal. That is why the init screen is opened
        // first in this test.
        assertEquals(InitActivity.config.getDeal(), xieyi.getStringExtra("text"));
    }
}
