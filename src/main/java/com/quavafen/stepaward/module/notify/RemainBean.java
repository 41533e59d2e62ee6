/*
 * A single string field filled from the backend's JSON; it stays null if the field is absent.
 */
package com.quavafen.stepaward.module.notify;

/**
 * The backend's answer for the ongoing notification (fastjson bean): what remains to withdraw.
 */
public class RemainBean {
    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
