/*
 * Plain holder for one withdrawal request: id, requested amount, paytm_mono, user id, transaction
 * id, rejected reason, status and created stamp. All are strings with field-backed getters and
 * setters.
 */
package com.gardefen.nc.Model;

public class Withdraw_History_Model {

    String id;

    /**
     * request_amount is text, not a number; callers parse it themselves and must allow for null.
     */
    String request_amount;

    String paytm_mono;

    String user_id;

    String transaction_id;

    /**
     * rejected_reason is just another string; the class does not tie it to status, so it can be
     * null or set whatever status holds.
     */
    String rejected_reason;

    String status;

    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequest_amount() {
        return request_amount;
    }

    public void setRequest_amount(String request_amount) {
        this.request_amount = request_amount;
    }

    public String getPaytm_mono() {
        return paytm_mono;
    }

    public void setPaytm_mono(String paytm_mono) {
        this.paytm_mono = paytm_mono;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
