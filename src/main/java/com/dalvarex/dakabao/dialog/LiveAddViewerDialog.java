/*
 * Invitation dialog that shows a given text and offers three actions on it: copy it to the
 * clipboard, share it through Y.share, or pass it to HaoYouActivity. init loads the layout and
 * routes each button's clicks to onClick. Every tap then closes the dialog.
 */
package com.dalvarex.dakabao.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.activity.user.HaoYouActivity;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.utils_sd.SDDialogBase;

/**
 *
 * 邀请好友（组队 / 监督）：显示邀请文字，可复制到剪贴板、分享到微信或发给站内好友。
 * The text carries the key-delimited invitation that MainActivity reads back from the clipboard.
 */
public class LiveAddViewerDialog extends SDDialogBase implements View.OnClickListener
{
	/**
	 * The invitation text shown, copied, shared and forwarded unchanged.
	 */
	private String content;

	public LiveAddViewerDialog(Activity activity, String content)
	{
		super(activity);
		this.content = content;
		// Runs after content is set, because init puts content into the text view.
		init();
	}

	private void init()
	{
		setContentView(R.layout.dialog_live_add_viewer);
		paddings(0);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.tv_invite_content)).setText(content);
		findViewById(R.id.tv_invite_copy).setOnClickListener(this);
		findViewById(R.id.tv_invite_weixin).setOnClickListener(this);
		findViewById(R.id.tv_invite_haoyou).setOnClickListener(this);
		findViewById(R.id.tv_invite_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_invite_copy)
		{
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Replaces whatever the clipboard held with the invitation under the label "text".
			clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
			Y.t("已复制");
		} else if (id == R.id.tv_invite_weixin)
		{
			// Shared as plain text so the friend can copy the invitation and open it in the app.
			Y.share("邀请好友", content, null, null, mActivity);
		} else if (id == R.id.tv_invite_haoyou)
		{
			Intent intent = new Intent(mActivity, HaoYouActivity.class);
			// HaoYouActivity receives the invitation under the extra key "text".
			intent.putExtra("text", content);
			mActivity.startActivity(intent);
		}
		// Runs after every button, so cancel needs no branch of its own and each action also
		// closes the dialog.
		dismiss();
	}
}
