package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK settings: how many seconds an unanswered call rings, and
 * whether a second incoming call is answered busy by the SDK itself.
 */
public class ILVCallConfig {
    private int timeOut = 60;
    private boolean autoBusy;

    public ILVCallConfig setTimeOut(int seconds) {
        timeOut = seconds;
        return this;
    }

    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isAutoBusy() {
        return autoBusy;
    }
}
