package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageStatus (the IM SDK isn't served; see TIMManager).
 */
public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
