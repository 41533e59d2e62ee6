/*
 * Adds a session id, null until set, to the position statistics and inherits the parent's getters
 * unchanged.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * The statistics of one ad request session of a position.
 */
public class SessionStats extends PositionStatBean {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
