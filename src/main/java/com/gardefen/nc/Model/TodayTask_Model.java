/*
 * Plain holder for one task of the day: success flag, id, fb_url, point, created, status, title
 * and viewstatus, all strings with field-backed getters and setters.
 */
package com.gardefen.nc.Model;

public class TodayTask_Model {

    String success;

    String id;

    /**
     * fb_url is kept as plain text and is never checked as a URL.
     */
    String fb_url;

    String point;

    String created;

    String status;

    String title;

    /**
     * status and viewstatus are two independent strings; nothing in the class derives one from the
     * other, and either is null until set.
     */
    String viewstatus;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFb_url() {
        return fb_url;
    }

    public void setFb_url(String fb_url) {
        this.fb_url = fb_url;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewstatus() {
        return viewstatus;
    }

    public void setViewstatus(String viewstatus) {
        this.viewstatus = viewstatus;
    }
}
