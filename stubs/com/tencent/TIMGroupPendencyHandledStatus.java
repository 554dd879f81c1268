package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMGroupPendencyHandledStatus (the IM SDK isn't served; see TIMManager): whether a
 * group request has been dealt with.
 */
public enum TIMGroupPendencyHandledStatus {
    NOT_HANDLED,
    HANDLED
}
