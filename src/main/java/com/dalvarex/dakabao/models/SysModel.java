/*
 * Holds one system message as plain fields with pass-through accessors, and the category decides
 * which of the other fields matter. Nothing is validated, so unset ints read 0 and unset Strings
 * read null.
 */
package com.dalvarex.dakabao.models;

/**
 * One system message: rows of circle/system_list. category 1 is a team invitation, 2 a
 * supervision invitation, anything else a plain notice.
 */
public class SysModel {

    /**
     * An unset category reads 0, which falls under plain notice rather than either invitation.
     */
    private int category;
    /**
     * Both ids are 0 when not set, which cannot be told apart here from a real id of 0.
     */
    private int task_id;
    private int type_id;
    /**
     * The sender's user id.
     */
    private int f_userid;
    private String avatar;
    private String nick_name;
    private String text;
    /**
     * The deposit is text and is never parsed here; cycle is a whole number.
     */
    private String deposit;
    private int cycle;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getF_userid() {
        return f_userid;
    }

    public void setF_userid(int f_userid) {
        this.f_userid = f_userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }
}
