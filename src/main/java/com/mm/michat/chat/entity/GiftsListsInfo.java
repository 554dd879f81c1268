/*
 * Turns a gift-configuration JSON response into a GiftsListsInfo and passes it between Android
 * components as a Parcelable. PaseJsonData reads the "data" object, copies its scalar strings, and
 * groups the gift arrays under their category keys in allgifts. As side effects it writes the
 * explain text and the prices object into preference stores. GiftBean is one gift entry: Gson
 * fills it through its SerializedName keys, and it is parceled field by field. In both classes,
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * carries no field names.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.PreferenceStore;
import unnamed.StringUtils;

public class GiftsListsInfo implements Parcelable {

    @SerializedName("explain")
    public String explain;

    @SerializedName("gifts")
    public List<GiftBean>GiftsLists;

    @SerializedName("money")
    public String money;

    @SerializedName("custom")
    public String custom;

    @SerializedName("base")
    public String base="";

    /**
     * Maps each category key to its gift list, in the order keys() returned the keys. Only
     * PaseJsonData fills it, and it crosses parcels through Java serialization, which needs
     * GiftBean to be Serializable.
     */
    public LinkedHashMap<String,List<GiftBean>> allgifts;


    public static class GiftBean implements Parcelable, Serializable {

        /**
         * Has no SerializedName, so Gson maps it only from a key spelled isSelected. It is
         * parceled as one byte, 1 for true and 0 for false.
         */
        public boolean isSelected;

        @SerializedName("id")
        public String id;

        @SerializedName("url")
        public   String url;

        @SerializedName("anim_type")
        public   String anim_type;
        @SerializedName("price")
        public   String price;
        @SerializedName("mark")
        public   String mark;
        @SerializedName("name")
        public   String name;
        @SerializedName("hint")
        public   String hint;
        @SerializedName("defaultnum")
        public   String defaultnum;
        /**
         * Gson builds beans through the no-argument constructor and overwrites only the keys that
         * are present, so a missing needcount or usercount stays 0.
         */
        @SerializedName("needcount")
        public   int needcount=0;
        @SerializedName("usercount")
        public   int usercount=0;

        public GiftBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings, then the two ints, then isSelected as a byte; the Parcel
         * constructor below reads them back in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.url);
            dest.writeString(this.anim_type);
            dest.writeString(this.price);
            dest.writeString(this.mark);
            dest.writeString(this.name);
            dest.writeString(this.hint);
            dest.writeString(this.defaultnum);
            dest.writeInt(this.needcount);
            dest.writeInt(this.usercount);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        protected GiftBean(Parcel in) {
            this.id = in.readString();
            this.url = in.readString();
            this.anim_type = in.readString();
            this.price = in.readString();
            this.mark = in.readString();
            this.name = in.readString();
            this.hint = in.readString();
            this.defaultnum = in.readString();
            this.needcount = in.readInt();
            this.usercount = in.readInt();
            this.isSelected = in.readByte() != 0;
        }

        public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>() {
            @Override
            public GiftBean createFromParcel(Parcel source) {
                return new GiftBean(source);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };
    }



    public GiftsListsInfo() {
    }


    /**
     * Returns null for empty input or for any exception while parsing, such as malformed JSON or a
     * "gifts" value that is not an object. A response without "data" yields an instance with only
     * base set, to the empty string.
     */
    public   static GiftsListsInfo PaseJsonData(String datajson){
        GiftsListsInfo giftsListsInfo;
        if(StringUtils.isEmpty(datajson)){
            giftsListsInfo = null;
        }else{
            giftsListsInfo=new GiftsListsInfo();
            Gson gson=new Gson();
            try {
                JSONObject jsonObject = new JSONObject(datajson);
                if(jsonObject.has("data")){
                    JSONObject dataobj = jsonObject.getJSONObject("data");
                    if(dataobj.has("money")){
                        giftsListsInfo.money=dataobj.getString("money");
                    }
                    if(dataobj.has("base")){
                        giftsListsInfo.base=dataobj.getString("base");
                    }
                    if(dataobj.has("custom")){
                        giftsListsInfo.custom=dataobj.getString("custom");
                    }
                    if(dataobj.has("explain")){
                        giftsListsInfo.explain=dataobj.getString("explain");
                        // The explain text is also saved under tailorgift_url before the gift
                        // lists are parsed, so it stays saved even if a later step throws and the
                        // method returns null.
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("tailorgift_url",dataobj.getString("explain"));
                    }
                    //礼物的具体配置
                    if(dataobj.has("gifts")){
                        JSONObject giftlists = dataobj.getJSONObject("gifts");
                        Iterator<String> keys = giftlists.keys();
                        // The keys are copied into a list so that index i picks the same key for
                        // both the Gson parse and the map insert. The loop bound length() equals
                        // the number of keys collected.
                        List<String> keyList = new ArrayList<String>();
                        while (keys.hasNext()) {
                            keyList.add(keys.next());
                        }
                        LinkedHashMap<String ,List<GiftBean>> allgifts=new LinkedHashMap<>();
                        for (int i = 0; i < giftlists.length(); i++) {
                            // Each category value is read back as JSON text and parsed as a
                            // GiftBean list; a value that is not an array makes Gson throw, which
                            // ends the whole parse with null. For example, a gifts object holding
                            // arrays under hot and new gives two map entries, hot and new.
                            List<GiftBean> giftBeenlist = gson.fromJson(giftlists.optString(keyList.get(i)), new TypeToken<List<GiftBean>>() {}.getType());
                            allgifts.put(keyList.get(i),giftBeenlist);
                        }
                        giftsListsInfo.allgifts=allgifts;
                    }
                    if(dataobj.has("prices")){
                        // The whole prices object is stored as its JSON text under giftprice, in a
                        // different store from the explain value.
                        String giftprice = dataobj.getJSONObject("prices").toString();
                        new PreferenceStore(AppConstants.systemSettingTable).putStringPref("giftprice", giftprice);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                giftsListsInfo = null;
            }
        }
        return giftsListsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.custom);
        dest.writeString(this.explain);
        dest.writeString(this.base);
        // The field order here must match the constructor below. base is written as well, so its
        // value survives unparceling.
        dest.writeTypedList(this.GiftsLists);
        dest.writeSerializable(this.allgifts);
        
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; readSerializable returns the map
     * written there, or null if allgifts was null.
     */
    protected GiftsListsInfo(Parcel in) {
        this.money = in.readString();
        this.custom = in.readString();
        this.explain = in.readString();
        this.base = in.readString();
        this.GiftsLists = in.createTypedArrayList(GiftBean.CREATOR);
        this.allgifts = (LinkedHashMap<String,List<GiftBean>>) in.readSerializable();
        
    }

    public static final Creator<GiftsListsInfo> CREATOR = new Creator<GiftsListsInfo>() {
        @Override
        public GiftsListsInfo createFromParcel(Parcel source) {
            return new GiftsListsInfo(source);
        }

        @Override
        public GiftsListsInfo[] newArray(int size) {
            return new GiftsListsInfo[size];
        }
    };
}
