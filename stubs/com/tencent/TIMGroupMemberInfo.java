package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMGroupMemberInfo (the IM SDK isn't served; see TIMManager): a sender's card in a
 * group. The stand-in carries one-to-one messages only, so messages have none (TIMMessage gives null).
 */
public class TIMGroupMemberInfo {

    /**
     * Always empty here, unlike the IM SDK, which gives the member's group name card.
     */
    public String getNameCard() {
        return "";
    }
}
