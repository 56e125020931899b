/*
 * Carries the full detail of one task. It has the task fields also found in DqTastModel, plus
 * supervisor and user names, an avatar, flags for end date, signing and creator, and a richer room
 * member list. Like the other models it only stores and returns values: unset ints read 0 and
 * unset references read null. The nested RoomBean adds per-member payment, creator, cycle, signing
 * and reward data, and its reward is a double while the task-level reward is a String.
 */
package com.dalvarex.dakabao.models;

import java.util.List;

public class TaskDetailModel {

    /**
     * Ints read 0 when never set, which cannot be told apart from a real 0.
     */
    private int id;
    private int user_id;
    private String ct_tm;
    private int is_start;
    private int group_id;
    /**
     * The dates and up_tm are Object as in DqTastModel, not String as in JianduModel, so check the
     * runtime type before casting.
     */
    private Object from_date;
    private Object to_date;
    private String deposit;
    private int room_id;
    private int is_del;
    private String role;
    /**
     * The task-level reward is text; it is a separate value from the double reward each member
     * carries in RoomBean.
     */
    private String reward;
    private Object up_tm;
    private String deduction_deposit;
    private int cycle_id;
    private int task_type_id;
    private String day;
    private Object img_fat;
    private String fat_weight_target;
    private String fat_weight_current;
    private int up_count;
    /**
     * reward_count is an int here, while RewardModel holds a String of the same name and parses it
     * in getMoney; moving a value between them needs conversion.
     */
    private int reward_count;
    private int status_get;
    /**
     * is_pay and the other is_ flags are ints; the class gives no meaning to any value, so callers
     * decide which numbers count as set.
     */
    private int is_pay;
    /**
     * supervisor_name and supervisor_user_id are set separately; nothing keeps them consistent.
     */
    private String supervisor_name;
    private int supervisor_user_id;
    private int is_temp;
    private String type_name;
    private String user_name;
    private int is_task_end_date;
    private int sign_num;

    /**
     * These accessors sit between field declarations; field order in Java does not change them.
     */
    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    private String avatar;
    private int is_sign;
    private int is_creator;
    /**
     * Null until setRoom; the list passed in is stored as is, so later changes to it show through
     * getRoom.
     */
    private List<RoomBean> room;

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

    public Object getFrom_date() {
        return from_date;
    }

    public void setFrom_date(Object from_date) {
        this.from_date = from_date;
    }

    public Object getTo_date() {
        return to_date;
    }

    public void setTo_date(Object to_date) {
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

    public Object getUp_tm() {
        return up_tm;
    }

    public void setUp_tm(Object up_tm) {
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getIs_task_end_date() {
        return is_task_end_date;
    }

    public void setIs_task_end_date(int is_task_end_date) {
        this.is_task_end_date = is_task_end_date;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_creator() {
        return is_creator;
    }

    public void setIs_creator(int is_creator) {
        this.is_creator = is_creator;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    public String getSupervisor_name() {
        return supervisor_name;
    }

    public void setSupervisor_name(String supervisor_name) {
        this.supervisor_name = supervisor_name;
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

    /**
     * Member entry for the room list. It is a separate type from DqTastModel.RoomBean, which holds
     * only id, names, avatar and deposit.
     */
    public static class RoomBean {

        private int id;
        private String nick_name;
        private String user_name;
        private String avatar;
        /**
         * deposit is text while reward below is a double, so combining the two needs a parse
         * first.
         */
        private String deposit;
        private int is_pay;
        private int is_creator;
        private int room_id;
        /**
         * A double keeps fractions, but binary floating point stores most decimal amounts such as
         * 0.1 only approximately.
         */
        private double reward;
        /**
         * cycle, sign_num and sign_day are separate counters, and nothing checks that one stays
         * within another.
         */
        private int cycle;
        private int sign_num;
        private int sign_day;
        /**
         * Each member carries its own fat_weight_target string, separate from the task-level field
         * of the same name.
         */
        private String fat_weight_target;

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

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getIs_creator() {
            return is_creator;
        }

        public void setIs_creator(int is_creator) {
            this.is_creator = is_creator;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public double getReward() {
            return reward;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public int getSign_day() {
            return sign_day;
        }

        public void setSign_day(int sign_day) {
            this.sign_day = sign_day;
        }

        public String getFat_weight_target() {
            return fat_weight_target;
        }

        public void setFat_weight_target(String fat_weight_target) {
            this.fat_weight_target = fat_weight_target;
        }
    }
}
