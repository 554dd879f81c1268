package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * Stand-in for the ZEGO LiveRoom IM callback: members coming and going (ZegoUserState.updateFlag
 * 1 in, 2 out), the member count and the messages of the room.
 */
public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] users, int updateType);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages);

    void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage message);

    void onUpdateOnlineCount(String roomId, int count);

    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);
}
