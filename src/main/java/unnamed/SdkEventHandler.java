/*
 * Forwards live-room SDK callbacks to one LiveRoomCallback. Callers get the shared instance
 * through getInstance, register a callback with setListener, and remove it with clearListener.
 * Every callback checks the listener for null first, so events that arrive while no listener is
 * set are dropped rather than queued. Room creation success is also logged whether or not a
 * listener exists.
 */
package unnamed;

import android.util.Log;

import com.tencent.ilivesdk.listener.ILiveEventHandler;

/**
 * 说明：${SDK房间回调类}
 */

public class SdkEventHandler extends ILiveEventHandler {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Only one receiver at a time; setListener replaces any previous one.
     */
    LiveRoomCallback listener;
    /**
     * Public and mutable, so code that assigns it directly changes what getInstance returns.
     */
    public static SdkEventHandler instance = null;

    /**
     * Creates the handler on the first call, when instance is null, and returns that same object
     * on later calls.
     */
    public static SdkEventHandler getInstance() {
        if (instance == null) {
            instance = new SdkEventHandler();
        }
        return instance;
    }

    public void setListener(LiveRoomCallback callback) {
        this.listener = callback;
    }

    /**
     * After this call, every callback below becomes a no-op until setListener is called again.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onCreateRoomSuccess(int liveId, String liveBusiInfo) {
        if (listener != null) {
            listener.onCreateRoomSuccess(liveId, liveBusiInfo);
        }
        // The log runs after forwarding and regardless of the listener, so it records creation
        // even when no one receives it.
        Log.i(TAG, "onCreateRoomSuccess roomId|" + liveId + "|" + liveBusiInfo);
    }

    @Override
    public void onCreateRoomFailed(int liveId, String liveBusiInfo, int errCode, String errInfo) {
        if (listener != null) {
            listener.onCreateRoomFailed(liveId, liveBusiInfo, errCode, errInfo);
        }
    }

    @Override
    public void onJoinRoomSuccess(int liveid, String liveBuzInfo) {
        if (listener != null) {
            listener.onJoinRoomSuccess(liveid, liveBuzInfo);
        }
    }

    @Override
    public void onJoinRoomFailed(int liveid, String liveBuzInfo, int errCode, String errInfo) {
        if (listener != null) {
            listener.onJoinRoomFailed(liveid, liveBuzInfo, errCode, errInfo);
        }
    }

    @Override
    public void onRoomMemberIn(int liveId, String liveBusiInfo, String joinId) {
        if (listener != null) {
            listener.onRoomMemberIn(liveId, liveBusiInfo, joinId);
        }
    }

    @Override
    public void onRoomMemberOut(int liveId, String liveBusiInfo, String joinId) {
        if (listener != null) {
            listener.onRoomMemberOut(liveId, liveBusiInfo, joinId);
        }
    }

    @Override
    public void onQuitRoomSuccess(int roomId, String liveBusiInfo) {
        if (listener != null) {
            listener.onQuitRoomSuccess(roomId, liveBusiInfo);
        }
    }

    @Override
    public void onQuitRoomFailed(int roomId, String liveBusiInfo, int errCode, String errInfo) {
        if (listener != null) {
            listener.onQuitRoomFailed(roomId, liveBusiInfo, errCode, errInfo);
        }
    }

    /**
     * 与房间断开连接
     */
    @Override
    public void onRoomDisconnected(int roomId, String liveBusiInfo, int errCode, String errInfo) {
        if (listener != null) {
            listener.onRoomDisconnected(roomId, liveBusiInfo, errCode, errInfo);
        }
    }

    /**
     * 群被解散
     */
    @Override
    public void onGroupDisband(int roomid, String groupId) {
        if (listener != null) {
            listener.onGroupDisband(roomid, groupId);
        }
    }
}
