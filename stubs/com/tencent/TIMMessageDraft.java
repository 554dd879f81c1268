package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMMessageDraft (the IM SDK isn't served; see TIMManager): the unsent elements of a
 * conversation, stamped (in seconds) when the conversation keeps it.
 */
public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<>();
    private long timestamp = System.currentTimeMillis() / 1000;

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    public long getTimestamp() {
        return timestamp;
    }

    void stamp() {
        timestamp = System.currentTimeMillis() / 1000;
    }
}
