/*
 * Holds one comment as four Strings with plain getters and setters; any field read before being
 * set returns null.
 */
package com.dalvarex.dakabao.models;

/**
 * One comment on a post or an article: rows of circle/rel_comment and article/rel_comment.
 */
public class CommentModel {

    private String content;
    private String nick_name;
    private String avatar;
    /**
     * Kept as given, with no parsing. There is no id, so two comments differ only by these four
     * values.
     */
    private String passtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }
}
