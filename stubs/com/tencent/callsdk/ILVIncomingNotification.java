package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK incoming-call notice: who calls, the caller's custom
 * parameter (ILVCallOption.customParam) and when the call was placed (ms).
 */
public class ILVIncomingNotification {
    private final String sponsorId;
    private final String userInfo;
    private final long timeStamp;

    public ILVIncomingNotification(String sponsorId, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
