/*
 * Plain holder for a sign-in answer: a success flag, the account id, referral details, a status,
 * point and amount balances, three limits and a description. It has only field-backed getters and
 * setters and does no parsing or checks, so every number arrives and stays as text.
 */
package com.gardefen.nc.Model;

public class Login_Model {

    /**
     * Every field is package-private with no default, so a value never set stays null. A mapper
     * that matches field names fills each field only from a key spelled exactly like it.
     */
    String success;

    String id;

    String refer_code;

    String refer_username;

    String refer_status;

    String refer_user;

    String status;

    /**
     * point and amount are kept as strings; a caller that needs arithmetic must parse them and
     * handle a null or non-numeric value itself.
     */
    String point;

    String amount;

    String first_limit;

    String second_limit;

    String third_limit;

    String description;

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

    public String getRefer_code() {
        return refer_code;
    }

    public void setRefer_code(String refer_code) {
        this.refer_code = refer_code;
    }

    public String getRefer_username() {
        return refer_username;
    }

    public void setRefer_username(String refer_username) {
        this.refer_username = refer_username;
    }

    public String getRefer_status() {
        return refer_status;
    }

    public void setRefer_status(String refer_status) {
        this.refer_status = refer_status;
    }

    public String getRefer_user() {
        return refer_user;
    }

    public void setRefer_user(String refer_user) {
        this.refer_user = refer_user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFirst_limit() {
        return first_limit;
    }

    public void setFirst_limit(String first_limit) {
        this.first_limit = first_limit;
    }

    public String getSecond_limit() {
        return second_limit;
    }

    public void setSecond_limit(String second_limit) {
        this.second_limit = second_limit;
    }

    public String getThird_limit() {
        return third_limit;
    }

    public void setThird_limit(String third_limit) {
        this.third_limit = third_limit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
