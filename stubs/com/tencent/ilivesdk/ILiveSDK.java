package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent iLiveSDK entry point (real-time audio/video can't run here). It keeps
 * the settings it is given, hands out the audio and video controls once initSdk has run, and
 * delivers the SDK's callbacks and room events on the main thread, as the SDK does. initSdk
 * starts the SDK afresh: nobody logged in, no room, no event handlers.
 */
public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private final List<ILiveEventHandler> eventHandlers = new ArrayList<ILiveEventHandler>();
    private final TaskDispatch dispatch = new TaskDispatch();
    private Handler mainHandler;
    private Context context;
    private int appId;
    private int accountType;
    private int captureMode;
    private CommonConstants.E_ChannelMode channelMode;
    private AVAudioCtrl audioCtrl;
    private AVVideoCtrl videoCtrl;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.accountType = accountType;
        audioCtrl = new AVAudioCtrl();
        videoCtrl = new AVVideoCtrl();
        synchronized (eventHandlers) {
            eventHandlers.clear();
        }
        synchronized (this) {
            mainHandler = null;
        }
        ILiveLoginManager.getInstance().reset();
        ILiveRoomManager.getInstance().reset();
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        channelMode = mode;
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    public void addEventHandler(ILiveEventHandler handler) {
        synchronized (eventHandlers) {
            if (handler != null && !eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    /** The handlers added so far (a copy), for the room managers that raise the room events. */
    public List<ILiveEventHandler> getEventHandlers() {
        synchronized (eventHandlers) {
            return new ArrayList<ILiveEventHandler>(eventHandlers);
        }
    }

    /** Null until initSdk has run. */
    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    /** Null until initSdk has run. */
    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public TaskDispatch getDispatch() {
        return dispatch;
    }

    /** The camera preview of this stand-in needs no GL surface. */
    public boolean isUseSurfaceTexture() {
        return true;
    }

    /** Runs the task on the main thread after the current one, where the SDK delivers its callbacks. */
    public void runOnMainThread(Runnable task) {
        mainHandler().post(task);
    }

    /** Runs the task on the main thread after delayMillis; cancelOnMainThread takes it back. */
    public void runOnMainThread(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void cancelOnMainThread(Runnable task) {
        mainHandler().removeCallbacks(task);
    }

    /**
     * The SDK's queue of render resources to release. This stand-in renders into plain views and
     * holds no such resources, so a release has nothing to free.
     */
    public static class TaskDispatch {
        private final List<String> pending = new ArrayList<String>();

        public synchronized void releaseResource(String name, Object arg) {
            pending.add(name);
        }

        public synchronized void processTask() {
            pending.clear();
        }
    }
}
