package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the ZEGO LiveRoom member change: updateFlag 1 came in, 2 left; roomRole 1
 * anchor, 2 audience.
 */
public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;
}
