/*
 * Started-only Android service that sends a chat message (or, for type 4, one message per listed
 * user) for each start request, then stops itself. onStartCommand copies the start intent's extras
 * into fields and opens a one-to-one ChatService for the target user. It then picks a send path
 * from the integer type: 0 is plain or paid quick text, 1 is a profile card, 2 and 3 are gifts,
 * and 4 sends the same text to a list of users. Most send paths call stopService with the saved
 * start intent from both their success and failure callbacks, so the service ends once the send
 * completes. The fields are shared by all start requests to the same instance, so a later request
 * overwrites userId, type, content and conversation.
 */
package com.mm.michat.chat.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMConversationType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChatMessageSender;
import unnamed.ChatService;
import unnamed.CustomDialog;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.FailCallback;
import unnamed.Logger;
import unnamed.QuickReplyMessage;
import unnamed.SendGiftMessageEvent;
import unnamed.ToastUtil;

public class QuickSendServer extends Service {
    String TAG = "QuickSendServer";
    /**
     * Extra names read by onStartCommand, so a caller must build the start intent with these keys.
     * The target user id goes under this one and is read for every type.
     */
    public static String serviceUserIdKey = "service_user_id";
    /**
     * Integer extra that selects the send path: 0 text, 1 card, 2 or 3 gift, 4 many users. A
     * missing value defaults to -1, which matches no path.
     */
    public static String quickSendTypeKey = "quick_send_type";
    public static String quickSendCardKey = "quick_send_card";
    public static String quickSendContentKey = "quick_send_content";
    public static String customGiftUrlKey = "custom_gift_url";
    public static String customGiftNumKey = "custom_gift_num";
    public static String customGiftIdKey = "custom_gift_id";
    public static String customGiftNameKey = "custom_gift_name";
    public static String customGiftAnimalTypeKey = "custom_gift_animal_type";
    public static String customGiftPrivateKey = "custom_gift_private";
    /**
     * Used by type 4 only: the recipients as a string ArrayList, and the text sent to each of
     * them.
     */
    public static String quickManyUserListKey = "quick_many_user_list";
    public static String quickManyUserTextKey = "quick_many_user_text";

    /**
     * State from the latest start request, rewritten on each onStartCommand call; the send
     * callbacks read intent to stop the service.
     */
    String userId = "";
    int type = -1;
    String content;
    ChatService conversation = null;
    Intent intent = null;
    PersonalInfo personalInfo = null;

    /**
     * sendIndex is the index of the last recipient handed to sendToMany's loop, and -1 before the
     * loop starts. retryCount starts at -1, so the first gift failure brings it to 0 and allows
     * one resend. It is never reset, so on the same instance a later gift failure reaches 1 and
     * stops the service without resending.
     */
    int sendIndex = -1;
    int retryCount = -1;

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");

    }

    /**
     * Runs once per startService call. A null intent skips every path and only returns Service's
     * default start mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Saved before anything else because every callback stops the service through this field;
        // while it is null they skip stopService.
        this.intent = intent;
        if (intent != null) {
            type = intent.getIntExtra(quickSendTypeKey, -1);
            userId = intent.getStringExtra(serviceUserIdKey);
            // The conversation is only created when the extra is present; the send methods used by
            // types 0 to 3 send through it.
            if (userId != null) {
                createConversation(userId);
            }
            if (type == 0) {
                content = intent.getStringExtra(quickSendContentKey);
                if (content != null) {
                    sendQuickText(content);
                }
            }
            if (type == 1) {
                personalInfo = intent.getParcelableExtra(quickSendCardKey);
                if (personalInfo != null) {
                    String audiotime = "";

                    // Worked case: sex "1" sends plutevalue in the audio-time slot, any other
                    // non-null sex sends wc, and a null sex leaves it as an empty string.
                    if (personalInfo.sex != null) {
                        if (personalInfo.sex.equals("1")) {
                            audiotime = personalInfo.plutevalue;
                        } else {
                            audiotime = personalInfo.wc;
                        }
                    }
                    sendCustomMessage(personalInfo.sex, personalInfo.verify, personalInfo.headpho, personalInfo.nickname, personalInfo.age, audiotime, personalInfo.height, personalInfo.memoText, userId);
                }
            }

            if (type == 2) {
                String url = intent.getStringExtra(customGiftUrlKey);
                int num = intent.getIntExtra(customGiftNumKey, 0);
                String id = intent.getStringExtra(customGiftIdKey);
                String name = intent.getStringExtra(customGiftNameKey);
                String animalType = intent.getStringExtra(customGiftAnimalTypeKey);
                String isPrivate = intent.getStringExtra(customGiftPrivateKey);
                // A missing private flag counts as "0", so sendCustomGift takes the one-argument
                // CustomMessage constructor.
                if (isPrivate == null) {
                    isPrivate = "0";
                }
                // The gift is sent only when url, id and name are all present; a missing count
                // becomes 0, and animalType may be null.
                if (url != null && id != null && name != null) {
                    sendCustomGift(url, userId, num, id, name, animalType, type, isPrivate);
                }
            }


            // Same extraction as type 2. The only difference is inside sendWithRetry, where type 3
            // also posts a SendGiftMessageEvent after a first-try success.
            if (type == 3) {
                String url = intent.getStringExtra(customGiftUrlKey);
                int num = intent.getIntExtra(customGiftNumKey, 0);
                String id = intent.getStringExtra(customGiftIdKey);
                String name = intent.getStringExtra(customGiftNameKey);
                String animalType = intent.getStringExtra(customGiftAnimalTypeKey);
                String isPrivate = intent.getStringExtra(customGiftPrivateKey);
                if (isPrivate == null) {
                    isPrivate = "0";
                }
                if (url != null && id != null && name != null) {
                    sendCustomGift(url, userId, num, id, name, animalType, type, isPrivate);
                }
            }

            if (type == 4) {
                ArrayList<String> userIdList = new ArrayList<>();
                userIdList = intent.getStringArrayListExtra(quickManyUserListKey);
                String text = intent.getStringExtra(quickManyUserTextKey);
                // Unlike the other types, this path does not use conversation or userId;
                // sendToMany opens its own conversation for each recipient.
                sendToMany(userIdList, text);
            }

            Log.d(TAG, "onStartCommand() userId = " + userId);
            Log.d(TAG, "onStartCommand() type = " + type);
            Log.d(TAG, "onStartCommand() content = " + content);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void createConversation(String userId) {
        // One-to-one conversation; it replaces any conversation left from a previous start
        // request.
        conversation = new ChatService(userId, TIMConversationType.C2C);
    }

    /**
     * 发送礼物信息
     */
    public void sendCustomGift(String giftimg, String userId, int giftnum, String giftid, final String giftname, String animaltype, int type, String iswish) {
        // iswish "1" selects the two-argument constructor with an empty string. Any other value,
        // including the "0" default from onStartCommand, uses the one-argument form.
        CustomGiftInfo customGiftInfo = new CustomGiftInfo(giftimg, userId, giftnum, giftid, giftname, animaltype);
        CustomMessage customMessage;
        if (iswish.equals("1")) {
            customMessage = new CustomMessage(customGiftInfo, "");
        } else {
            customMessage = new CustomMessage(customGiftInfo);
        }
        // The type is passed through so the success callback can decide whether to post the gift
        // event.
        sendWithRetry(customMessage, giftimg, userId, giftnum, giftid, giftname, animaltype, type);
    }

    public void sendCustomMessage(String sex, String approve, String headpho, String nickName, String age, String plutevalue, String userheight, String buyMemo, String userId) {
        CustomMessage customMessage = new CustomMessage(sex, approve, headpho, nickName, age, plutevalue, userheight, buyMemo, userId);
        // On failure, handleGotoUrl gets the server code and message before sendMessage shows its
        // failure toast and stops the service.
        sendMessage(customMessage, new FailCallback() {
            @Override
            public void onFail(int code, String msg) {
                ChatMessageSender.getInstance().handleGotoUrl(code, msg);
            }
        });
    }

    /**
     * Sends once and, on failure, may resend the same message one time. Trace on an instance's
     * first failure: retryCount goes from -1 to 0, so the else branch resends. The resend's own
     * failure stops the service without touching retryCount.
     */
    public void sendWithRetry(final ChatMessage customMessage, final String giftimg, final String userId, final int giftnum, final String giftid, final String giftname, final String animaltype, final int type) {
        conversation.sendMessage(customMessage, new DataCallback() {

            @Override
            public void onSuccess(Object data) {

                handleSuccess((ChatMessage) data);
            }

            @Override
            public void onFail(int i, String s) {
                ++retryCount;
                // retryCount >= 1 means a resend already happened on this instance, so the service
                // stops instead of resending.
                if (retryCount >= 1) {
                    if (QuickSendServer.this.intent != null) {
                        QuickSendServer.this.stopService(QuickSendServer.this.intent);
                    }
                } else {
                    conversation.sendMessage(customMessage, new DataCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((ChatMessage) data);
                        }

                        // A successful resend only logs and stops; it does not post the
                        // SendGiftMessageEvent that a first-try type 3 success posts.
                        public void handleSuccess(ChatMessage msg) {
                            DebugLog.writeLog(TAG, "礼物发送失败重新发送");
                            if (QuickSendServer.this.intent != null) {
                                QuickSendServer.this.stopService(QuickSendServer.this.intent);
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            if (QuickSendServer.this.intent != null) {
                                QuickSendServer.this.stopService(QuickSendServer.this.intent);
                            }
                        }
                    });
                }
            }


            // Only type 3 posts the gift details on EventBus's default bus; type 2 just stops.
            public void handleSuccess(ChatMessage msg) {
                if (type == 3) {
                    EventBus.getDefault().post(new SendGiftMessageEvent(giftimg, giftnum, giftid, giftname, userId, animaltype));
                }
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMessage(ChatMessage message, final FailCallback callback) {
        // Send path for the profile card. Success shows a toast and stops; failure runs the
        // caller's callback first, then shows a toast and stops.
        conversation.sendMessage(message, new DataCallback() {

            @Override
            public void onSuccess(Object data) {

                handleSuccess((ChatMessage) data);
            }

            public void handleSuccess(ChatMessage msg) {
                ToastUtil.showToast("已发送");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }

            @Override
            public void onFail(int i, String s) {

                callback.onFail(i, s);
                ToastUtil.showToast("发送失败");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param text      文本消息的文本内容
     * @param callback  发送失败后的回调
     */
    public void sendText(String text, final FailCallback callback) {
        // The "1" second argument separates this unpaid text from sendPaidText, which builds the
        // message from the text alone.
        QuickReplyMessage quickReplyMessage = new QuickReplyMessage(text, "1");
        conversation.sendMessage(quickReplyMessage, new DataCallback() {

            @Override
            public void onSuccess(Object data) {
                handleSuccess((ChatMessage) data);
            }

            public void handleSuccess(ChatMessage msg) {
                ToastUtil.showToast("已发送");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }

            @Override
            public void onFail(int i, String s) {
                callback.onFail(i, s);
                ToastUtil.showToast("发送失败");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }
        });

    }

    /**
     * Builds the quick-reply message from the text alone, then uses the same toast-and-stop
     * callbacks as sendText.
     */
    public void sendPaidText(String text, MsgPay pay, final FailCallback callback) {
        QuickReplyMessage quickReplyMessage = new QuickReplyMessage(text);
        conversation.sendMessage(quickReplyMessage, new DataCallback() {

            @Override
            public void onSuccess(Object data) {
                handleSuccess((ChatMessage) data);
            }

            public void handleSuccess(ChatMessage msg) {
                ToastUtil.showToast("已发送");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }

            @Override
            public void onFail(int i, String s) {
                callback.onFail(i, s);
                ToastUtil.showToast("发送失败");
                if (QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }
        });
    }

    /**
     * Chooses between three paths from the current pay info. With no pay info it sends free text.
     * When both title and hint are non-empty it shows the confirmation dialog. Otherwise it sends
     * paid text at once; for example, title "x" with an empty hint skips the dialog.
     */
    void sendQuickText(final String message) {
        try {
            MsgPay pay = ChatMessageSender.getInstance().getPayInfo();
            if (pay == null) {
                this.sendText(message, new FailCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        ChatMessageSender.getInstance().handleGotoUrl(code, msg);
                    }
                });
                return;
            } else if (!pay.title.equals("") && !pay.hint.equals("")) {
                this.showPayDialog(pay.title, pay.hint, message, pay);
            } else {
                this.sendPaidText(message, pay, new FailCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        ChatMessageSender.getInstance().handleGotoUrl(code, msg);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception here, such as a null title or hint, is only printed; nothing is sent
            // and stopService is not called from this path.
            e.printStackTrace();
        }
    }

    /**
     * Shown over the activity started last, as a service cannot show a dialog. Confirm dismisses
     * the dialog and sends the paid text. Cancel only dismisses, so nothing is sent and this path
     * does not call stopService.
     */
    void showPayDialog(String title, String hint, final String message, final MsgPay pay) {
        CustomDialog dialog = new CustomDialog(MiChatApplication.getInstance().getActivityRef().get(), R.style.CustomDialog, hint, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    sendPaidText(message, pay, new FailCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            ChatMessageSender.getInstance().handleGotoUrl(code, msg);
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            }

        });
        dialog.setDialogTitle(title).show();
    }

    /**
     * 批量发送消息
     *
     * @param userIdList 用户列表
     * @param msg        发送的消息内容
     */
    public void sendToMany(final ArrayList<String> userIdList, String msg) {
        // One ChatService per recipient, held in an array sized to the list. An empty list creates
        // none, sends nothing and leaves the service running.
        ChatService[] conversations = new ChatService[userIdList.size()];
        // Reset so the stop check in the callbacks counts from this batch, not a previous one.
        sendIndex = -1;
        for (int i = 0; i < userIdList.size(); i++) {
            sendIndex++;
            // An exception for one recipient, including an interrupted sleep, is printed, and the
            // loop moves on to the next recipient.
            try {
                // Pauses 100 ms before each recipient on the thread that called onStartCommand, so
                // 5 recipients hold this call for at least 500 ms.
                Thread.sleep(100);
                conversations[i] = new ChatService(userIdList.get(i), TIMConversationType.C2C);
                QuickReplyMessage message = new QuickReplyMessage(msg, "1");
                conversations[i].sendMessage(message, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ChatMessage) data);
                    }

                    public void handleSuccess(ChatMessage msg) {
                        Logger.d(msg);
                        // Stops only when sendIndex is the last index. The loop has set it to size
                        // - 1 by the time it ends, so a callback that runs after the loop sees
                        // that value and stops the service.
                        if (QuickSendServer.this.intent != null && QuickSendServer.this.sendIndex == userIdList.size() - 1) {
                            QuickSendServer.this.stopService(QuickSendServer.this.intent);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Shows a failure toast for each failed recipient, then applies the same
                        // last-index stop check.
                        ToastUtil.showToast("发送失败");
                        if (QuickSendServer.this.intent != null && QuickSendServer.this.sendIndex == userIdList.size() - 1) {
                            QuickSendServer.this.stopService(QuickSendServer.this.intent);
                        }
                        Logger.d(s);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
