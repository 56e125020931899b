/*
 * Holds one task type as an id, a name and four picture strings, each a plain field behind a
 * getter and setter.
 */
package com.dalvarex.dakabao.models;

/**
 * One task type (跑步, 减脂, ...): rows of task/task_type, with the pictures of its screens.
 */
public class TaskModel {

    private int id;
    private String name;
    /**
     * The four picture fields are independent, and any of them may be null when unset, so check
     * the one being loaded.
     */
    private String img;
    private String img_personal;
    private String img_cycle;
    private String img_team;

    /**
     * 0 until set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_personal() {
        return img_personal;
    }

    public void setImg_personal(String img_personal) {
        this.img_personal = img_personal;
    }

    public String getImg_cycle() {
        return img_cycle;
    }

    public void setImg_cycle(String img_cycle) {
        this.img_cycle = img_cycle;
    }

    public String getImg_team() {
        return img_team;
    }

    public void setImg_team(String img_team) {
        this.img_team = img_team;
    }
}
