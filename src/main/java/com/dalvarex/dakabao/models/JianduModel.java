/*
 * Carries one task record much like DqTastModel, but from_date, to_date and up_tm are typed
 * String. It also adds user_name, avatar and type_nmae for the person shown, and has no room list.
 * It is a plain holder: each setter stores, each getter returns, unset fields read 0 or null, and
 * no field is checked against another.
 */
package com.dalvarex.dakabao.models;

public class JianduModel {

    private int id;
    private int user_id;
    private String ct_tm;
    private int is_start;
    private int group_id;
    /**
     * The dates are strings, so a reader can show them directly but must still handle null and
     * parse them for any date arithmetic.
     */
    private String from_date;
    private String to_date;
    private String deposit;
    private int room_id;
    private int is_del;
    private String role;
    private String reward;
    private String up_tm;
    private String deduction_deposit;
    private int cycle_id;
    private int task_type_id;
    private String day;
    /**
     * img_fat stays Object even though the time fields are String here; check its type before
     * casting.
     */
    private Object img_fat;
    private String fat_weight_target;
    private String fat_weight_current;
    private int up_count;
    private int reward_count;
    private int status_get;
    /**
     * supervisor_user_id is an int, so an unset supervisor reads as 0.
     */
    private int supervisor_user_id;
    private int is_temp;
    /**
     * user_name and avatar describe a single person for the record; there is no member list in
     * this class.
     */
    private String user_name;
    private int sign_num;

    /**
     * These accessors sit between field declarations; Java field order does not affect them, and
     * is_pay, avatar and type_nmae below are fields of the same object.
     */
    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    private int is_pay;
    private String avatar;
    /**
     * The field and its accessors are spelled type_nmae, while DqTastModel and TaskDetailModel
     * spell theirs type_name; code copying between the classes must use each spelling as it
     * stands.
     */
    private String type_nmae;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_temp() {
        return is_temp;
    }

    public void setIs_temp(int is_temp) {
        this.is_temp = is_temp;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCt_tm() {
        return ct_tm;
    }

    public void setCt_tm(String ct_tm) {
        this.ct_tm = ct_tm;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getSupervisor_user_id() {
        return supervisor_user_id;
    }

    public void setSupervisor_user_id(int supervisor_user_id) {
        this.supervisor_user_id = supervisor_user_id;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getUp_tm() {
        return up_tm;
    }

    public void setUp_tm(String up_tm) {
        this.up_tm = up_tm;
    }

    public String getDeduction_deposit() {
        return deduction_deposit;
    }

    public void setDeduction_deposit(String deduction_deposit) {
        this.deduction_deposit = deduction_deposit;
    }

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public int getTask_type_id() {
        return task_type_id;
    }

    public void setTask_type_id(int task_type_id) {
        this.task_type_id = task_type_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Object getImg_fat() {
        return img_fat;
    }

    public void setImg_fat(Object img_fat) {
        this.img_fat = img_fat;
    }

    public String getFat_weight_target() {
        return fat_weight_target;
    }

    public void setFat_weight_target(String fat_weight_target) {
        this.fat_weight_target = fat_weight_target;
    }

    public String getFat_weight_current() {
        return fat_weight_current;
    }

    public void setFat_weight_current(String fat_weight_current) {
        this.fat_weight_current = fat_weight_current;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public int getStatus_get() {
        return status_get;
    }

    public void setStatus_get(int status_get) {
        this.status_get = status_get;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType_nmae() {
        return type_nmae;
    }

    public void setType_nmae(String type_nmae) {
        this.type_nmae = type_nmae;
    }
}
