package com.tencent;

import java.util.List;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMConversation (the IM SDK isn't served; see TIMManager): a handle on one user's
 * conversation with a peer, whose messages and draft TIMManager keeps. A handle taken while nobody is logged in acts
 * for whoever is logged in when it is used. Results come on the main thread.
 */
public class TIMConversation {

    private final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Stores the message on both sides and hands it to the peer's listeners. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(user(), type, peer, message, true, callback);
    }

    /** Hands the message to the peer's listeners if the peer is logged in here; stores nothing. */
    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(user(), type, peer, message, false, callback);
    }

    /** Up to count stored messages older than last (from the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager.getInstance().history(user(), type, peer, count, last, null, callback);
    }

    /** The stored messages that the locators name, oldest first. */
    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager.getInstance().history(user(), type, peer, Integer.MAX_VALUE, null, locators, callback);
    }

    /** Up to count of the newest stored messages, newest first. */
    public List<TIMMessage> getLastMsgs(int count) {
        return TIMManager.getInstance().newest(user(), type, peer, count);
    }

    /** A null draft, or one without elements, removes the draft. */
    public void setDraft(TIMMessageDraft draft) {
        TIMManager.getInstance().putDraft(user(), type, peer, draft);
    }

    public TIMMessageDraft getDraft() {
        return TIMManager.getInstance().draft(user(), type, peer);
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }

    /** Marks every received message read, and tells the peer when read receipts are on. */
    public void setReadMessage() {
        TIMManager.getInstance().markRead(user(), type, peer);
    }

    public long getUnreadMessageNum() {
        return TIMManager.getInstance().unread(user(), type, peer);
    }

    /** Deletes the stored messages; the conversation stays. */
    public void deleteLocalMessage(TIMCallBack callback) {
        TIMManager.getInstance().clearMessages(user(), type, peer, callback);
    }

    private String user() {
        return owner != null ? owner : TIMManager.getInstance().getLoginUser();
    }
}
