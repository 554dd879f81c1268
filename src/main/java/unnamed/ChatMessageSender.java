/*
 * Routes outgoing one-to-one chat messages from the app's send calls to ChatService and reports
 * each result back. The public builders wrap content in a message and pass it to sendMessage.
 * sendMessage reads pay info decoded from user_id and either sends free, sends paid, or first asks
 * through a confirm dialog. The general send paths turn the message into a ChatMessageBean record,
 * queue its insertion on TaskExecutor, and then send; the ChatService callback marks the record
 * sent or failed. setup supplies the user id, context and adapter that all of this reads, and
 * releaseResource drops the adapter and context while keeping the user id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that routes outgoing chat messages and writes their send status either
 * straight into the bound chat adapter or, when none is bound, onto the event bus as MessageSendStatusEvent
 * events.
 */
public class ChatMessageSender {
    /**
     * Created by the first getInstance call and then shared by every caller, so a setup call from
     * one screen replaces the user id, adapter and context for all of them.
     */
    static ChatMessageSender instance = null;
    private static String TAG = ChatMessageSender.class.getSimpleName();
    /**
     * Set by setup. It names the C2C conversation and owns the record in the general send paths,
     * is the key handed to ChatMessageHelper.decodeValue for pay and gift info, and is the id
     * posted in UserKeyInfo when a pay dialog is cancelled.
     */
    String user_id;
    /**
     * When null, the add and status methods post MessageSendStatusEvent instead of changing the
     * list. It is public and is read from executor tasks and send callbacks without any locking.
     */
    public ChatAdapter<ChatMessageBean> mAdapter = null;
    /**
     * Held weakly, so the singleton does not keep the screen's context from being collected;
     * showPayDialog shows nothing once this is null or has been cleared.
     */
    private WeakReference<Context> mContextRef = null;

    public static ChatMessageSender getInstance() {
        // No lock guards this check, so the single instance relies on callers reaching it from one
        // thread.
        if (instance == null) {
            instance = new ChatMessageSender();
        }
        return instance;
    }

    /**
     * Replaces all three bindings at once rather than adding to them; sends made before the first
     * call have a null user_id.
     */
    public void setup(String userId, WeakReference<Context> context, ChatAdapter<ChatMessageBean> adapter) {

        mContextRef = context;
        mAdapter = adapter;
        user_id = userId;
        DebugLog.d(TAG, "user_id = " + userId);
    }

    /**
     * user_id is left as it was, so sends after release still go to the last conversation. Their
     * rows and status changes go out as events, and paid sends that need a dialog are dropped
     * because showPayDialog finds no context.
     */
    public void releaseResource() {
        mAdapter = null;
        mContextRef = null;
    }

    /**
     * Goes through sendMessage, so the pay rules apply. A null str throws in toString, and that
     * exception is only printed.
     */
    public void sendText(CharSequence str) {
        QuickReplyMessage msg = null;
        try {
            msg = new QuickReplyMessage(str.toString());
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a CustomMessage from an action code and a parameter and sends it through sendMessage,
     * so a pay dialog may appear before anything is sent.
     */
    public void sendCustom(int action, String param) {
        CustomMessage msg = null;
        try {
            msg = new CustomMessage(action, param);
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as sendCustom, with the image URLs carried by the CustomMessage.
     */
    public void sendCustomData(ImageUrls imageUrls) {
        CustomMessage msg = null;
        try {
            msg = new CustomMessage(imageUrls);
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as sendCustom, with a single string as the payload.
     */
    public void sendCustomString(String str) {
        CustomMessage msg = null;
        try {
            msg = new CustomMessage(str);
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as sendCustom, with the location bean as the payload.
     */
    public void sendLocation(LocationInfoBean bean) {
        CustomMessage msg = null;
        try {
            msg = new CustomMessage(bean);
            sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCustomWithStamp(String msg, String target_id) {
        try {
            CustomMessage customMessage = new CustomMessage(msg, target_id);
            // The stamp is whole seconds as text, since integer division drops the milliseconds;
            // for example, 1700000000999 ms becomes "1700000000".
            customMessage.setCustomStr(System.currentTimeMillis() / 1000 + "");
            sendMessage(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the image and flag in an ImageMessage and routes it through sendMessage; any failure
     * while building or sending is only printed.
     */
    public void sendFlagMessage(String image, boolean reomendFlag) {

        try {
            ImageMessage message = new ImageMessage(image, reomendFlag);
            sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTimedMessage(String target_id, String content, long duration) {

        // There is no try/catch here, so an exception from the VideoMessage constructor reaches
        // the caller; sendMessage still catches its own failures.
        VideoMessage message = new VideoMessage(target_id, content, duration);
        sendMessage(message);
    }

    public void sendDelayedMessage(String target_id, String content, long duration) {

        // Builds the same VideoMessage from the same three arguments as sendTimedMessage and
        // routes it the same way.
        VideoMessage message = new VideoMessage(target_id, content, duration);
        sendMessage(message);
    }

    public void sendGift(SendGiftMessageEvent giftMessageEvent) {
        // A null event sends nothing and posts nothing.
        if (giftMessageEvent != null) {
            String giftUrl = giftMessageEvent.gifturl;
            String sender_id = giftMessageEvent.userId;
            int giftCount = giftMessageEvent.count;
            String giftId = giftMessageEvent.giftid;
            String giftName = giftMessageEvent.name;
            String extra = giftMessageEvent.remark;
            // The event's fields are copied in the order the CustomGiftInfo constructor takes
            // them, so that order has to match when either side changes.
            CustomGiftInfo giftInfo = new CustomGiftInfo(giftUrl, sender_id, giftCount, giftId, giftName, extra);
            CustomMessage customMessage = new CustomMessage(giftInfo);
            sendMessage(customMessage);
        }
    }

    /**
     * Runs on TaskExecutor.EXECUTOR from the send paths and from addPendingMessage, sendVoice and
     * sendVideo. Any exception is caught and logged, so a failed insertion never stops the send
     * that queued it.
     */
    void addToAdapter(ChatMessageBean record) {
        try {
            if (mAdapter != null) {

                if (record != null) {
                    // updateLongMessage receives two times: the record's own read time, and the
                    // read time of the adapter's first message, or 0 when the adapter has no first
                    // message.
                    if (mAdapter.getFirstMessage() != null) {
                        record.updateLongMessage(record.getReadTime(), mAdapter.getFirstMessage().getReadTime());
                    } else {
                        record.updateLongMessage(record.getReadTime(), 0);
                    }
                }

                // A null record skips the time update above but is still handed to addMessage.
                mAdapter.addMessage(record, true);
            } else {
                // With no adapter bound, the record is posted with the "add" tag and the
                // empty-adapter case is logged twice, once to each logger.
                EventBus.getDefault().post(new MessageSendStatusEvent(record, "add"));
                Logger.d(TAG, "mAdapter 聊天的适配器列表为空");
                DebugLog.d(TAG, "mAdapter 聊天的适配器列表为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
            DebugLog.d(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
        }
    }

    /**
     * Used by the general unpaid paths. Only the adapter path sets sendSucc on the record; the
     * event path posts the record as it is, with the "success" tag.
     */
    void markSendSuccess(ChatMessageBean record) {
        try {

            if (mAdapter != null) {
                record.setStatus(MessageStatus.sendSucc);
                mAdapter.updateMessage(record);
            } else {

                EventBus.getDefault().post(new MessageSendStatusEvent(record, "success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void markSendFailed(ChatMessageBean record, int error, String message) {

        try {
            if (mAdapter != null) {
                // The record carries the failure itself: the error code goes in the file-size
                // field and the server message in the snapshot-URL field.
                record.setStatus(MessageStatus.sendFail);
                record.setFileSize(error);
                record.setSnapshotUrl(message);
                mAdapter.updateMessage(record);
            } else {

                EventBus.getDefault().post(new MessageSendStatusEvent(record, error, message, "failed"));
            }

            // This runs on both the adapter and the event path, so each failure is added to
            // IMEventService.sendFailedBeans with the record's message id, sequence and user id.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(record.getMsg_id());
            sendFailedBean.setMsg_seq(record.getMsg_seq());
            sendFailedBean.setUser_id(record.getUser_id());
            IMEventService.sendFailedBeans.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the paid paths that insert the record into the adapter.
     */
    void markSendSuccessWithPay(ChatMessageBean record, MsgPay msgPay) {

        try {
            if (mAdapter != null) {
                // Both branches mark the record sent; a non-null msgPay also stores its Num as the
                // record's duration, for example Num 2.0 becomes duration 2.0.
                if (msgPay != null) {
                    record.setStatus(MessageStatus.sendSucc);
                    record.setDuration(msgPay.Num);
                } else {
                    record.setStatus(MessageStatus.sendSucc);
                }

                mAdapter.updateMessage(record);
            } else {

                // Passes msgPay on as it was given, which may be null.
                EventBus.getDefault().post(new MessageSendStatusEvent(record, msgPay, "success"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only changes the adapter. With no adapter bound it posts nothing, and msgPay is not read.
     */
    void markSendFailedWithPay(ChatMessageBean record, MsgPay msgPay) {
        if (mAdapter != null) {
            record.setStatus(MessageStatus.sendFail);
            mAdapter.updateMessage(record);
        }
    }

    public SendGiftBean getChargeGift() {
        try {
            // Decodes the same per-user value that getPayInfo reads, so one stored value carries
            // both the pay prompt and the gift data.
            String str = ChatMessageHelper.decodeValue(user_id);
            Log.i(TAG, "charge result = " + str);
            // Returns null when there is no decoded value or when any step throws, including on
            // malformed JSON.
            if (str != null) {
                Gson g = new Gson();
                SendGiftBean sendGiftBean = g.fromJson(str, SendGiftBean.class);
                return sendGiftBean;

            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MsgPay getPayInfo() {

        MsgPay msgPay = null;
        try {
            // Each key below is required. org.json throws JSONException when one is missing, the
            // catch leaves msgPay null, and sendMessage then sends the message free.
            String str = ChatMessageHelper.decodeValue(user_id);
            Log.i(TAG, "charge result = " + str);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                String title = jsonObject.getString("title");
                String hint = jsonObject.getString("hint");
                String Ext = jsonObject.getString("Ext");
                String userid = jsonObject.getString("userid");
                // A value such as {"title":"t","hint":"h","Ext":"e","userid":"u","Num":3} produces
                // a MsgPay with Num 3.0; getDouble also accepts a numeric string such as "3".
                double Num = jsonObject.getDouble("Num");
                if (title != null && hint != null && Ext != null && userid != null) {
                    msgPay = new MsgPay(title, hint, Ext, userid, Num);
                } else {

                    msgPay = null;
                }
            } else {
                msgPay = null;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgPay;
    }

    // Opens the "gotourl" link carried in the encoded error message of a failed send
    public void handleGotoUrl(int error, String message) {

        try {
            // Any other error code is ignored. The message is Base64 text whose decoded form is
            // parsed as an API response.
            if (error == ErrorCodes.ERR_SERVICE_INSUFFICIENT_BALANCE) {

                String errorStr = new String(Base64Util.decode(message));
                ApiResponse resp = ApiRequest.parseResponse(errorStr);
                // The plain-text search on the decoded response decides whether to look the key
                // up. The gotourl value under data is itself Base64, is decoded a second time, and
                // is then opened with the application context. Any failure in this lookup is
                // caught below.
                if (errorStr.contains("gotourl")) {
                    String gotoUrl = Base64Util.decodeToString(resp.getData().getAsJsonObject().get("gotourl").getAsString());
                    UrlSchemeHandler.handleUrl(gotoUrl, MiChatApplication.getInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes no confirmedSend, so confirming falls through to sendWithPayCallback for user_id;
     * this is the form sendMessage uses.
     */
    public void showPayDialog(String title, String hint, final ChatMessage message, final MsgPay msgPay) {
        showPayDialog(title, hint, message, msgPay, null);
    }

    /**
     * Asks the user to confirm a paid send. Confirming runs confirmedSend, or without one sends
     * through sendWithPayCallback to user_id. Cancelling sends nothing; for a QuickReplyMessage it
     * also posts a UserKeyInfo event.
     */
    public void showPayDialog(String title, String hint, final ChatMessage message, final MsgPay msgPay, final Runnable confirmedSend) {
        try {
            // Without a live context no dialog is shown, and the message is neither sent nor added
            // to the list.
            if (mContextRef != null && mContextRef.get() != null) {
                new CustomDialog(mContextRef.get(), R.style.CustomDialog, hint,
                        new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The dialog is dismissed before the send starts, so the send
                                    // runs after the dialog has closed.
                                    dialog.dismiss();
                                    // sendToUser, sendVoiceWithPay and sendVideoWithPay pass their
                                    // own paid send, which keeps their target and message type.
                                    if (confirmedSend != null) {
                                        confirmedSend.run();
                                        return;
                                    }
                                    sendWithPayCallback(message, msgPay, new FailCallback() {
                                        @Override
                                        public void onFail(int error, String message) {

                                            handleGotoUrl(error, message);
                                        }
                                    });
                                } else {

                                    // Only quick-reply text triggers this; the posted info is the
                                    // message's type name together with user_id.
                                    if (message instanceof QuickReplyMessage) {
                                        EventBus.getDefault().post(new UserKeyInfo(message.getTypeName(), user_id));
                                    }
                                    dialog.dismiss();
                                }
                            }
                        }).setDialogTitle(title).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(final ChatMessage message) {
        try {
            // Three outcomes follow. A null MsgPay sends free with sendWithCallback. A MsgPay
            // whose title and hint are both non-empty waits for the dialog. Any other MsgPay sends
            // paid at once; for example, title "" with hint "h" skips the dialog.
            MsgPay msgPay = getPayInfo();
            if (msgPay == null) {
                sendWithCallback(message, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showPayDialog(msgPay.title, msgPay.hint, message, msgPay);
            } else {

                sendWithPayCallback(message, msgPay, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            }

            // This runs after whichever branch was taken, even while the pay dialog is still open.
            // It decodes the same value again and posts RefreshInfoEvent only when that value
            // parses as a SendGiftBean.
            SendGiftBean sendGiftBean = getChargeGift();
            if (sendGiftBean != null) {
                EventBus.getDefault().post(new RefreshInfoEvent(sendGiftBean));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in this order: attach the sender's personal info, build the record for
     * user_id, queue its insertion, and start the paid send. The personal info has to be set
     * before convertToRecord, so the record is built from the finished message.
     */
    public void sendWithPayCallback(final ChatMessage message, final MsgPay msgPay, final FailCallback callback) {
        try {

            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            // The general paths pass -1 as the third argument; the voice and video paths pass
            // other values.
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, user_id, -1);
            // call only forwards to runTask, which inserts the record and returns null. The send
            // below starts without waiting for this task.
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();


                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);


                    return null;
                }
            }, TaskExecutor.EXECUTOR);

            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendPaidMessage(message, msgPay, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The data is cast to ChatMessage, but only the record built above is marked
                    // sent.
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markSendSuccessWithPay(record, msgPay);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    // The record is marked failed before the callback runs, so the row already
                    // shows the failure when handleGotoUrl may open a link.
                    markSendFailed(record, error, message);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unpaid counterpart of sendWithPayCallback. The same order of steps applies, but
     * ChatService.sendMessage does the send and success goes to markSendSuccess, so no duration is
     * set.
     */
    public void sendWithCallback(final ChatMessage message, final FailCallback callback) {
        try {

            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, user_id, -1);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();


                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);


                    return null;
                }
            }, TaskExecutor.EXECUTOR);

            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markSendSuccess(record);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markSendFailed(record, error, message);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendWithPayCallback but with no FailCallback, so a failure only marks the record and
     * never reaches handleGotoUrl.
     */
    public void sendWithPay(final ChatMessage message, final MsgPay msgPay) {
        try {

            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, user_id, -1);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();


                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);


                    return null;
                }
            }, TaskExecutor.EXECUTOR);

            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendPaidMessage(message, msgPay, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markSendSuccessWithPay(record, msgPay);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markSendFailed(record, error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unpaid counterpart of sendWithPay. There is no pay lookup, no dialog and no gotourl
     * handling; the record is inserted and then marked sent or failed.
     */
    public void sendPlain(final ChatMessage message) {
        try {
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, user_id, -1);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();


                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);


                    return null;
                }
            }, TaskExecutor.EXECUTOR);

            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markSendSuccess(record);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markSendFailed(record, error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendToUser(final ChatMessage message, String userid) {

        try {
            // Pay info is still decoded from user_id, not from userid, and this path posts no
            // charge-gift refresh.
            MsgPay msgPay = getPayInfo();
            if (msgPay == null) {
                // The free send skips the dialog; its failures still reach handleGotoUrl.
                sendToUserWithCallback(message, userid, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showPayDialog(msgPay.title, msgPay.hint, message, msgPay, new Runnable() {
                    @Override
                    public void run() {
                        sendToUserWithPayCallback(message, userid, msgPay, new FailCallback() {
                            @Override
                            public void onFail(int error, String message) {
                                handleGotoUrl(error, message);
                            }
                        });
                    }
                });
            } else {
                sendToUserWithPayCallback(message, userid, msgPay, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the conversation and the record use userid rather than user_id. The record is not put
     * into the adapter list, and its status changes go through the Quiet markers, which call
     * refreshMessage instead of updateMessage.
     */
    public void sendToUserWithPayCallback(final ChatMessage message, final String userid, final MsgPay msgPay, final FailCallback callback) {
        try {
            final ChatService chatService = new ChatService(userid, TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, userid, -1);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();


                    return null;
                }

                public Boolean runTask() throws Exception {
                    return null;
                }
            }, TaskExecutor.EXECUTOR);
            chatService.sendPaidMessage(message, msgPay, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Stores Num as the duration only when an adapter is bound; on the event path
                    // msgPay travels with the event.
                    markSendSuccessQuiet(record, msgPay);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markSendFailedQuiet(record, error, message);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unpaid send to userid. No insertion task is queued; success goes to
     * markSendSuccessPlain, and failure goes to markSendFailedQuiet and then the callback.
     */
    public void sendToUserWithCallback(final ChatMessage message, final String userid, final FailCallback callback) {

        try {
            final ChatService chatService = new ChatService(userid, TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, userid, -1);

            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markSendSuccessPlain(record);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markSendFailedQuiet(record, error, message);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from markSendFailed in two ways: it calls refreshMessage, and it does not store the
     * message text in the record. The event path and the entry in sendFailedBeans are the same.
     */
    void markSendFailedQuiet(ChatMessageBean record, int error, String message) {
        try {
            if (mAdapter != null) {
                record.setStatus(MessageStatus.sendFail);
                record.setFileSize(error);
                mAdapter.refreshMessage(record);
            } else {

                EventBus.getDefault().post(new MessageSendStatusEvent(record, error, message, "failed"));
            }
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(record.getMsg_id());
            sendFailedBean.setMsg_seq(record.getMsg_seq());
            sendFailedBean.setUser_id(record.getUser_id());
            IMEventService.sendFailedBeans.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as markSendSuccessWithPay except that the adapter is refreshed rather than updated.
     */
    void markSendSuccessQuiet(ChatMessageBean record, MsgPay msgPay) {
        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    record.setStatus(MessageStatus.sendSucc);
                    record.setDuration(msgPay.Num);
                } else {
                    record.setStatus(MessageStatus.sendSucc);
                }
                mAdapter.refreshMessage(record);
            } else {

                EventBus.getDefault().post(new MessageSendStatusEvent(record, msgPay, "success"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refreshMessage counterpart of markSendSuccess; no pay data is involved.
     */
    void markSendSuccessPlain(ChatMessageBean record) {
        try {
            if (mAdapter != null) {
                record.setStatus(MessageStatus.sendSucc);
                mAdapter.refreshMessage(record);
            } else {
                EventBus.getDefault().post(new MessageSendStatusEvent(record, "success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only inserts a voice record built from userid, duration and file path. Nothing is sent from
     * here, and no status change follows.
     */
    public void addPendingMessage(long duration, String filePath, String userid) {
        try {
            final ChatMessageBean record = ChatMessageHelper.createVoiceRecord(userid, duration, filePath);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();
                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);
                    return null;
                }
            }, TaskExecutor.EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds a record from voiceBean and queues its insertion. The sending is done by
     * sendVoiceWithPay and the voice helpers below, which update the record through
     * updateVoiceMessage.
     */
    public void sendVoice(MessageVoiceBean voiceBean) {

        try {
            final ChatMessageBean record = ChatMessageHelper.fromVoiceBean(voiceBean);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();
                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);
                    return null;
                }
            }, TaskExecutor.EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The video counterpart of sendVoice: it inserts the record built from videoBean and does not
     * send.
     */
    public void sendVideo(MessageVideoBean videoBean) {
        try {
            final ChatMessageBean record = ChatMessageHelper.fromVideoBean(videoBean);
            TaskExecutor.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    runTask();
                    return null;
                }

                public Boolean runTask() throws Exception {
                    addToAdapter(record);
                    return null;
                }
            }, TaskExecutor.EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same three-way pay choice as sendMessage, with voiceBean's target used for the
     * send. Pay info still comes from user_id.
     */
    public void sendVoiceWithPay(final ChatMessage message, final MessageVoiceBean voiceBean) {
        try {
            MsgPay msgPay = getPayInfo();
            // The MsgPay is logged before branching; null means the free path.
            Log.i(TAG, "msgPay = " + msgPay);
            if (msgPay == null) {
                sendVoiceWithCallback(message, voiceBean, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showPayDialog(msgPay.title, msgPay.hint, message, msgPay, new Runnable() {
                    @Override
                    public void run() {
                        sendVoiceWithPayCallback(message, voiceBean, msgPay, new FailCallback() {
                            @Override
                            public void onFail(int error, String message) {
                                handleGotoUrl(error, message);
                            }
                        });
                    }
                });
            } else {
                sendVoiceWithPayCallback(message, voiceBean, msgPay, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The conversation and the record use voiceBean's target. 814 is passed where the general
     * paths pass -1. No insertion is queued, and results go to the voice markers together with
     * voiceBean.
     */
    public void sendVoiceWithPayCallback(final ChatMessage message, final MessageVoiceBean voiceBean, final MsgPay msgPay, final FailCallback callback) {
        try {
            final ChatService chatService = new ChatService(voiceBean.getTarget_id(), TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, voiceBean.getTarget_id(), 814);
            chatService.sendPaidMessage(message, msgPay, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markVoiceSuccess(record, msgPay, voiceBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markVoiceFailed(record, error, message, voiceBean);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unpaid voice send. Success passes a null MsgPay, so markVoiceSuccess sets no duration.
     */
    public void sendVoiceWithCallback(final ChatMessage message, final MessageVoiceBean voiceBean, final FailCallback callback) {
        try {
            Log.i(TAG, "start  = sendCustomVoiceMsgEx");
            final ChatService chatService = new ChatService(voiceBean.getTarget_id(), TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, voiceBean.getTarget_id(), 814);
            Log.i(TAG, "start  = sendCustomVoiceMsgEx 1111");
            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markVoiceSuccess(record, null, voiceBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markVoiceFailed(record, error, message, voiceBean);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the adapter path the record is refilled from voiceBean before updateVoiceMessage, so the
     * row shows the sent voice rather than only the converted message.
     */
    void markVoiceSuccess(ChatMessageBean record, MsgPay msgPay, MessageVoiceBean voiceBean) {

        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    record.setStatus(MessageStatus.sendSucc);
                    record.setDuration(msgPay.Num);
                } else {
                    record.setStatus(MessageStatus.sendSucc);
                }
                // Sets the voice group id, the target as user id, msgType 1, clientTime and
                // sendStatus 0, the file path as the remote URL, and the clip duration as the
                // expire time.
                record.setGroupId(MessageTypes.TYPE_CUSTOM_VOICE);
                record.setUser_id(voiceBean.getTarget_id());
                record.setMsgType(1);
                record.setClientTime(0);
                record.setSendStatus(0);
                record.setRemoteUrl(voiceBean.getFilePath());
                record.setExpireTime(voiceBean.getDuration());
                record.setLocalFile("failed");

                mAdapter.updateVoiceMessage(record, voiceBean);

            } else {
                // The event carries the record without the fields above; msgPay may be null here
                // when the send was free.
                EventBus.getDefault().post(new MessageSendStatusEvent(record, msgPay, voiceBean, "voicesuccess"));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void markVoiceFailed(ChatMessageBean record, int error, String message, MessageVoiceBean voiceBean) {
        try {
            if (mAdapter != null) {
                record.setStatus(MessageStatus.sendFail);
                record.setFileSize(error);
                record.setSnapshotUrl(message);
                // On the adapter path the record takes voiceBean's message id, so the failure
                // entry below records that id. On the event path this step is skipped, and the
                // entry uses the id from convertToRecord.
                record.setMsg_id(voiceBean.getMsg_id());
                mAdapter.updateVoiceMessage(record, voiceBean);
            } else {
                EventBus.getDefault().post(new MessageSendStatusEvent(record, error, message, voiceBean, "voicefailed"));
            }

            // As in markSendFailed, this runs on both paths, so each failed voice send is added to
            // IMEventService.sendFailedBeans.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(record.getMsg_id());
            sendFailedBean.setMsg_seq(record.getMsg_seq());
            sendFailedBean.setUser_id(record.getUser_id());
            IMEventService.sendFailedBeans.add(sendFailedBean);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVideoWithPay(final ChatMessage message, final MessageVideoBean videoBean) {
        try {
            // The same pay decision as sendVoiceWithPay, with videoBean's target used for the
            // send.
            MsgPay msgPay = getPayInfo();
            if (msgPay == null) {
                sendVideoWithCallback(message, videoBean, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showPayDialog(msgPay.title, msgPay.hint, message, msgPay, new Runnable() {
                    @Override
                    public void run() {
                        sendVideoWithPayCallback(message, videoBean, msgPay, new FailCallback() {
                            @Override
                            public void onFail(int error, String message) {
                                handleGotoUrl(error, message);
                            }
                        });
                    }
                });
            } else {
                sendVideoWithPayCallback(message, videoBean, msgPay, new FailCallback() {
                    @Override
                    public void onFail(int error, String message) {
                        handleGotoUrl(error, message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The conversation and the record use videoBean's target, and 815 is passed as the third
     * argument. As with voice, no insertion task is queued here.
     */
    public void sendVideoWithPayCallback(final ChatMessage message, final MessageVideoBean videoBean, final MsgPay msgPay, final FailCallback callback) {
        try {
            final ChatService chatService = new ChatService(videoBean.getTarget_id(), TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, videoBean.getTarget_id(), 815);
            chatService.sendPaidMessage(message, msgPay, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markVideoSuccess(record, msgPay, videoBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markVideoFailed(record, error, message, videoBean);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unpaid video send. Success passes a null MsgPay, so no duration is stored from pay info.
     */
    public void sendVideoWithCallback(final ChatMessage message, final MessageVideoBean videoBean, final FailCallback callback) {

        try {
            final ChatService chatService = new ChatService(videoBean.getTarget_id(), TIMConversationType.C2C);
            message.setUserInfoReqParam(MiChatActivity.fromPersonalInfo(UserSession.getPersonalInfo()));
            final ChatMessageBean record = ChatMessageHelper.convertToRecord(message, videoBean.getTarget_id(), 815);

            chatService.sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSendSuccess((ChatMessage) data);
                }

                public void onSendSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    markVideoSuccess(record, null, videoBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    markVideoFailed(record, error, message, videoBean);
                    callback.onFail(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the adapter path the record is rebuilt as a video entry before updateVideoMessage.
     */
    void markVideoSuccess(ChatMessageBean record, MsgPay msgPay, MessageVideoBean videoBean) {

        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    record.setStatus(MessageStatus.sendSucc);
                    record.setDuration(msgPay.Num);
                } else {
                    record.setStatus(MessageStatus.sendSucc);
                }
                // Sets the video group id, the target as user id, msgType 1, clientTime and
                // sendStatus 0, the video file as the local file, the cover path as the file key,
                // and the clip length as video_duration.
                record.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
                record.setUser_id(videoBean.getTarget_id());
                record.setMsgType(1);
                record.setClientTime(0);
                record.setSendStatus(0);
                record.setLocalFile(videoBean.getVideofilePath());
                record.setFileKey(videoBean.getConverfilePath());
                record.setVideo_duration(videoBean.getDuration());
                mAdapter.updateVideoMessage(record, videoBean);

            } else {
                // Posted without the fields above; msgPay is null when the send was free.
                EventBus.getDefault().post(new MessageSendStatusEvent(record, msgPay, videoBean, "videosuccess"));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void markVideoFailed(ChatMessageBean record, int error, String message, MessageVideoBean videoBean) {
        try {
            if (mAdapter != null) {
                record.setStatus(MessageStatus.sendFail);
                record.setFileSize(error);
                record.setSnapshotUrl(message);
                // As in markVoiceFailed, only the adapter path takes videoBean's message id, and
                // that id is what the failure entry below records.
                record.setMsg_id(videoBean.getMsg_id());
                mAdapter.updateVideoMessage(record, videoBean);
            } else {
                EventBus.getDefault().post(new MessageSendStatusEvent(record, error, message, videoBean, "voicefailed"));
            }

            // Runs on both paths, so every failed video send is added to
            // IMEventService.sendFailedBeans.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(record.getMsg_id());
            sendFailedBean.setMsg_seq(record.getMsg_seq());
            sendFailedBean.setUser_id(record.getUser_id());
            IMEventService.sendFailedBeans.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
