package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMOfflinePushToken (the IM SDK isn't served; see TIMManager): the device's push
 * registration id and the business id it was registered under.
 */
public class TIMOfflinePushToken {

    private String token;
    private long bussid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }

    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TIMOfflinePushToken{token=" + token + ", bussid=" + bussid + "}";
    }
}
