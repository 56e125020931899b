// Stand-in for UMeng social's ShareAction (plain stand-in for the share service, which can't be had here): open()
// (the share board) "shares" to the first platform of setDisplayList: it records the action in ShareAction.last,
// calls the listener's onStart at once and posts onResult to the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** TEST HOOK: the last ShareAction opened; null before any. */
    public static volatile ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private String text;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        final SHARE_MEDIA target = displayList != null && displayList.length > 0 ? displayList[0] : null;
        platform = target;
        last = this;
        final UMShareListener l = callback;
        if (l == null) {
            return;
        }
        l.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(target);
            }
        });
    }

    /** TEST HOOK: the activity it was made with. */
    public Activity getActivity() {
        return activity;
    }

    /** TEST HOOK: the platform shared to (null before open()). */
    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** TEST HOOK: the withText text. */
    public String getText() {
        return text;
    }

    /** TEST HOOK: the withMedia link card (null if none). */
    public UMWeb getMedia() {
        return media;
    }
}
