/*
 * Shows a dialog built from the dialog_bottom layout that hosts a DialogBottomView, and passes the
 * caller's option list and click listener straight to that view; tapping outside closes it.
 */
package com.dalvarex.dakabao.dialog;

import android.app.Activity;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.utils_sd.SDDialogBase;
import com.dalvarex.dakabao.view.view.DialogBottomView;

import java.util.List;

/**
 *
 * 底部弹出框
 */
public class BottomDialog extends SDDialogBase
{

	private DialogBottomView view_bottom;

	public BottomDialog(Activity activity)
	{
		super(activity);
		init();
	}

	private void init()
	{
		setContentView(R.layout.dialog_bottom);
		paddings(0);
		setCanceledOnTouchOutside(true);
		// Looked up inside the constructor, so both setters below work as soon as the dialog is
		// created.
		view_bottom=(DialogBottomView) findViewById(R.id.view_bottom);
	}

	public void setClickListener(DialogBottomView.ClickListener clickListener)
	{
		view_bottom.setClickListener(clickListener);
	}

	public void setModles(List<String> models)
	{
		view_bottom.setModels(models);
	}
}
