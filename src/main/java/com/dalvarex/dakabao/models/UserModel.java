/*
 * Holds one user profile as plain fields with pass-through getters and setters and no validation.
 * Counts and flags are ints that read 0 when unset. Every other field is a String that reads null
 * when unset, so any parse or display of one must allow for that.
 */
package com.dalvarex.dakabao.models;

/**
 * A user profile: data of token/login, token/wx_login, token/qq_login and user/get_info. The
 * signed-in user's copy is kept in User.userModel. Money, BMI, ratio and weight are Strings because
 * they go straight into TextView.setText or Float.parseFloat.
 */
public class UserModel {

    /**
     * 0 until set.
     */
    private int id;
    private String nick_name;
    private String avatar;
    private String city;
    private String phone;
    /**
     * Text as supplied, e.g. "22.5"; nothing here rounds or checks it.
     */
    private String bmi;
    /**
     * A ratio as text, with the same parsing cautions as weight.
     */
    private String task_ratio;
    /**
     * Whole-number counts. A follow or unfollow leaves them unchanged unless the caller sets them
     * again.
     */
    private int follow_count;
    private int fans_count;
    private String mileage;
    private String weight_loss;
    private String hours;
    /**
     * Ints that read 0 when unset.
     */
    private int complete;
    private int join;
    /**
     * Money kept as text for display. Float.parseFloat throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    private String remaining;
    private String use_remaining;
    private String wechat;
    /**
     * 1 when the signed-in user follows this user.
     */
    private int is_follow;
    /**
     * push_active and motion_recode are 1 for on and 2 for off.
     */
    private int push_active;
    /**
     * An unset value reads 0, which is neither the on value 1 nor the off value 2, so a check for
     * 1 treats it as off and a check for 2 treats it as on.
     */
    private int motion_recode;
    /**
     * 1 when the user may still do the newbie trial run.
     */
    private int experience;
    /**
     * Kept as the String supplied, with no processing in this class.
     */
    private String pay_password;
    /**
     * Body weight in kg as text; MapActivity parses it as a float.
     */
    private String weight;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getTask_ratio() {
        return task_ratio;
    }

    public void setTask_ratio(String task_ratio) {
        this.task_ratio = task_ratio;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getWeight_loss() {
        return weight_loss;
    }

    public void setWeight_loss(String weight_loss) {
        this.weight_loss = weight_loss;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getUse_remaining() {
        return use_remaining;
    }

    public void setUse_remaining(String use_remaining) {
        this.use_remaining = use_remaining;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getPush_active() {
        return push_active;
    }

    public void setPush_active(int push_active) {
        this.push_active = push_active;
    }

    public int getMotion_recode() {
        return motion_recode;
    }

    public void setMotion_recode(int motion_recode) {
        this.motion_recode = motion_recode;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Accepts any text, e.g. "abc", which fails only later when parsed as a float.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
