package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK member listener: a member of the call turned the camera or
 * the mic on or off.
 */
public interface ILVBCallMemberListener {
    void onCameraEvent(String id, boolean enable);

    void onMicEvent(String id, boolean enable);
}
