package com.mm.michat.home.entity;

/**
 * 送礼结果(/gift/send_gift.php 的 data)：余额和送礼后的亲密度
 */
public class SendGiftBean {
    public String money;
    public String friendly;
    public String friendlytitle;
    public String difffriendly;
    public String nextname;
}
