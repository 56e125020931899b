/*
 * Picks and caches one set of strings for the date picker: month names, weekday labels, a BC label
 * and a confirm label. getInstance builds CN when the default locale's language is "zh" and EN for
 * any other language, then keeps returning that same object.
 */
package com.dalvarex.dakabao.aapicker;

import java.util.Locale;

public abstract class DPLManager {

    /**
     * Set on the first getInstance call and never reset, so later locale changes are not picked up
     * by later calls.
     */
    private static DPLManager sLanguage;

    public static DPLManager getInstance() {
        if (sLanguage == null) {
            // toLowerCase keeps the match working whatever case Locale reports; only the language
            // is compared, so zh_CN and zh_TW both get CN.
            if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }

    public abstract String[] titleMonth();
    public abstract String[] titleWeek();
    public abstract String titleBC();

    public abstract String titleEnsure();

    /**
     * 简体中文
     */

    public static class CN extends DPLManager {

        /**
         * Index 0 is Monday and index 6 is Sunday, the same order as in EN.
         */
        private static String[] weeks = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        public CN() { }

        @Override
        public String[] titleMonth() {
            return new String[] {
                    "一月", "二月", "三月", "四月", "五月", "六月",
                    "七月", "八月", "九月", "十月", "十一月", "十二月"
            };
        }

        @Override
        public String[] titleWeek() {
            // Returns the shared static array, not a copy, so a caller that writes into it changes
            // the labels for every later caller; titleMonth builds a new array on each call.
            return weeks;
        }

        @Override
        public String titleBC() {
            return "公元前";
        }

        @Override
        public String titleEnsure() {
            return "确定";
        }

    }

    /**
     * 英文
     */

    public static class EN extends DPLManager {

        /**
         * Same Monday-first order as CN, so an index means the same weekday in either language.
         */
        private static String[] weeks = new String[]{"MON", "TUE", "WED", "THR", "FRI", "SAT", "SUN"};

        public EN() { }

        @Override
        public String[] titleMonth() {
            return new String[] {
                    "January", "February", "March", "April", "May", "June",
                    "July", "August", "September", "October", "November", "December"
            };
        }

        @Override
        public String[] titleWeek() {
            return weeks;
        }

        @Override
        public String titleBC() {
            return "BC";
        }

        @Override
        public String titleEnsure() {
            return "OK";
        }

    }

}
