/*
 * Confirmation dialog built on SDDialogCustom with a message view and preset title and button
 * labels; setTextContent fills the message and returns this so calls can be chained.
 */
package com.dalvarex.dakabao.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.dalvarex.dakabao.R;

/**
 *
 * 确认对话框：标题“提示”、一段文字和 确定/取消。
 */
public class SDDialogConfirm extends SDDialogCustom
{
	private TextView tv_message;

	public SDDialogConfirm(Activity activity)
	{
		super(activity);
		// setCustomView returns the inflated view, and the message TextView is found in it;
		// setTextContent relies on this field.
		tv_message = (TextView) setCustomView(R.layout.dialog_sd_confirm).findViewById(R.id.tv_dialog_message);
		setTextTitle("提示");
		setTextConfirm("确定");
		setTextCancel("取消");
	}

	public SDDialogConfirm setTextContent(String text)
	{
		tv_message.setText(text);
		return this;
	}
}
