package com.tencent.livesdk;

/**
 * Stand-in for the Tencent LiveSDK message kinds: to the room's group or to one user.
 */
public class ILVText {
    public enum ILVTextType {
        eGroupMsg, eC2CMsg
    }
}
