/*
 * Plain holder for one sent gift, filled entirely by its constructor; its fields stay public and
 * mutable afterwards.
 */
package com.mm.michat.chat.model;

public class CustomGiftInfo {

    public String gifturl;
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;

    /**
     * The giftName argument is stored in the field name.
     */
    public CustomGiftInfo(String gifturl, String userid, int count, String giftid,String giftName,String animType) {
        this.gifturl = gifturl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = giftName;
        this.animType = animType;
    }



}
