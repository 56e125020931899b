/*
 * Plain mutable holder for one calendar cell: two strings and a set of flags, all public, left
 * null or false until a caller assigns them.
 */
package com.dalvarex.dakabao.aapicker;

public class DPInfo {

    public String strG;
    public String strF;

    public boolean isDecorBG;
    public boolean isDecorT;
    public boolean isDecorTL;
    public boolean isDecorTR;
    public boolean isDecorL;
    public boolean isDecorR;

    public boolean isToday;
    public boolean isHoliday;
    public boolean isWeekend;
    public boolean isFestival;
    public boolean isSolarTerms;
    public boolean isDeferred;

}
