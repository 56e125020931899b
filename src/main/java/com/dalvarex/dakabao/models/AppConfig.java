/*
 * Holds one set of app settings as plain strings: check and version values, a group of hx_ values,
 * contact entries, task parameters, share text and links, and the deal, norm and logo values.
 * Every getter returns exactly what its setter last stored, and null before that. Nothing here
 * parses, trims or validates any value, and no rule links one field to another.
 */
package com.dalvarex.dakabao.models;

public class AppConfig {

    /**
     * Versions are kept as text, so comparing them needs parsing by whoever reads them; as
     * strings, "10" sorts before "9".
     */
    private String apple_check;
    private String app_version;
    /**
     * The six hx_ values are set and read one by one, so a partly filled group is possible and
     * nothing here detects it.
     */
    private String hx_app_key;
    private String hx_client_id;
    private String hx_client_secret;
    private String hx_org_name;
    private String hx_app_name;
    private String hx_url;
    /**
     * Contact values stay strings, which keeps leading zeros or a leading plus sign in an entry
     * such as the telephone number.
     */
    private String contact_wx;
    private String contact_qq;
    private String contact_tel;
    /**
     * Task figures are strings even where they look numeric; a caller doing arithmetic must parse
     * them itself and handle null or non-numeric text.
     */
    private String task_ratio;
    private String task_role_duration;
    private String task_role_distance;
    private String task_reward;
    /**
     * Each share field is independent: setting one never fills or clears another.
     */
    private String share_clickurl;
    private String share_imgurl;
    private String share_content;
    private String share_title;
    private String deal;
    private String norm;
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTask_reward() {
        return task_reward;
    }

    public void setTask_reward(String task_reward) {
        this.task_reward = task_reward;
    }

    public String getTask_ratio() {
        return task_ratio;
    }

    public void setTask_ratio(String task_ratio) {
        this.task_ratio = task_ratio;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getApple_check() {
        return apple_check;
    }

    public void setApple_check(String apple_check) {
        this.apple_check = apple_check;
    }


    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_imgurl() {
        return share_imgurl;
    }

    public void setShare_imgurl(String share_imgurl) {
        this.share_imgurl = share_imgurl;
    }

    public String getShare_clickurl() {
        return share_clickurl;
    }

    public void setShare_clickurl(String share_clickurl) {
        this.share_clickurl = share_clickurl;
    }

    public String getHx_app_key() {
        return hx_app_key;
    }

    public void setHx_app_key(String hx_app_key) {
        this.hx_app_key = hx_app_key;
    }

    public String getHx_client_id() {
        return hx_client_id;
    }

    public void setHx_client_id(String hx_client_id) {
        this.hx_client_id = hx_client_id;
    }

    public String getHx_client_secret() {
        return hx_client_secret;
    }

    public void setHx_client_secret(String hx_client_secret) {
        this.hx_client_secret = hx_client_secret;
    }

    public String getHx_org_name() {
        return hx_org_name;
    }

    public void setHx_org_name(String hx_org_name) {
        this.hx_org_name = hx_org_name;
    }

    public String getHx_app_name() {
        return hx_app_name;
    }

    public void setHx_app_name(String hx_app_name) {
        this.hx_app_name = hx_app_name;
    }

    public String getHx_url() {
        return hx_url;
    }

    public void setHx_url(String hx_url) {
        this.hx_url = hx_url;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }


    public String getContact_wx() {
        return contact_wx;
    }

    public void setContact_wx(String contact_wx) {
        this.contact_wx = contact_wx;
    }

    public String getContact_qq() {
        return contact_qq;
    }

    public void setContact_qq(String contact_qq) {
        this.contact_qq = contact_qq;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getTask_role_duration() {
        return task_role_duration;
    }

    public void setTask_role_duration(String task_role_duration) {
        this.task_role_duration = task_role_duration;
    }

    public String getTask_role_distance() {
        return task_role_distance;
    }

    public void setTask_role_distance(String task_role_distance) {
        this.task_role_distance = task_role_distance;
    }
}
