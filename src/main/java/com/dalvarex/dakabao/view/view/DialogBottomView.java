/*
 * Lays out 50dp white text rows on a light grey background. Item rows are separated by 1px
 * dividers, and the grey "取消" row sits 8dp below them. setModels rebuilds every row on each call.
 * The listener is read only when a row is tapped, so it can be set before or after setModels.
 */
package com.dalvarex.dakabao.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvarex.dakabao.R;

import java.util.List;

/**
 * The body of BottomDialog: one row per item, then a "取消" row. Rows are built in code whenever
 * setModels is called; a tap reports the item's position, or onClickCancel for "取消".
 */
public class DialogBottomView extends LinearLayout {

    /**
     * May be null, and taps are then ignored.
     */
    private ClickListener clickListener;

    public DialogBottomView(Context context) {
        super(context);
        init();
    }

    public DialogBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setModels(List<String> models) {
        // Old rows are removed first, so a second setModels call replaces the list instead of
        // adding to it.
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            // Each row keeps its own copy of the index; e.g. with ["拍照","相册"], tapping 相册 reports
            // 1.
            final int pos = i;
            // A divider goes before every row except the first, so n items get n−1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(getResources().getColor(R.color.core_divider));
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = newRow(models.get(i), getResources().getColor(R.color.text_color_black));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickItem(pos);
                    }
                }
            });
            addView(item);
        }
        TextView cancel = newRow("取消", getResources().getColor(R.color.text_color_gray));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickCancel(v);
                }
            }
        });
        // The cast works because newRow gave the row LinearLayout params. The margin is set before
        // addView, so the row is laid out with the gap already in place.
        LayoutParams params = (LayoutParams) cancel.getLayoutParams();
        params.topMargin = dp(8);
        addView(cancel);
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
     * Converts dp to px using the screen density and truncates the result; e.g. 50dp at density 3
     * is 150px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface ClickListener {
        void onClickItem(int pos);

        void onClickCancel(View v);
    }
}
