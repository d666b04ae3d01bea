/*
 * Plain holder for one notification's id, title, created stamp and description, all strings with
 * field-backed getters and setters; nothing is validated, so an unset field reads as null.
 */
package com.gardefen.nc.Model;

public class Notification_Model {

    String id;

    String title;

    String created;

    String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
