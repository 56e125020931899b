package com.dalvarex.dakabao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvarex.dakabao.activity.InitActivity;
import com.dalvarex.dakabao.utils.CommonInterface;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.DoubleKeyValueMap;
import org.xutils.common.util.ProcessLock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stand-in server for the run, CommonInterface pointed at it before each
 * test, and helpers that run the main looper while the app waits for the server.
 */
public abstract class Host {
    protected static StubServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointAtServer() throws Exception {
        releaseImageCacheLocks();
        if (server == null) {
            server = StubServer.start(0);
        }
        CommonInterface.URL = server.url();
        CommonInterface.BASEURL = server.url() + "api/";
        CommonInterface.WENZHANG = server.url() + "public/uploadfile/article/";
    }

    /**
     * Robolectric drops what a test leaves on the main looper. An xUtils image load cut off there
     * keeps its cache file locked, and a later load of the same image would fail: each test
     * starts with no such lock held.
     */
    @SuppressWarnings("unchecked")
    private static void releaseImageCacheLocks() throws Exception {
        Field f = ProcessLock.class.getDeclaredField("LOCK_MAP");
        f.setAccessible(true);
        for (ProcessLock lock : ((DoubleKeyValueMap<String, Integer, ProcessLock>) f.get(null)).getAllValues()) {
            lock.release();
        }
    }

    /** Runs the main looper, where xUtils delivers the server's answers, until cond holds. */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the last toast shown says text. */
    public static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    public static Intent waitStarted(final Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Starts the activity that intent names, as the system would; closed after the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            opened.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops what the test opened, so that no screen goes on polling the server. */
    @After
    public void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * A user signed in as the app leaves one: the token saved in prefs, then the app started from
     * InitActivity; returns the intent of the screen it opens (MainActivity).
     */
    public static Intent startSignedIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("dakabaoData", Context.MODE_PRIVATE)
                .edit().putString("access_token", token).commit();
        open(InitActivity.class);
        return waitStarted(com.dalvarex.dakabao.activity.MainActivity.class);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view; ButterKnife's debouncing takes the next tap only after the looper runs. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
