package com.dalvarex.dakabao.dialog;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvarex.dakabao.R;

/**
 *
 * 输入对话框：默认用于填写举报原因，也用作支付密码输入框。
 */
public class SDDialogJubao extends SDDialogCustom
{
	private EditText et_content;

	public SDDialogJubao(Activity activity)
	{
		super(activity);
		et_content = (EditText) setCustomView(R.layout.dialog_sd_jubao).findViewById(R.id.et_dialog_input);
		setTextTitle("举报");
		setTextHint("请输入举报原因");
		setTextConfirm("确定");
		setTextCancel("取消");
	}

	/**
	 * Confirming with nothing typed keeps the dialog open: the callers toast and wait for the text.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == tv_confirm && TextUtils.isEmpty(getContent()) && mListener != null)
		{
			mListener.onClickConfirm(v, this);
			return;
		}
		super.onClick(v);
	}

	/**
	 * The text typed in, trimmed.
	 */
	public String getContent()
	{
		return et_content.getText().toString().trim();
	}

	public SDDialogJubao setTextContent(String text)
	{
		et_content.setText(text);
		return this;
	}

	public SDDialogJubao setTextHint(String text)
	{
		et_content.setHint(text);
		return this;
	}

	/**
	 * Gravity of the typed text, e.g. Gravity.CENTER (17).
	 */
	public SDDialogJubao setTextGravity(int gravity)
	{
		et_content.setGravity(gravity);
		return this;
	}

	/**
	 * Sets a number input of the given variation. The pay prompt passes 16, which is
	 * InputType.TYPE_NUMBER_VARIATION_PASSWORD: digits only, shown as dots, on one line.
	 */
	public SDDialogJubao setInput(int variation)
	{
		et_content.setInputType(InputType.TYPE_CLASS_NUMBER | variation);
		et_content.setMinHeight(0);
		return this;
	}
}
