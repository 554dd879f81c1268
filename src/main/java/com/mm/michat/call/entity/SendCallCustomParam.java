/*
 * Carries the caller's profile (id, nickname, two value fields, avatar URL and sex) to the
 * receiving side. It can go out as JSON through a shared Gson instance or be passed through a
 * Parcel. Every profile field starts as an empty string, so a newly made object never holds null.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/*
* 呼叫方发给接受方的自定义信息
* */
public class SendCallCustomParam implements Parcelable {
    /**
     * One static Gson instance serves every call to getSendcallinfo.
     */
    static Gson gson=new Gson();

    @SerializedName("userid")
    public String userid = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("plutevalue")
    public String plutevalue = "";

    @SerializedName("charmvalue")
    public String charmvalue = "";

    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("sex")
    public String sex = "";

   public String sendcallinfo;

    /**
     * Serializes the given object's fields to a JSON string, using the annotated keys for the
     * profile fields.
     */
    public static String getSendcallinfo(SendCallCustomParam sendCallCustomParam){
        return  gson.toJson(sendCallCustomParam);
    }

    /**
     * Reads values in write order, replacing the empty-string defaults; readString may give null.
     */
    protected SendCallCustomParam(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        headpho = in.readString();
        sex = in.readString();
        sendcallinfo = in.readString();
    }

    public SendCallCustomParam() {

    }

    public static final Creator<SendCallCustomParam> CREATOR = new Creator<SendCallCustomParam>() {
        @Override
        public SendCallCustomParam createFromParcel(Parcel in) {
            return new SendCallCustomParam(in);
        }

        @Override
        public SendCallCustomParam[] newArray(int size) {
            return new SendCallCustomParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(headpho);
        dest.writeString(sex);
        dest.writeString(sendcallinfo);
    }
}
