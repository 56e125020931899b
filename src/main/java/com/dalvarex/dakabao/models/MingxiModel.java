package com.dalvarex.dakabao.models;

/**
 * One wallet record: rows of notecase/income (income) and notecase/cashout (withdrawals).
 */
public class MingxiModel {

    private int id;
    private String title;
    private String money;
    private String ct_tm;
    /**
     * For a withdrawal: 0 pending, 1 paid out. Income rows are always 1.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCt_tm() {
        return ct_tm;
    }

    public void setCt_tm(String ct_tm) {
        this.ct_tm = ct_tm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
