/*
 * Holds one reward-ticker line as an id and four Strings with plain accessors; unset Strings read
 * null and the id reads 0.
 */
package com.dalvarex.dakabao.models;

/**
 * One line of the reward ticker on the posts tab: rows of slider/reward_list.
 */
public class XunaHuanModel {

    private int id;
    private String nick_name;
    private String avatar;
    private String type_name;
    /**
     * The amount is kept as text, e.g. "5.00", so it is shown as given with no rounding here.
     */
    private String money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
