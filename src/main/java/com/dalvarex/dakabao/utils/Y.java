package com.dalvarex.dakabao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvarex.dakabao.activity.dongtai.ShowPictureActivity;
import com.dalvarex.dakabao.app.App;
import com.dalvarex.dakabao.dialog.SDDialogConfirm;
import com.dalvarex.dakabao.dialog.SDDialogCustom;
import com.dalvarex.dakabao.dialog.SDDialogJubao;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.image.ImageOptions;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：服务器回复的判断和提示、吐司、对话框、分享、资源和数值转换。
 * The Context is the App's (App.getApplication()).
 */
public class Y {

    private static final String TAG = "dakabao";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static Context app() {
        return App.getApplication();
    }

    // ---------------------------------------------------------------- server replies

    /**
     * True when the reply {"status":1,"msg":..,"data":..} says success (status 1 or "1"). Anything
     * that is not such a JSON object gives false.
     */
    public static boolean isStates(String result) {
        JSONObject object = parse(result);
        return object != null && "1".equals(object.getString("status"));
    }

    /**
     * Toasts the reply's msg; an empty msg or an unreadable reply shows nothing.
     */
    public static void toastMsg(String result) {
        JSONObject object = parse(result);
        if (object != null) {
            String msg = object.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                t(msg);
            }
        }
    }

    private static JSONObject parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            Object value = JSON.parse(result);
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- UI

    public static void t(String text) {
        Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds (does not show) a confirm dialog; callers call show() themselves.
     */
    public static SDDialogConfirm showDialog(Activity activity, String message, String confirm, String cancel,
                                             SDDialogCustom.SDDialogCustomListener listener) {
        SDDialogConfirm dialog = new SDDialogConfirm(activity);
        dialog.setTextContent(message);
        dialog.setTextConfirm(confirm).setTextCancel(cancel);
        dialog.setmListener(listener);
        return dialog;
    }

    /**
     * Builds (does not show) the report dialog with its input box.
     */
    public static SDDialogJubao showJubao(Activity activity, SDDialogCustom.SDDialogCustomListener listener) {
        SDDialogJubao dialog = new SDDialogJubao(activity);
        dialog.setmListener(listener);
        return dialog;
    }

    /**
     * Opens the share board (微信, 朋友圈, QQ) with a web link card: title, text, thumbnail and the
     * link. Without a link only the text is shared. The outcome is toasted.
     */
    public static void share(String title, String content, String imgUrl, String clickUrl, Activity activity) {
        ShareAction action = new ShareAction(activity).withText(content);
        if (!TextUtils.isEmpty(clickUrl)) {
            UMWeb web = new UMWeb(clickUrl);
            web.setTitle(title);
            web.setDescription(content);
            if (!TextUtils.isEmpty(imgUrl)) {
                web.setThumb(new UMImage(activity, imgUrl));
            }
            action.withMedia(web);
        }
        action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        t("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        t("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        t("分享已取消");
                    }
                })
                .open();
    }

    /**
     * Opens the full-screen picture pager on these URLs.
     */
    public static void showPicturePager(Activity activity, String[] urls) {
        Intent intent = new Intent(activity, ShowPictureActivity.class);
        intent.putExtra("imgs", urls);
        activity.startActivity(intent);
    }

    public static ImageOptions getHeadOptions() {
        return AppHelper.getHeadOptions();
    }

    // ---------------------------------------------------------------- resources

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    /**
     * A dimension resource in pixels.
     */
    public static int getLine(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getStrings(int stringRes) {
        return app().getString(stringRes);
    }

    // ---------------------------------------------------------------- values

    /**
     * A mainland mobile number (11 digits starting 13-19); otherwise toasts why and gives false.
     */
    public static boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
            return false;
        }
        if (!MOBILE.matcher(phone).matches()) {
            t("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static DecimalFormat format(String pattern) {
        return AppHelper.format(pattern);
    }

    /**
     * The whole number in the text; 0 for "" or anything that is not one.
     */
    public static int getInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Standard Base64 of the UTF-8 bytes, on one line.
     */
    public static String getBase64(String s) {
        return Base64.encodeToString(s.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes standard Base64 to UTF-8 text; "" when the input is null or not Base64.
     */
    public static String getFromBase64(String s) {
        if (s == null) {
            return "";
        }
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss" (the server's date form).
     */
    public static String getSysData() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static int getSysYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getSysMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    // ---------------------------------------------------------------- log

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
