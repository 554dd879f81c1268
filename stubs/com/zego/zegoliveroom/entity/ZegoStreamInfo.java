package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the ZEGO LiveRoom stream description: who publishes which stream.
 */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo = "";
}
