package com.dalvarex.dakabao.view.zujian;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * A one-row list laid out left to right. setSelection(n) moves the row so item n is the first
 * one shown; near the end the row is pulled back so the last item ends at the right edge (as
 * ListView does), so selecting the newest item of a growing list moves the row along like a
 * ticker. There is no touch scrolling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mSelection;
    /** Position of the leftmost child after the last layout. */
    private int mFirstPosition;
    private final LinkedList<View> mRecycled = new LinkedList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mRecycled.clear();
            removeAllViewsInLayout();
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mSelection = 0;
        mRecycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        int index = mSelection - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrap_content height: as tall as the first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && mAdapter != null && mAdapter.getCount() > 0) {
            View child = obtainView(0);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            mRecycled.add(child);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int count = mAdapter.getCount();
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        int first = Math.max(0, Math.min(mSelection, count - 1));

        // Items from the selection rightwards until the row is full.
        LinkedList<View> row = new LinkedList<>();
        int used = 0;
        int position = first;
        while (position < count && used < width) {
            View child = obtainView(position);
            measureChild(child, heightSpec);
            used += child.getMeasuredWidth();
            row.addLast(child);
            position++;
        }
        // Not full at the end of the list: add earlier items on the left.
        while (used < width && first > 0) {
            first--;
            View child = obtainView(first);
            measureChild(child, heightSpec);
            used += child.getMeasuredWidth();
            row.addFirst(child);
        }

        int x = getPaddingLeft();
        if (used > width && position == count) {
            // The row ends with the last item: align it to the right edge.
            x -= used - width;
        }
        for (View child : row) {
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mFirstPosition = first;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    private View obtainView(int position) {
        View convertView = mRecycled.poll();
        View child = mAdapter.getView(position, convertView, this);
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    private void measureChild(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }
}
