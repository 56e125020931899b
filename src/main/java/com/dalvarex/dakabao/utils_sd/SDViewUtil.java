/*
 * Both methods get the input method service from the view's own context and do nothing when that
 * service is missing.
 */
package com.dalvarex.dakabao.utils_sd;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View 工具：软键盘的显示和隐藏。
 */
public class SDViewUtil
{
	public static void hideInputMethod(View view)
	{
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			// The view's window token chooses which window's keyboard closes, and flag 0 hides it
			// without conditions.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Focuses the view and opens the keyboard for it.
	 */
	public static void showInputMethod(View view)
	{
		// Focus comes first because the keyboard is shown for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
