package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent iLiveSDK room manager (no media servers here). It keeps the room the
 * current user is in, the camera, mic and push state, and the members of each room entered in
 * this process. Entering and leaving answer through the callback, then the ILiveEventHandlers
 * (create/join/quit, and member in/out for the other members of the room), all on the main
 * thread. The render view gets a slot for each user whose camera would show; no picture flows.
 */
public class ILiveRoomManager {
    /** Returned by createRoom/joinRoom while the user is still in a room (the app quits it then). */
    public static final int ERR_ALREADY_IN_ROOM = 8010;
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private static final Map<Integer, List<String>> ROOM_MEMBERS = new HashMap<Integer, List<String>>();
    private int roomId;
    private boolean inRoom;
    private String controlRole;
    private boolean cameraOn;
    private boolean micOn;
    private int curCameraId;
    private float beautyLevel;
    private float whiteLevel;
    private long pushChannelId;
    private long lastChannelId;
    private AVRootView avRootView;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** No rooms, camera and mic off (ILiveSDK.initSdk). */
    public void reset() {
        synchronized (ROOM_MEMBERS) {
            ROOM_MEMBERS.clear();
        }
        synchronized (this) {
            inRoom = false;
            roomId = 0;
            cameraOn = false;
            micOn = false;
            curCameraId = 0;
            pushChannelId = 0;
            avRootView = null;
        }
    }

    public synchronized boolean isEnterRoom() {
        return inRoom;
    }

    public synchronized int getRoomId() {
        return roomId;
    }

    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterWithEvents(roomId, option, callBack, true);
    }

    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterWithEvents(roomId, option, callBack, false);
    }

    private int enterWithEvents(final int id, final ILiveRoomOption option, final ILiveCallBack callBack, final boolean create) {
        if (isEnterRoom()) {
            return ERR_ALREADY_IN_ROOM;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                enterRoom(id, option);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                String group = String.valueOf(id);
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    if (create) {
                        handler.onCreateRoomSuccess(id, group);
                    } else {
                        handler.onJoinRoomSuccess(id, group);
                    }
                }
            }
        });
        return 0;
    }

    public void quitRoom(final ILiveCallBack callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isEnterRoom()) {
                    if (callBack != null) {
                        callBack.onError("ILiveRoom", -1, "not in a room");
                    }
                    return;
                }
                int id = getRoomId();
                exitRoom();
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onQuitRoomSuccess(id, String.valueOf(id));
                }
            }
        });
    }

    /**
     * Puts the current user into the room at once, with the option's camera and mic, and tells
     * the event handlers of the members already there. Call on the main thread.
     */
    public void enterRoom(int id, ILiveRoomOption option) {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        List<String> others;
        synchronized (this) {
            roomId = id;
            inRoom = true;
            pushChannelId = 0;
            if (option != null) {
                controlRole = option.controlRole;
                cameraOn = option.isAutoCamera();
                curCameraId = option.getCameraId();
                micOn = option.isAutoMic();
            }
            others = new ArrayList<String>(membersOf(id));
            others.remove(me);
            if (!membersOf(id).contains(me)) {
                membersOf(id).add(me);
            }
        }
        for (String other : others) {
            render(other);
        }
        if (cameraOn) {
            render(me);
        }
        if (!others.isEmpty()) {
            for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                handler.onRoomMemberIn(id, String.valueOf(id), me);
            }
        }
    }

    /** Takes the current user out of the room at once (the others left there hear of it). */
    public void exitRoom() {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        int id;
        boolean othersLeft;
        synchronized (this) {
            if (!inRoom) {
                return;
            }
            id = roomId;
            inRoom = false;
            roomId = 0;
            pushChannelId = 0;
            cameraOn = false;
            micOn = false;
            List<String> members = membersOf(id);
            members.remove(me);
            othersLeft = !members.isEmpty();
            if (!othersLeft) {
                ROOM_MEMBERS.remove(id);
            }
        }
        if (avRootView != null) {
            avRootView.clearUserView();
        }
        if (othersLeft) {
            for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                handler.onRoomMemberOut(id, String.valueOf(id), me);
            }
        }
    }

    /** Shows the user's video in the render view, when there is one. */
    public void render(String userId) {
        if (avRootView != null && userId != null && userId.length() > 0) {
            avRootView.renderVideoView(userId);
        }
    }

    private List<String> membersOf(int id) {
        synchronized (ROOM_MEMBERS) {
            List<String> members = ROOM_MEMBERS.get(id);
            if (members == null) {
                members = new ArrayList<String>();
                ROOM_MEMBERS.put(id, members);
            }
            return members;
        }
    }

    /** The users in the room entered here, in the order they came. */
    public List<String> getRoomMembers(int id) {
        synchronized (ROOM_MEMBERS) {
            List<String> members = ROOM_MEMBERS.get(id);
            return members == null ? Collections.<String>emptyList() : new ArrayList<String>(members);
        }
    }

    public void initAvRootView(AVRootView view) {
        avRootView = view;
        if (view != null && cameraOn) {
            render(ILiveLoginManager.getInstance().getMyUserId());
        }
    }

    public int enableCamera(int cameraId, boolean enable) {
        synchronized (this) {
            curCameraId = cameraId;
            cameraOn = enable;
        }
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (enable) {
            render(me);
        } else if (avRootView != null) {
            avRootView.closeUserView(me, 1, true);
        }
        return 0;
    }

    public synchronized int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public synchronized int switchCamera(int cameraId) {
        curCameraId = cameraId;
        return 0;
    }

    public synchronized int getCurCameraId() {
        return curCameraId;
    }

    /** The camera in use, -1 while the camera is off. */
    public synchronized int getActiveCameraId() {
        return cameraOn ? curCameraId : -1;
    }

    public synchronized int enableBeauty(float level) {
        beautyLevel = level;
        return 0;
    }

    public synchronized int enableWhite(float level) {
        whiteLevel = level;
        return 0;
    }

    public void changeRole(final String role, final ILiveCallBack callBack) {
        synchronized (this) {
            controlRole = role;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /** Starts relaying the room's stream; the result holds the channel and its address. */
    public void startPushStream(final ILivePushOption option, final ILiveCallBack callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                ILivePushRes res;
                synchronized (ILiveRoomManager.this) {
                    if (!inRoom) {
                        res = null;
                    } else {
                        pushChannelId = ++lastChannelId;
                        String name = option == null || option.getChannelName() == null ? "live" : option.getChannelName();
                        List<ILivePushUrl> urls = new ArrayList<ILivePushUrl>();
                        // the address in Base64, as the app reads it (LiveRoomController.reportRoomEntry)
                        String url = "rtmp://localhost/live/" + name + "_" + roomId + "_" + pushChannelId;
                        urls.add(new ILivePushUrl(android.util.Base64.encodeToString(url.getBytes(), android.util.Base64.NO_WRAP), 1));
                        res = new ILivePushRes(pushChannelId, urls);
                    }
                }
                if (res == null) {
                    callBack.onError("ILivePush", -1, "not in a room");
                } else {
                    callBack.onSuccess(res);
                }
            }
        });
    }

    public void stopPushStream(final long channelId, final ILiveCallBack callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean stopped;
                synchronized (ILiveRoomManager.this) {
                    stopped = pushChannelId != 0 && pushChannelId == channelId;
                    if (stopped) {
                        pushChannelId = 0;
                    }
                }
                if (callBack == null) {
                    return;
                }
                if (stopped) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError("ILivePush", -1, "no push on channel " + channelId);
                }
            }
        });
    }

    /** Null outside a room; in one, nothing was sent or received. */
    public synchronized ILiveQualityData getQualityData() {
        return inRoom ? new ILiveQualityData(0, 0, 0, 0, 0, 0, 0) : null;
    }

    /** Sends the message to the room's group; the callback gets the message back once sent. */
    public <T> void sendGroupMessage(final T message, final ILiveCallBack<T> callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (isEnterRoom()) {
                    callBack.onSuccess(message);
                } else {
                    callBack.onError("ILiveRoom", -1, "not in a room");
                }
            }
        });
    }

    public void onResume() {
    }

    /** Leaves any room without callbacks and lets go of the render view. */
    public void onDestory() {
        exitRoom();
        avRootView = null;
    }
}
