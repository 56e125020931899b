package com.dalvarex.dakabao.aapicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the decoration of a day. MonthView calls drawDecorBG for every day of the shown month
 * whose DPInfo.isDecorBG is set (see DPCManager.setDecorBG), after the day's background and before
 * its text. Override to draw; the default draws nothing.
 */
public class DPDecor {

    /**
     * @param canvas the month's canvas
     * @param rect   the day's cell in the month view
     * @param paint  a paint free for use, reset before every call
     */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
    }

}
