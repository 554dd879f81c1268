package com.zego.zegoliveroom.entity;

/**
 * Stand-in for a ZEGO LiveRoom big-room (lossy, high-volume) message.
 */
public class ZegoBigRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public String content;
    public int messageType;
}
