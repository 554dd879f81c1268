/*
 * Event interface for a live room screen that extends BaseLiveListener. It adds callbacks for the
 * room lifecycle (create, join, quit, close, disband, disconnect, kick), member arrivals and
 * departures, received IM messages, link requests, and online member list requests and updates.
 * Create, join and quit each have separate success and failure methods, and the join and quit
 * failures carry an extra sub code and message.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVView;

public interface LiveRoomListener extends BaseLiveListener {
    /**
     * 被踢事件
     */
    void onKickedOut(int code, String msg);

    /**
     * 房间退出事件
     */
    void onRoomClosed(int code, String msg);

    /**
     * 收到消息通知
     */
    void onMessageReceived(TIMMessage message, ChatMessage chatMessage);

    /**
     * 请求成员列表
     */
    void requestOnlineMembers(LiveOnlineMemberEntityReqParam param);

    /**
     * 成员列表更新
     */
    void onOnlineMemberUpdated(LiveOnlineMemberEntity entity);

    //连麦请求
    void onLinkRequest(String id);

    void onComplete(String[] ids, AVView[] views, int count, int result, String msg);

    /**
     * 创建房间失败
     */
    void onCreateRoomFailed(int errorCode, String errMsg, int reqId, String msg);

    /**
     * 创建房间成功
     */
    void onCreateRoomSuccess(int code, String msg);

    void onException(int code, int subCode, String msg);

    /**
     * 解散房间
     */
    void onGroupDisband(int code, String msg);

    /**
     * 进入房间失败
     */
    void onJoinRoomFailed(int code, String msg, int subCode, String subMsg);

    /**
     * 进入房间成功
     */
    void onJoinRoomSuccess(int code, String msg);

    /**
     * There are two disconnect callbacks: this two-argument one, and onRoomDisconnected, which
     * adds a code and a sub-message.
     */
    void onRoomDisconnect(int errCode, String errMsg);

    /**
     * 退出房间失败
     */
    void onQuitRoomFailed(int code, String msg, int subCode, String subMsg);

    /**
     * 退出房间成功
     */
    void onQuitRoomSuccess(int code, String msg);

    /**
     * 房间连接断开
     */
    void onRoomDisconnected(int errCode, String errMsg, int code, String subMsg);

    /**
     * 成员进入房间
     */
    void onRoomMemberIn(int code, String roomId, String userId);

    /**
     * 成员离开房间
     */
    void onRoomMemberOut(int code, String roomId, String userId);
}
