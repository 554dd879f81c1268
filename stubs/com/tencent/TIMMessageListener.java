package com.tencent;

import java.util.List;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageListener (the IM SDK isn't served; see TIMManager): told of the messages
 * that reach its user. Returning true keeps them from the listeners added after it.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
