/*
 * Carries one live-room chat line, with its sender, text, type, target member and optional gift,
 * and lets it cross Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must list the same fields in the same order, because a Parcel is read back by
 * position. CREATOR is how Android rebuilds an instance from that stream. The gift is written
 * inline behind a presence flag rather than as a Parcelable of its own.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of a live room's chat: who sent it, its text, its type (100 entered, 200 a gift, 300 a system
 * line, 400 left; on the wire 4096 text, 4100 removed, 4101 muted, 4103 a gift, 4104 unmuted), the
 * member it points at and the gift it carries. Sent as JSON (LiveRoomMessageSender, LiveHelper).
 */
public class ChatEntity implements Parcelable {
    private String userid;
    private String nickname;
    private String headurl;
    private String msgContent;
    /**
     * An int, so it is 0 until set, and 0 is none of the types listed above.
     */
    private int type;
    private String pointid;
    private String pointnickname;
    private GiftdataBean giftdata;

    /**
     * Not Parcelable itself: ChatEntity writes and reads its six fields directly, in the order
     * gifturl, userid, count, giftid, name, animaltype.
     */
    public static class GiftdataBean {
        private String gifturl;
        private String userid;
        private int count;
        private String giftid;
        private String name;
        private String animaltype;

        public String getGifturl() {
            return gifturl;
        }

        public void setGifturl(String gifturl) {
            this.gifturl = gifturl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAnimaltype() {
            return animaltype;
        }

        public void setAnimaltype(String animaltype) {
            this.animaltype = animaltype;
        }
    }

    public ChatEntity() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPointid() {
        return pointid;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public String getPointnickname() {
        return pointnickname;
    }

    public void setPointnickname(String pointnickname) {
        this.pointnickname = pointnickname;
    }

    public GiftdataBean getGiftdata() {
        return giftdata;
    }

    public void setGiftdata(GiftdataBean giftdata) {
        this.giftdata = giftdata;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * spot in both.
     */
    protected ChatEntity(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        headurl = in.readString();
        msgContent = in.readString();
        type = in.readInt();
        pointid = in.readString();
        pointnickname = in.readString();
        // The flag written before the gift: 1 means six gift values follow, and any other value
        // leaves giftdata null.
        if (in.readInt() == 1) {
            giftdata = new GiftdataBean();
            giftdata.gifturl = in.readString();
            giftdata.userid = in.readString();
            giftdata.count = in.readInt();
            giftdata.giftid = in.readString();
            giftdata.name = in.readString();
            giftdata.animaltype = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(headurl);
        dest.writeString(msgContent);
        dest.writeInt(type);
        dest.writeString(pointid);
        dest.writeString(pointnickname);
        // A text line with no gift writes seven values plus a 0 flag, eight in all; a gift line
        // writes a 1 flag and six more values, fourteen in all.
        dest.writeInt(giftdata == null ? 0 : 1);
        if (giftdata != null) {
            dest.writeString(giftdata.gifturl);
            dest.writeString(giftdata.userid);
            dest.writeInt(giftdata.count);
            dest.writeString(giftdata.giftid);
            dest.writeString(giftdata.name);
            dest.writeString(giftdata.animaltype);
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds parcelled instances through this field, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ChatEntity> CREATOR = new Creator<ChatEntity>() {
        @Override
        public ChatEntity createFromParcel(Parcel in) {
            return new ChatEntity(in);
        }

        @Override
        public ChatEntity[] newArray(int size) {
            return new ChatEntity[size];
        }
    };
}
