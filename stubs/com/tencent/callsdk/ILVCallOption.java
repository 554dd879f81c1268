package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * Stand-in for the Tencent CallSDK call options: the room options plus the call type (1 voice,
 * 2 video), the custom parameter handed to the callee, the tips text, whether the call is an
 * online-only one, and the member listener of this side.
 */
public class ILVCallOption extends ILiveRoomOption<ILVCallOption> {
    private int callType = 2;
    private String customParam = "";
    private String callTips;
    private boolean onlineCall;
    private ILVBCallMemberListener memberListener;

    public ILVCallOption(String hostId) {
        super(hostId);
    }

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public ILVCallOption customParam(String param) {
        customParam = param;
        return this;
    }

    public ILVCallOption callTips(String tips) {
        callTips = tips;
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        onlineCall = online;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        memberListener = listener;
        return this;
    }

    /** A voice call never turns the camera on. */
    @Override
    public boolean isAutoCamera() {
        return callType == 2 && super.isAutoCamera();
    }

    public int getCallType() {
        return callType;
    }

    public String getCustomParam() {
        return customParam;
    }

    public ILVBCallMemberListener getMemberListener() {
        return memberListener;
    }
}
