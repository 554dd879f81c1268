/*
 * Holds a user's profile, pricing, binding and device fields, which Gson fills from JSON through
 * the SerializedName keys; the class extends DBFlow's BaseModel and moves between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel share one fixed sequence:
 * seven strings from udid to invite_num, then id as a long, then forty-six strings from userid to
 * live_resolution. That sequence differs from the order the fields are declared in. An added field
 * therefore has to go at the same position in both methods, or every later read gets the wrong
 * value.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersonalInfo extends BaseModel implements Parcelable {
    /**
     * Sets only these three fields; every other field keeps its initializer, an empty string, "1",
     * "0", or null for the fields without one.
     */
    public PersonalInfo(String headpho, String nickname, String memoText) {
        super();
        this.headpho = headpho;
        this.nickname = nickname;
        this.memoText = memoText;
    }

    /**
     * Most fields start as empty strings. When Gson uses the no-arg constructor and a key is
     * absent from the JSON, the field stays "" rather than null.
     */
    @SerializedName("userid")
    public String userid = "";
    @SerializedName("usersig")
    public String usersig = "";
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("birthday")
    public String birthday = "";
    /**
     * The Java name uses camel case while the key stays lowercase, so the key in SerializedName,
     * not the field name, decides JSON mapping.
     */
    @SerializedName("memotext")
    public String memoText = "";
    @SerializedName("memosound")
    public String memoSound = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("area")
    public String area = "";
    @SerializedName("interest")
    public String interest = "";
    @SerializedName("work")
    public String work = "";
    @SerializedName("height")
    public String height = "";
    @SerializedName("wc")
    public String wc = "";
    @SerializedName("headpho")
    public String headpho = "";
    @SerializedName("midleheadpho")
    public String midleheadpho = "";
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    @SerializedName("videourl")
    public String videourl = "";
    @SerializedName("verify")
    public String verify = "";
    @SerializedName("checkheadpho")
    public String checkHeadpho = "";
    @SerializedName("checkvideourl")
    public String checkvideourl = "";
    /**
     * These three flags default to "1" and married defaults to "0". The other fields default to
     * "", so code checking these fields sees a value even when the JSON omits them.
     */
    @SerializedName("canvideo")
    public String canvideo = "1";
    @SerializedName("canvoice")
    public String canvoice = "1";
    @SerializedName("canxxoo")
    public String canxxoo = "1";
    @SerializedName("married")
    public String married = "0";
    @SerializedName("videoprice")//视频消费价格
    public String videoprice = "";
    @SerializedName("soundprice")
    public String soundprice = "";//语音消费价格
    @SerializedName("assess")
    public String assess = "";
    @SerializedName("plutevalue")
    public String plutevalue = "";
    @SerializedName("charmvalue")
    public String charmvalue = "";
    @SerializedName("minsoundprice")
    public String minsoundprice = "";
    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";

    @SerializedName("minvideoprice")
    public String minvideoprice = "";
    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";
    @SerializedName("pricedesc")
    public String pricedesc = "";
    @SerializedName("memomemotime")
    public String memomemotime = "";

    @SerializedName("rechargemoney")
    public String rechargemoney = "";
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";
    @SerializedName("earnedmoney")
    public String earnedmoney = "";
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";
    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";
    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";
    @SerializedName("label")
    public String label = "";
    @SerializedName("likelabel")
    public String likelabel = "";
    @SerializedName("is_certified")
    public String is_certified = "";
    @SerializedName("bind_phonenumber")
    public String bind_phonenumber = "";
    @SerializedName("live_resolution")
    public String live_resolution = "";

    /**
     * These seven fields have no initializer and stay null unless JSON, the Parcel or a caller
     * sets them.
     */
    @SerializedName("udid")
    public String udid;
    @SerializedName("sex")
    public String sex;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("imsi")
    public String imsi;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("invite_num")
    public String invite_num;

    /**
     * Carries no SerializedName, so Gson maps it under its own field name. It is the only long
     * here, and it is parcelled with writeLong/readLong.
     */
    public long id;

    public PersonalInfo() {
    }


    /**
     * The first eight reads cover the uninitialized fields and id; the initialized fields follow
     * from userid on.
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        mac = in.readString();
        imsi = in.readString();
        pwd = in.readString();
        invite_num = in.readString();
        // The type must match writeLong in writeToParcel. Reading it with readInt, for example,
        // would shift every following string by one slot.
        id = in.readLong();

        // These reads overwrite the initializer defaults. A field that was null when written comes
        // back null, not "", so the defaults do not survive a round trip of a null value.
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        bind_qq_nickname = in.readString();
        bind_wx_nickname = in.readString();
        label = in.readString();
        likelabel = in.readString();
        is_certified = in.readString();
        bind_phonenumber = in.readString();
        // This must remain the last read, matching the last write of live_resolution. Extra
        // trailing data would be ignored silently, while a missing write makes this read fail or
        // return null.
        live_resolution = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor exactly: udid through invite_num, then id,
        // then userid onward.
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(imsi);
        dest.writeString(pwd);
        dest.writeString(invite_num);
        // Written as a long (eight bytes), to match readLong in the Parcel constructor.
        dest.writeLong(id);

        // From here the forty-six strings run in a different order from the field declarations.
        // Follow the constructor's sequence, not the class layout, when inserting a field.
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(canxxoo);
        dest.writeString(married);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(bind_qq_nickname);
        dest.writeString(bind_wx_nickname);
        dest.writeString(label);
        dest.writeString(likelabel);
        dest.writeString(is_certified);
        dest.writeString(bind_phonenumber);
        // The last write; any new field appended here must also be read last in the Parcel
        // constructor.
        dest.writeString(live_resolution);
    }

    /**
     * Android finds this static CREATOR by name to rebuild PersonalInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
