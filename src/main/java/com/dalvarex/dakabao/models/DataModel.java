package com.dalvarex.dakabao.models;

/**
 * One signed-in day: rows of task/sign_list; dat is the date in the calendar's yyyy-M-d form.
 */
public class DataModel {

    private String dat;

    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }
}
