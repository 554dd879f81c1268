/*
 * Plain holder pairing a numeric call id with the caller's string id; the fields start at 0 and
 * null until set.
 */
package com.mm.michat.chat.bean;

/**
 * An incoming call noted while it rings: the call id and the caller.
 */
public class CallUserListBean {
    private int callId;
    private String userId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
