package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMConversationType (the IM SDK isn't served; see TIMManager). Invalid is the
 * conversation of a message not sent yet.
 */
public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
