package com.tencent.ilivesdk.listener;

/**
 * Stand-in for the Tencent iLiveSDK room-event handler, added with ILiveSDK.addEventHandler: the
 * stand-in room managers call these after the create, join and quit callbacks and when members of
 * a room come and go. Each method does nothing unless overridden.
 */
public abstract class ILiveEventHandler {
    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onCreateRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int roomId, String groupId, String userId) {
    }

    public void onRoomMemberOut(int roomId, String groupId, String userId) {
    }

    public void onRoomDisconnected(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onGroupDisband(int roomId, String groupId) {
    }
}
