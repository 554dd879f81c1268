/*
 * Turns the server's system-parameter JSON text into one object that Android can pass between
 * components as a Parcel. The static parse method reads each known top-level key of the raw JSON.
 * Most sections are bound by Gson; the hall, rank and bottom menus are copied field by field. A
 * field stays null when its key is absent. Each nested section is its own Parcelable class, and
 * the outer writeToParcel and Parcel constructor rely on every class writing and reading its
 * fields in matching order.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.personal.entity.Upgrade;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiResponse;

/**
 * Fields are public and filled either by paseSysPamData or by the Parcel constructor; errno is
 * private and set only in those two places.
 */
public class SysParamBean implements Parcelable {

    /**
     * Copied from the response's error number only when the response reports success; it stays 0
     * otherwise and is the first int in the parcel.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("upgrade")
    public Upgrade upgrade;

    @SerializedName("config")
    public ConfigBean config;

    /**
     * The field name differs in case from its JSON key voiceAdapter; Gson maps it through the
     * annotation, while the parser below looks the key up by that exact spelling.
     */
    @SerializedName("voiceAdapter")
    public voiceAdapter voiceadapter;


    @SerializedName("nearlist")
    public List<NearlistBean> nearlist;  //附近的人

    @SerializedName("hallmenu")
    public List<MenuBean> hallmenu;  //大厅

    @SerializedName("rankmenu")
    public List<MenuBean> rankmenu;  //排行

    @SerializedName("messagemenu")
    public List<MenuBean> messagemenu; // 消息

    @SerializedName("defaultmessage")
    public DefaultmessageInfo defaultmessage;

    @SerializedName("reportlist")
    public List<String> reportlist; // 举报选项

    @SerializedName("label")
    public Label label;

    /**
     * Filled by hand from four string keys per entry, not through Gson.
     */
    @SerializedName("bottom_menulist")
    public ArrayList<BottomMenuBean> bottomMenuList;


    /**
     * Has three outcomes callers must handle. Null or empty text, or a response that is not a
     * success, gives an empty bean with every section null and errno 0. Any exception gives null.
     * Otherwise the bean is filled. Example: if the upgrade value is a string, getAsJsonObject
     * throws, and the result is null even though later sections were never reached.
     */
    public static SysParamBean paseSysPamData(String syspam) {
        SysParamBean sysParamBean = new SysParamBean();
        // One Gson instance is reused for every section; sections with a class are bound through
        // their SerializedName annotations.
        Gson gson = new Gson(); // 用于解析数据
        try {
            // TextUtils.isEmpty treats null and "" alike, so both skip parsing and return the
            // empty bean.
            if (!TextUtils.isEmpty(syspam)) {
                ApiResponse response = ApiRequest.parseResponse(syspam);
                // A response that is not a success is not treated as an error here: the bean comes
                // back empty rather than null.
                if (response.isSuccess()) {
                    sysParamBean.errno = response.getErrno();

                    // === upgrade ===
                    if (response.getRawJson().has("upgrade")) {
                        // getAsJsonObject throws if the value is not an object, including a JSON
                        // null, and the catch below turns that into a null result.
                        JsonObject upgrade = response.getRawJson().get("upgrade").getAsJsonObject();
                        Upgrade result = gson.fromJson(upgrade, Upgrade.class);
                        sysParamBean.upgrade = result;
                    }

                    //===config===
                    if (response.getRawJson().has("config")) {

                        JsonObject config = response.getRawJson().get("config").getAsJsonObject();
                        // Fields the config JSON omits keep the defaults set in ConfigBean,
                        // because Gson builds it through its no-arg constructor, which runs the
                        // field initialisers.
                        ConfigBean result = gson.fromJson(config, ConfigBean.class);
                        sysParamBean.config = result;
                    }

                    // === voiceadapter ===
                    if (response.getRawJson().has("voiceAdapter")) {
                        JsonObject voiceAdapter = response.getRawJson().get("voiceAdapter").getAsJsonObject();
                        voiceAdapter result = gson.fromJson(voiceAdapter, voiceAdapter.class);
                        sysParamBean.voiceadapter = result;
                    }


                    //===nearlist===
                    if (response.getRawJson().has("nearlist")) {
                        JsonArray nearlist = response.getRawJson().get("nearlist").getAsJsonArray();
                        // The anonymous TypeToken subclass keeps the generic element type at run
                        // time, so Gson creates NearlistBean elements rather than maps.
                        List<NearlistBean> results = gson.fromJson(nearlist, new TypeToken<List<NearlistBean>>() {
                        }.getType());
                        sysParamBean.nearlist = results;
                    }

                    // ===hallmenu===
                    if (response.getRawJson().has("hallmenu")) {
                        JsonArray hallmenu = response.getRawJson().get("hallmenu").getAsJsonArray();
                        // The list is created before the loop, so an empty JSON array yields an
                        // empty list, not null.
                        sysParamBean.hallmenu = new ArrayList<>();
                        for (JsonElement jsonobject : hallmenu) {
                            MenuBean menu = new MenuBean();
                            // get returns null for a missing key, so titlename, type, adurl and
                            // adheight are all required: getAsString on null throws and the catch
                            // discards the whole bean. Numeric values are accepted and kept in
                            // their string form.
                            menu.titlename = jsonobject.getAsJsonObject().get("titlename").getAsString();
                            menu.type = jsonobject.getAsJsonObject().get("type").getAsString();
                            menu.adurl = jsonobject.getAsJsonObject().get("adurl").getAsString();
                            menu.adheight = jsonobject.getAsJsonObject().get("adheight").getAsString();
                            // summenu is optional; without it menu.summenu stays null, and the
                            // parcel code writes and reads it back as null.
                            if (jsonobject.getAsJsonObject().has("summenu")) {
                                List<MenuBean.SumMenu> summenu = gson.fromJson(jsonobject.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                                menu.summenu = summenu;
                            }
                            sysParamBean.hallmenu.add(menu);
                        }
                    }

                    // ===rankmenu===
                    if (response.getRawJson().has("rankmenu")) {
                        // Same hand-built loop as the hall menu, with the same four required keys
                        // and the same optional summenu.
                        JsonArray rankmenu = response.getRawJson().get("rankmenu").getAsJsonArray();
                        sysParamBean.rankmenu = new ArrayList<>();
                        for (JsonElement jsonobject : rankmenu) {
                            MenuBean menu = new MenuBean();
                            menu.titlename = jsonobject.getAsJsonObject().get("titlename").getAsString();
                            menu.type = jsonobject.getAsJsonObject().get("type").getAsString();
                            menu.adurl = jsonobject.getAsJsonObject().get("adurl").getAsString();
                            menu.adheight = jsonobject.getAsJsonObject().get("adheight").getAsString();
                            if (jsonobject.getAsJsonObject().has("summenu")) {
                                List<MenuBean.SumMenu> summenu = gson.fromJson(jsonobject.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                                menu.summenu = summenu;
                            }
                            sysParamBean.rankmenu.add(menu);
                        }
                    }

                    // ===messagemenu===
                    if (response.getRawJson().has("messagemenu")) {
                        JsonArray messagemenu = response.getRawJson().get("messagemenu").getAsJsonArray();
                        // Unlike the hall and rank menus, this list goes through Gson, so a
                        // missing key in an entry leaves that field null instead of failing the
                        // parse.
                        List<MenuBean> menu = gson.fromJson(messagemenu, new TypeToken<List<MenuBean>>() {
                        }.getType());
                        sysParamBean.messagemenu = menu;
                    }

                    // ===defaultmessage===
                    if (response.getRawJson().has("defaultmessage")) {
                        JsonObject defaultmessage = response.getRawJson().get("defaultmessage").getAsJsonObject();
                        // Either message list may be absent from the JSON and then stays null.
                        DefaultmessageInfo defaultmessageinfo = gson.fromJson(defaultmessage, DefaultmessageInfo.class);
                        sysParamBean.defaultmessage = defaultmessageinfo;
                    }

                    // ===reportlist===
                    if (response.getRawJson().has("reportlist")) {
                        JsonArray reportlist = response.getRawJson().get("reportlist").getAsJsonArray();
                        // Each element must be readable as a string; an object element makes Gson
                        // throw, and the result becomes null.
                        List<String> message = gson.fromJson(reportlist, new TypeToken<List<String>>() {
                        }.getType());
                        sysParamBean.reportlist = message;
                    }

                    // ===label===
                    if (response.getRawJson().has("label")) {
                        JsonObject jsonObject = response.getRawJson().get("label").getAsJsonObject();
                        // Both girl and boy must be arrays. If either is missing, get returns null
                        // and the call throws, so a label object holding only one list makes the
                        // whole result null.
                        JsonArray girl = jsonObject.get("girl").getAsJsonArray();
                        JsonArray boy = jsonObject.get("boy").getAsJsonArray();
                        sysParamBean.label = new Label();
                        sysParamBean.label.girl = gson.fromJson(girl, new TypeToken<List<String>>() {
                        }.getType());
                        sysParamBean.label.boy = gson.fromJson(boy, new TypeToken<List<String>>() {
                        }.getType());
                    }

                    // ===bottom_menulist===
                    if (response.getRawJson().has("bottom_menulist")) {
                        JsonArray jsonArray = response.getRawJson().get("bottom_menulist").getAsJsonArray();
                        // Each entry needs ico, ico_gray, key and name; a missing one throws and
                        // nulls the result.
                        sysParamBean.bottomMenuList = new ArrayList<>();
                        for (JsonElement jsonobject : jsonArray) {
                            BottomMenuBean bottomMenuBean = new BottomMenuBean();
                            bottomMenuBean.ico = jsonobject.getAsJsonObject().get("ico").getAsString();
                            bottomMenuBean.ico_gray = jsonobject.getAsJsonObject().get("ico_gray").getAsString();
                            bottomMenuBean.key = jsonobject.getAsJsonObject().get("key").getAsString();
                            bottomMenuBean.name = jsonobject.getAsJsonObject().get("name").getAsString();
                            sysParamBean.bottomMenuList.add(bottomMenuBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from any section discards everything parsed so far; no partial result
            // is ever returned.
            sysParamBean = null;
        }
        return sysParamBean;
    }


    /**
     * Flat set of server settings, all strings except the list of video tips. Most default to ""
     * so absent keys read as empty rather than null, and print_log defaults to "N".
     */
    public static class ConfigBean  implements Parcelable{

        @SerializedName("protocol_url")
        public String protocol_url; //协议网址
        @SerializedName("isappcheck")
        public String isappcheck = "";
        @SerializedName("qq_appid")
        public String qq_appid; // qq appid;
        @SerializedName("qq_appsecret")
        public String qq_appsecret; // qq appsecret;
        @SerializedName("wx_appid")
        public String wx_appid; // 微信 appid;
        @SerializedName("wx_appsecret")
        public String wx_appsecret; // 微信 appsecret;


        /**
         * The JSON key is wx_payappid while the field is named wx_tixianappid; if the field is
         * renamed, the annotation must still carry the server's key.
         */
        @SerializedName("wx_payappid")
        public String wx_tixianappid; // 微信提现 appid;
        @SerializedName("wx_payappsecret")
        public String wx_tixianappsecret; // 微信提现 appsecret;

        @SerializedName("face_compare_value")
        public String face_compare_value;
        @SerializedName("face_compare_dif")
        public String face_compare_dif = "";
        @SerializedName("wxx_fc")
        public String wxx_fc = "";
        @SerializedName("showGuard")
        public String showGuard = "";
        @SerializedName("photo_price")
        public String photo_price = "";
        @SerializedName("showLocation")
        public String showLocation = "";
        @SerializedName("new_my_menu")
        public String new_my_menu = "";
        @SerializedName("ranking_help")
        public String ranking_help = "";
        @SerializedName("trends_help")
        public String trends_help = "";
        @SerializedName("pay_help")
        public String pay_help = "";

        @SerializedName("systemUser")
        public String systemUser = "";
        @SerializedName("systemBill")
        public String systemBill = "";
        @SerializedName("billUrl")
        public String billUrl = "";
        @SerializedName("upload_callvoice")
        public String upload_callvoice = "";   // 根据后台设定确定上传通话录音
        @SerializedName("show_video_chat")
        public String show_video_chat = "";
        @SerializedName("show_video_rule")
        public String show_video_rule = "";
        @SerializedName("video_chat_fee")
        public String video_chat_fee = ""; // 视频通话费用
        @SerializedName("free_video_chat")
        public String free_video_chat = ""; // 免费视频时长

        @SerializedName("help_text")
        public String help_text = ""; //新手提示
        @SerializedName("goldName")
        public String goldName = ""; //钻石名称
        @SerializedName("video_chat_tips")
        public String video_chat_tips = "";  // 视频通话规则
        @SerializedName("video_chat_introduce")
        public String video_chat_introduce = "";  // 视频通话说明
        /**
         * Defaults to an empty list; an empty list survives a parcel round trip as an empty list.
         */
        @SerializedName("video_chat_new_tips")
        public List<VideoTipsBean> videoTipsBeanList = new ArrayList<>();

        @SerializedName("print_log")
        public String print_log = "N"; //展示log

        @SerializedName("i_list")
        public String iList;

        @SerializedName("d_list")
        public String dList;

        @SerializedName("show_live_protocol")
        public String show_live_protocol;

        @SerializedName("is_open_live")
        public String is_open_live;


        /**
         * Gson uses this constructor, so the field defaults apply to keys missing from the JSON;
         * in this file only CREATOR calls the Parcel constructor below.
         */
        public ConfigBean() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no
         * field names, so a new field must be added at the same position in both methods, or every
         * later field shifts.
         */
        protected ConfigBean(Parcel in) {
            protocol_url = in.readString();
            isappcheck = in.readString();
            qq_appid = in.readString();
            qq_appsecret = in.readString();
            wx_appid = in.readString();
            wx_appsecret = in.readString();
            wx_tixianappid = in.readString();
            wx_tixianappsecret = in.readString();
            face_compare_value = in.readString();
            face_compare_dif = in.readString();
            wxx_fc = in.readString();
            showGuard = in.readString();
            photo_price = in.readString();
            showLocation = in.readString();
            new_my_menu = in.readString();
            ranking_help = in.readString();
            trends_help = in.readString();
            pay_help = in.readString();
            systemUser = in.readString();
            systemBill = in.readString();
            billUrl = in.readString();
            upload_callvoice = in.readString();
            show_video_chat = in.readString();
            show_video_rule = in.readString();
            video_chat_fee = in.readString();
            free_video_chat = in.readString();
            help_text = in.readString();
            goldName = in.readString();
            video_chat_tips = in.readString();
            video_chat_introduce = in.readString();
            // The tips list sits between video_chat_introduce and print_log in both methods;
            // creating it with VideoTipsBean.CREATOR pairs with writeTypedList.
            videoTipsBeanList = in.createTypedArrayList(VideoTipsBean.CREATOR);
            print_log = in.readString();
            iList = in.readString();
            dList = in.readString();
            show_live_protocol = in.readString();
            is_open_live = in.readString();
        }

        /**
         * Nothing written holds a file descriptor, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null string is written as a null marker and read back as null, so fields that were
         * null before the trip stay null after it rather than taking their defaults.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(protocol_url);
            dest.writeString(isappcheck);
            dest.writeString(qq_appid);
            dest.writeString(qq_appsecret);
            dest.writeString(wx_appid);
            dest.writeString(wx_appsecret);
            dest.writeString(wx_tixianappid);
            dest.writeString(wx_tixianappsecret);
            dest.writeString(face_compare_value);
            dest.writeString(face_compare_dif);
            dest.writeString(wxx_fc);
            dest.writeString(showGuard);
            dest.writeString(photo_price);
            dest.writeString(showLocation);
            dest.writeString(new_my_menu);
            dest.writeString(ranking_help);
            dest.writeString(trends_help);
            dest.writeString(pay_help);
            dest.writeString(systemUser);
            dest.writeString(systemBill);
            dest.writeString(billUrl);
            dest.writeString(upload_callvoice);
            dest.writeString(show_video_chat);
            dest.writeString(show_video_rule);
            dest.writeString(video_chat_fee);
            dest.writeString(free_video_chat);
            dest.writeString(help_text);
            dest.writeString(goldName);
            dest.writeString(video_chat_tips);
            dest.writeString(video_chat_introduce);
            dest.writeTypedList(videoTipsBeanList);
            dest.writeString(print_log);
            dest.writeString(iList);
            dest.writeString(dList);
            dest.writeString(show_live_protocol);
            dest.writeString(is_open_live);
        }

        /**
         * Lets Parcel rebuild a ConfigBean; newArray backs typed array creation.
         */
        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel in) {
                return new ConfigBean(in);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };
    }

    /**
     * One styled line of text for the video chat tips. size is an int, so a non-numeric size in
     * the JSON makes Gson throw and the whole parse return null.
     */
    public static class VideoTipsBean implements Parcelable {
        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String color;
        @SerializedName("size")
        public int size;
        @SerializedName("bold")
        public String bold;


        public VideoTipsBean() {
        }


        /**
         * Order is text, color, size, bold, matching writeToParcel; size uses readInt to pair with
         * writeInt.
         */
        protected VideoTipsBean(Parcel in) {
            text = in.readString();
            color = in.readString();
            size = in.readInt();
            bold = in.readString();
        }

        public static final Creator<VideoTipsBean> CREATOR = new Creator<VideoTipsBean>() {
            @Override
            public VideoTipsBean createFromParcel(Parcel in) {
                return new VideoTipsBean(in);
            }

            @Override
            public VideoTipsBean[] newArray(int size) {
                return new VideoTipsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(color);
            dest.writeInt(size);
            dest.writeString(bold);
        }
    }

    /**
     * Four int values bound from JSON keys of the same names; an absent key leaves 0, since int
     * fields cannot be null.
     */
    public static class voiceAdapter  implements Parcelable {
        @SerializedName("v3")
        public int v3;
        @SerializedName("v4")
        public int v4;
        @SerializedName("v11")
        public int v11;
        @SerializedName("v12")
        public int v12;

        public voiceAdapter() {
        }


        /**
         * Reads the four ints in the written order: v3, v4, v11, v12.
         */
        protected voiceAdapter(Parcel in) {
            v3 = in.readInt();
            v4 = in.readInt();
            v11 = in.readInt();
            v12 = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(v3);
            dest.writeInt(v4);
            dest.writeInt(v11);
            dest.writeInt(v12);
        }

        public static final Creator<voiceAdapter> CREATOR = new Creator<voiceAdapter>() {
            @Override
            public voiceAdapter createFromParcel(Parcel in) {
                return new voiceAdapter(in);
            }

            @Override
            public voiceAdapter[] newArray(int size) {
                return new voiceAdapter[size];
            }
        };
    }

    /**
     * Two string lists from the defaultmessage section; either may be null if its key is absent.
     */
    public static class DefaultmessageInfo   implements Parcelable {
        @SerializedName("hi_message")
        public List<String> hi_message;
        @SerializedName("refuse_message")
        public List<String> refuse_message;

        public DefaultmessageInfo() {
        }


        /**
         * createStringArrayList returns null when writeStringList wrote a null list, so null
         * survives the round trip.
         */
        protected DefaultmessageInfo(Parcel in) {
            hi_message = in.createStringArrayList();
            refuse_message = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(hi_message);
            dest.writeStringList(refuse_message);
        }

        public static final Creator<DefaultmessageInfo> CREATOR = new Creator<DefaultmessageInfo>() {
            @Override
            public DefaultmessageInfo createFromParcel(Parcel in) {
                return new DefaultmessageInfo(in);
            }

            @Override
            public DefaultmessageInfo[] newArray(int size) {
                return new DefaultmessageInfo[size];
            }
        };
    }

    /**
     * The parser builds this by hand from the girl and boy arrays, though its annotations would
     * also let Gson bind it.
     */
    public static class Label   implements Parcelable {
        @SerializedName("girl")
        public List<String> girl;
        @SerializedName("boy")
        public List<String> boy;

        public Label() {
        }


        protected Label(Parcel in) {
            girl = in.createStringArrayList();
            boy = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(girl);
            dest.writeStringList(boy);
        }

        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel in) {
                return new Label(in);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };
    }

    /**
     * All five fields are strings filled by Gson; adheight is a string here too, so a numeric JSON
     * value is kept as text.
     */
    public static class NearlistBean   implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;

        public NearlistBean() {
        }

        protected NearlistBean(Parcel in) {
            key = in.readString();
            title = in.readString();
            mainadurl = in.readString();
            adheight = in.readString();
            url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(title);
            dest.writeString(mainadurl);
            dest.writeString(adheight);
            dest.writeString(url);
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new NearlistBean(in);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /**
     * Shared by the three menu lists. Hall and rank entries are built by hand in the parser, and
     * message entries by Gson.
     */
    public static class MenuBean implements Parcelable {
        @SerializedName("titlename")
        public String titlename;
        @SerializedName("adurl")
        public String adurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("type")
        public String type;
        @SerializedName("summenu")
        public List<SumMenu> summenu;

        public MenuBean() {
        }
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * summenu goes last through writeTypedList, which also handles a null list; the Parcel
         * constructor must read it last with SumMenu.CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(titlename);
            dest.writeString(adurl);
            dest.writeString(adheight);
            dest.writeString(type);
            dest.writeTypedList(summenu);
        }
        protected MenuBean(Parcel in) {
            titlename = in.readString();
            adurl = in.readString();
            adheight = in.readString();
            type = in.readString();
            summenu = in.createTypedArrayList(SumMenu.CREATOR);
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel in) {
                return new MenuBean(in);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };

        /**
         * A name and type pair under a menu entry, present only when the JSON entry has a summenu
         * array.
         */
        public static class SumMenu  implements Parcelable {
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;

            public SumMenu() {
            }

            /**
             * Reads name then type, the order writeToParcel uses.
             */
            protected SumMenu(Parcel in) {
                name = in.readString();
                type = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(type);
            }
            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel in) {
                    return new SumMenu(in);
                }

                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is errno, config, upgrade, defaultmessage, nearlist, then the hall, rank and
     * message menus, voiceadapter, reportlist, label and the bottom menu list. This differs from
     * the field declaration order, and the Parcel constructor must follow this one exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errno);
        // writeParcelable stores the class name with the object, so a null section is written as
        // null and the reader needs a class loader to find the concrete class.
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.upgrade, flags);
        dest.writeParcelable(this.defaultmessage, flags);
        dest.writeTypedList(this.nearlist);
        dest.writeTypedList(this.hallmenu);
        dest.writeTypedList(this.rankmenu);
        dest.writeTypedList(this.messagemenu);
        dest.writeParcelable(this.voiceadapter, flags);
        dest.writeStringList(this.reportlist);
        dest.writeParcelable(this.label, flags);
        dest.writeTypedList(this.bottomMenuList);
    }

    /**
     * Gives an empty bean; the parser starts from one.
     */
    public SysParamBean() {
    }

    /**
     * Mirrors writeToParcel step by step; readParcelable gets each section's class loader so that
     * it can find the concrete class.
     */
    protected SysParamBean(Parcel in) {
        this.errno = in.readInt();
        this.config = in.readParcelable(ConfigBean.class.getClassLoader());
        this.upgrade = in.readParcelable(Upgrade.class.getClassLoader());
        this.defaultmessage = in.readParcelable(DefaultmessageInfo.class.getClassLoader());
        this.nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        this.hallmenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.rankmenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.messagemenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.voiceadapter = in.readParcelable(voiceAdapter.class.getClassLoader());
        this.reportlist = in.createStringArrayList();
        this.label = in.readParcelable(SysParamBean.Label.class.getClassLoader());
        // Reads the bottom menu list with BottomMenuBean.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        this.bottomMenuList = in.createTypedArrayList(BottomMenuBean.CREATOR);
    }

    /**
     * Lets Android recreate the whole bean from a parcel, for example from Intent extras or a
     * Bundle.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return new SysParamBean(source);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
