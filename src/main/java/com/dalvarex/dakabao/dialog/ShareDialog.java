/*
 * Shows a dialog built from the dialog_share layout, binds its ShareView to the owner activity at
 * construction, and forwards the caller's click listener to that view; tapping outside closes it.
 */
package com.dalvarex.dakabao.dialog;

import android.app.Activity;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.utils_sd.SDDialogBase;
import com.dalvarex.dakabao.view.view.ShareView;

/**
 * 
 * 分享
 */
public class ShareDialog extends SDDialogBase
{
	private ShareView view_share;

	public ShareDialog(Activity activity)
	{
		super(activity);
		init();
	}

	private void init()
	{
		setContentView(R.layout.dialog_share);
		paddings(0);
		setCanceledOnTouchOutside(true);
		view_share = (ShareView) findViewById(R.id.view_share);
		// This runs inside the constructor, so ShareView receives whatever owner activity is set
		// by then.
		view_share.bindData(getOwnerActivity());
	}

	public void setClickListener(ShareView.ClickListener clickListener)
	{
		view_share.setClickListener(clickListener);
	}
}
