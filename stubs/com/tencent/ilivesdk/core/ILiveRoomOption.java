/*
 * Holds the settings for entering a room, each set through a chained setter that returns the
 * object cast to its subclass type; camera, mic, speaker, IM support and auto render start on, and
 * camera 0 is chosen.
 */
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

/**
 * Stand-in for the Tencent iLiveSDK room options: a builder whose setters return the option
 * itself (typed as the subclass, ILVLiveRoomOption or ILVCallOption). The stand-in room managers
 * read the camera, mic and listener settings; the media settings are only kept.
 */
@SuppressWarnings("unchecked")
public class ILiveRoomOption<T extends ILiveRoomOption<T>> {
    protected String hostId;
    protected boolean autoCamera = true;
    protected int cameraId = 0;
    protected boolean autoMic = true;
    protected boolean autoSpeaker = true;
    protected boolean enableHwEnc;
    protected boolean enableHwDec;
    protected boolean autoFocus;
    protected boolean imSupport = true;
    protected boolean highAudioQuality;
    protected boolean autoRender = true;
    protected int videoMode;
    protected int videoRecvMode;
    protected int heartBeatInterval;
    protected long authBits;
    protected String controlRole;
    protected onRoomDisconnectListener roomDisconnectListener;
    protected onExceptionListener exceptionListener;
    protected onRequestViewListener requestViewListener;

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }

    public boolean isAutoMic() {
        return autoMic;
    }

    public int getCameraId() {
        return cameraId;
    }

    public onRoomDisconnectListener getRoomDisconnectListener() {
        return roomDisconnectListener;
    }

    public onRequestViewListener getRequestViewListener() {
        return requestViewListener;
    }

    public T autoCamera(boolean enable) {
        autoCamera = enable;
        return (T) this;
    }

    public T cameraId(int id) {
        cameraId = id;
        return (T) this;
    }

    public T autoMic(boolean enable) {
        autoMic = enable;
        return (T) this;
    }

    public T autoSpeaker(boolean enable) {
        autoSpeaker = enable;
        return (T) this;
    }

    public T enableHwEnc(boolean enable) {
        enableHwEnc = enable;
        return (T) this;
    }

    public T enableHwDec(boolean enable) {
        enableHwDec = enable;
        return (T) this;
    }

    public T autoFocus(boolean enable) {
        autoFocus = enable;
        return (T) this;
    }

    public T imsupport(boolean enable) {
        imSupport = enable;
        return (T) this;
    }

    public T highAudioQuality(boolean enable) {
        highAudioQuality = enable;
        return (T) this;
    }

    public T autoRender(boolean enable) {
        autoRender = enable;
        return (T) this;
    }

    public T videoMode(int mode) {
        videoMode = mode;
        return (T) this;
    }

    public T videoRecvMode(int mode) {
        videoRecvMode = mode;
        return (T) this;
    }

    public T heartBeatInterval(int seconds) {
        heartBeatInterval = seconds;
        return (T) this;
    }

    public T authBits(long bits) {
        authBits = bits;
        return (T) this;
    }

    public T controlRole(String role) {
        controlRole = role;
        return (T) this;
    }

    public T roomDisconnectListener(onRoomDisconnectListener listener) {
        roomDisconnectListener = listener;
        return (T) this;
    }

    public T exceptionListener(onExceptionListener listener) {
        exceptionListener = listener;
        return (T) this;
    }

    public T setRequestViewLisenter(onRequestViewListener listener) {
        requestViewListener = listener;
        return (T) this;
    }

    /** Told when the connection to the room is lost. */
    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    /** Told when the SDK fails in a room. */
    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    /** Told when the remote videos asked for are ready to render. */
    public interface onRequestViewListener {
        void onComplete(String[] identifiers, AVView[] views, int count, int result, String errMsg);
    }
}
