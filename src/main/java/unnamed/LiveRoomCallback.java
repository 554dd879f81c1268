/*
 * Declares the room lifecycle events a listener must handle. Each success or membership event
 * carries the room and group ids, and each failure carries the failing module, an error code and a
 * message.
 */
package unnamed;

/**
 * The iLive room events SdkEventHandler hands on (LiveHelper receives them).
 */
public interface LiveRoomCallback {
    void onCreateRoomSuccess(int roomId, String groupId);

    void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg);

    void onJoinRoomSuccess(int roomId, String groupId);

    void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg);

    void onRoomMemberIn(int roomId, String groupId, String userId);

    void onRoomMemberOut(int roomId, String groupId, String userId);

    void onQuitRoomSuccess(int roomId, String groupId);

    void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg);

    void onRoomDisconnected(int roomId, String module, int errCode, String errMsg);

    void onGroupDisband(int roomId, String groupId);
}
