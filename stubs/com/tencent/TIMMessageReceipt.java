package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageReceipt (the IM SDK isn't served; see TIMManager): the peer of this
 * conversation has read its messages.
 */
public class TIMMessageReceipt {

    private final TIMConversation conversation;

    TIMMessageReceipt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
