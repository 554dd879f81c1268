/*
 * Turns Tencent IM messages into the app's chat message types and reads the JSON in a custom
 * element. createMessage picks a ChatMessage subclass from the type of one element. getCustomType
 * and getCallMessage each look only at element 0, and only when it is a custom element. Both
 * decode its bytes as UTF-8 JSON and branch on whether an "Ext" key is present. getCustomType
 * turns the Ext value, or else the "UserAction" field, into an int code. getCallMessage fills a
 * CallMessageType from room, sender and call-type fields only when Ext is absent.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息工厂类
 */
public class ChatMessageFactory {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ChatMessageFactory() {

    }

    /**
     * 生成消息类
     */
    public static ChatMessage createMessage(TIMMessage message, long elementIndex) {

        ChatMessage mMessage = null;
        // Only the element at elementIndex decides the subclass. It is cast to int, so values
        // outside int range wrap. Only CustomMessage receives that index; the other subclasses get
        // the whole message.
        switch (message.getElement((int) elementIndex).getType()) {
            // Text and Face elements both map to QuickReplyMessage, which renders text and faces
            // together.
            case Text:
                mMessage = new QuickReplyMessage(message);
                break;
            case Image:
                mMessage = new ImageMessage(message);
                break;
            case Sound:
                mMessage = new VoiceMessage(message);
                break;
            case Video:
                mMessage = new VideoMessage(message);
                break;
            case File:
                mMessage = new FileMessage(message);
                break;
            case Custom:
                mMessage = new CustomMessage(message, (int) elementIndex);
                break;
            case Face:
                mMessage = new QuickReplyMessage(message);
                break;
            case GroupTips:
                mMessage = new GroupTipMessage(message);
                break;
            case GroupSystem:
                mMessage = new GroupSystemMessage(message);
                break;
            // Element types with no case, such as location or sound-to-text types, leave mMessage
            // null, so callers get null back and must handle it.
            default:
                break;
        }
        return mMessage;
    }


    /**
     * Returns -1 when element 0 is not custom. The parser also returns -1 on failure, so callers
     * cannot tell these two cases apart.
     */
    public static int getCustomType(TIMMessage message) {

        int CustomType = -1;

        if (message.getElement(0).getType() == TIMElemType.Custom) {
            CustomType = parseCustomType(((TIMCustomElem) message.getElement(0)).getData(), message);
        }

        return CustomType;

    }


    /**
     * Checks the Ext string against a fixed sequence and returns a fixed code on the first match.
     * When Ext is absent or matches nothing, the result is the int under "UserAction". For
     * example, {"Ext":"tips"} gives 8888, and {"UserAction":5} gives 5.
     */
    private static int parseCustomType(byte[] data, TIMMessage message) {
        int userAction = -1;
        String content = "", str = "";
        try {
            str = new String(data, "UTF-8");
            JSONObject json = new JSONObject(str);

            boolean Ext = json.has("Ext");
            if (Ext) {
                content = json.getString("Ext");
            }

            Log.i("MessageFactory", "isSend " + message.isSelf() + " isExt =" + Ext + " 内容：" + str);
            if (Ext) {
                // "common_msg" is matched only on received messages. On a sent one it matches none
                // of the later strings, so control reaches the UserAction read. If that key is
                // missing, JSONException is thrown and the result is -1.
                if (!message.isSelf()) {
                    if (content.equals("common_msg")) {
                        return 802;
                    }
                }
                if (content.equals("call_msg")) {
                    return 803;
                }

                if (content.equals("tips")) {
                    return 8888;
                }
                if (content.equals("RevokeMsg")) {

                    return 804;
                } else if (content.equals("keep_alive")) {
                    return 806;
                } else if (content.equals("ext_SmallGame")) {
                    return 808;
                } else if (content.equals("ext_LocationData")) {
                    return 809;
                } else if (content.equals("askPhotoPay")) {
                    return 810;
                } else if (content.equals("askPhoto")) {
                    return 811;
                } else if (content.equals("rank")) {

                    return 812;
                } else if (content.equals("activity")) {

                    return 813;
                } else if (content.equals("voice")) {

                    return 814;
                } else if (content.equals("video")) {

                    return 815;
                } else if (content.equals("BuyPurpleVip")) {

                    return 816;
                } else if (content.equals("private_gift")) {

                    return 817;
                } else if (content.equals("recommendMsg")) {

                    return 818;
                } else if (content.equals("CommonAlertDialog")) {

                    return 821;
                } else if (content.equals("upload_log")) {

                    return 819;
                } else if (content.equals("live_take_two_heart")) {

                    return 8887;
                } else if (content.equals("video_chat_quit")) {

                    return 820;
                } else if (content.equals("video_chat_rem")) {

                    return 8886;
                } else if (content.equals("video_chat_offline")) {

                    return 8885;
                } else if (content.equals("live_heart")) {

                    return 8889;

                } else if (content.equals("live_host_force_offline")) {

                    return 8890;

                } else if (content.equals("live_host_exception_offline")) {

                    return 8891;

                } else if (content.equals("call_video_close_camear")) {

                    return 8892;

                }
            }
            // Reached with no Ext, or with an Ext value not listed above. getInt throws
            // JSONException when the key is absent or not numeric, and that lands in the catch
            // below.
            userAction = json.getInt("UserAction");
        } catch (IOException | JSONException e) {
            // Each failure is reported to Umeng analytics with the message text and the raw JSON,
            // then -1 is returned. An IOException here can only come from the UTF-8 String
            // decoding.
            MobclickAgent.reportError(MiChatApplication.getInstance(), "filterTMVoipCallRecord---parse: 错误:" + e.getMessage() + "消息内容:" + str);
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            // Catches anything else, such as a ClassCastException or NullPointerException, and
            // reports and returns in the same way.
            MobclickAgent.reportError(MiChatApplication.getInstance(), "filterTMVoipCallRecord---parse: 错误:" + e.getMessage() + "消息内容:" + str);
            e.printStackTrace();
            return -1;
        }
        return userAction;
    }

    /**
     * When element 0 is not custom, the result is a freshly constructed CallMessageType with its
     * default field values. It is null only when parsing a custom element fails.
     */
    public static CallMessageType getCallMessage(TIMMessage message) {

        CallMessageType callMessageType = new CallMessageType();

        if (message.getElement(0).getType() == TIMElemType.Custom) {
            callMessageType = parseCallMessage(((TIMCustomElem) message.getElement(0)).getData(), message);
        }

        return callMessageType;

    }

    /**
     * Any exception, including a JSONException from getInt on a non-numeric value, discards the
     * partly filled object and returns null.
     */
    private static CallMessageType parseCallMessage(byte[] data, TIMMessage message) {

        CallMessageType callMessageType = new CallMessageType();

        String content = "", str = "";
        try {
            str = new String(data, "UTF-8");
            JSONObject json = new JSONObject(str);

            boolean Ext = json.has("Ext");
            if (Ext) {
                content = json.getString("Ext");
            }

            Log.i("MessageFactory", "isSend " + message.isSelf() + " isExt =" + Ext + " 内容：" + str);
            // Call fields are read only when no Ext key is present, so a message carrying Ext
            // yields an object with default values. Each field is set only if its key exists, and
            // the others keep their defaults.
            if (!Ext) {
                if (json.has("AVRoomID")) {
                    callMessageType.AVRoomID = json.getInt("AVRoomID");
                }
                if (json.has("Sender")) {
                    callMessageType.Sender = json.getString("Sender");
                }
                if (json.has("CallType")) {
                    callMessageType.CallType = json.getInt("CallType");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callMessageType = null;
        }
        return callMessageType;
    }
}
