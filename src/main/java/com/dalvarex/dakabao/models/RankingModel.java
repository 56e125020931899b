package com.dalvarex.dakabao.models;

import java.util.List;

/**
 * The reply of user/search_ranking; only its rows (DataBean) are used.
 */
public class RankingModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One ranked user; gulik is the ranked amount, shown as text under the name.
     */
    public static class DataBean {

        private int id;
        private String nick_name;
        private String avatar;
        private String gulik;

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

        public String getGulik() {
            return gulik;
        }

        public void setGulik(String gulik) {
            this.gulik = gulik;
        }
    }
}
