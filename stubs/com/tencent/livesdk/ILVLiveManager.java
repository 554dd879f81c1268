package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.List;

/**
 * Stand-in for the Tencent LiveSDK live-room manager (no media servers here): rooms are the
 * iLive rooms of ILiveRoomManager (create, join, switch, quit with their callbacks and room
 * events); link (co-host) requests and custom commands succeed, and a custom command reaches
 * the live message listener (ILVLiveConfig) when another member of the room is logged in here.
 */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private ILVLiveConfig config = new ILVLiveConfig();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(ILVLiveConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** 0 once the request is under way (the callback tells how it ended), 8010 while in a room. */
    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().createRoom(roomId, option, callBack);
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().joinRoom(roomId, option, callBack);
    }

    public void quitRoom(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().quitRoom(callBack);
    }

    /** Leaves the room the user is in and joins the other one. */
    public int switchRoom(final int roomId, final ILVLiveRoomOption option, final ILiveCallBack callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ILiveRoomManager.getInstance().exitRoom();
                ILiveRoomManager.getInstance().enterRoom(roomId, option);
                succeed(callBack, null);
            }
        });
        return 0;
    }

    public int linkRoomRequest(String userId, ILiveCallBack callBack) {
        return succeed(callBack, null);
    }

    public int acceptLinkRoom(String userId, ILiveCallBack callBack) {
        return succeed(callBack, null);
    }

    public int refuseLinkRoom(String userId, ILiveCallBack callBack) {
        return succeed(callBack, null);
    }

    public int linkRoom(int roomId, String userId, String sign, ILiveCallBack callBack) {
        return succeed(callBack, null);
    }

    public int unlinkRoom(ILiveCallBack callBack) {
        return succeed(callBack, null);
    }

    /** Sends the command into the room the user is in; the callback gets the command back. */
    public int sendCustomCmd(final ILVCustomCmd cmd, final ILiveCallBack callBack) {
        final ILiveRoomManager room = ILiveRoomManager.getInstance();
        if (!room.isEnterRoom()) {
            return -1;
        }
        final String me = ILiveLoginManager.getInstance().getMyUserId();
        List<String> members = room.getRoomMembers(room.getRoomId());
        members.remove(me);
        final ILVLiveConfig.ILVLiveMsgListener listener = config.getLiveMsgListener();
        if (listener != null && !members.isEmpty()) {
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onNewCustomMsg(cmd, me);
                }
            });
        }
        return succeed(callBack, cmd);
    }

    public void setAvVideoView(AVRootView view) {
        ILiveRoomManager.getInstance().initAvRootView(view);
    }

    /** Leaves any room without callbacks and lets go of the render view. */
    public void onDestory() {
        ILiveRoomManager.getInstance().onDestory();
    }

    private static int succeed(final ILiveCallBack callBack, final Object data) {
        if (callBack != null) {
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(data);
                }
            });
        }
        return 0;
    }
}
