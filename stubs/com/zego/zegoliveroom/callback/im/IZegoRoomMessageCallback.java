package com.zego.zegoliveroom.callback.im;

/**
 * Stand-in for the ZEGO LiveRoom send result: errorCode 0 once the room has the message.
 */
public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomId, long messageId);
}
