/*
 * Robolectric tests for the home tab of MainActivity, run against the server that Host holds. Each
 * test checks what the tab shows against the server's own answer, fetched through reply(...).
 * Every test makes a fresh user with its own phone number through user(), opens the main screen
 * signed in with that user's token, and finds the tab's root view with home(). Async loads are
 * awaited with waitFor before any assertion. tap() clicks a view and then waits for the screen of
 * a given class. marks() draws the sign-in calendar onto a recording Canvas to read back which
 * days carry a check mark or a selection circle.
 */
package com.dalvarex.dakabao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.Host;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aapicker.DPLManager;
import com.dalvarex.dakabao.aapicker.DatePicker2;
import com.dalvarex.dakabao.aapicker.MonthView;
import com.dalvarex.dakabao.activity.MainActivity;
import com.dalvarex.dakabao.activity.home.KaishiActivity;
import com.dalvarex.dakabao.activity.home.RenwuActivity;
import com.dalvarex.dakabao.activity.home.ZuduiXiangActivity;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import static com.dalvarex.dakabao.activity.MainTest.reply;
import static com.dalvarex.dakabao.activity.MainTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab inside MainActivity: banner, task-type buttons, sign-in calendar, data panel. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeTest extends Host {

    /**
     * Counter for distinct phone numbers: the first user() call registers "13677450000", the next
     * "13677450001", and so on.
     */
    private static long phone = 13677450000L;

    @Test
    public void bannerShowsSlidesAndOpensTheirLink() {
        MainActivity a = open(startSignedIn(server.tokenOf(user("看横幅"))));
        // The slides are fetched straight from the server, so the expected count and links always
        // match what the banner loaded.
        JSONArray slides = reply(CommonInterface::slider_list).getJSONArray("data");
        ViewGroup banner = home(a).findViewById(R.id.banner);
        // Waiting for the first image's drawable as well as the child count means the images have
        // started to arrive, not just the empty slide views.
        waitFor(() -> banner.getChildCount() == slides.size()
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // Clicking slide index 1 needs at least two slides from the server; it must fire an
        // ACTION_VIEW intent whose data is that slide's url.
        banner.getChildAt(1).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(slides.getJSONObject(1).getString("url")), link.getData());
    }

    @Test
    public void taskTypeButtonsOpenNewTeamOrPersonalTask() {
        int id = user("选任务");
        Intent main = startSignedIn(server.tokenOf(id));
        // Both tasks exist before open(main), so the tab sees them on its first load; below, type
        // "1" is expected to lead to the team room and type "3" to the task screen.
        String team = task(id, "1", true);
        String single = task(id, "3", false);
        MainActivity a = open(main);
        JSONArray types = reply(CommonInterface::task_type).getJSONArray("data");
        ViewGroup buttons = home(a).findViewById(R.id.ll_btn);
        waitFor(() -> buttons.getChildCount() == types.size());
        assertTrue(buttons.getChildAt(0) instanceof MyImageButton);

        // This user has no task for the type at index 1, so its button opens RenwuActivity with
        // the type's fields; the type's img_cycle travels as the img_task_show extra.
        Intent renwu = tap(buttons.getChildAt(1), RenwuActivity.class);
        JSONObject fat = types.getJSONObject(1);
        assertEquals(fat.getString("name"), renwu.getStringExtra("name"));
        assertEquals(fat.getString("id"), renwu.getStringExtra("type_id"));
        assertEquals(fat.getString("img_personal"), renwu.getStringExtra("img_personal"));
        assertEquals(fat.getString("img_cycle"), renwu.getStringExtra("img_task_show"));
        assertEquals(fat.getString("img_team"), renwu.getStringExtra("img_team"));

        // Indexes 0 and 2 rely on the server listing type ids "1" and "3" at those positions; the
        // type_id extras check it.
        Intent room = tap(buttons.getChildAt(0), ZuduiXiangActivity.class);
        assertEquals(team, room.getStringExtra("task_id"));
        assertEquals("1", room.getStringExtra("type_id"));
        Intent detail = tap(buttons.getChildAt(2), KaishiActivity.class);
        assertEquals(single, detail.getStringExtra("task_id"));
        assertEquals("3", detail.getStringExtra("type_id"));
    }

    @Test
    public void taskTypeButtonAfterTheSessionEndedShowsTheMessageAndOpensNothing() {
        MainActivity a = open(startSignedIn(server.tokenOf(user("已下线"))));
        ViewGroup buttons = home(a).findViewById(R.id.ll_btn);
        // The tab must have built all three type buttons before the session ends.
        waitFor(() -> buttons.getChildCount() == 3);
        // The server drops the token after the tab has loaded, so the buttons are still on screen
        // but the next request is refused.
        reply(CommonInterface::phoneLogout);           // signed out, e.g. from another device
        buttons.getChildAt(0).performClick();
        waitToast("登录已失效，请重新登录");
        // A refused tap must show the toast only and start no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signingInTodayMarksTheDayInThisMonthsCalendar() {
        int id = user("早起鸟");
        Intent main = startSignedIn(server.tokenOf(id));
        String task = task(id, "3", false);
        // Starting the task must succeed first, or the sign-in button below has nothing to sign.
        assertTrue(Y.isStates(reply(c -> CommonInterface.task_start(task, c)).toJSONString()));
        MainActivity a = open(main);
        DatePicker2 picker = home(a).findViewById(R.id.picker);
        waitFor(() -> picker.monthView.getWidth() > 0);
        // Before any sign-in the calendar has no marked day.
        assertEquals(new TreeSet<String>(), marks(picker.monthView));
        ViewGroup title = (ViewGroup) picker.getChildAt(0);
        // Title child 0 shows the year; child 1 shows the month name, taken from titleMonth at
        // index month minus one.
        assertEquals("" + Y.getSysYear(), ((TextView) title.getChildAt(0)).getText().toString());
        assertEquals(DPLManager.getInstance().titleMonth()[Y.getSysMonth() - 1],
                ((TextView) title.getChildAt(1)).getText().toString());

        // sign in from the task's screen, which goes back to the main screen
        ViewGroup buttons = home(a).findViewById(R.id.ll_btn);
        waitFor(() -> buttons.getChildCount() == 3);
        KaishiActivity k = open(tap(buttons.getChildAt(2), KaishiActivity.class));
        // The cycle text ending in "天" shows that the task details have loaded, so bt_ok acts on
        // real data.
        waitFor(() -> text(k, R.id.tv_zhouqi).endsWith("天"));
        click(k, R.id.bt_ok);
        MainActivity back = open(waitStarted(MainActivity.class));
        JSONArray signed = reply(CommonInterface::task_sign_list).getJSONArray("data");
        assertEquals(1, signed.size());
        Set<String> expected = new TreeSet<>();
        // The server's sign-in date "dat" is split on "-". A mark is expected only when it falls
        // in the month the calendar shows, and the day is parsed to an int, so a day part "07"
        // becomes "✓7".
        String[] ymd = signed.getJSONObject(0).getString("dat").split("-");
        if (Integer.parseInt(ymd[0]) == Y.getSysYear() && Integer.parseInt(ymd[1]) == Y.getSysMonth()) {
            expected.add("✓" + Integer.parseInt(ymd[2]));
        }
        // The picker of the newly opened MainActivity is read, not the one from before the
        // sign-in.
        MonthView month = ((DatePicker2) home(back).findViewById(R.id.picker)).monthView;
        waitFor(() -> expected.equals(marks(month)));

        // a tap on a day selects nothing
        long now = SystemClock.uptimeMillis();
        // A down and up at the same point (160,100), 50 ms apart, form a tap; the marks must stay
        // unchanged, so no "○" selection appears.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 100, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 100, 0));
        assertEquals(expected, marks(month));
    }

    @Test
    public void dataButtonTogglesPanelAndHeaderShowsProfile() {
        int id = user("看数据");
        MainActivity a = open(startSignedIn(server.tokenOf(id)));
        // The server's profile for this user supplies the expected ratio and BMI texts.
        JSONObject me = reply(c -> CommonInterface.getUserInfo("", c)).getJSONObject("data");
        View home = home(a);
        ImageView head = home.findViewById(R.id.iv_head);
        // The name and the avatar load separately. The wait ends only when both are in and the
        // avatar is no longer the dk_white resource.
        waitFor(() -> "看数据".equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString())
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.dk_white); // the avatar replaced the placeholder
        // Both values are shown exactly as the server's strings, with no formatting.
        assertEquals(me.getString("task_ratio"), ((TextView) home.findViewById(R.id.tv_progess)).getText().toString());
        assertEquals(me.getString("bmi"), ((TextView) home.findViewById(R.id.tv_canshu)).getText().toString());

        View panel = home.findViewById(R.id.ll_data);
        // The data panel starts hidden, and each tap on iv_data flips it.
        assertEquals(View.GONE, panel.getVisibility());
        click(a, R.id.iv_data);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(a, R.id.iv_data);
        assertEquals(View.GONE, panel.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static int user(String nick) {
        // The phone number is sent as a string; createUser's result is the id used for tokens and
        // tasks.
        return server.createUser("" + (phone++), nick);
    }

    private static View home(MainActivity a) {
        // The first TabHomeFragment attached to the activity is taken; its view is null until the
        // fragment has created it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                return f.getView();
            }
        }
        // A missing tab fails the test with this message, not with a later NullPointerException.
        throw new AssertionError("no home tab");
    }

    /** Taps a task-type button and returns the screen it opens. */
    private static Intent tap(View button, Class<? extends android.app.Activity> cls) {
        button.performClick();
        // waitStarted waits for a screen of the given class, so a tap that opens the wrong screen
        // fails the wait.
        return waitStarted(cls);
    }

    /**
     * Draws the month and lists its days as the user sees them: "✓d" for a day with the check mark
     * (duihao) drawn, "○d" for a day drawn as selected.
     */
    private static Set<String> marks(MonthView month) {
        // Reference image for the check mark; sameAs compares pixels, so any other bitmap counts
        // as "?".
        Bitmap duihao = BitmapFactory.decodeResource(month.getResources(), R.mipmap.duihao);
        Set<String> days = new TreeSet<>();
        // The bitmap is sized to the view, and createBitmap throws on a zero width or height,
        // which is why callers first wait for getWidth() > 0.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            // Shapes drawn since the last text; the next drawText puts them in front of its day
            // number.
            String mark = "";

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                mark += bitmap.sameAs(duihao) ? "✓" : "?";
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                mark += "○";
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A text with no shape before it, such as an unmarked day, is skipped. Otherwise
                // the shapes prefix it: a circle then the check bitmap then "12" gives "○✓12".
                if (!mark.isEmpty()) {
                    days.add(mark + text);
                }
                // Reset after every text, so a shape never carries over to a later day.
                mark = "";
            }
        });
        // The TreeSet sorts as strings, so "✓10" comes before "✓9"; tests compare whole sets, so
        // the order does not matter.
        return days;
    }
}
