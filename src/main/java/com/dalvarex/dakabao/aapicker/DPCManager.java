package com.dalvarex.dakabao.aapicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds and caches the day grid of a month (6 weeks, Monday to Sunday, as DPLManager titles the
 * week) and keeps the set of decorated dates.
 */
public final class DPCManager {

    private static DPCManager sManager;

    /**
     * Fixed Gregorian festivals, "M-d" to name. The first three are legal holidays.
     */
    private static final Map<String, String> FESTIVALS = new HashMap<>();
    private static final Set<String> HOLIDAYS = new HashSet<>();

    static {
        FESTIVALS.put("1-1", "元旦");
        FESTIVALS.put("5-1", "劳动节");
        FESTIVALS.put("10-1", "国庆节");
        FESTIVALS.put("2-14", "情人节");
        FESTIVALS.put("3-8", "妇女节");
        FESTIVALS.put("3-12", "植树节");
        FESTIVALS.put("5-4", "青年节");
        FESTIVALS.put("6-1", "儿童节");
        FESTIVALS.put("7-1", "建党节");
        FESTIVALS.put("8-1", "建军节");
        FESTIVALS.put("9-10", "教师节");
        FESTIVALS.put("12-25", "圣诞节");
        HOLIDAYS.add("1-1");
        HOLIDAYS.add("5-1");
        HOLIDAYS.add("10-1");
        HOLIDAYS.add("10-2");
        HOLIDAYS.add("10-3");
    }

    /**
     * Built months, key "year-month".
     */
    private final HashMap<String, DPInfo[][]> DATE_CACHE = new HashMap<>();

    /**
     * Decorated dates, normalised to "year-month-day" without leading zeros.
     */
    private final Set<String> DECOR_CACHE_BG = new HashSet<>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * Replaces the decorated dates. Each entry is "yyyy-M-d" (leading zeros allowed, anything after
     * the day is ignored); entries that do not parse are skipped. The list is copied.
     */
    public void setDecorBG(List<String> date) {
        DECOR_CACHE_BG.clear();
        if (date != null) {
            for (String s : date) {
                String key = normalise(s);
                if (key != null) {
                    DECOR_CACHE_BG.add(key);
                }
            }
        }
        DATE_CACHE.clear();
    }

    /**
     * Drops every built month, so the next obtainDPInfo builds it again (today, decorations).
     */
    public void clearnDATE_CACHE() {
        DATE_CACHE.clear();
    }

    /**
     * @param month 1-12
     * @return 6 rows of 7 days, Monday first; cells outside the month have an empty strG
     */
    public DPInfo[][] obtainDPInfo(int year, int month) {
        String key = year + "-" + month;
        DPInfo[][] info = DATE_CACHE.get(key);
        if (info == null) {
            info = buildDPInfo(year, month);
            DATE_CACHE.put(key, info);
        }
        return info;
    }

    private DPInfo[][] buildDPInfo(int year, int month) {
        Calendar today = Calendar.getInstance();
        int tYear = today.get(Calendar.YEAR);
        int tMonth = today.get(Calendar.MONTH) + 1;
        int tDay = today.get(Calendar.DAY_OF_MONTH);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Calendar.MONDAY (2) -> column 0 ... Calendar.SUNDAY (1) -> column 6
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        DPInfo[][] info = new DPInfo[6][7];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                DPInfo tmp = new DPInfo();
                int day = i * 7 + j - offset + 1;
                if (day < 1 || day > days) {
                    tmp.strG = "";
                    tmp.strF = "";
                } else {
                    String md = month + "-" + day;
                    tmp.strG = String.valueOf(day);
                    tmp.strF = FESTIVALS.containsKey(md) ? FESTIVALS.get(md) : "";
                    tmp.isFestival = FESTIVALS.containsKey(md);
                    tmp.isHoliday = HOLIDAYS.contains(md);
                    tmp.isWeekend = j >= 5;
                    tmp.isToday = year == tYear && month == tMonth && day == tDay;
                    tmp.isDecorBG = DECOR_CACHE_BG.contains(year + "-" + md);
                }
                info[i][j] = tmp;
            }
        }
        return info;
    }

    private static String normalise(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return null;
        }
        try {
            int y = Integer.parseInt(parts[0].trim());
            int m = Integer.parseInt(parts[1].trim());
            String d = parts[2].trim();
            int end = 0;
            while (end < d.length() && Character.isDigit(d.charAt(end))) {
                end++;
            }
            return y + "-" + m + "-" + Integer.parseInt(d.substring(0, end));
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
