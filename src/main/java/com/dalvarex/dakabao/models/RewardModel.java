/*
 * Holds one reward step and derives an int money amount from its text reward_count.
 */
package com.dalvarex.dakabao.models;

public class RewardModel {

    private int task_reward_id;
    private int up_count;
    private String reward_count;
    private int is_ok;
    private int is_may;
    private int money;

    /**
     * Parses reward_count on each call, stores the result in money and returns it. The cast drops
     * the fraction toward zero, so "12.9" gives 12 and "-3.7" gives -3. Null text throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public int getMoney() {
        money = (int) Float.parseFloat(reward_count);
        return money;
    }

    public int getTask_reward_id() {
        return task_reward_id;
    }

    public void setTask_reward_id(int task_reward_id) {
        this.task_reward_id = task_reward_id;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public String getReward_count() {
        return reward_count;
    }

    public void setReward_count(String reward_count) {
        this.reward_count = reward_count;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public int getIs_may() {
        return is_may;
    }

    public void setIs_may(int is_may) {
        this.is_may = is_may;
    }
}
