package com.mm.michat.call.entity;

/**
 * Parcel and JSON code elsewhere may rely on ordinal order, so append new values at the end rather
 * than inserting.
 */
public enum OperationType{
    LoudSpeaker,      // 扬声器
    Beauty,           // 美颜
    Muted,            // 静音
    Packup,           // 最小化
    Hangup,           // 挂断
    Reject,           // 拒绝
    ChangeCamera,     // 切换摄像头
    Accept,           // 接听
    QuickReply,       // 快捷回复
    SendGift,         // 发送礼物
    CloseCamear       // 关闭摄像头
}
