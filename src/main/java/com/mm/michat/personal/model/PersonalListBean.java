/*
 * Holds a record keyed by usernum: prices, switches, hint texts, links, a vip object, carousel
 * data and four menu lists. It is stored through DBFlow as a BaseModel and passed between Android
 * components as a Parcelable. parseJsonData builds an instance from a server response string. It
 * takes the four menu arrays from the raw response root, and every scalar plus the vip and
 * carousel objects from the response's data object. Fields keep their initializer defaults when a
 * key is absent or JSON null. writeToParcel and the Parcel constructor must keep one shared field
 * order, and the nested classes carry their own Parcelable or Serializable form so objects and
 * lists survive that transfer.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.PersonalListBeanTable;

public class PersonalListBean extends BaseModel implements Parcelable {

    /**
     * Written first to the parcel and read back first; parseJsonData never sets it, so a freshly
     * parsed instance has 0 here.
     */
    public long id;

    @SerializedName("usernum")
    public String usernum = "";

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("soundprice")
    public String soundprice = "";

    @SerializedName("videoprice")
    public String videoprice = "";

    @SerializedName("canvideo")
    public String canvideo = "";

    @SerializedName("canvoice")
    public String canvoice = "";

    @SerializedName("ischarcharge")
    public String ischarcharge = "";

    @SerializedName("show_call_switch")
    public String show_call_switch = "";

    @SerializedName("first_pay_hint")
    public String first_pay_hint = "";

    /**
     * This "0" default, like those of show_char_set and can_set_price, stays in place unless the
     * data object carries a non-null value. The parser copies any JSON primitive as text, so a
     * number 1 becomes "1".
     */
    @SerializedName("pay_or_exchange")
    public String pay_or_exchange = "0";

    @SerializedName("show_char_set")
    public String show_char_set = "0";

    @SerializedName("headpho")
    public String headpho;

    @SerializedName("videourl")
    public String videourl;

    @SerializedName("verify")
    public String verify;

    @SerializedName("hint")
    public String hint;

    @SerializedName("rechargemoney")
    public String rechargemoney;

    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc;

    @SerializedName("gopay")
    public String gopay;

    @SerializedName("goexchange")
    public String goexchange;

    @SerializedName("exchangelog")
    public String exchangelog;

    @SerializedName("earnedmoney")
    public String earnedmoney;

    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc;

    @SerializedName("helps_url")
    public String helps_url;

    /**
     * The Java name differs from the JSON key. parseJsonData reads "voice_set_text" by its literal
     * key, so renaming the field does not affect parsing, but the key string in the parser must
     * keep matching the response.
     */
    @SerializedName("voice_set_text")
    public String voicehinttext = "";

    @SerializedName("video_set_text")
    public String videohinttext = "";

    @SerializedName("char_set_text")
    public String charhinttext = "";

    /**
     * Fallback color text, kept whenever "color_set_text" is missing or JSON null in the data
     * object.
     */
    @SerializedName("color_set_text")
    public String colorhinttext = "#999999";

    @SerializedName("can_set_price")
    public String can_set_price = "0";

    @SerializedName("set_price_link")
    public String set_price_link = "";

    /**
     * Not read from the response. parseJsonData sets it to Gson's JSON text of boxmenu: a two-item
     * list becomes a two-element JSON array string, and a null list becomes the text "null".
     */
    public String boxmenujson;

    /**
     * Gson's JSON text of linemenu, set in the same step as boxmenujson; lineone and linetwo have
     * no such text copy.
     */
    public String linemenujson;

    /**
     * parseJsonData fills this from the "vip_info" key of the data object, not from the annotated
     * name, and leaves it null when that key is missing or JSON null.
     */
    @SerializedName("vipInfo")
    public VipInfo vipInfo;

    /**
     * Never null after a successful parseJsonData, because an empty CarouselInfo is assigned even
     * when "carousel_info" is absent.
     */
    @SerializedName("carousel_info")
    public CarouselInfo carouselInfo;

    /**
     * The four menu lists come from the root of the raw response, not from its data object. Each
     * is null after parsing when its key holds JSON null, because Gson returns null for a null
     * element.
     */
    @SerializedName("boxmenu")
    public List<BoxMenuItem> boxmenu;

    @SerializedName("linemenu")
    public List<LineMenuItem> linemenu;

    @SerializedName("lineone")
    public List<LineMenuItem> lineone;

    @SerializedName("linetwo")
    public List<LineMenuItem> linetwo;

    /**
     * Deletes every stored row of this model's table whose usernum column equals this instance's
     * usernum. id is not consulted, so rows with the same usernum but another id are removed too.
     */
    public void deleteByUsernum() {
        Delete.table(PersonalListBean.class, Condition.column(PersonalListBeanTable.usernum.getNameAlias()).eq(usernum));
    }


    /**
     * Returns either a fully filled bean or null. Any exception during parsing is caught and
     * turned into null instead of a partial result, for example a failed lookup, a data element
     * that is not an object, or a value of the wrong JSON kind.
     */
    public static PersonalListBean parseJsonData(String jsonStr) {
        PersonalListBean result = null;
        try {
            result = new PersonalListBean();

            // The parsed response is read in two places: the menu arrays come from getRawJson()
            // and everything else from getData().
            ApiResponse apiResponse = ApiRequest.parseResponse(jsonStr);
            Gson gson = new Gson();
            List<BoxMenuItem> boxMenuItems = new ArrayList<>();
            List<LineMenuItem> lineMenuItems = new ArrayList<>();
            List<LineMenuItem> lineMenuItems_one = new ArrayList<>();
            List<LineMenuItem> lineMenuItems_two = new ArrayList<>();
            JsonArray jsonArrayBox = null;
            JsonArray jsonArrayLine = null;
            JsonArray jsonArrayOne = null;
            JsonArray jsonArrayTwo = null;
            // Each menu key is looked up on the raw response itself; a JSON null leaves its array
            // variable null. Any exception thrown by these lookups ends in the null return.
            if (!apiResponse.getRawJson().get("boxmenu").isJsonNull()) {
                jsonArrayBox = apiResponse.getRawJson().get("boxmenu").getAsJsonArray();
            }
            if (!apiResponse.getRawJson().get("linemenu").isJsonNull()) {
                jsonArrayLine = apiResponse.getRawJson().get("linemenu").getAsJsonArray();
            }
            if (!apiResponse.getRawJson().get("lineone").isJsonNull()) {
                jsonArrayOne = apiResponse.getRawJson().get("lineone").getAsJsonArray();
            }
            if (!apiResponse.getRawJson().get("linetwo").isJsonNull()) {
                jsonArrayTwo = apiResponse.getRawJson().get("linetwo").getAsJsonArray();
            }

            // getAsJsonObject throws when data is not a JSON object, which also ends in the null
            // return.
            JsonObject data = apiResponse.getData().getAsJsonObject();
            // Gson.fromJson with a null element returns null, so a JSON-null menu yields a null
            // list rather than an empty one.
            boxMenuItems = gson.fromJson(jsonArrayBox, new TypeToken<List<BoxMenuItem>>() {
            }.getType());
            lineMenuItems = gson.fromJson(jsonArrayLine, new TypeToken<List<LineMenuItem>>() {
            }.getType());

            lineMenuItems_one = gson.fromJson(jsonArrayOne, new TypeToken<List<LineMenuItem>>() {
            }.getType());
            lineMenuItems_two = gson.fromJson(jsonArrayTwo, new TypeToken<List<LineMenuItem>>() {
            }.getType());

            data.has("usernum");

            // The lists are assigned before the scalars. Because any later failure discards
            // result, callers never see lists without the scalar fields.
            result.boxmenu = boxMenuItems;
            result.linemenu = lineMenuItems;
            result.lineone = lineMenuItems_one;
            result.linetwo = lineMenuItems_two;

            // Every scalar follows this pattern: it is copied only when the key exists and is not
            // JSON null, otherwise the field keeps its initializer value ("", "0", "#999999" or
            // null). getAsString accepts any JSON primitive, so "soundprice": 30 yields "30", but
            // it throws on an array or object and the whole parse then returns null.
            if (data.has("usernum") && !data.get("usernum").isJsonNull()) {
                result.usernum = data.get("usernum").getAsString();
            }

            if (data.has("nickname") && !data.get("nickname").isJsonNull()) {
                result.nickname = data.get("nickname").getAsString();
            }

            if (data.has("soundprice") && !data.get("soundprice").isJsonNull()) {
                result.soundprice = data.get("soundprice").getAsString();
            }

            if (data.has("videoprice") && !data.get("videoprice").isJsonNull()) {
                result.videoprice = data.get("videoprice").getAsString();
            }

            // For these four hint texts the JSON key and the field name differ, so both must be
            // updated together when renaming.
            if (data.has("voice_set_text") && !data.get("voice_set_text").isJsonNull()) {
                result.voicehinttext = data.get("voice_set_text").getAsString();
            }

            if (data.has("video_set_text") && !data.get("video_set_text").isJsonNull()) {
                result.videohinttext = data.get("video_set_text").getAsString();
            }

            if (data.has("char_set_text") && !data.get("char_set_text").isJsonNull()) {
                result.charhinttext = data.get("char_set_text").getAsString();
            }

            if (data.has("color_set_text") && !data.get("color_set_text").isJsonNull()) {
                result.colorhinttext = data.get("color_set_text").getAsString();
            }
            if (data.has("verify") && !data.get("verify").isJsonNull()) {
                result.verify = data.get("verify").getAsString();
            }

            if (data.has("canvideo") && !data.get("canvideo").isJsonNull()) {
                result.canvideo = data.get("canvideo").getAsString();
            }

            if (data.has("show_call_switch") && !data.get("show_call_switch").isJsonNull()) {
                result.show_call_switch = data.get("show_call_switch").getAsString();
            }

            if (data.has("canvoice") && !data.get("canvoice").isJsonNull()) {
                result.canvoice = data.get("canvoice").getAsString();
            }

            if (data.has("ischarcharge") && !data.get("ischarcharge").isJsonNull()) {
                result.ischarcharge = data.get("ischarcharge").getAsString();
            }

            if (data.has("first_pay_hint") && !data.get("first_pay_hint").isJsonNull()) {
                result.first_pay_hint = data.get("first_pay_hint").getAsString();
            }


            if (data.has("headpho") && !data.get("headpho").isJsonNull()) {
                result.headpho = data.get("headpho").getAsString();
            }

            if (data.has("videourl") && !data.get("videourl").isJsonNull()) {
                result.videourl = data.get("videourl").getAsString();
            }

            if (data.has("hint") && !data.get("hint").isJsonNull()) {
                result.hint = data.get("hint").getAsString();
            }

            if (data.has("rechargemoney") && !data.get("rechargemoney").isJsonNull()) {
                result.rechargemoney = data.get("rechargemoney").getAsString();
            }

            if (data.has("rechargemoneydesc") && !data.get("rechargemoneydesc").isJsonNull()) {
                result.rechargemoneydesc = data.get("rechargemoneydesc").getAsString();
            }

            if (data.has("earnedmoney") && !data.get("earnedmoney").isJsonNull()) {
                result.earnedmoney = data.get("earnedmoney").getAsString();
            }

            if (data.has("earnedmoneydesc") && !data.get("earnedmoneydesc").isJsonNull()) {
                result.earnedmoneydesc = data.get("earnedmoneydesc").getAsString();
            }

            if (data.has("gopay") && !data.get("gopay").isJsonNull()) {
                result.gopay = data.get("gopay").getAsString();
            }
            if (data.has("helps_url") && !data.get("helps_url").isJsonNull()) {
                result.helps_url = data.get("helps_url").getAsString();
            }

            if (data.has("goexchange") && !data.get("goexchange").isJsonNull()) {
                result.goexchange = data.get("goexchange").getAsString();
            }

            if (data.has("exchangelog") && !data.get("exchangelog").isJsonNull()) {
                result.exchangelog = data.get("exchangelog").getAsString();
            }

            if (data.has("pay_or_exchange") && !data.get("pay_or_exchange").isJsonNull()) {
                result.pay_or_exchange = data.get("pay_or_exchange").getAsString();
            }

            if (data.has("show_char_set") && !data.get("show_char_set").isJsonNull()) {
                result.show_char_set = data.get("show_char_set").getAsString();
            }
            if (data.has("can_set_price") && !data.get("can_set_price").isJsonNull()) {
                result.can_set_price = data.get("can_set_price").getAsString();
            }

            if (data.has("set_price_link") && !data.get("set_price_link").isJsonNull()) {
                result.set_price_link = data.get("set_price_link").getAsString();
            }

            // A present "vip_info" object is mapped by Gson through VipInfo's annotated names. A
            // value that is not an object throws and leads to the null return.
            if (data.has("vip_info") && !data.get("vip_info").isJsonNull()) {
                result.vipInfo = gson.fromJson(data.get("vip_info").getAsJsonObject(), VipInfo.class);
            }

            // Created before the check, so carouselInfo is set even without "carousel_info". In
            // that case it stays at height 0 with a null content list.
            CarouselInfo carouselInfo = new CarouselInfo();
            if (data.has("carousel_info") && !data.get("carousel_info").isJsonNull()) {
                JsonObject carousel_info = data.get("carousel_info").getAsJsonObject();
                if (carousel_info.has("height") && !carousel_info.get("height").isJsonNull()) {
                    // getAsInt accepts a number or a numeric string, so "240" gives 240. Other
                    // text throws, and the whole parse returns null.
                    carouselInfo.height = carousel_info.get("height").getAsInt();
                }

                if (carousel_info.has("content") && !carousel_info.get("content").isJsonNull()) {
                    // Each array element becomes a CarouselContent through the "img_url" and
                    // "jump_url" names.
                    carouselInfo.carouselContentList = gson.fromJson(carousel_info.get("content").getAsJsonArray(), new TypeToken<List<CarouselContent>>() {
                    }.getType());
                }
            }
            result.carouselInfo = carouselInfo;

            // Derived only after the lists are final, so these strings always mirror this result's
            // boxmenu and linemenu.
            result.boxmenujson = gson.toJson(result.boxmenu);
            result.linemenujson = gson.toJson(result.linemenu);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Four strings parceled in declaration order; the Parcel constructor below must read them in
     * that same order.
     */
    public static class VipInfo implements Parcelable {
        @SerializedName("yellow")
        public String yellow;
        @SerializedName("blue")
        public String blue;
        @SerializedName("purple")
        public String purple;
        @SerializedName("red")
        public String red;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.yellow);
            dest.writeString(this.blue);
            dest.writeString(this.purple);
            dest.writeString(this.red);
        }

        public VipInfo() {
        }

        protected VipInfo(Parcel in) {
            this.yellow = in.readString();
            this.blue = in.readString();
            this.purple = in.readString();
            this.red = in.readString();
        }

        public static final Parcelable.Creator<VipInfo> CREATOR = new Parcelable.Creator<VipInfo>() {
            @Override
            public VipInfo createFromParcel(Parcel source) {
                return new VipInfo(source);
            }

            @Override
            public VipInfo[] newArray(int size) {
                return new VipInfo[size];
            }
        };
    }

    /**
     * Parceled as an int height followed by a typed list of CarouselContent.
     */
    public static class CarouselInfo implements Parcelable {
        @SerializedName("height")
        public int height = 0;

        @SerializedName("content")
        public List<CarouselContent> carouselContentList;

        public CarouselInfo() {
        }

        protected CarouselInfo(Parcel in) {
            this.height = in.readInt();
            // createTypedArrayList rebuilds each element through CarouselContent.CREATOR and
            // returns null when a null list was written, so a null carouselContentList round-trips
            // as null.
            carouselContentList = in.createTypedArrayList(CarouselContent.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.height);
            dest.writeTypedList(this.carouselContentList);
        }

        public static final Parcelable.Creator<CarouselInfo> CREATOR = new Parcelable.Creator<CarouselInfo>() {
            @Override
            public CarouselInfo createFromParcel(Parcel source) {
                return new CarouselInfo(source);
            }

            @Override
            public CarouselInfo[] newArray(int size) {
                return new CarouselInfo[size];
            }
        };
    }

    /**
     * One carousel entry. The JSON keys "img_url" and "jump_url" map to fields with other names,
     * and both strings are parceled in that order.
     */
    public static class CarouselContent implements Parcelable {
        @SerializedName("img_url")
        public String carouselImg;

        @SerializedName("jump_url")
        public String carouselUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.carouselImg);
            dest.writeString(this.carouselUrl);
        }

        public CarouselContent() {
        }

        protected CarouselContent(Parcel in) {
            this.carouselImg = in.readString();
            this.carouselUrl = in.readString();
        }

        public static final Parcelable.Creator<CarouselContent> CREATOR = new Parcelable.Creator<CarouselContent>() {
            @Override
            public CarouselContent createFromParcel(Parcel source) {
                return new CarouselContent(source);
            }

            @Override
            public CarouselContent[] newArray(int size) {
                return new CarouselContent[size];
            }
        };
    }

    /**
     * Must stay Serializable (or become Parcelable), because the outer writeToParcel stores these
     * lists with writeList, which can only hold elements of supported types. Unlike LineMenuItem
     * it also carries location and line.
     */
    public static class BoxMenuItem implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("hint")
        public String hint;
        @SerializedName("img")
        public String img;
        @SerializedName("location")
        public String location;
        @SerializedName("line")
        public String line;


        @SerializedName("url")
        public String url;

        @SerializedName("right_url")
        public String right_url;

        @SerializedName("right_name")
        public String right_name;
    }

    /**
     * This class is static, so its instances carry no enclosing PersonalListBean. It is
     * used for the "linemenu", "lineone" and "linetwo" arrays.
     */
    public static class LineMenuItem implements Serializable {
        /**
         * Same keys as BoxMenuItem, except location and line.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("hint")
        public String hint;
        @SerializedName("img")
        public String img;

        @SerializedName("url")
        public String url;

        @SerializedName("right_url")
        public String right_url;

        @SerializedName("right_name")
        public String right_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one to one. Adding,
     * removing or reordering a field here without the same change there shifts every later value.
     * Both the JSON text copies and the lists themselves are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.usernum);
        dest.writeString(this.nickname);
        dest.writeString(this.headpho);
        dest.writeString(this.videourl);
        dest.writeString(this.verify);
        dest.writeString(this.soundprice);
        dest.writeString(this.videoprice);
        dest.writeString(this.canvideo);
        dest.writeString(this.canvoice);
        dest.writeString(this.ischarcharge);
        dest.writeString(this.first_pay_hint);
        dest.writeString(this.show_call_switch);
        dest.writeString(this.hint);
        dest.writeString(this.rechargemoney);
        dest.writeString(this.rechargemoneydesc);
        dest.writeString(this.gopay);
        dest.writeString(this.goexchange);
        dest.writeString(this.exchangelog);
        dest.writeString(this.earnedmoney);
        dest.writeString(this.earnedmoneydesc);
        dest.writeString(this.helps_url);
        dest.writeString(this.pay_or_exchange);
        dest.writeString(this.show_char_set);
        dest.writeString(this.boxmenujson);
        dest.writeString(this.linemenujson);
        // writeParcelable records the class name before the contents, and a null vipInfo reads
        // back as null.
        dest.writeParcelable(this.vipInfo, flags);
        dest.writeString(this.voicehinttext);
        dest.writeString(this.videohinttext);
        dest.writeString(this.charhinttext);
        dest.writeString(this.colorhinttext);
        dest.writeString(this.can_set_price);
        dest.writeString(this.set_price_link);
        dest.writeParcelable(this.carouselInfo, flags);
        // Each element goes through Parcel's generic value writer; BoxMenuItem and LineMenuItem
        // are stored by Java serialization.
        dest.writeList(this.boxmenu);
        dest.writeList(this.linemenu);
        dest.writeList(this.lineone);
        dest.writeList(this.linetwo);
    }

    /**
     * Used by parseJsonData and any direct construction; all initializer defaults apply.
     */
    public PersonalListBean() {
    }

    /**
     * Mirrors writeToParcel step for step. Values read here replace the initializer defaults, so a
     * field written as null comes back null even where it normally starts as "".
     */
    protected PersonalListBean(Parcel in) {
        this.id = in.readLong();
        this.usernum = in.readString();
        this.nickname = in.readString();
        this.headpho = in.readString();
        this.videourl = in.readString();
        this.verify = in.readString();
        this.soundprice = in.readString();
        this.videoprice = in.readString();
        this.canvideo = in.readString();
        this.canvoice = in.readString();
        this.ischarcharge = in.readString();
        this.first_pay_hint = in.readString();
        this.show_call_switch = in.readString();
        this.hint = in.readString();
        this.rechargemoney = in.readString();
        this.rechargemoneydesc = in.readString();
        this.gopay = in.readString();
        this.goexchange = in.readString();
        this.exchangelog = in.readString();
        this.earnedmoney = in.readString();
        this.earnedmoneydesc = in.readString();
        this.helps_url = in.readString();
        this.pay_or_exchange = in.readString();
        this.show_char_set = in.readString();
        this.boxmenujson = in.readString();
        this.linemenujson = in.readString();
        this.vipInfo = in.readParcelable(VipInfo.class.getClassLoader());
        this.voicehinttext = in.readString();
        this.videohinttext = in.readString();
        this.charhinttext = in.readString();
        this.colorhinttext = in.readString();
        this.can_set_price = in.readString();
        this.set_price_link = in.readString();
        this.carouselInfo = in.readParcelable(CarouselInfo.class.getClassLoader());
        // A fresh ArrayList is assigned before each readList, so all four lists are non-null after
        // unparceling, even if null was written.
        this.boxmenu = new ArrayList<BoxMenuItem>();
        in.readList(this.boxmenu, BoxMenuItem.class.getClassLoader());
        this.linemenu = new ArrayList<LineMenuItem>();
        in.readList(this.linemenu, LineMenuItem.class.getClassLoader());
        this.lineone = new ArrayList<LineMenuItem>();
        in.readList(this.lineone, LineMenuItem.class.getClassLoader());
        this.linetwo = new ArrayList<LineMenuItem>();
        in.readList(this.linetwo, LineMenuItem.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<PersonalListBean> CREATOR = new Parcelable.Creator<PersonalListBean>() {
        @Override
        public PersonalListBean createFromParcel(Parcel source) {
            return new PersonalListBean(source);
        }

        @Override
        public PersonalListBean[] newArray(int size) {
            return new PersonalListBean[size];
        }
    };
}
