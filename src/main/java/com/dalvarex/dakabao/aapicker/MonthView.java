/*
 * Paints one month from the grid that the shared DPCManager builds and caches, and turns touches
 * into month changes or day selections. onTouchEvent records the down point, decides the gesture
 * direction once the finger passes the touch slop, and acts on release: a horizontal gesture
 * changes the month, a vertical one changes the year, and no direction counts as a tap. A month
 * change uses index arithmetic and then tells the listener. A tap passes through select into
 * selectedDates, whose "year-month-day" keys keep selections across month changes; drawDay reads
 * the same keys. year and month are 0 until setDate, and both drawing and selection do nothing
 * then.
 */
package com.dalvarex.dakabao.aapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws one month as 6 rows of 7 days (Monday first) from DPCManager.obtainDPInfo. A horizontal
 * slide goes to the next/previous month, a vertical slide to the next/previous year; a tap selects
 * days according to the DPMode (NONE: nothing is selectable).
 */
public class MonthView extends View {

    public enum SlideMode {
        VER, HOR
    }

    /**
     * Direction of the current gesture, null until it is decided (and after it ends).
     */
    public SlideMode mSlideMode;

    interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    private final DPCManager mCManager = DPCManager.getInstance();
    /**
     * Defaults to DPCNTheme; drawDay checks for this subclass before using its deferred and colorL
     * colours.
     */
    private DPTheme mTheme = new DPCNTheme();
    /**
     * Shared by the circles and the text of every cell; centre alignment makes drawText's x the
     * cell's centre.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * Kept apart from mPaint and reset before each decorator call, so whatever a DPDecor changes
     * does not leak into the day text.
     */
    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();

    private int year, month;
    private DPMode mDPMode = DPMode.SINGLE;
    private DPDecor mDPDecor;
    private boolean isFestivalDisplay = true;
    private boolean isHolidayDisplay = true;
    private boolean isTodayDisplay = true;
    private boolean isDeferredDisplay = true;

    /**
     * Keys are year + "-" + month + "-" + strG, e.g. "2024-3-9". They are never cleared by a month
     * change, only by setDPMode.
     */
    private final Set<String> selectedDates = new HashSet<>();
    private OnDateChangeListener onDateChangeListener;

    private final int touchSlop;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        // Distance in pixels a finger must move before a gesture counts as a slide.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    /**
     * @param month 1-12
     */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // Redraws only; the listener is not called, so the caller keeps its own title in step.
        invalidate();
    }

    public void setDPMode(DPMode mode) {
        mDPMode = mode;
        // Selections made in one mode are dropped so they cannot carry into another, e.g. several
        // dates into SINGLE.
        selectedDates.clear();
        invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        mDPDecor = decor;
        invalidate();
    }

    public void setFestivalDisplay(boolean display) {
        isFestivalDisplay = display;
        invalidate();
    }

    public void setTodayDisplay(boolean display) {
        isTodayDisplay = display;
        invalidate();
    }

    public void setHolidayDisplay(boolean display) {
        isHolidayDisplay = display;
        invalidate();
    }

    public void setDeferredDisplay(boolean display) {
        isDeferredDisplay = display;
        invalidate();
    }

    DPTheme getTheme() {
        return mTheme;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six rows of square cells, shrunk to fit when the height is limited.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width, so cells are square: width 700 gives height 600 and
        // 100 x 100 cells. resolveSize uses the parent's limit instead when that limit is smaller
        // or exact.
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mTheme.colorBG());
        // Nothing to draw before setDate (month 0) or before layout (width 0); the background is
        // still filled.
        if (month < 1 || getWidth() == 0) {
            return;
        }
        DPInfo[][] info = mCManager.obtainDPInfo(year, month);
        float cellW = getWidth() / 7F;
        float cellH = getHeight() / 6F;
        // 40% of the smaller cell side, so each circle leaves a margin inside its cell.
        float radius = Math.min(cellW, cellH) * 0.4F;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                DPInfo day = info[i][j];
                // Cells before the first and after the last day of the month have an empty strG
                // and stay blank.
                if (day.strG == null || day.strG.isEmpty()) {
                    continue;
                }
                // Cell edges are truncated to int pixels, so adjacent cells share an edge without
                // gaps.
                mRect.set((int) (j * cellW), (int) (i * cellH), (int) ((j + 1) * cellW), (int) ((i + 1) * cellH));
                drawDay(canvas, mRect, day, radius);
            }
        }
    }

    /**
     * The layers are drawn in order: holiday, deferred, today and selected circles, all the same
     * size, so a later circle covers an earlier one. The decoration comes next and the text goes
     * on top.
     */
    private void drawDay(Canvas canvas, Rect rect, DPInfo day, float radius) {
        mPaint.setStyle(Paint.Style.FILL);
        if (isHolidayDisplay && day.isHoliday) {
            mPaint.setColor(mTheme.colorHoliday());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
        }
        if (isDeferredDisplay && day.isDeferred && mTheme instanceof DPCNTheme) {
            mPaint.setColor(((DPCNTheme) mTheme).colorDeferred());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
        }
        if (isTodayDisplay && day.isToday) {
            mPaint.setColor(mTheme.colorToday());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
        }
        // Built the same way as the keys in select, so a selected day is matched here by its
        // number as text.
        if (selectedDates.contains(year + "-" + month + "-" + day.strG)) {
            mPaint.setColor(mTheme.colorBGCircle());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mPaint);
        }
        if (day.isDecorBG && mDPDecor != null) {
            mDecorPaint.reset();
            mDecorPaint.setAntiAlias(true);
            mDPDecor.drawDecorBG(canvas, rect, mDecorPaint);
        }

        boolean showF = isFestivalDisplay && day.strF != null && !day.strF.isEmpty();
        // With a festival line the number is smaller: a 100 px high cell gives 31.25 px, or about
        // 38.5 px without one.
        float sizeG = rect.height() / (showF ? 3.2F : 2.6F);
        mPaint.setTextSize(sizeG);
        mPaint.setColor(day.isWeekend ? mTheme.colorWeekend() : mTheme.colorG());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // With a festival line, the number's baseline is raised by its descent so the number sits
        // wholly above the centre. Otherwise the baseline is shifted by half of ascent plus
        // descent, which centres the glyphs vertically.
        float baseG = showF ? rect.centerY() - fm.descent : rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(day.strG, rect.centerX(), baseG, mPaint);
        if (showF) {
            mPaint.setTextSize(sizeG * 0.6F);
            if (day.isFestival) {
                mPaint.setColor(mTheme.colorF());
            } else if (mTheme instanceof DPCNTheme) {
                mPaint.setColor(((DPCNTheme) mTheme).colorL());
            } else {
                mPaint.setColor(mTheme.colorG());
            }
            // The second line is 60% of the number's size; putting its baseline at centre minus
            // ascent places its top on the centre line, just under the number.
            canvas.drawText(day.strF, rect.centerX(), rect.centerY() - mPaint.getFontMetrics().ascent, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSlideMode = null;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSlideMode == null) {
                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);
                    // Both directions need to pass the slop; on an exact tie dx equals dy, and the
                    // gesture becomes vertical.
                    if (dx > touchSlop && dx > dy) {
                        mSlideMode = SlideMode.HOR;
                    } else if (dy > touchSlop && dy >= dx) {
                        mSlideMode = SlideMode.VER;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSlideMode == SlideMode.HOR) {
                    float dx = event.getX() - downX;
                    // The slide must exceed half a column (width / 14, 50 px at width 700); a
                    // leftward slide (dx < 0) moves to the next month.
                    if (Math.abs(dx) > getWidth() / 14F) {
                        changeMonth(dx < 0 ? 1 : -1);
                    }
                } else if (mSlideMode == SlideMode.VER) {
                    float dy = event.getY() - downY;
                    // The threshold is half a row (height / 12); an upward slide moves forward 12
                    // months, i.e. one year.
                    if (Math.abs(dy) > getHeight() / 12F) {
                        changeMonth(dy < 0 ? 12 : -12);
                    }
                } else {
                    // A release with no decided direction, including a move shorter than the slop,
                    // is treated as a tap.
                    select(event.getX(), event.getY());
                }
                mSlideMode = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mSlideMode = null;
                break;
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    private void changeMonth(int delta) {
        // Months are counted from year 0 so carries work both ways: December 2023 plus 1 gives
        // 2023*12+11+1 = 24288, i.e. year 2024, month 1; March 2024 minus 12 gives 24278, i.e.
        // year 2023, remainder 2, month 3.
        int index = year * 12 + (month - 1) + delta;
        year = index / 12;
        month = index % 12 + 1;
        invalidate();
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(year, month);
        }
    }

    private void select(float x, float y) {
        if (mDPMode == DPMode.NONE || month < 1 || getWidth() == 0) {
            return;
        }
        // Column and row come from truncating the position over the cell size; a release outside
        // the view can give an out-of-range index, which the check below rejects.
        int j = (int) (x / (getWidth() / 7F));
        int i = (int) (y / (getHeight() / 6F));
        if (i < 0 || i > 5 || j < 0 || j > 6) {
            return;
        }
        DPInfo day = mCManager.obtainDPInfo(year, month)[i][j];
        // Taps on blank cells outside the month select nothing.
        if (day.strG == null || day.strG.isEmpty()) {
            return;
        }
        String date = year + "-" + month + "-" + day.strG;
        // SINGLE keeps one date. In any other mode a tap toggles: remove returns false when the
        // date is absent, and the date is then added.
        if (mDPMode == DPMode.SINGLE) {
            selectedDates.clear();
            selectedDates.add(date);
        } else if (!selectedDates.remove(date)) {
            selectedDates.add(date);
        }
        invalidate();
    }

}
