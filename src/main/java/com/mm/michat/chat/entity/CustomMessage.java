/*
 * Wraps one custom IM payload as a chat message, and works in both directions. Each building
 * constructor puts fields into a JSONObject and serialises it into the data bytes of a new
 * TIMCustomElem. It appends that element to a fresh TIMMessage and, in most cases, records the
 * JSON text in desc and a CustomType. The receiving constructor takes an existing TIMMessage and
 * an element index, then passes the bytes to parseCustomData. That method picks the CustomType
 * from the "Ext" string first and from the numeric "UserAction" second. getTypeName turns
 * customType into one of the static bracketed labels, and getDesc exposes the raw JSON.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatMessageAdapter;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.UserSession;

/**
 * timMessage is a field of ChatMessage; every constructor here assigns it before building or
 * parsing the payload.
 */
public class CustomMessage extends ChatMessage {

    /**
     * Summary labels returned by getTypeName; they are public static and not final, so other code
     * can replace them at run time.
     */
    public static String videoChatLabel = "[视频聊天]";
    public static String audioChatLabel = "[语音聊天]";
    public static String systemTextLabel = "[系统消息]";
    public static String unknownLabel = "[自定义消息]";
    public static String giftLabel = "[礼物消息]";
    public static String privateGiftLabel = "[专属礼物]";
    public static String cardLabel = "[名片消息]";
    public static String smallGameLabel = "[小游戏]";
    public static String demandPhotoLabel = "[索要照片]";
    public static String demandPhotoResultLabel = "[照片]";
    public static String locationLabel = "[位置信息]";
    public static String xiaomishuLabel = "[小秘书消息]";
    public static String voiceLabel = "[语音]";
    public static String shortVideoLabel = "[小视频]";

    /**
     * Kinds a message can have; the building constructors set them directly, parseCustomData
     * derives them, and getTypeName reads them.
     */
    public enum CustomType {
        INVALID, TYPING, CALL_AUDIO, CALL_VIDEO, SYSTEM_TEXT, SYSTEM_UNKNOWN, CUSTOM_GIFT, CUSTOM_CARD, CUSTOM_SMALLGAME, CUSTOM_DEMANDPHO, CUSTOM_DEMANDPHORESULT, CUSTOM_LOCATION, CUSTOM_CANCEL_MSG, CUSTOM_KEEP_ALIVE, CUSTOM_KEEP_VOICE_RECOG, XIAOMISHU_TEXT, CUSTOM_VOICE_MSG, CUSTOM_VIDEO_MSG, CUSTOM_PRIVATE_GIFT, CUSTOM_LIVE_TAKE_TWO_HEART_MSG, CUSTOM_LIVE_TAKE_TWO_FORCE_OFFICE
    }

    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Filled only by parseCustomData for typing messages, with the ActionParam string.
     */
    private String data;
    /**
     * Stays null for constructors that never assign it, namely the CallNotification ones,
     * CustomMessage(CustomType) and the CallVideoCamera one; getTypeName reports null as
     * videoChatLabel.
     */
    private CustomType customType;
    /**
     * Holds the full JSON text, not a human summary; for received messages it is the decoded text
     * even when parsing fails.
     */
    private String desc;

    /**
     * Must equal the value that the TYPING branch of CustomMessage(CustomType) writes, since
     * parseCustomData switches on it; as a final int set to a constant it can serve as a case
     * label.
     */
    private final int typingActionCode = 14;
    /**
     * Compared with the callType of a Gson-built CallEntity in the default branch of
     * parseCustomData.
     */
    private final int CALL_TYPE_AUDIO = 1;
    private final int CALL_TYPE_VIDEO = 2;

    /**
     * Set only in the default branch of parseCustomData, so it is null for every built message and
     * for received ones with UserAction 1001, 1000, 14, 800 or 801.
     */
    private CallEntity callEntity;

    private String jsonText;

    /**
     * One Gson per message instance, used only to map payloads whose UserAction has no case of its
     * own.
     */
    private Gson gson = new Gson();


    /**
     * Builds {"UserAction":action} under the CallNotification ext tag. If JSON building throws,
     * data stays empty and the element carries zero bytes; customType and desc are left null.
     */
    public CustomMessage(int action) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";

        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("UserAction", action);
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The element's ext tag is separate from the data payload; parseCustomData never reads it
        // and classifies from the data alone.
        elem.setExt("CallNotification".getBytes());
        elem.setData(data.getBytes());
        timMessage.addElement(elem);
    }

    /**
     * desc receives the whole JSON, not the desc argument, which only becomes ActionParam.
     */
    public CustomMessage(int action, String desc) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";

        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("UserAction", action);
            jsonObj.put("ActionParam", desc);
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        // Only 1001 gives CALL_AUDIO, and any other action gives CALL_VIDEO; parseCustomData
        // instead maps 1000 to video and sends other values to the CallEntity branch.
        if (action == 1001)
            customType = CustomType.CALL_AUDIO;
        else
            customType = CustomType.CALL_VIDEO;
    }

    /**
     * Call heartbeat payload carrying UserAction and AVRoomID from the bean, under the same
     * CallNotification ext tag; it sets no customType or desc.
     */
    public CustomMessage(CallHeart bean) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";

        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("UserAction", bean.UserAction);
            jsonObj.put("AVRoomID", bean.AVRoomID);
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("CallHeartService",data);
        elem.setExt("CallNotification".getBytes());
        elem.setData(data.getBytes());
        timMessage.addElement(elem);
    }

    /**
     * Location payload; parseCustomData maps Ext ext_LocationData back to CUSTOM_LOCATION, so the
     * sender and the receiver agree on the type.
     */
    public CustomMessage(LocationInfoBean locationdata) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("locationLat", locationdata.getLat());
            jsonObj.put("locationLng", locationdata.getLng());
            jsonObj.put("locationPoi", locationdata.getPoi());
            jsonObj.put("locationImgUrl", locationdata.getImgUrl());
            jsonObj.put("Ext", "ext_LocationData");
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_LOCATION;
    }

    /**
     * Only TYPING produces content, {"UserAction":14,"ActionParam":"EIMAMSG_InputStatus_Ing"};
     * every other type falls to default and sends an element with zero data bytes. customType is
     * not assigned here, even for TYPING.
     */
    public CustomMessage(CustomType type) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = new JSONObject();
        String data = "";
        switch (type) {
            case TYPING:
                try {
                    jsonObj.put("UserAction", typingActionCode);
                    // On receipt this keeps the TYPING type; only EIMAMSG_InputStatus_End would
                    // turn it into INVALID.
                    jsonObj.put("ActionParam", "EIMAMSG_InputStatus_Ing");
                    data = jsonObj.toString();
                } catch (Exception e) {
                    Logger.e(TAG, "generate json error");
                }
                break;
            default:
                break;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        timMessage.addElement(elem);
    }

    /**
     * Camera status notice carrying the status and the sender id; parseCustomData has no branch
     * for its Ext, so a received copy becomes SYSTEM_UNKNOWN, and customType is left null here.
     */
    public CustomMessage(CallVideoCamera camearParam) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("camera_status", camearParam.param);
            jsonObj.put("userId", camearParam.sender_userId);
            jsonObj.put("Ext", "call_video_close_camear");
            data = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
    }

    /**
     * Nests the gift fields under CustomInfo and uses UserAction 800, which parseCustomData maps
     * to CUSTOM_GIFT. ActionParam is the current user's id from UserSession; if that lookup
     * throws, the catch leaves data empty.
     */
    public CustomMessage(CustomGiftInfo customGiftInfo) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        JSONObject main = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("gifturl", customGiftInfo.gifturl);
            jsonObj.put("userid", customGiftInfo.userid);
            jsonObj.put("count", customGiftInfo.count);
            jsonObj.put("giftid", customGiftInfo.giftid);
            jsonObj.put("name", customGiftInfo.name);
            // The animType field is written under the key animaltype.
            jsonObj.put("animaltype", customGiftInfo.animType);

            main = new JSONObject();
            main.put("CustomInfo", jsonObj);
            main.put("UserAction", 800);
            main.put("ActionParam", UserSession.getPersonalInfo().userid);
            data = main.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_GIFT;
    }

    /**
     * 专属礼物
     *
     * @param customGiftInfo
     */
    public CustomMessage(CustomGiftInfo customGiftInfo, String Ext) {
        // This payload has the same gift fields but no UserAction, so the receiver recognises it
        // through Ext private_gift alone, which parseCustomData maps to CUSTOM_PRIVATE_GIFT.
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        JSONObject main = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("gifturl", customGiftInfo.gifturl);
            jsonObj.put("userid", customGiftInfo.userid);
            jsonObj.put("count", customGiftInfo.count);
            jsonObj.put("giftid", customGiftInfo.giftid);
            jsonObj.put("name", customGiftInfo.name);
            jsonObj.put("animaltype", customGiftInfo.animType);

            main = new JSONObject();
            main.put("CustomInfo", jsonObj);
            main.put("Ext", "private_gift");/** 专属礼物*/
            main.put("ActionParam", UserSession.getPersonalInfo().userid);
            data = main.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_PRIVATE_GIFT;
    }


    /**
     * 视频消息
     *
     * @param customVideoInfo
     */
    public CustomMessage(CustomVideoInfo customVideoInfo) {
        // Short-video payload with local paths, remote URLs and the receiver id. Ext video is not
        // in the Ext list of parseCustomData, so a received copy becomes SYSTEM_UNKNOWN while this
        // instance stays CUSTOM_VIDEO_MSG.
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();

            jsonObj.put("video_duration", customVideoInfo.videoDuration);
            jsonObj.put("video_path", customVideoInfo.videoPath);
            jsonObj.put("video_conver_path", customVideoInfo.videoConverPath);
            jsonObj.put("video_url", customVideoInfo.videoUrl);
            jsonObj.put("video_conver_url", customVideoInfo.videoConverUrl);
            jsonObj.put("video_receive_id", customVideoInfo.receiveId);
            jsonObj.put("Ext", "video");

            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_VIDEO_MSG;
    }

    /**
     * 语音消息
     *
     * @param customVoiceInfo
     */
    public CustomMessage(CustomVoiceInfo customVoiceInfo) {
        // Voice payload with the same pattern: parseCustomData does not recognise Ext voice, so
        // the received side gets SYSTEM_UNKNOWN and unknownLabel, while this instance keeps
        // CUSTOM_VOICE_MSG and voiceLabel.
        super();
        timMessage = new TIMMessage();

        JSONObject jsonObj = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();

            jsonObj.put("voice_duration", customVoiceInfo.voiceDuration);
            jsonObj.put("voice_path", customVoiceInfo.voicePath);
            jsonObj.put("voice_url", customVoiceInfo.voiceUrl);
            jsonObj.put("voice_receive_id", customVoiceInfo.receiveId);

            jsonObj.put("Ext", "voice");

            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_VOICE_MSG;
    }

    public CustomMessage(KeepAlive data) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String jsonStr = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("Ext", "keep_alive");
            String active = "";
            // active is "1" only when loginState is non-zero and activityCount is above zero. For
            // example, loginState 1 with activityCount 2 gives "1", loginState 1 with
            // activityCount 0 gives "0", and loginState 0 gives "0" whatever the count. The flag
            // is sent as a string, not a number.
            if (MiChatApplication.loginState == 0) {
                active = "0";
                Logger.d("SendKeepAliveMessage", "isScreenOn == " + MiChatApplication.loginState);
            } else if (MiChatApplication.activityCount > 0) {
                Logger.d("SendKeepAliveMessage", "mActivityCount == " + MiChatApplication.activityCount);
                active = "1";
            } else {
                Logger.d("SendKeepAliveMessage", "mActivityCount == " + MiChatApplication.activityCount);
                active = "0";
            }
            Logger.d("SendKeepAliveMessage", "active == " + active);
            jsonObj.put("active", active);
            jsonStr = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(jsonStr.getBytes());
        this.desc = jsonStr;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_KEEP_ALIVE;
    }

    /**
     * Live-room heartbeat carrying the room id and the user id. type 0 writes Ext
     * live_take_two_heart, type 1 writes live_heart, and any other type writes no Ext; customType
     * is CUSTOM_LIVE_TAKE_TWO_HEART_MSG in every case.
     */
    public CustomMessage(LiveTakeTwoHeart data) {
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String jsonStr = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("roomId", data.roomId);
            jsonObj.put("userId", data.userId);
            if (data.type == 0) {
                jsonObj.put("Ext", "live_take_two_heart");
            }
            if (data.type == 1) {
                jsonObj.put("Ext", "live_heart");
            }
            jsonStr = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(jsonStr.getBytes());
        this.desc = jsonStr;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_LIVE_TAKE_TWO_HEART_MSG;
    }

    /**
     * Non-null only after parseCustomData has reached its default branch and Gson has succeeded.
     */
    public CallEntity getCallEntity() {
        return callEntity;
    }

    /**
     * Receiving path. The element at index must be a TIMCustomElem, because the cast is outside
     * any try and any other element type throws ClassCastException from this constructor.
     */
    public CustomMessage(TIMMessage message, int index) {
        super();
        timMessage = message;
        parseCustomData(((TIMCustomElem) message.getElement(index)).getData());
    }

    /**
     * Starts from INVALID, so JSON with neither Ext nor UserAction stays INVALID. A recognised Ext
     * returns at once, while an unrecognised Ext sets SYSTEM_UNKNOWN and still lets a UserAction
     * override it. For example, {"Ext":"voice"} ends as SYSTEM_UNKNOWN, {"UserAction":1001} ends
     * as CALL_AUDIO, and text that is not JSON reaches the catch as SYSTEM_UNKNOWN.
     */
    private void parseCustomData(byte[] data) {
        customType = CustomType.INVALID;
        try {
            String jsonCustomData = new String(data, "UTF-8");

            Logger.e(TAG, "data=" + jsonCustomData);
            // desc is assigned before JSON parsing, so getDesc returns the raw text even for
            // malformed payloads.
            desc = jsonCustomData;

            JSONObject jsonObj = new JSONObject(jsonCustomData);
            if (jsonObj.has("Ext")) {
                String tips = jsonObj.getString("Ext");
                if (tips.equals("ext_SmallGame")) {
                    customType = CustomType.CUSTOM_SMALLGAME;
                    return;
                } else if (tips.equals("askPhotoPay")) {
                    customType = CustomType.CUSTOM_DEMANDPHO;
                    return;
                } else if (tips.equals("askPhoto")) {
                    customType = CustomType.CUSTOM_DEMANDPHORESULT;
                    return;
                } else if (tips.equals("ext_LocationData")) {
                    customType = CustomType.CUSTOM_LOCATION;
                    return;
                } else if (tips.equals("tips")) {
                    customType = CustomType.SYSTEM_TEXT;
                    return;
                } else if (tips.equals("activity")) {
                    customType = CustomType.XIAOMISHU_TEXT;
                    return;
                } else if (tips.equals("private_gift")) {
                    customType = CustomType.CUSTOM_PRIVATE_GIFT;
                    return;
                }
                customType = CustomType.SYSTEM_UNKNOWN;
            }
            if (jsonObj.has("UserAction")) {
                // getInt accepts a number or a numeric string; anything else throws, and the catch
                // turns it into SYSTEM_UNKNOWN.
                int action = jsonObj.getInt("UserAction");
                switch (action) {
                    case 1001:
                        customType = CustomType.CALL_AUDIO;
                        break;
                    case 1000:
                        customType = CustomType.CALL_VIDEO;
                        break;
                    // The typing branch reads "ActionParam", the key the TYPING constructor
                    // writes. getString throws when the key is absent,
                    // and the catch then sets SYSTEM_UNKNOWN.
                    case typingActionCode:
                        customType = CustomType.TYPING;
                        this.data = jsonObj.getString("ActionParam");
                        // An end-of-typing notice is marked INVALID, so only an in-progress status
                        // yields TYPING.
                        if (this.data.equals("EIMAMSG_InputStatus_End")) {
                            customType = CustomType.INVALID;
                        }
                        break;
                    case 800:
                        customType = CustomType.CUSTOM_GIFT;
                        break;
                    case 801:
                        customType = CustomType.CUSTOM_CARD;
                        break;
                    default:
                        // Any other action goes to Gson as a CallEntity. callType 1 gives
                        // CALL_AUDIO and 2 gives CALL_VIDEO, while any other callType keeps the
                        // earlier value, INVALID or SYSTEM_UNKNOWN; a Gson failure reaches the
                        // catch.
                        callEntity = gson.fromJson(jsonCustomData, CallEntity.class);
                        if (callEntity.callType == CALL_TYPE_AUDIO) {
                            customType = CustomType.CALL_AUDIO;
                        } else if (callEntity.callType == CALL_TYPE_VIDEO) {
                            customType = CustomType.CALL_VIDEO;
                        }
                        Log.i(TAG, "parse type = " + customType);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse json error");
            customType = CustomType.SYSTEM_UNKNOWN;
        }
    }

    public CustomType getCustomType() {
        return customType;
    }

    /**
     * Lets callers override the built or parsed type, which changes what getTypeName reports.
     */
    public void setCustomType(CustomType type) {
        this.customType = type;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public int getMessageVersion() {
        return 1;
    }

    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {

    }

    /**
     * Null is checked first, so messages built without a type read as videoChatLabel. Types with
     * no branch, such as CUSTOM_VIDEO_MSG, TYPING, INVALID or CUSTOM_CANCEL_MSG, reach the final
     * return and read as unknownLabel.
     */
    @Override
    public String getTypeName() {
        Log.i(TAG, "type = " + customType);
        if (customType == null) {
            return videoChatLabel;
        } else if (customType == CustomType.CALL_AUDIO)
            return audioChatLabel;
        else if (customType == CustomType.CALL_VIDEO)
            return videoChatLabel;
        else if (customType == CustomType.SYSTEM_TEXT)
            return systemTextLabel;
        else if (customType == CustomType.XIAOMISHU_TEXT)
            return xiaomishuLabel;
        else if (customType == CustomType.CUSTOM_GIFT)
            return giftLabel;
        else if (customType == CustomType.CUSTOM_PRIVATE_GIFT)
            return privateGiftLabel;
        else if (customType == CustomType.CUSTOM_SMALLGAME)
            return smallGameLabel;
        else if (customType == CustomType.CUSTOM_DEMANDPHO)
            return demandPhotoLabel;
        else if (customType == CustomType.CUSTOM_DEMANDPHORESULT)
            return demandPhotoResultLabel;
        else if (customType == CustomType.CUSTOM_LOCATION)
            return locationLabel;
        else if (customType == CustomType.CUSTOM_CARD)
            return cardLabel;
        else if (customType == CustomType.CUSTOM_VOICE_MSG)
            return voiceLabel;
        else if (customType == CustomType.SYSTEM_UNKNOWN)
            return unknownLabel;
        return unknownLabel;
    }

    @Override
    public void save() {
        // Only logs; nothing is stored here.
        Log.i("CustomMessage", "save");
    }

    /**
     * Photo reply carrying the small URL, the full URL and a timestamp; parseCustomData maps Ext
     * askPhoto to CUSTOM_DEMANDPHORESULT, the same type set here.
     */
    public CustomMessage(ImageUrls bean) {
        super();
        timMessage = new TIMMessage();

        JSONObject jsonObj = null;

        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("smallurl", bean.smallUrl);
            jsonObj.put("url", bean.url);
            jsonObj.put("msgTimestamp", bean.timestamp);
            jsonObj.put("Ext", "askPhoto");
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_DEMANDPHORESULT;
    }


    /**
     * The caller's string becomes the Ext value as given, while customType is always
     * CUSTOM_DEMANDPHO. On receipt only askPhotoPay maps back to CUSTOM_DEMANDPHO, and other
     * values follow the Ext rules of parseCustomData.
     */
    public CustomMessage(String demandPho) {
        super();
        this.timMessage = new TIMMessage();

        JSONObject jsonObj = null;

        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("Ext", demandPho);
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        this.timMessage.addElement(elem);
        this.customType = CustomType.CUSTOM_DEMANDPHO;
    }

    /**
     * Small game result; Ext ext_SmallGame maps back to CUSTOM_SMALLGAME on receipt, matching the
     * type set here.
     */
    public CustomMessage(String gametyep, String result) {
        super();
        this.timMessage = new TIMMessage();

        JSONObject jsonObj = null;

        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("gameType", gametyep);
            jsonObj.put("gameResult", result);
            jsonObj.put("Ext", "ext_SmallGame");
            data = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        this.timMessage.addElement(elem);
        this.customType = CustomType.CUSTOM_SMALLGAME;
    }


    /**
     * 撤销消息
     *
     * @param Targets
     * @param subMsg
     * @param subDesc
     * @param Timestamp
     * @param MsgSeq
     */
    public CustomMessage(String Targets, String subMsg, long subDesc, long Timestamp, long MsgSeq) {
        // Revoke request naming Targets and identifying the message by subDesc, written as
        // MsgRandom, plus Timestamp and MsgSeq. parseCustomData has no branch for Ext RevokeMsg,
        // so a received copy is SYSTEM_UNKNOWN while this instance is CUSTOM_CANCEL_MSG.
        super();
        timMessage = new TIMMessage();
        JSONObject jsonObj = null;
        String jsonStr = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            {
                jsonObj.put("Targets", Targets);
                jsonObj.put("MsgRandom", subDesc);
                jsonObj.put("Timestamp", Timestamp);
                jsonObj.put("MsgSeq", MsgSeq);
                jsonObj.put("Ext", "RevokeMsg");
                jsonObj.put("RevokeDesc", "");
            }
            jsonStr = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(jsonStr.getBytes());
        this.desc = jsonStr;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_CANCEL_MSG;
    }

    /**
     * Profile card whose parameter names differ from the keys they fill: tips goes to author,
     * photo to url, photoinfo to title, integral to bhw, weight to height and light to desrc. The
     * fields nest under customInfo with UserAction 801, which parseCustomData maps to CUSTOM_CARD.
     */
    public CustomMessage(String sex, String tips, String photo, String photoinfo, String age, String integral, String weight, String light, String userid) {
        super();
        timMessage = new TIMMessage();

        JSONObject jsonObj = null;
        JSONObject main = null;
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            jsonObj = new JSONObject();
            jsonObj.put("sex", sex);
            jsonObj.put("author", tips);
            jsonObj.put("url", photo);
            jsonObj.put("userid", userid);
            jsonObj.put("title", photoinfo);
            jsonObj.put("age", age);
            jsonObj.put("bhw", integral);
            jsonObj.put("height", weight);
            jsonObj.put("desrc", light);
            main = new JSONObject();
            main.put("customInfo", jsonObj);
            main.put("UserAction", 801);
            // As with gifts, ActionParam is the current user's id, and a throwing UserSession
            // lookup leaves data empty.
            main.put("ActionParam", UserSession.getPersonalInfo().userid);
            data = main.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        this.desc = data;
        timMessage.addElement(elem);
        customType = CustomType.CUSTOM_CARD;
    }
}
