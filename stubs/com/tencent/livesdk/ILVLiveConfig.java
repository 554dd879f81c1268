package com.tencent.livesdk;

/**
 * Stand-in for the Tencent LiveSDK settings: the listener that gets the custom commands sent
 * into the room by its other members.
 */
public class ILVLiveConfig {
    private ILVLiveMsgListener liveMsgListener;

    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        liveMsgListener = listener;
        return this;
    }

    public ILVLiveMsgListener getLiveMsgListener() {
        return liveMsgListener;
    }

    public interface ILVLiveMsgListener {
        void onNewCustomMsg(ILVCustomCmd cmd, String senderId);
    }
}
