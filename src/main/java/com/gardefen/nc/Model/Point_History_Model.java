/*
 * Plain holder for one point-history entry: ids, user name, transaction fields, amount, points,
 * status, point type and created stamp. Each is a string with a field-backed getter and setter.
 * Nothing is parsed or checked, so an unset field reads as null.
 */
package com.gardefen.nc.Model;

public class Point_History_Model {

    String id;

    String user_id;

    String username;

    String transactionid;

    /**
     * trannsaction_type is spelled this way in the field and in its accessors; renaming it would
     * change the key a name-matching mapper looks for.
     */
    String trannsaction_type;

    String amount;

    /**
     * amount and points are separate strings; nothing here ties one to the other.
     */
    String points;

    String status;

    String point_type;

    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getTrannsaction_type() {
        return trannsaction_type;
    }

    public void setTrannsaction_type(String trannsaction_type) {
        this.trannsaction_type = trannsaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
