/*
 * Holds a user's settings: strings for a binding value and do-not-disturb options, two flags that
 * default to "", and two lists of parameter beans, where the second kind can nest. PaseJsonData
 * builds an instance by hand from a response string, copying each key only when it is present and
 * not JSON null, and returns null when the input is empty or any step throws. The object is also
 * sent through a Parcel. writeToParcel and the Parcel constructor share one order, seven strings
 * and then the two lists, and each nested bean keeps its own matching order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.StringUtils;

public class UserConfigInfo implements Parcelable {
    @SerializedName("bindstr")
    public String bindstr;
    @SerializedName("not_disturb_enable")
    public String not_disturb_enable;
    @SerializedName("not_disturb_user")
    public String not_disturb_user;
    @SerializedName("not_disturb_starttime")
    public String not_disturb_starttime;
    @SerializedName("not_disturb_endtime")
    public String not_disturb_endtime;
    @SerializedName("listparam")
    public List<ListparamBean> listparam;

    @SerializedName("new_listparam")
    public List<NewListparamBean> newlistparam;


    /**
     * Starts as "" rather than null, and PaseJsonData keeps that "" when the key is absent. A
     * Parcel round trip restores exactly what was written, including null.
     */
    @SerializedName("follow_disturb")
    public String follow_disturb="";
    @SerializedName("popup_notice")
    public String popup_notice="";

    public UserConfigInfo() {
    }


    /**
     * Field initializers run before this body, so these reads overwrite the "" defaults.
     * createTypedArrayList returns null when writeTypedList was given a null list.
     */
    protected UserConfigInfo(Parcel in) {
        this.bindstr = in.readString();
        this.not_disturb_enable = in.readString();
        this.not_disturb_user = in.readString();
        this.not_disturb_starttime = in.readString();
        this.not_disturb_endtime = in.readString();
        this.follow_disturb = in.readString();
        this.popup_notice = in.readString();
        this.listparam = in.createTypedArrayList(ListparamBean.CREATOR);
        this.newlistparam = in.createTypedArrayList(NewListparamBean.CREATOR);
    }

    public static final Creator<UserConfigInfo> CREATOR = new Creator<UserConfigInfo>() {
        @Override
        public UserConfigInfo createFromParcel(Parcel source) {
            return new UserConfigInfo(source);
        }

        @Override
        public UserConfigInfo[] newArray(int size) {
            return new UserConfigInfo[size];
        }
    };

    /**
     * Flow is as follows. ApiRequest.parseResponse turns the raw text into an ApiResponse, and the
     * data element is then read as a JSON object, field by field. Outcomes: empty input gives
     * null; a response with no data gives a new object holding only defaults; any exception gives
     * null. Example: if the data object holds only not_disturb_enable set to 1, the result has
     * not_disturb_enable "1", follow_disturb and popup_notice "", and every other field null.
     */
    public static UserConfigInfo PaseJsonData(String datajson) {

        UserConfigInfo usernoticeinfo = null;
        // When StringUtils.isEmpty reports the input empty, nothing is parsed and null is
        // returned.
        if (!StringUtils.isEmpty(datajson)) {
            Gson gson = new Gson();
            ApiResponse apiResponse = ApiRequest.parseResponse(datajson);
            // The instance is created before the try block, so a response without data still
            // returns a non-null object with default values.
            usernoticeinfo = new UserConfigInfo();
            try
            {
                // This empty placeholder is only replaced when getData is non-null; otherwise the
                // whole block is skipped.
                JsonObject jsonObject = new JsonObject();
                if (apiResponse.getData() != null) {
                    // getAsJsonObject throws when data is not a JSON object, for example an array
                    // or a string, and the catch then returns null.
                    jsonObject = apiResponse.getData().getAsJsonObject();
                    // getAsString returns numbers and booleans as text, so a JSON 1 becomes "1".
                    // An absent key leaves the field at its default.
                    if (jsonObject.has("bindstr") && !jsonObject.get("bindstr").isJsonNull()) {
                        usernoticeinfo.bindstr = jsonObject.get("bindstr").getAsString();
                    }
                    if (jsonObject.has("not_disturb_enable") && !jsonObject.get("not_disturb_enable").isJsonNull()) {
                        usernoticeinfo.not_disturb_enable = jsonObject.get("not_disturb_enable").getAsString();
                    }
                    if (jsonObject.has("not_disturb_user") && !jsonObject.get("not_disturb_user").isJsonNull()) {
                        usernoticeinfo.not_disturb_user = jsonObject.get("not_disturb_user").getAsString();
                    }
                    if (jsonObject.has("not_disturb_starttime") && !jsonObject.get("not_disturb_starttime").isJsonNull()) {
                        usernoticeinfo.not_disturb_starttime = jsonObject.get("not_disturb_starttime").getAsString();
                    }
                    if (jsonObject.has("not_disturb_endtime") && !jsonObject.get("not_disturb_endtime").isJsonNull()) {
                        usernoticeinfo.not_disturb_endtime = jsonObject.get("not_disturb_endtime").getAsString();
                    }
                    if (jsonObject.has("follow_disturb") && !jsonObject.get("follow_disturb").isJsonNull()) {
                        usernoticeinfo.follow_disturb = jsonObject.get("follow_disturb").getAsString();
                    }
                    if (jsonObject.has("popup_notice") && !jsonObject.get("popup_notice").isJsonNull()) {
                        usernoticeinfo.popup_notice = jsonObject.get("popup_notice").getAsString();
                    }
                    // A JSON null is skipped here. A non-array value makes
                    // getAsJsonArray throw, and the catch then discards the whole result.
                    if (jsonObject.has("listparam") && !jsonObject.get("listparam").isJsonNull())
                    {
                        JsonArray jsonArray = jsonObject.get("listparam").getAsJsonArray();
                        List<ListparamBean> listtag = new ArrayList<>();
                        // The empty ArrayList is discarded in favour of Gson's result, whose
                        // elements are mapped through the @SerializedName keys of ListparamBean.
                        // An empty JSON array gives an empty list.
                        listtag = gson.fromJson(jsonArray, new TypeToken<List<ListparamBean>>() {
                        }.getType());
                        usernoticeinfo.listparam = listtag;
                    }
                    if (jsonObject.has("new_listparam") && !jsonObject.get("new_listparam").isJsonNull())
                    {
                        JsonArray jsonArray = jsonObject.get("new_listparam").getAsJsonArray();
                        List<NewListparamBean> listnewparam = new ArrayList<>();
                        // Through the TypeToken, Gson also fills each NewListparamBean.lists from
                        // nested "lists" arrays, so the tree is as deep as the JSON.
                        listnewparam = gson.fromJson(jsonArray, new TypeToken<List<NewListparamBean>>() {
                        }.getType());
                        usernoticeinfo.newlistparam = listnewparam;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Because the catch wraps all of the parsing, one malformed value yields null
                // instead of a partly filled object, and callers must handle that null.
                usernoticeinfo = null;
            }
        }
        return usernoticeinfo;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One parameter entry made of five strings. Gson maps it from elements of "listparam", and it
     * is parceled in declaration order.
     */
    public static class ListparamBean implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevle")
        public String viplevle;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.viplevle);
        }

        public  ListparamBean() {
        }

        protected  ListparamBean(Parcel in) {
            this.name = in.readString();
            this.desc = in.readString();
            this.key = in.readString();
            this.value = in.readString();
            this.viplevle = in.readString();
        }

        public static final Creator<UserConfigInfo.ListparamBean> CREATOR = new Creator<UserConfigInfo.ListparamBean>() {
            @Override
            public UserConfigInfo.ListparamBean createFromParcel(Parcel source) {
                return new UserConfigInfo.ListparamBean(source);
            }

            @Override
            public UserConfigInfo.ListparamBean[] newArray(int size) {
                return new UserConfigInfo.ListparamBean[size];
            }
        };
    }

    /**
     * Has the same five strings as ListparamBean plus type and a child list of its own class, so
     * entries can form a tree of any depth.
     */
    public static class NewListparamBean implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevle")
        public String viplevle;
        @SerializedName("type")
        public String type;
        @SerializedName("lists")
        public List<NewListparamBean> lists;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.key);
            dest.writeString(this.value);
            // type is written before viplevle, against the declaration order. The Parcel
            // constructor reads them in this same order, and that agreement is what keeps each
            // value in its own field.
            dest.writeString(this.type);
            dest.writeString(this.viplevle);
            // writeTypedList writes the size and then each child through its own writeToParcel,
            // recursing down the tree. A null list becomes a marker that reads back as null.
            dest.writeTypedList(this.lists);
        }

        public  NewListparamBean() {
        }

        protected  NewListparamBean(Parcel in) {
            this.name = in.readString();
            this.desc = in.readString();
            this.key = in.readString();
            this.value = in.readString();
            this.type = in.readString();
            this.viplevle = in.readString();
            // Children are rebuilt recursively through CREATOR, and each level reads its six
            // strings before its list.
            this.lists = in.createTypedArrayList(NewListparamBean.CREATOR);
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel source) {
                return new NewListparamBean(source);
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }



    /**
     * Writes the seven strings, then listparam, then newlistparam. The Parcel constructor depends
     * on exactly this order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bindstr);
        dest.writeString(this.not_disturb_enable);
        dest.writeString(this.not_disturb_user);
        dest.writeString(this.not_disturb_starttime);
        dest.writeString(this.not_disturb_endtime);
        dest.writeString(this.follow_disturb);
        dest.writeString(this.popup_notice);
        dest.writeTypedList(this.listparam);
        dest.writeTypedList(this.newlistparam);
    }


}
