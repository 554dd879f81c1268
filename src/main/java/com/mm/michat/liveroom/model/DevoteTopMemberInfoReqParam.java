/*
 * Paging state for a contributor list: the page number starts at 0, plus a timestamp, the members
 * loaded so far and a total kept as text.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

public class DevoteTopMemberInfoReqParam {
    public int pagenum = 0;/*页码*/
    public long lasttime;
    public List<DevoteTopMemberInfo> alldataList;
    public String total;
}
