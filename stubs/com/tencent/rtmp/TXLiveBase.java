package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV base class: the version of the SDK in use, which is this
 * stand-in.
 */
public class TXLiveBase {
    public static String getSDKVersionStr() {
        // A fixed text here, unlike the LiteAV SDK, which returns the version number of the SDK
        // linked in.
        return "stand-in";
    }
}
