/*
 * pagenum starts at 0, the first page; alldataList stays null until something assigns it.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The page asked for of the muted or removed viewers, and the page that came back.
 */
public class LiveRemoveMemberReqParam {
    public int pagenum = 0;
    public List<LiveNoSpeakAndRemoveInfo> alldataList;
}
