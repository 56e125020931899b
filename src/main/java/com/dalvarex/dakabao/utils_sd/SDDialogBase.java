package com.dalvarex.dakabao.utils_sd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：无标题、透明背景、横向铺满（左右留 paddings），居中 show() 或从底部 showBottom()。
 */
public class SDDialogBase extends Dialog
{
	protected Activity mActivity;
	/** Left and right space between the screen edge and the dialog, in px. */
	private int mPadding;
	private int mGravity = Gravity.CENTER;

	public SDDialogBase(Activity activity)
	{
		super(activity);
		mActivity = activity;
		setOwnerActivity(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The default leaves a tenth of the screen width free on each side.
		mPadding = activity.getResources().getDisplayMetrics().widthPixels / 10;
	}

	/**
	 * Sets the left and right space in px; 0 makes the dialog as wide as the screen.
	 */
	public SDDialogBase paddings(int padding)
	{
		mPadding = padding;
		return this;
	}

	/**
	 * Shows the dialog at the bottom of the screen.
	 */
	public void showBottom()
	{
		mGravity = Gravity.BOTTOM;
		show();
	}

	@Override
	public void show()
	{
		Window window = getWindow();
		window.getDecorView().setPadding(mPadding, 0, mPadding, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = mGravity;
		window.setAttributes(params);
		super.show();
	}
}
