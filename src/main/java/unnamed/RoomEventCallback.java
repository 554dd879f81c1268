package unnamed;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

/**
 * 直播间的事件监听
 */
public interface RoomEventCallback {

    /**
     * 主播登录房间成功
     * @param errorCode 0
     * @param streams 房间里的流
     */
    void onAnchorLoginSuccess(int errorCode, ZegoStreamInfo[] streams);

    /**
     * 主播登录房间失败
     * @param errorCode
     * @param streams
     */
    void onAnchorLoginFailed(int errorCode, ZegoStreamInfo[] streams);
    /**
     * 观众登录房间成功
     * @param errorCode 0
     * @param streams 房间里的流
     */
    void onPlayerLoginSuccess(int errorCode, ZegoStreamInfo[] streams);
    /**
     * 观众登录房间失败
     * @param errorCode
     * @param streams
     */
    void onPlayerLoginFailed(int errorCode, ZegoStreamInfo[] streams);

    /**
     * 用户状态更新回调
     * @param updateType
     * @param userStateList
     */
    void onUserUpdate(ZegoUserState[] userStateList, int updateType);
    /**
     * 房间消息
     * @param roomId
     * @param messageList
     */
    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messageList);

    /**
     * 大房间消息
     * @param roomId
     * @param bigRoomMessageList
     */
    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] bigRoomMessageList);

    /**
     * 与服务器断开连接
     * @param errorCode
     * @param roomId
     */
    void onDisconnect(int errorCode, String roomId);
    /**
     * 断网重连成功回调
     * @param errorCode
     * @param roomId
     */
    void onReconnect(int errorCode, String roomId);
    /**
     * 当SDK与服务器之间的连接出现临时中断时，会收到本回调
     * @param errorCode
     * @param roomId
     */
    void onTempBroken(int errorCode, String roomId);
    /**
     * 本地推流状态变更回调
     * @param errorCode
     * @param streamId
     * @param info
     */
    void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> info);

    /**
     * 被其他人踢掉
     * @param reason
     * @param roomId
     */
    void onKickOut(int reason, String roomId);

    /**
     * 对话消息回调
     * @param instanceID
     * @param fromUserID
     * @param message
     */
    void onRecvConversationMessage(String instanceID, String fromUserID, ZegoConversationMessage message);

}
