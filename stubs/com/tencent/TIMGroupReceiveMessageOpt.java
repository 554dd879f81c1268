package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMGroupReceiveMessageOpt (the IM SDK isn't served; see TIMManager): whether a
 * message raises a notification. One-to-one messages always do.
 */
public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    ReceiveNotNotify
}
