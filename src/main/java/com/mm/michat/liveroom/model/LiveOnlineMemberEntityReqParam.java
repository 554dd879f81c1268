/*
 * Paging state for a room's online-member list: the page number starts at 0, plus room counts kept
 * as strings and the caller's own position stored as an int.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * abstract:在线成员资料参数
 */
public class LiveOnlineMemberEntityReqParam {
    public int pagenum = 0;/*页码*/
    public String get_prize;/*是否获奖*/
    public String look_num;/*总访问量*/
    public String total_online_member;/*在线人数*/
    public int self_current_order;/*自身在列表中的位置*/
    public long lasttime;
    public List<LiveOnlineMemberEntity> alldataList;
}
