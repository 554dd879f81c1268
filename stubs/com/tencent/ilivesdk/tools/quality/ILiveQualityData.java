package com.tencent.ilivesdk.tools.quality;

/**
 * Stand-in for the Tencent iLiveSDK quality report of the room. No media flows in this
 * stand-in, so a report holds the values measured by it: nothing sent, nothing received.
 */
public class ILiveQualityData {
    private final int upFPS;
    private final int sendKbps;
    private final int recvKbps;
    private final int sendLossRate;
    private final int recvLossRate;
    private final int appCPURate;
    private final int sysCPURate;

    public ILiveQualityData(int upFPS, int sendKbps, int recvKbps, int sendLossRate, int recvLossRate, int appCPURate, int sysCPURate) {
        this.upFPS = upFPS;
        this.sendKbps = sendKbps;
        this.recvKbps = recvKbps;
        this.sendLossRate = sendLossRate;
        this.recvLossRate = recvLossRate;
        this.appCPURate = appCPURate;
        this.sysCPURate = sysCPURate;
    }

    public int getUpFPS() {
        return upFPS;
    }

    public int getSendKbps() {
        return sendKbps;
    }

    public int getRecvKbps() {
        return recvKbps;
    }

    public int getSendLossRate() {
        return sendLossRate;
    }

    public int getRecvLossRate() {
        return recvLossRate;
    }

    public int getAppCPURate() {
        return appCPURate;
    }

    public int getSysCPURate() {
        return sysCPURate;
    }
}
