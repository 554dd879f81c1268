/*
 * Plain holder for an intercepted call: the caller id, the call id and call type as ints, a long
 * timestamp and the caller's info as one string; all setters store values unchecked.
 */
package com.mm.michat.chat.bean;

/**
 * A call that was intercepted (not shown) while another call was running.
 */
public class InterceptCallBean {
    private String userId;
    private int callId;
    private int callType;
    private long timestamp;
    /**
     * Kept as a single string, so any structure inside it is left to the caller to parse.
     */
    private String userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
