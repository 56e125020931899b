/*
 * Builds the month calendar as one vertical LinearLayout: a title row, a week header row and a
 * MonthView, all coloured from the MonthView's theme. The MonthView is created first, because its
 * theme colours every other part. Each public setter passes straight through to the MonthView. The
 * title row is kept in step in two ways: setDate writes it directly, and a slide inside the
 * MonthView updates it through the date-change listener. Until either happens, the title stays
 * empty.
 */
package com.dalvarex.dakabao.aapicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Month calendar: a title bar (year and month), the week header (DPLManager) and a MonthView.
 */
public class DatePicker2 extends LinearLayout {

    /**
     * Public so callers can reach the MonthView directly; setting its date through this field
     * skips the title update that setDate does.
     */
    public MonthView monthView;

    private TextView tvYear, tvMonth;
    private final DPLManager mLManager = DPLManager.getInstance();

    public DatePicker2(Context context) {
        this(context, null);
    }

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        monthView = new MonthView(context);
        // The theme belongs to the MonthView, so the picker's background, title bar and week
        // header use the same colours as the day grid.
        DPTheme theme = monthView.getTheme();
        setBackgroundColor(theme.colorBG());

        // 标题：年 + 月
        LinearLayout title = new LinearLayout(context);
        title.setOrientation(HORIZONTAL);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setBackgroundColor(theme.colorTitleBG());
        // 12dp horizontal padding; vertical padding is half of that (6dp), in this row and in the
        // week header below.
        int pad = dp(12);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        tvYear = new TextView(context);
        tvYear.setTextColor(theme.colorTitle());
        tvYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMonth = new TextView(context);
        tvMonth.setTextColor(theme.colorTitle());
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMonth.setGravity(Gravity.CENTER);
        // The three children have equal weights and the third is an empty TextView, so the centred
        // month text sits in the middle of the bar and the year stays on the left.
        title.addView(tvYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title.addView(new TextView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 周标题
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        week.setPadding(0, pad / 2, 0, pad / 2);
        String[] titles = mLManager.titleWeek();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Columns 5 and 6 get the weekend colour, matching the Monday-first grid in which
            // DPCManager marks j >= 5 as weekend.
            tv.setTextColor(i >= 5 ? theme.colorWeekend() : theme.colorTitle());
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // MonthView calls this only when a slide changes the month or year; MonthView.setDate does
        // not call it.
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onDateChange(int year, int month) {
                setTitle(year, month);
            }
        });
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. 12dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setTitle(int year, int month) {
        tvYear.setText(String.valueOf(year));
        // titleMonth is indexed by month - 1, so month must be 1-12 or the array index fails.
        tvMonth.setText(mLManager.titleMonth()[month - 1]);
    }

    /**
     * @param month 1-12
     */
    public void setDate(int year, int month) {
        // The title is written here because MonthView.setDate does not notify the listener.
        setTitle(year, month);
        monthView.setDate(year, month);
    }

    public void setMode(DPMode mode) {
        monthView.setDPMode(mode);
    }

    public void setFestivalDisplay(boolean display) {
        monthView.setFestivalDisplay(display);
    }

    public void setTodayDisplay(boolean display) {
        monthView.setTodayDisplay(display);
    }

    public void setHolidayDisplay(boolean display) {
        monthView.setHolidayDisplay(display);
    }

    public void setDeferredDisplay(boolean display) {
        monthView.setDeferredDisplay(display);
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    /**
     * Redraws the month too (a ViewGroup's invalidate does not redraw its children).
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // monthView is null until the constructor assigns it, so a call that arrives earlier skips
        // it.
        if (monthView != null) {
            monthView.invalidate();
        }
    }

}
