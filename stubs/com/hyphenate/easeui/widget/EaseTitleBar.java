// Stand-in for EaseUI's EaseTitleBar (part of the in-process chat replacement): a bar with a left button area
// (hidden until made visible) and a centred title.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built in code with only a left button area and a centred title. EaseUI's title bar is inflated
 * from a layout and also has a right button area, which this stub lacks.
 */
public class EaseTitleBar extends LinearLayout {
    private final FrameLayout leftLayout;
    private final ImageView leftImage;
    private final TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftLayout = new FrameLayout(context);
        leftImage = new ImageView(context);
        leftLayout.addView(leftImage, new FrameLayout.LayoutParams(height, height, Gravity.CENTER));
        leftLayout.setVisibility(GONE);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(0, height, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
