/*
 * A singleton that resends a failed chat message. resend() stores the adapter, the failed message,
 * its user id and a new C2C ChatService in instance fields. It then rebuilds an outgoing message
 * by group id and routes it through sendMessage. sendMessage asks ChatMessageSender for pay info
 * and picks a direct send, a send gated by a pay dialog, or an immediate paid send. Each send
 * converts the outgoing message into a record, replaces the old bubble with it in the adapter, and
 * marks the record sent or failed when ChatService calls back. The helpers read these shared
 * fields, so resend() must run first, and each call replaces the previous call's adapter and
 * service.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.TIMConversationType;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.ChatAdapter;
import unnamed.ChatMessageBean;
import unnamed.ChatMessageHelper;
import unnamed.ChatMessageSender;
import unnamed.ChatService;
import unnamed.DataCallback;
import unnamed.FailCallback;
import unnamed.ImageMessage;
import unnamed.MessageStatus;
import unnamed.MessageTypes;
import unnamed.QuickReplyMessage;
import unnamed.SendGiftMessageEvent;
import unnamed.TaskExecutor;
import unnamed.UserSession;
import unnamed.VideoMessage;
import unnamed.VoiceMessage;

public class ResendMessage {


    private static String TAG = ResendMessage.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    static ResendMessage instance = null;

    /**
     * Set by resend. While it is null, every save and status update below is skipped.
     */
    ChatAdapter<ChatMessageBean> adapter = null;
    /**
     * The failed message that the resent record replaces in the adapter.
     */
    ChatMessageBean currentMessage = null;
    ChatService chatService = null;
    /**
     * Passed to convertToRecord for each outgoing message.
     */
    String user_id;

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_CANCEL
    }

    public static ResendMessage getInstance() {
        if (instance == null)  {
            instance = new ResendMessage();
        }
        return instance;
    }

    public void resendCustomMessage(ChatMessageBean msg) {

        // Sound messages are rebuilt from the bean's expire time, remote URL and sender name, then
        // go through the pay-aware sendMessage.
        VoiceMessage voiceMessage = new VoiceMessage(msg.getExpireTime(),msg.getRemoteUrl(),msg.getSenderName());
        sendMessage(voiceMessage);
    }

    private void resendTextMessage(ChatMessageBean msg) {
        try {
            // Text is rebuilt from the bean's summary as a QuickReplyMessage.
            QuickReplyMessage message = new QuickReplyMessage(msg.getSummary());//文本消息

            sendMessage(message);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds a CustomMessage from action and desc and sends it straight through sendWithCallback,
     * skipping the pay-info check; failures go to handleGotoUrl.
     */
    public void sendCustomMessage(ChatMessageBean  msg, int action, String desc){
        try {
            Log.i(TAG,"sendCustomMsg   UserAction = " + action + "  desc " + desc);
            CustomMessage message = new CustomMessage(action,desc);

            sendWithCallback(message, new FailCallback() {
                @Override
                public void onFail(int error, String message) {
                    ChatMessageSender.getInstance().handleGotoUrl(error,message);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendGiftMessage( SendGiftMessageEvent giftMessage,  ChatMessageBean msg) {
        // A null event sends nothing. Gifts also skip the pay-info check.
        if(giftMessage != null) {
            try {
                CustomGiftInfo giftInfo = new CustomGiftInfo(giftMessage.gifturl, giftMessage.userId, giftMessage.count, giftMessage.giftid, giftMessage.name, giftMessage.remark);
                CustomMessage message  = new CustomMessage(giftInfo);

                sendWithCallback(message, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        ChatMessageSender.getInstance().handleGotoUrl(error,message);
                    }
                });
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    private void resendImageMessage(ChatMessageBean msg) {
        try {
            // Rebuilt from the file at the bean's local path, so the resend depends on that file
            // still existing.
            ImageMessage message = new ImageMessage(msg.getLocalPath(),true);
            sendMessage(message);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resendVideoMessage(ChatMessageBean msg) {
        try {
            // Rebuilt from the local file, file key and video duration stored in the bean.
            VideoMessage videoMessage = new VideoMessage(msg.getLocalFile(),msg.getFileKey(),msg.getVideo_duration());
            sendMessage(videoMessage);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Removes the old bubble first, then adds the new record, so the adapter never shows both.
     */
    void saveSentMessage(ChatMessageBean msg) {

        try {
            clearPreviousMessage();

            if(adapter != null)  {
                if(msg != null) {
                    // The record's time is adjusted against the adapter's first message read time,
                    // or against 0 when the adapter has no first message.
                    if(adapter.getFirstMessage() != null) {
                        msg.updateLongMessage(msg.getReadTime(), adapter.getFirstMessage().getReadTime());
                    } else {
                        msg.updateLongMessage(msg.getReadTime(), 0);
                    }
                    // Status 1 is set before the add. The send callbacks later overwrite it with
                    // sendSucc or sendFail.
                    msg.setStatus(1);
                }
                // Runs even when msg is null, because only the adapter is null-checked here.
                adapter.addMessage(msg,true);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    void clearPreviousMessage() {
        if(adapter != null) {
            // When the failed message has status 3, it is first passed to
            // ChatMessageHelper.getStoredStatus.
            if(currentMessage.getStatus() == 3 && currentMessage != null) {
                ChatMessageHelper.getStoredStatus(currentMessage);
            }

            // Removes the message stored by resend, not the record being added.
            adapter.removeMessage(currentMessage);
        }
    }

    /**
     * Redraws the record as sent. This does nothing if resend never supplied an adapter.
     */
    void markSendSuccess(ChatMessageBean msg) {
        try {
            if (adapter != null) {
                msg.setStatus(MessageStatus.sendSucc);
                adapter.updateMessage(msg);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void markSendFailed(ChatMessageBean msg) {
        try {
            if (adapter != null) {
                msg.setStatus(MessageStatus.sendFail);
                adapter.updateMessage(msg);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the mark methods above, these update the original failed message stored in
     * currentMessage rather than the new record.
     */
    void markCurrentSending() {
        try {
            if (adapter != null) {
                currentMessage.setStatus(MessageStatus.sending);
                adapter.updateMessage(currentMessage);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void markCurrentFailed() {
        try {

            if (adapter != null) {
                currentMessage.setStatus(MessageStatus.sendFail);
                adapter.updateMessage(currentMessage);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resendChatMessage(ChatMessage chatMessage) {
        try {
            // The record is made before sending, so the success and failure handlers update the
            // same object.
            final ChatMessageBean  record = ChatMessageHelper.convertToRecord(chatMessage, user_id,-1);

            TaskExecutor.submit(new Callable(){
                @Override
                public Object call() throws Exception {
                    return prepareResult();
                }

                public Boolean prepareResult() throws Exception {

                    return null;
                }
            },TaskExecutor.EXECUTOR);

            // Unlike sendWithCallback, the record is added to the adapter only after success. On
            // failure it is marked failed without having been added by this method.
            chatService.sendMessage(chatMessage, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage newScience = (ChatMessage)data;
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + adapter);
                    // After a successful send, the outgoing message is given the current user's
                    // personal info.
                    chatMessage.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
                    saveSentMessage(record);
                    markSendSuccess(record);
                }

                @Override
                public void onFail(int code, String message) {
                    Log.i(TAG,"sendMessage failed  error = " + code + " msessage = " + message);

                    markSendFailed(record);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds the record before the network send, so it shows straight away, then updates its status
     * from the callback.
     */
    private void sendWithCallback(ChatMessage message, FailCallback callback) {
        try {
            final ChatMessageBean  record = ChatMessageHelper.convertToRecord(message, user_id,-1);

            TaskExecutor.submit(new Callable(){
                @Override
                public Object call() throws Exception {
                    return prepareResult();
                }

                public Boolean prepareResult() throws Exception {

                    return null;
                }
            },TaskExecutor.EXECUTOR);

            saveSentMessage(record);
            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage newScience = (ChatMessage)data;
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + adapter);
                    message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));

                    markSendSuccess(record);
                }

                @Override
                public void onFail(int code, String message) {
                    Log.i(TAG,"sendMessage failed  error = " + code + " msessage = " + message);

                    // Inside onFail, message is the error text parameter and shadows the outgoing
                    // message; the code and that text go to callback after the record is marked
                    // failed.
                    markSendFailed(record);

                    callback.onFail(code,message);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Follows the same add-first, send, mark-status flow as sendWithCallback.
     */
    private void sendWithPay(ChatMessage message, MsgPay payInfo,FailCallback callback) {
        try {
            final ChatMessageBean  record = ChatMessageHelper.convertToRecord(message, user_id,-1);

            TaskExecutor.submit(new Callable(){
                @Override
                public Object call() throws Exception {
                    return prepareResult();
                }

                public Boolean prepareResult() throws Exception {

                    return null;
                }
            },TaskExecutor.EXECUTOR);

            saveSentMessage(record);
            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage newScience = (ChatMessage)data;
                    Log.i(TAG,"chatService.sendMessage ok mAdapter = " + adapter);
                    message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));

                    markSendSuccess(record);
                }

                @Override
                public void onFail(int code, String message) {
                    Log.i(TAG,"sendMessage failed  error = " + code + " msessage = " + message);

                    markSendFailed(record);
                    callback.onFail(code,message);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public void sendMessage(ChatMessage message) {
        try {
            // Pay info comes from ChatMessageSender, not from the message, so the same message can
            // take different branches on different calls.
            MsgPay payInfo = ChatMessageSender.getInstance().getPayInfo();

            // With no pay info, the message is sent directly and failures go to handleGotoUrl.
            if (payInfo == null) {//直接发送
                sendWithCallback(message, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        ChatMessageSender.getInstance().handleGotoUrl(error, message);
                    }
                });
            } else if (!payInfo.title.equals("") && !payInfo.hint.equals("")) {

                // When both title and hint are non-empty, sending is handed to showPayDialog as a
                // Runnable and happens only if that runs it. A null title or hint throws here and
                // is caught below, so nothing is sent.
                ChatMessageSender.getInstance().showPayDialog(payInfo.title, payInfo.hint, message, payInfo, new Runnable() {
                    @Override
                    public void run() {
                        sendWithPay(message, payInfo, new FailCallback() {
                            @Override
                            public void onFail(int error, String message) {
                                ChatMessageSender.getInstance().handleGotoUrl(error, message);
                            }
                        });
                    }
                });

            } else {//直接付费情况
                // Reached when title or hint is empty, for example title "" and hint "x": the paid
                // send starts at once with no dialog.
                sendWithPay(message, payInfo, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        ChatMessageSender.getInstance().handleGotoUrl(error, message);
                    }
                });
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Rebuilds a custom voice message from the JSON in desrc. Any missing key throws
     * JSONException, which is caught, so nothing is sent and no status changes.
     */
    void resendVoiceMessage(ChatMessageBean msg) {
        try {
            String url;
            long time;
            String localPath ;
            String  toUserId;

            JSONObject object = new JSONObject(msg.desrc);

            url = object.getString("voice_url");
            time = object.getLong("voice_duration");

            localPath = object.getString("voice_path");

            toUserId = object.getString("voice_receive_id");

            CustomVoiceInfo customMessage = new CustomVoiceInfo(url,time,localPath,toUserId);

            CustomMessage message  = new CustomMessage(customMessage);
            // Goes through the pay-aware sendMessage, unlike sendCustomMessage.
            sendMessage(message);

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads six keys from the JSON description. As with voice, a missing key stops the resend
     * silently after the stack trace prints.
     */
    void resendVideoFromDesc(ChatMessageBean msg) {

        try {
            JSONObject jsonObj = new JSONObject(msg.getDesrc());
            long duration = jsonObj.getLong("video_duration");
            String loaclPath = jsonObj.getString("video_path");
            String locaoImgPath = jsonObj.getString("video_conver_path");
            String videoUrl = jsonObj.getString("video_url");
            String imgUrl = jsonObj.getString("video_conver_url");
            String touserId = jsonObj.getString("video_receive_id");

            CustomVideoInfo videoInfo = new CustomVideoInfo(imgUrl, videoUrl, duration, loaclPath, locaoImgPath,touserId);
            CustomMessage message  = new CustomMessage(videoInfo);
            sendMessage(message);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public void resend(ChatMessageBean msg, ChatAdapter<ChatMessageBean> adapter0) {

        try {
            // The fields are set before dispatch, so they change even when the group id matches no
            // branch.
            adapter = adapter0;
            currentMessage = msg;
            user_id = msg.getUser_id();
            // A new conversation service is created for the message's user on every resend.
            chatService = new ChatService(msg.getUser_id(), TIMConversationType.C2C);

            // Dispatches on exact equality of getGroupId. TYPE_CUSTOM and any unlisted value send
            // nothing, and a null group id throws and is caught below.
            if (msg.getGroupId().equals(MessageTypes.TYPE_TEXT)) {
                resendTextMessage(msg);
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_SOUND)) {
                resendCustomMessage(msg);
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_VIDEO)) {
                resendVideoMessage(msg);
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_IMAGE)) {
                resendImageMessage(msg);
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_CUSTOM)) {
                // custom messages are not resent
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_CUSTOM_VOICE)) {
                resendVoiceMessage(msg);
            } else if (msg.getGroupId().equals(MessageTypes.TYPE_CUSTOM_VIDEO)) {
                resendVideoFromDesc(msg);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
