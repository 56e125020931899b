/*
 * Declares the nine colors a date-picker theme must supply, each returned as an int; DPBaseTheme
 * gives fixed values for all of them.
 */
package com.dalvarex.dakabao.aapicker;

public abstract class DPTheme {

    public abstract int colorBG();

    public abstract int colorBGCircle();

    public abstract int colorTitleBG();
    public abstract int colorTitle();

    public abstract int colorToday();
    public abstract int colorG();
    public abstract int colorF();
    public abstract int colorWeekend();
    public abstract int colorHoliday();

}
