package com.tencent.ilivesdk.adapter;

/**
 * Stand-in for the Tencent iLiveSDK constants: the channel the SDK signs in through.
 */
public class CommonConstants {
    public enum E_ChannelMode {
        /** Sign in through the IM SDK the app also uses. */
        E_ChannelIMSDK
    }
}
