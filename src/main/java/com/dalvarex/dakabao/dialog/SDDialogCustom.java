/*
 * Builds a dialog from dialog_sd_custom with a title, a replaceable content area and two buttons,
 * all wired once in the constructor. The text setters hide any part given empty text and return
 * the dialog so calls can be chained. A button click calls the optional listener first and then
 * dismisses, and every dismissal also reaches the same listener's onDismiss. Subclasses fill the
 * content area through setCustomView and may override onClick.
 */
package com.dalvarex.dakabao.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.utils_sd.SDDialogBase;

/**
 *
 * 带标题、内容区和 取消/确定 按钮的对话框；点任一按钮先回调 listener 再关闭。
 */
public class SDDialogCustom extends SDDialogBase implements View.OnClickListener
{
	private TextView tv_title;
	private FrameLayout fl_content;
	private TextView tv_cancel;
	protected TextView tv_confirm;
	private View view_line;

	/**
	 * Null until setmListener is called; every callback site checks it, so a dialog with no
	 * listener still closes on a button click.
	 */
	protected SDDialogCustomListener mListener;

	public SDDialogCustom(Activity activity)
	{
		super(activity);
		init();
	}

	private void init()
	{
		// The content view must be set before the lookups below, or they find nothing.
		setContentView(R.layout.dialog_sd_custom);
		tv_title = (TextView) findViewById(R.id.tv_dialog_title);
		fl_content = (FrameLayout) findViewById(R.id.fl_dialog_content);
		tv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
		tv_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
		view_line = findViewById(R.id.view_dialog_line);
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		// The dismissal that follows a button click also lands here, so onDismiss always comes
		// after onClickCancel or onClickConfirm.
		setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (mListener != null)
				{
					mListener.onDismiss(SDDialogCustom.this);
				}
			}
		});
	}

	/**
	 * Puts the layout into the content area and returns its root view.
	 */
	protected View setCustomView(int layoutId)
	{
		// Clearing first means a second call replaces the content instead of stacking it.
		fl_content.removeAllViews();
		return LayoutInflater.from(getContext()).inflate(layoutId, fl_content, true);
	}

	public SDDialogCustom setmListener(SDDialogCustomListener listener)
	{
		mListener = listener;
		return this;
	}

	/**
	 * An empty title hides the title line.
	 */
	public SDDialogCustom setTextTitle(String text)
	{
		tv_title.setText(text);
		tv_title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * An empty text hides the cancel button.
	 */
	public SDDialogCustom setTextCancel(String text)
	{
		tv_cancel.setText(text);
		updateButtons(tv_cancel, text);
		return this;
	}

	/**
	 * An empty text hides the confirm button.
	 */
	public SDDialogCustom setTextConfirm(String text)
	{
		tv_confirm.setText(text);
		updateButtons(tv_confirm, text);
		return this;
	}

	private void updateButtons(TextView button, String text)
	{
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		// Reads both buttons' current state, so the divider is right whichever setter runs last:
		// setTextCancel("") then setTextConfirm("确定") leaves it hidden.
		boolean both = tv_cancel.getVisibility() == View.VISIBLE && tv_confirm.getVisibility() == View.VISIBLE;
		view_line.setVisibility(both ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		if (v == tv_cancel)
		{
			if (mListener != null)
			{
				mListener.onClickCancel(v, this);
			}
		} else if (v == tv_confirm)
		{
			if (mListener != null)
			{
				mListener.onClickConfirm(v, this);
			}
		}
		// Runs whether or not a listener is set.
		dismiss();
	}

	public interface SDDialogCustomListener
	{
		void onClickCancel(View v, SDDialogCustom dialog);

		void onClickConfirm(View v, SDDialogCustom dialog);

		void onDismiss(SDDialogCustom dialog);
	}
}
