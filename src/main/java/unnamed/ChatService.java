/*
 * Wraps one IM SDK conversation with the peer given at construction, and sends, pages, drafts and
 * marks messages through it. Most send methods follow one pattern: they may play the send sound,
 * call conversation.sendMessage with the wrapped TIMMessage, and turn the SDK callback into a
 * DataCallback result and often a MessageStatusReporter update. They then notify
 * TimMessageNotifier. Most failed sends also go through handleSendFailure, which can show a
 * bind-phone hint, report the failure as an event, or re-initialise and log back into IM for
 * certain codes. getMessages turns a page of raw messages into ChatMessage objects and drops types
 * not meant for display, while queryOtherUser is a static local-database lookup that does not use
 * the conversation.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;

public class ChatService {

    /**
     * Page size handed to conversation.getMessage, so each getMessages call asks the SDK for at
     * most 20 messages.
     */
    public static final int MESSAGE_PAGE_SIZE=20;
    /**
     * The one conversation every instance method acts on; it is set in the constructor and
     * replaced only by sendKeepAliveMessage when its type is null.
     */
    private TIMConversation conversation;

    /**
     * Kept so handleSendFailure can use it as the receiver id in failure reports and logs.
     */
    private String peerId = "";
    private static final String TAG = "ChatService";

    /**
     * The login check runs before the conversation is fetched, but loginILive is not awaited here,
     * so the conversation is taken from TIMManager whether or not that login has finished.
     */
    public ChatService(String peerId, TIMConversationType conversationType) {


        // IM没有登录成功时获取会话，需要重新登录
        if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.flagY ){
            DebugLog.d(TAG, "IM登录账户为空的情况下获取用户会话");
            Logger.d(TAG, "IM重新登录账户");
            ILiveLoginHelper.getInstance().loginILive();
        } else {
            Logger.d(TAG, "IM登录账户正常或者不需要自动登录");
        }
        conversation = TIMManager.getInstance().getConversation(conversationType, peerId);
        this.peerId = peerId;
    }

    public TIMConversation getConversation(){
        return conversation;
    }

    /**
     * Sends a normal chat message. Both outcomes reach MessageStatusReporter before dataCallback
     * is called; success is reported with code 1, an empty description and no payment info.
     */
    public void sendMessage(ChatMessage message, final DataCallback<ChatMessage> dataCallback) {

        //开启新消息提示音
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1) {
            //需要开启新消息提示音
            if (!(message instanceof VoiceMessage) && !SoundManager.isPlaying()) {//语音消息除外
                // The sound plays only when the setting equals 1, the message is not a
                // VoiceMessage and no sound is already playing, so quick successive sends do not
                // overlap the sound.
                SoundManager.play(SoundManager.SEND_MESSAGE_RES);
            }
        }

        // The anonymous callback captures this final reference to report on the same ChatMessage
        // it was given.
        final ChatMessage message1 = message;
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Failure order is: log, then handleSendFailure with an empty type so the failure
                // is also sent as an event report, then the status report, then the caller's
                // onFail.
                Logger.e("onError---->code=" + code+", desc="+desc);
                DebugLog.d(TAG,"onError---->code=" + code+", desc="+desc);

                //发送消息失败--错误码处理
                handleSendFailure(code,desc,message1,peerId,"");

                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, false, code, desc, null);
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, true, 1 , "", null);
                dataCallback.onSuccess(message1);
            }
        });

        // Called right after sendMessage is issued and outside both callbacks, so it runs whatever
        // the send outcome is.
        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }

    /**
     * 保活时使用
     */
    public void sendKeepAliveMessage(ChatMessage message, final DataCallback<ChatMessage> dataCallback) {

        // When the conversation reports a null type, it is replaced by a C2C conversation with
        // ImKeepAliveTimer.keepAliveUserId, and the replacement stays for later calls on this
        // instance; peerId is not changed, so failure handling still receives the old id.
        if (conversation.getType() == null){
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ImKeepAliveTimer.keepAliveUserId);
        }
        final ChatMessage message1 = message;
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Here onFail runs before handleSendFailure, the reverse of sendMessage, and the
                // "keeplive" type keeps this failure out of the event report; no sound or status
                // report is produced.
                dataCallback.onFail(code,desc);

                //发送消息失败--错误码处理
                handleSendFailure(code,desc,message1,peerId,"keeplive");

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                dataCallback.onSuccess(message1);
            }
        });
        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }

    /**
     * 付费消息
     */
    public void sendPaidMessage(ChatMessage message, final MsgPay msgPay, final DataCallback<ChatMessage> dataCallback) {

        //开启新消息提示音
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1 ) {
            //需要开启新消息提示音
            if (!(message instanceof VoiceMessage) && !SoundManager.isPlaying()) {//语音消息除外
                SoundManager.play(SoundManager.SEND_MESSAGE_RES);
            }
        }

        final ChatMessage message1 = message;
        // Same flow as sendMessage, except msgPay goes with the success status report; a failed
        // paid send reports null payment info.
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("onError---->code=" + code+", desc="+desc);
                DebugLog.d(TAG,"sendMessage onError---->code=" + code+", desc="+desc);

                //发送消息失败--错误码处理
                handleSendFailure(code,desc,message1,peerId,"");

                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, false, code, desc, null);
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                DebugLog.d(TAG,"sendMessage " + " onSuccess ---->MsgId()="+message1.getMsgId()+", MsgSeq="+message1.getMsgSeq());
                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, true, 1 , "", msgPay);
                dataCallback.onSuccess(message1);
            }
        });

        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }


    /**
     * The callbacks are empty, so the caller gets no result, and no status report, failure
     * handling or notifier call follows this send.
     */
    public void sendOnlineMessage(TIMMessage timMessage) {
        conversation.sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * A heartbeat send plays no sound and makes no status report, and its "callheart" failure type
     * keeps it out of the event report.
     */
    public void sendHeartbeatMessage(ChatMessage message, final DataCallback<ChatMessage> dataCallback){
        final ChatMessage message1 = message;
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("onError---->code=" + code+", desc="+desc);

                handleSendFailure(code,desc,message1,peerId,"callheart");

                // The failure code is written into the TIMMessage's custom int before onFail, so
                // code holding the message can read why the heartbeat failed.
                message1.getMessage().setCustomInt(code); // 放置错误码
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                dataCallback.onSuccess(message1);
            }
        });
        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }


    /**
     * Same as sendHeartbeatMessage with its own failure label, but the error code is not stored on
     * the message.
     */
    public void sendLiveHeartbeatMessage(ChatMessage message, final DataCallback<ChatMessage> dataCallback){
        final ChatMessage message1 = message;
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("onError---->code=" + code+", desc="+desc);
                handleSendFailure(code,desc,message1,peerId,"LiveTakeTwocallheart");
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                dataCallback.onSuccess(message1);
            }
        });
        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }


    /**
     * 发送语音消息
     */
    public void sendCustomVoiceMessage(ChatMessage message, final DataCallback<ChatMessage> dataCallback) {
        //开启新消息提示音
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1) { //需要开启新消息提示音
            // Voice sends play the sound too, without the VoiceMessage exclusion that sendMessage
            // applies.
            if (!SoundManager.isPlaying()) {
                SoundManager.play(SoundManager.SEND_MESSAGE_RES);
            }
        }

        final ChatMessage message1 = message;
        // Failures here do not call handleSendFailure, so a failed voice send triggers no hint
        // dialog, event report or IM re-login.
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("onError---->code=" + code+", desc="+desc);
                DebugLog.d(TAG,"sendCustomVoiceMessage onError---->code=" + code+", desc="+desc);

                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, false, code, desc, null);
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, true, 1 , "", null);
                dataCallback.onSuccess(message1);
            }
        });

        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }

    /**
     * 发送语音消息
     */
    public void sendPaidCustomVoiceMessage(ChatMessage message, final MsgPay msgPay, final DataCallback<ChatMessage> dataCallback) {
        //开启新消息提示音
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1) { //需要开启新消息提示音
            if (!SoundManager.isPlaying()) {
                SoundManager.play(SoundManager.SEND_MESSAGE_RES);
            }
        }

        final ChatMessage message1 = message;
        // Paid voice send: msgPay is passed only with the success status report, and failures
        // report null.
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("onError---->code=" + code+", desc="+desc);
                DebugLog.d(TAG,"sendCustomVoiceMessage onError---->code=" + code+", desc="+desc);

                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, false, code, desc, null);
                dataCallback.onFail(code,desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.e("onSuccess---->msg" + timMessage);
                DebugLog.d(TAG,"sendCustomVoiceMessage "+" onSuccess ---->MsgId()="+message1.getMsgId()+", MsgSeq="+message1.getMsgSeq());
                MessageStatusReporter.getInstance().dispatchCustomMessageStatusWithErrorMessage(message1, true, 1 , "", msgPay);
                dataCallback.onSuccess(message1);
            }
        });

        TimMessageNotifier.getInstance().notifyMessage(message.getMessage());
    }


    //发送消息失败--错误码处理
    private void handleSendFailure(int code, String desc, ChatMessage message,String toId, String type) {

        // The hint and reporting steps have their own try block, so an exception there still lets
        // the log and re-login steps below run.
        try {
            // The bind-phone dialog is checked before the 120000 filter, so it can show for any
            // send type that reaches this method.
            if (code == ErrorCodes.BIND_MOBILE_REQUIRED){//提示绑定手机号码
                CommonHintBean commonHintBean = new CommonHintBean();
                commonHintBean.hintTitle = "提示";
                commonHintBean.hintContent = "为了你的账户安全，请绑定手机号码!";
                commonHintBean.positiveName = "去绑定";
                commonHintBean.positiveShortLink = "in://bindmobile";
                commonHintBean.negativeName = "暂不绑定";
                commonHintBean.negativeShortLink = "";
                commonHintBean.hintUrl = "";
                ActivityNavigator.startCommonHintDialog(MiChatApplication.getInstance(), commonHintBean);
            }

            //直接过滤底层的错误码
            if (code >= 120000){
                // Returning here skips the event report and also the debug log and every re-login
                // branch below; for example code 120001 only goes through the bind-phone check.
                return;
            }

            // Only callers that pass an empty type report the failure; in this class those are
            // sendMessage and sendPaidMessage, while the keep-alive and heartbeat sends pass
            // labels.
            if (StringUtils.isEmpty(type)){

                UmengEventReporter.getInstance().reportSendMessageFailed(
                        String.valueOf(code),
                        desc,
                        message.getDesc(),
                        toId
                );
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        try {
            // Kept in its own try block because it reads message fields and the user session while
            // building the log line.
            DebugLog.d(TAG, "发送消息失败--错误码=" + code + "--错误信息=" + desc + "--失败消息内容描述=" + message.getDesc() + "--失败消息ID=" + message.getMsgId() + "--发送者ID=" + UserSession.getUserid() + "--接受者ID=" + toId);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        //6013 ： SDK Not Init or User Not Login 未初始化IM
        if (code == 6013){

            // Before the SDK is initialised again, the "surfaceview" resource is released and
            // pending dispatch tasks are processed.
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().processTask();
            // Whether or not initIMSdk succeeds, the same login check follows; the two branches
            // differ only in the success log.
            if(IMSdkInitializer.initIMSdk(MiChatApplication.getInstance())) {
                Logger.d(TAG, "发送消息失败--错误码 = " + code + "初始化IM= ok");
                DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "初始化IM= ok");
                // IM没有登录成功时重新登录
                if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.flagY ){
                    ILiveLoginHelper.getInstance().loginILive();
                    Logger.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
                    DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
                } else {
                    Logger.d(TAG, "发送消息失败--错误码 = " + code + "不需要重新登录");
                    DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "不需要重新登录");
                }

            } else {
                if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.flagY ){
                    ILiveLoginHelper.getInstance().loginILive();
                    Logger.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
                    DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
                } else {
                    Logger.d(TAG, "发送消息失败--错误码 = " + code + "不需要重新登录");
                    DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "不需要重新登录");
                }
            }
        } else if (code == 6014 ){

            // IM没有登录成功时重新登录
            if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.flagY ){
                // For this code and 6004 there is no SDK re-initialisation, only the same
                // empty-login-user and flagY check before loginILive.
                ILiveLoginHelper.getInstance().loginILive();
                DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
            } else {
                DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "已登录 无需重新登录");
            }

        } else if (code == 6004 ){

            // IM没有登录成功时重新登录
            if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.flagY ){
                ILiveLoginHelper.getInstance().loginILive();
                DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "重新登录");
            } else {
                DebugLog.d(TAG, "发送消息失败--错误码 = " + code + "已登录 无需重新登录");
            }

        }

    }

    /**
     * 获取会话消息
     */
    public void getMessages(@Nullable TIMMessage lastMessage, final DataCallback<List<ChatMessage>> dataCallback){
        // lastMessage is passed to the SDK as the paging anchor; the result is converted in the
        // SDK callback and delivered only through dataCallback.
        conversation.getMessage(MESSAGE_PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // On error the failure is passed on to the callback.
                Log.e(TAG, "get message error"+desc);
                dataCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // A null list, like an empty list, reports success with an empty result.
                if (timMessages==null){
                    dataCallback.onSuccess(new ArrayList<ChatMessage>());
                    return;
                }

                List<ChatMessage> messages = new ArrayList<>();
                // index counts every raw message, including dropped ones, so index + 1 always
                // points at the next message in the SDK's list.
                int index = -1; // 过滤掉的消息 不会加到 messages
                for (TIMMessage timMessage:timMessages){
                    index++;
                    ChatMessage message = ChatMessageFactory.createMessage(timMessage,0L); //消息解析核心处理之一
                    //发送消息的人的头像和名称
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    // The sender id is attached so the displayed message can later fetch that
                    // sender's name and avatar.
                    otherUserInfoReqParam.userid = timMessage.getSender();
                    if (otherUserInfoReqParam != null){
                        message.setUserInfoReqParam(otherUserInfoReqParam);
                    }

                    // The type is parsed from the message description, and it decides both local
                    // deletion and whether the message is shown.
                    int type = MessageParser.parseMessageType(message.getDesc());
                    // 这些类型的消息从本地删除
                    if (type>=129  && type <=135  ||  type == 803 ){
                        // These types are deleted from local storage, and since none of them is in
                        // the kept set below, they also never reach the result; for example type
                        // 130 is removed and dropped.
                        message.getMessage().remove();
                    }

                    Log.i(TAG, "desrc = "+message.getDesc()+" status = "+message.getStatus()+" len = "+message.getDesc().length());
                    Log.i(TAG, "summary = "+message.getTypeName()+" getCustomStr = "+message.getCustomStr());
                    // 只保留需要显示的消息类型
                    if (type>=1000 || type ==-1 || type ==800 ||  type ==801 || type ==8888){
                        //时间设置
                        if (index != timMessages.size()-1) {
                            // The time gap is checked against the next raw message: for [A, B, C]
                            // with B dropped, A still compares with B, and C, being last, compares
                            // with null.
                            TIMMessage timMessageNext = timMessages.get(index + 1);
                            message.checkTimeGap(timMessageNext);
                        } else { //最后一条消息 没有和后一条对比
                            message.checkTimeGap((TIMMessage) null);
                        }
                        messages.add(message);
                    }
                }

                // The list may be empty if every message in the page was filtered out.
                dataCallback.onSuccess(messages);
            }
        });
    }

    public void markAsRead(){
        conversation.setReadMessage();
    }

    public void deleteLocalMessages(TIMCallBack timCallBack){
        conversation.deleteLocalMessage(timCallBack);
    }

    public void saveDraft(TIMMessage message){
        // Clearing first means a null or element-less message leaves the conversation with no
        // draft; otherwise each element is added to a new draft that replaces it.
        conversation.setDraft(null);
        if (message!=null && message.getElementCount()>0){
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i=0;i<message.getElementCount();++i){
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    /**
     * 查询本地缓存对方用户信息model
     */
    public static OtherUserModel queryOtherUser(String userid) {
        // A null or empty id returns null without touching the database.
        if (null == userid || userid.equals("")) {
            return null;
        }

        OtherUserModel queryModel = null;
        try {
            // DBFlow single-row select by userid; querySingle gives null when no row matches, so
            // callers get null both for a missing user and for a failed query.
            queryModel = new Select().from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userid))
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return queryModel;
    }
}
