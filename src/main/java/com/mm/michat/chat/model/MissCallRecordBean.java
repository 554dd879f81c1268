/*
 * Plain mutable record of one user's missed calls; the setters store values without checks, so
 * callType may hold codes other than 1000 or 1001.
 */
package com.mm.michat.chat.model;

/**
 * Missed calls from one user: the call type (1000 video, 1001 voice), the time of the last one
 * (seconds) and how many were missed.
 */
public class MissCallRecordBean {
    private String userId;
    private int callType;
    private long time;
    /**
     * setNum replaces the count rather than adding to it, so callers do any incrementing
     * themselves.
     */
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
