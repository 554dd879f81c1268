package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMElemType (the IM SDK isn't served; see TIMManager): the kinds of message
 * elements the app tells apart.
 */
public enum TIMElemType {
    Text,
    Image,
    Sound,
    Video,
    File,
    Custom,
    Face,
    GroupTips,
    GroupSystem
}
