package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageLocator (the IM SDK isn't served; see TIMManager): names one stored message
 * by its sequence, random number, timestamp and side, for TIMConversation.findMessages.
 */
public class TIMMessageLocator {

    private long seq;
    private long rand;
    private long timestamp;
    private boolean self;

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    boolean locates(TIMMessage message) {
        return message.getSeq() == seq && message.getRand() == rand && message.timestamp() == timestamp
                && message.isSelf() == self;
    }
}
