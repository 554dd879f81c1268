package com.zego.zegoliveroom.entity;

/**
 * Stand-in for a ZEGO LiveRoom conversation message.
 */
public class ZegoConversationMessage {
    public String fromUserID;
    public String fromUserName;
    public String content;
    public int messageType;
}
