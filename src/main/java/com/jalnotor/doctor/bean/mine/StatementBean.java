/*
 * Holds a single stateUrl string with a plain getter and setter.
 */
package com.jalnotor.doctor.bean.mine;

public class StatementBean {

    private String stateUrl;

    public String getStateUrl() {
        return stateUrl;
    }

    public void setStateUrl(String stateUrl) {
        this.stateUrl = stateUrl;
    }
}
