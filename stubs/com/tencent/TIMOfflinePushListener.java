package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMOfflinePushListener (the IM SDK isn't served; see TIMManager): told of a message
 * for a user of this device who isn't logged in here.
 */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
