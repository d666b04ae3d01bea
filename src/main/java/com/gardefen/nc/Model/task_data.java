/*
 * Describes one task row, the element type of Bonus_Model's task_data list. It repeats
 * Bonus_Model's flat field set, apart from the nested list, so a task's id, point, seconds, url
 * and view status read the same whether they come from the top level or from a row. All fields are
 * Strings with plain accessors and no validation, and any field the reply lacks stays null.
 */
package com.gardefen.nc.Model;

public class task_data {


    String id;

    String task_id;

    String point;

    /**
     * Kept as text, like point. Parse it before any arithmetic, allowing for null.
     */
    String seconds;

    String status;

    String success;

    String task_name;

    String viewstatus;

    /**
     * Goes with task_url. A caller can send it back as the task_url_id query of
     * Api.getAddViewTaskPoint.
     */
    String task_url_id;

    String task_url;

    /**
     * onads and the four fields after it are copied in as received; nothing here interprets them.
     */
    String onads;

    String google_intertial;

    String google_reward;

    String fb_intertial;

    String fb_reward;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getViewstatus() {
        return viewstatus;
    }

    public void setViewstatus(String viewstatus) {
        this.viewstatus = viewstatus;
    }

    public String getTask_url_id() {
        return task_url_id;
    }

    public void setTask_url_id(String task_url_id) {
        this.task_url_id = task_url_id;
    }

    public String getTask_url() {
        return task_url;
    }

    public void setTask_url(String task_url) {
        this.task_url = task_url;
    }

    public String getOnads() {
        return onads;
    }

    public void setOnads(String onads) {
        this.onads = onads;
    }

    public String getGoogle_intertial() {
        return google_intertial;
    }

    public void setGoogle_intertial(String google_intertial) {
        this.google_intertial = google_intertial;
    }

    public String getGoogle_reward() {
        return google_reward;
    }

    public void setGoogle_reward(String google_reward) {
        this.google_reward = google_reward;
    }

    public String getFb_intertial() {
        return fb_intertial;
    }

    public void setFb_intertial(String fb_intertial) {
        this.fb_intertial = fb_intertial;
    }

    public String getFb_reward() {
        return fb_reward;
    }

    public void setFb_reward(String fb_reward) {
        this.fb_reward = fb_reward;
    }

}
