/*
 * Sends chat entities as JSON room messages through a shared ZegoLiveRoom, and turns received JSON
 * back into ChatEntity objects delivered to a Handler. One lazily created instance holds the room
 * set by setZegoLiveRoom and a single RoomEventCallback. sendEntity builds the JSON from the
 * entity plus the current UserSession, then sendRoomMessage passes it to the SDK and reports the
 * outcome to a SendCallback. dispatchMessage runs the other way: it parses a message string and
 * posts it to a Handler with a what code the caller chooses.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.michat.liveroom.model.ChatEntity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveRoomMessageSender {

    /**
     * Created lazily in getInstance under the class lock. The field is checked again inside the
     * lock, so two threads racing on the first call still make only one instance.
     */
    private static LiveRoomMessageSender instance = null;
    private String TAG = getClass().getSimpleName();
    /**
     * Must be set through setZegoLiveRoom before sending. Otherwise the call throws, and
     * sendRoomMessage catches it and shows the toast.
     */
    private ZegoLiveRoom zegoLiveRoom = null;
    /**
     * Public and written by both setListener and setChatListener, so whichever is called last
     * replaces the other's value.
     */
    public RoomEventCallback listener;

    public static LiveRoomMessageSender getInstance() {
        if (instance == null) {
            synchronized (LiveRoomMessageSender.class) {
                if (instance == null) {
                    instance = new LiveRoomMessageSender();
                }
            }
        }
        return instance;
    }

    public void setZegoLiveRoom(ZegoLiveRoom mZegoLiveRoom) {
        this.zegoLiveRoom = mZegoLiveRoom;
    }

    public void setListener(RoomEventCallback listener) {
        this.listener = listener;
    }
    public RoomEventCallback getListener() {
        return listener;
    }

    /**
     * Sets the same field as setListener; the two are interchangeable.
     */
    public void setChatListener(RoomEventCallback listener) {
        this.listener = listener;
    }

    /**
     * errorCode 0 is success and returns the original bean. Any other code reports the room id and
     * the message id, turned into a string. A null callback is ignored.
     */
    public void sendRoomMessage(int category, String msg, ChatEntity bean, SendCallback callback) {
        try {

            zegoLiveRoom.sendRoomMessage(category, 1,
                    2, msg,
                    new IZegoRoomMessageCallback() {
                        @Override
                        public void onSendRoomMessage(int errorCode, String roomId, long messageId) {
                            // The bean and callback are captured from the enclosing call, so each
                            // reply goes to the entity and callback of its own send.
                            if (errorCode == 0) {
                                if (callback != null)
                                    callback.onSuccess(bean);
                            } else {
                                if (callback != null)
                                    callback.onError(roomId, errorCode, "" + messageId);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("发送消息异常");
        }
    }

    /**
     * If building the JSON fails, an empty string is still sent.
     */
    public void sendEntity(int category, ChatEntity bean, SendCallback callback) {
        sendRoomMessage(category, buildMessageJson(bean), bean, callback);
    }

    /**
     * Sender fields come from UserSession, not from the entity. A null gift data leaves giftdata
     * out of the message.
     */
    private String buildMessageJson(ChatEntity chatEntity) {
        String msg = "";
        try {
            JSONObject giftJson = new JSONObject();
            // Gift fields are read only when giftdata is present, which avoids a
            // NullPointerException on entities without a gift.
            if (chatEntity.getGiftdata() != null) {
                giftJson.put("gifturl", chatEntity.getGiftdata().getGifturl());
                giftJson.put("userid", chatEntity.getGiftdata().getGiftid());
                giftJson.put("count", chatEntity.getGiftdata().getCount());
                giftJson.put("giftid", chatEntity.getGiftdata().getGiftid());
                giftJson.put("name", chatEntity.getGiftdata().getName());
                giftJson.put("animaltype", chatEntity.getGiftdata().getAnimaltype());
            }

            JSONObject contentJson = new JSONObject();
            contentJson.put("nickname", UserSession.getNickname());
            contentJson.put("userid", UserSession.getUserid());
            contentJson.put("headurl", UserSession.getHeadpho());
            contentJson.put("msgContent", chatEntity.getMsgContent());
            contentJson.put("type", chatEntity.getType());
            contentJson.put("pointid", chatEntity.getPointid());
            contentJson.put("pointnickname", chatEntity.getPointnickname());
            if (chatEntity.getGiftdata() != null)
                contentJson.put("giftdata", giftJson);

            // msg is assigned only after every put succeeds, so a failure part-way returns the
            // empty string rather than partial JSON.
            msg = contentJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 构建handler 消息
     */
    public void dispatchMessage(int what, String message, Handler handler) {
        try {
            // The parsed entity is wrapped in a one-element list under the key "data" in the
            // message bundle. Any exception from parsing or from posting, such as a null handler,
            // is caught and printed, and then nothing is posted.
            ChatEntity data = SafeJsonParser.fromJson(message, ChatEntity.class);
            Bundle bundle = new Bundle();
            ArrayList chatMessages = new ArrayList<>();
            chatMessages.add(data);
            bundle.putStringArrayList("data", chatMessages);
            Message m = new Message();
            m.what = what;
            m.setData(bundle);
            handler.sendMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
