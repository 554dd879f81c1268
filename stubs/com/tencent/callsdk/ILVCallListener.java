package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK call listener: a call was set up, ended (with the reason,
 * ILVCallManager.END_*), or failed.
 */
public interface ILVCallListener {
    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int exceptionId, int errCode, String errMsg);
}
