/*
 * Shared static state with no synchronization; even MAX_TIME, which starts at 2000, is not final
 * and can be reassigned.
 */
package com.mm.michat.chat.model;

public class AcceptCallNoUnread {
    public static long time = 0;// 上一次接受或拒绝音视频邀请的时间。
    public static boolean isAcceptOrReject = false;// 是否接受或拒绝音视频邀请。默认为false
    public static String userId;// 上一次接受或拒绝或呼出音视频的用户的ID
    public static long MAX_TIME = 2 * 1000;
}
