/*
 * Builds two fixed rows once, in the constructor: "分享到微信" and a grey "取消" row 8dp below it. The
 * share row reads the static Share fields only when tapped, so they must be filled before the tap.
 * bindData must supply an activity, or the share is skipped while the listener still hears the
 * tap. The cancel row only calls the listener.
 */
package com.dalvarex.dakabao.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.utils.Share;

/**
 * The body of ShareDialog: "分享到微信" shares what utils.Share holds through Y.share from the
 * bound activity; "取消" only reports the tap. Both tell the ClickListener.
 */
public class ShareView extends LinearLayout {

    /**
     * Null until bindData is called; while it is null, the share row only notifies the listener.
     */
    private Activity activity;
    private ClickListener clickListener;

    public ShareView(Context context) {
        super(context);
        init();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView weixin = newRow("分享到微信", getResources().getColor(R.color.text_color_black));
        weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // Fully qualified: inside a View, "Y" would mean the View.Y property.
                    com.dalvarex.dakabao.utils.Y.share(Share.title, Share.content, Share.imgUrl, Share.cilicUrl, activity);
                }
                // The listener is told after Y.share has been called, so it runs whether or not
                // the share board opened.
                if (clickListener != null) {
                    clickListener.onClickShare(v);
                }
            }
        });
        addView(weixin);
        TextView cancel = newRow("取消", getResources().getColor(R.color.text_color_gray));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickCancel(v);
                }
            }
        });
        ((LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        addView(cancel);
    }

    /**
     * The activity the share starts from.
     */
    public void bindData(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private TextView newRow(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    /**
     * Same dp-to-px conversion as the row height uses; e.g. 8dp at density 2 is 16px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Both callbacks receive the tapped row view.
     */
    public interface ClickListener {
        void onClickShare(View v);

        void onClickCancel(View v);
    }
}
