/*
 * Holds one task for a user. cur_count is the progress toward a target of aim_count, exp_value is
 * the experience granted, and two flags record completion and receipt. It extends Base and has
 * only getters and setters.
 */
package com.vellalia.app.bean;

public class TaskInfo extends Base {
    /**
     * Nothing here enforces cur_count not exceeding aim_count, or sets is_done when the target is
     * reached.
     */
    private int aim_count;
    private int cur_count;
    private String date_update;
    private int exp_value;
    private int id;
    /**
     * is_done and is_received are set independently; no setter keeps them consistent with each
     * other or with the counts.
     */
    private boolean is_done;
    private boolean is_received;
    private String name;
    private String type;
    /**
     * The user id is a String, unlike the int task id.
     */
    private String user_id;

    public int getAim_count() {
        return aim_count;
    }

    public void setAim_count(int aim_count) {
        this.aim_count = aim_count;
    }

    public int getCur_count() {
        return cur_count;
    }

    public void setCur_count(int cur_count) {
        this.cur_count = cur_count;
    }

    public String getDate_update() {
        return date_update;
    }

    public void setDate_update(String date_update) {
        this.date_update = date_update;
    }

    public int getExp_value() {
        return exp_value;
    }

    public void setExp_value(int exp_value) {
        this.exp_value = exp_value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean is_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public boolean is_received() {
        return is_received;
    }

    public void setIs_received(boolean is_received) {
        this.is_received = is_received;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
