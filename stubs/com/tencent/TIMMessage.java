package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessage (the IM SDK isn't served; see TIMManager): a message of elements. A new
 * message is the current user's and Sending, and gets its id (a decimal number), sequence, random number and timestamp
 * (seconds) at once; they stay through the send. TIMConversation.sendMessage stores it in the sender's conversation and
 * a copy with the same ids in the receiver's. The custom string and number are kept on this side only.
 */
public class TIMMessage {

    private static final AtomicLong uniqueIds = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final AtomicLong sequence = new AtomicLong();
    private static final Random random = new Random();

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = uniqueIds.incrementAndGet();
    private String msgId = Long.toString(uniqueId);
    private String owner;
    private TIMConversationType type = TIMConversationType.Invalid;
    private String peer = "";
    private String sender;
    private boolean self = true;
    private long seq = sequence.incrementAndGet();
    private long rand = random.nextInt(Integer.MAX_VALUE);
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private boolean read = true;
    private boolean peerRead;
    private int customInt;
    private String customStr = "";

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elems.size() ? elems.get(index) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation the message is stored in; before sending, one of type Invalid with no peer. */
    public TIMConversation getConversation() {
        return new TIMConversation(owner, type, peer);
    }

    public String getSender() {
        return sender != null ? sender : TIMManager.getInstance().getLoginUser();
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(getSender());
    }

    /** Group cards only exist in group messages, which this stand-in doesn't carry. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerRead;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        // This value is fixed here; the real SDK reports the receive option of the group the
        // message came from.
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Deletes the message from its conversation's store. */
    public boolean remove() {
        boolean removed = owner != null && TIMManager.getInstance().removeStored(this);
        status = TIMMessageStatus.HasDeleted;
        return removed;
    }

    /**
     * There is no getCustomInt here, unlike the real message, so the number can be set but never
     * read back.
     */
    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }

    public String getCustomStr() {
        return customStr;
    }

    // the store's side (TIMManager)

    String owner() {
        return owner;
    }

    String peer() {
        return peer;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    void markRead() {
        read = true;
    }

    void markPeerRead() {
        peerRead = true;
    }

    boolean sameAs(TIMMessage other) {
        return seq == other.seq && rand == other.rand && timestamp == other.timestamp;
    }

    /** Marks the message as sent by sender to peer, stored on the sender's side. */
    void sent(String sender, TIMConversationType type, String peer) {
        this.owner = sender;
        this.sender = sender;
        this.type = type;
        this.peer = peer;
    }

    /** The receiver's copy: same id, sequence, random number and time, unread, in the receiver's conversation. */
    TIMMessage receivedCopy() {
        TIMMessage copy = new TIMMessage();
        for (TIMElem elem : elems) {
            copy.elems.add(elem.forPeer());
        }
        copy.msgId = msgId;
        copy.owner = peer;
        copy.type = type;
        copy.peer = sender;
        copy.sender = sender;
        copy.self = false;
        copy.seq = seq;
        copy.rand = rand;
        copy.timestamp = timestamp;
        copy.read = false;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }
}
