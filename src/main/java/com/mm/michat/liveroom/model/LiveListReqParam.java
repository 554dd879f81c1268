/*
 * Paging state for the live list: the page number starts at 0, plus a timestamp and the rows
 * loaded so far.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * abstract:当前热门直播列表参数
 */
public class LiveListReqParam {
    public int pagenum =0;/*页码*/
    public long lasttime;
    public List<LiveListInfo> alldataList;
}
