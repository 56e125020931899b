/*
 * Supplies one fixed palette for the date picker by implementing all nine color methods of DPTheme
 * with constant ints. Every instance returns the same values. DPCNTheme extends it, so any color
 * changed here changes there too.
 */
package com.dalvarex.dakabao.aapicker;

public class DPBaseTheme extends DPTheme {

    public DPBaseTheme() {
        super();
    }

    @Override
    public int colorBG() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorBGCircle() {
        return 0x44000000;
    }

    @Override
    public int colorTitleBG() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorTitle() {
        return 0xFF484A4A;
    }

    @Override

    public int colorToday() {
        return 0x88F37B7A;
    }

    @Override
    public int colorG() {
        return 0xEE333333;
    }

    @Override
    public int colorF() {
        return 0xEEC08AA4;
    }

    @Override
    public int colorWeekend() {
        return 0xEEF78082;
    }

    @Override
    public int colorHoliday() {
        return 0x80FED6D6;
    }

}
