package com.zego.zegoliveroom.entity;

/**
 * Stand-in for a ZEGO LiveRoom room message.
 */
public class ZegoRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public String content;
    public int messageType;
    public int messageCategory;
    public int messagePriority;
}
