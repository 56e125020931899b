package com.dalvarex.dakabao.view.zujian;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that cannot be swiped; pages change only through setCurrentItem, and without the
 * scroll animation (the tabs jump over placeholder pages).
 */
public class MyNoViewPager extends ViewPager {

    public MyNoViewPager(Context context) {
        super(context);
    }

    public MyNoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
