/*
 * Inflates view_title_bar into itself and then looks up the title, the small title and the back
 * area by id, so that layout must contain all three ids. A background set in XML is kept;
 * otherwise main_color is applied. The bar is at least 48dp tall.
 */
package com.dalvarex.dakabao.view.zujian;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvarex.dakabao.R;

/**
 * 标题栏：左边返回（可带一个小标题），中间标题。Tapping the back area calls OnViewClick.
 */
public class MyTitleBar extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_min_title;
    /**
     * Null until setOnViewClick is called, and the back tap then does nothing, so the host screen
     * decides what back does.
     */
    private OnViewClick onViewClick;

    public MyTitleBar(Context context) {
        super(context);
        init();
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.main_color);
        }
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_min_title = (TextView) findViewById(R.id.tv_min_title);
        findViewById(R.id.ll_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null) {
                    onViewClick.onClick();
                }
            }
        });
    }

    /**
     * The title in the middle.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The small title beside the back arrow.
     */
    public void setMinTitle(String title) {
        // Setting the small title makes it visible, and nothing in this class hides it again, even
        // after an empty string.
        tv_min_title.setText(title);
        tv_min_title.setVisibility(VISIBLE);
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClick {
        void onClick();
    }
}
