package com.tencent;

import java.util.List;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageReceiptListener (the IM SDK isn't served; see TIMManager): told when a
 * peer has read its user's messages.
 */
public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
