/*
 * Describes the guard relationship with another user. It holds an image, names, friendliness,
 * relation, next title, user id and a list of action buttons (Link). paseJsonData builds an
 * instance by hand from an ApiResponse's data object rather than binding the whole response. The
 * class and its nested Link are Parcelables. The parcel order differs from the declaration order,
 * so the write and read methods must be changed together.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ApiResponse;

public class GuardDetailInfo implements Parcelable {

    @SerializedName("img")
    public String img;
    @SerializedName("names")
    public String names;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("relation")
    public String relation;
    @SerializedName("nexttitle")
    public String nexttitle;
    /**
     * The field name differs from the JSON key friendly_img; both the SerializedName and the
     * manual parse in paseJsonData use that key.
     */
    @SerializedName("friendly_img")
    public String friendlyimg;
    @SerializedName("userid")
    public String userid;
    /**
     * The action buttons shown for this relationship; it stays null when the key is absent or is
     * JSON null.
     */
    @SerializedName("link")
    public List<Link> link;


    public GuardDetailInfo() {
    }

    /**
     * Copies each known key from the response data into a fresh instance, and always returns that
     * instance, never null. Any exception is caught, so fields set before the failure keep their
     * values and the rest stay null. For example, for data {"img":"a","names":{}}, img becomes
     * "a", reading names throws, and friendly, userid and link stay null.
     */
    public static GuardDetailInfo paseJsonData(ApiResponse responseResult){
        GuardDetailInfo detailInfo = new GuardDetailInfo();
        Gson gson = new Gson();
        try {
            // If the data cannot be taken as a JSON object this throws, and the catch returns an
            // instance with every field null.
            JsonObject jsonData = responseResult.getData().getAsJsonObject();
            // img, friendly_img and names are read whenever the key is present. From friendly
            // onward each key is also skipped when its value is JSON null, which leaves the field
            // null.
            if(jsonData.has("img")){
                detailInfo.img = jsonData.get("img").getAsString();
            }
            if(jsonData.has("friendly_img")){
                detailInfo.friendlyimg = jsonData.get("friendly_img").getAsString();
            }
            if(jsonData.has("names")){
                detailInfo.names = jsonData.get("names").getAsString();
            }
            if(jsonData.has("friendly")&&!jsonData.get("friendly").isJsonNull()){
                detailInfo.friendly = jsonData.get("friendly").getAsString();
            }
            if(jsonData.has("relation")&&!jsonData.get("relation").isJsonNull()){
                detailInfo.relation = jsonData.get("relation").getAsString();
            }
            if(jsonData.has("nexttitle")&&!jsonData.get("nexttitle").isJsonNull()){
                detailInfo.nexttitle = jsonData.get("nexttitle").getAsString();
            }
            if(jsonData.has("userid")&&!jsonData.get("userid").isJsonNull()){
                detailInfo.userid = jsonData.get("userid").getAsString();
            }
            if(jsonData.has("link")&&!jsonData.get("link").isJsonNull()){
                // The anonymous TypeToken subclass keeps the generic type List<Link> at runtime,
                // so Gson builds Link objects rather than untyped maps.
                detailInfo.link =  gson.fromJson(jsonData.get("link").getAsJsonArray(), new TypeToken<List<Link>>() {
                }.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return detailInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is img, friendly, relation, nexttitle, userid, names, friendlyimg, then the link
     * list. It is not the declaration order, and the Parcel constructor must follow this same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.friendly);
        dest.writeString(this.relation);
        dest.writeString(this.nexttitle);
        dest.writeString(this.userid);
        dest.writeString(this.names);
        dest.writeString(this.friendlyimg);
        dest.writeTypedList(this.link);
    }

    /**
     * Mirrors writeToParcel field for field. The link list is rebuilt with Link.CREATOR, and a
     * null list reads back as null.
     */
    protected GuardDetailInfo(Parcel in) {
        this.img = in.readString();
        this.friendly = in.readString();
        this.relation = in.readString();
        this.nexttitle = in.readString();
        this.userid = in.readString();
        this.names = in.readString();
        this.friendlyimg = in.readString();
        this.link = in.createTypedArrayList(Link.CREATOR);
    }

    public static final Creator<GuardDetailInfo> CREATOR = new Creator<GuardDetailInfo>() {
        @Override
        public GuardDetailInfo createFromParcel(Parcel source) {
            return new GuardDetailInfo(source);
        }

        @Override
        public GuardDetailInfo[] newArray(int size) {
            return new GuardDetailInfo[size];
        }
    };

    /**
     * One button entry with a display name, a type string and a url, parcelled as three strings in
     * declaration order.
     */
    public static class Link implements Parcelable {
        /**
         * String constants for button kinds, kept with their existing names and values.
         */
        public static final String INVIET_GIFT = "invite_gift";
        public static final String GIVE_UP = "give_up";
        public static final String SEND_GIFT = "send_gift";
        public static final String HIDE_FRIENDLY = "hide_friendly";
        public static final String RELIEVE_FRIENDLY = "relieve_friendly";
        @SerializedName("button_name")
        public String button_name;
        @SerializedName("button_type")
        public String button_type;
        @SerializedName("url")
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.button_name);
            dest.writeString(this.button_type);
            dest.writeString(this.url);
        }

        public Link() {
        }

        protected Link(Parcel in) {
            this.button_name = in.readString();
            this.button_type = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
            @Override
            public Link createFromParcel(Parcel source) {
                return new Link(source);
            }

            @Override
            public Link[] newArray(int size) {
                return new Link[size];
            }
        };
    }
}
