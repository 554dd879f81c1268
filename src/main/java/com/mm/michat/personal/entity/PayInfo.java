/*
 * Holds a payment order that Gson parses from JSON; it can travel between components as a
 * Parcelable and is turned into a WeChat Open SDK PayReq by getWeixinPayReq. Only appid,
 * partnerid, prepayid, packagevalue, noncestr, timestamp and sign feed the request; the other
 * fields are just carried along.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayInfo implements Parcelable {
    @SerializedName("data")
    public String data;
    @SerializedName("paymode")
    public String paymode;
    /**
     * Defaults to an empty string rather than null for instances built through the no-arg
     * constructor.
     */
    @SerializedName("price")
    public String price = "";
    @SerializedName("appid")
    public String appid;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("packagevalue")
    public String packagevalue;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * The only int field; it is parcelled with writeInt and readInt at the ninth position and
     * turned into text for PayReq.
     */
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("sign")
    public String sign;
    @SerializedName("mweb_url")
    public String mweb_url;
    @SerializedName("out_trade_no")
    public String out_trade_no;
    @SerializedName("referrer")
    public String referrer;

    public PayInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected PayInfo(Parcel in) {
        this.data = in.readString();
        this.paymode = in.readString();
        this.price = in.readString();
        this.appid = in.readString();
        this.noncestr = in.readString();
        this.packagevalue = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.timestamp = in.readInt();
        this.sign = in.readString();
        this.mweb_url = in.readString();
        this.out_trade_no = in.readString();
        this.referrer = in.readString();
    }

    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    /**
     * Static and takes the instance to convert; a null argument throws NullPointerException on the
     * first field read.
     */
    public static PayReq getWeixinPayReq(PayInfo data) {
        PayReq request = new PayReq();
        request.appId = data.appid;
        request.partnerId = data.partnerid;
        request.prepayId = data.prepayid;
        request.packageValue = data.packagevalue;
        request.nonceStr = data.noncestr;
        // PayReq takes the timestamp as text, so 123 becomes "123".
        request.timeStamp = String.valueOf(data.timestamp);
        request.sign = data.sign;
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.paymode);
        dest.writeString(this.price);
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.packagevalue);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeInt(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.mweb_url);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.referrer);
    }
}
