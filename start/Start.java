/*
 * Starts StubServer on a free port and points CommonInterface's base URLs at it. Then it opens
 * InitActivity under Robolectric and signs in by phone through LoginActivity and
 * LoginPhoneActivity up to MainActivity. At each screen it prints the visible texts. main runs
 * run() through JUnitCore so that Robolectric's runner sets up the Android environment, and exits
 * with 0 on success or 1 on failure.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.activity.LoginActivity;
import com.dalvarex.dakabao.activity.LoginPhoneActivity;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.utils.CommonInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubServer;

/**
 * The app's start here (not a test): the stand-in server on a free local port, then the app from
 * InitActivity under Robolectric, signing in by phone, printing what each screen it reaches shows.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        // All three base URLs are set before InitActivity is built, so the screens' requests go to
        // this server.
        CommonInterface.URL = server.url();
        CommonInterface.BASEURL = server.url() + "api/";
        CommonInterface.WENZHANG = server.url() + "public/uploadfile/article/";
        System.out.println("stand-in server: " + server.url());

        Robolectric.buildActivity(InitActivity.class).setup();
        LoginActivity login = Host.open(Host.waitStarted(LoginActivity.class));
        show(login);
        login.findViewById(R.id.iv_shouji).performClick();
        LoginPhoneActivity phone = Host.open(Host.waitStarted(LoginPhoneActivity.class));
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800138000");
        phone.findViewById(R.id.bt_send_code).performClick();
        // The code is read back from the server once it has recorded one for this number, then
        // typed in as a user would.
        Host.waitFor(() -> server.lastSmsCode("13800138000") != null);
        ((EditText) phone.findViewById(R.id.ed_code)).setText(server.lastSmsCode("13800138000"));
        show(phone);
        phone.findViewById(R.id.bt_login).performClick();
        Intent main = Host.waitStarted(MainActivity.class);
        show(Host.open(main));
        server.stop();
    }

    private static void show(Activity a) {
        // Prints one line per screen, such as "== LoginActivity: [text1] [text2]".
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("== " + a.getClass().getSimpleName() + ":" + sb);
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so children of a
        // hidden parent never print.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first in child order, so texts appear in layout order; an empty TextView adds
        // nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
