package com.dalvarex.dakabao.models;

/**
 * One user in a fans or following list: rows of user/user_fans and user/user_follow.
 */
public class FansModel {

    private int id;
    private String nick_name;
    private String avatar;
    /**
     * 1 when the signed-in user follows this user.
     */
    private int is_follow;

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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
