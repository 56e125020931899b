package com.dalvarex.dakabao.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.MapManager;
import com.dalvarex.dakabao.utils.Y;

import org.xutils.x;

import java.util.UUID;

/**
 * Application: initialises xUtils (x.http()/x.image() and Y's toasts need it) and starts the
 * one-shot location that MapManager hands to every request (position_x/position_y).
 */
public class App extends Application {

    private static App application;

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
        // A null listener keeps MapManager's own one, which stores the fix for its getters.
        MapManager.getInstance().init(this);
        MapManager.getInstance().startLocation(null);
    }

    /**
     * 推送：把本机的推送设备号交给服务器 (Umeng/set_device)，登录成功后调用。
     * The push SDK is not part of this build, so the device token is a random id made once and kept
     * in the prefs "dakabaoData" under "device_token". The request is sent with accessToken.
     */
    public static void tuiSong(Context context, String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("dakabaoData", Context.MODE_PRIVATE);
        String deviceToken = sp.getString("device_token", "");
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", deviceToken).commit();
        }
        CommonInterface.umeng(deviceToken, new CommonInterface.MyCommonCall<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Y.isStates(result)) {
                    Y.i("推送设备号上传失败：" + result);
                }
            }
        });
    }
}
