package com.dalvarex.dakabao.app;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalvarex.dakabao.utils.Y;

/**
 * Base of every screen: a progress dialog, "press back twice to exit" on root screens, and a soft
 * keyboard show/hide callback.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Root screens (login, main) set this: the first back press only toasts, a second one within
     * 2 s closes every screen of the app.
     */
    protected boolean mIsExitApp;
    private long lastBackTime;

    private ProgressDialog progressDialog;

    private View decorView;
    private boolean keyboardVisible;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getRootView().getHeight();
            int keyboardHeight = screenHeight - rect.bottom;
            // Below this share of the screen the difference is a navigation bar, not a keyboard.
            boolean visible = screenHeight > 0 && keyboardHeight > screenHeight * 0.15;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                onKeyboardVisibilityChange(visible, visible ? keyboardHeight : 0);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Called when the soft keyboard shows (with its height in pixels) or hides (height 0).
     */
    protected void onKeyboardVisibilityChange(boolean visible, int keyboardHeightPx) {
    }

    /**
     * Shows a modal progress dialog with msg ("" shows only the spinner). May be called from any
     * thread.
     */
    public void showProgressDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(msg == null ? "" : msg);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Closes the progress dialog if it is showing; does nothing otherwise. May be called from any
     * thread.
     */
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mIsExitApp) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                Y.t("再按一次退出");
            } else {
                finishAffinity();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }
}
