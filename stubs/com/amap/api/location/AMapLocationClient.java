// Stand-in for AMap's AMapLocationClient (the device location stand-in): like an emulator's geo fix, it reports
// the fixes the host sets with setMockLocation. A started client gets the last set fix right after
// startLocation and then every newly set fix; fixes are not repeated on a timer. With setOnceLocation(true) a
// client stops after its first fix. Deliveries are posted to the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private static AMapLocation lastFix;

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean isStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation fix;
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
            isStarted = true;
            fix = lastFix;
        }
        if (fix != null) {
            post(fix);
        }
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
            isStarted = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        synchronized (started) {
            return isStarted;
        }
    }

    private void post(final AMapLocation fix) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (started) {
                    if (!isStarted) {
                        return;
                    }
                }
                AMapLocationListener l = listener;
                if (option != null && option.isOnceLocation()) {
                    stopLocation();
                }
                if (l != null) {
                    l.onLocationChanged(fix);
                }
            }
        });
    }

    // ---------------------------------------------------------------- test hooks (not in the real SDK)

    /** TEST HOOK: the device gets a new fix; every started client is told on the main thread. */
    public static void setMockLocation(AMapLocation fix) {
        List<AMapLocationClient> clients;
        synchronized (started) {
            lastFix = fix;
            clients = new ArrayList<>(started);
        }
        for (AMapLocationClient c : clients) {
            c.post(fix);
        }
    }

    /** TEST HOOK: a good fix (error code 0, provider "gps") at these coordinates, with no address parts. */
    public static AMapLocation setMockLocation(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        setMockLocation(fix);
        return fix;
    }

    /** TEST HOOK: forget the last fix and every started client. */
    public static void resetMock() {
        synchronized (started) {
            lastFix = null;
            for (AMapLocationClient c : started) {
                c.isStarted = false;
            }
            started.clear();
        }
    }
}
