package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK incoming-call listener: callType 1 is a voice call, 2 a
 * video call.
 */
public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
