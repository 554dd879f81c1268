package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMFutureFriendType (the IM SDK isn't served; see TIMManager): the kinds of friend
 * notice.
 */
public enum TIMFutureFriendType {
    TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE,
    TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE,
    TIM_FUTURE_FRIEND_RECOMMEND_TYPE,
    TIM_FUTURE_FRIEND_DECIDE_TYPE
}
