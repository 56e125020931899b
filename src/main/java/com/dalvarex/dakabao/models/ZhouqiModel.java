package com.dalvarex.dakabao.models;

/**
 * One task cycle: rows of task/task_cycle. company_desc is the unit (天, 周, 月 or 年) and names
 * which of day, week, month and year holds the number shown.
 */
public class ZhouqiModel {

    private int day;
    private int week;
    private int month;
    private int year;
    private String company_desc;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }
}
