/*
 * Filters and routes each message the notifier hands over: only a TIMMessage from a one-to-one
 * conversation with a non-empty peer goes on, converted through ChatMessageFactory. The checks run
 * in a fixed order, so a revoke notice, a system dialog or a signal is never stored, whatever
 * isShownInChat would say of its type. Revoke and shown-in-chat use the type parsed from the
 * description, while the system dialog and signal checks read the custom type of the TIM message
 * itself. Messages this user sent are stored and posted like received ones but raise no unread
 * refresh.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.new_message_db.NewChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles each one-to-one IM message that TimMessageNotifier reports (received ones, and the
 * ones this user sends): a received revoke notice goes to CancelMsgHelper; a received system
 * message opens CommonSystemDialog; a received signal for the call and live screens is posted as
 * its event; a message the chat shows is stored in the chat database (its chat row and its
 * conversation's last message and unread count, through NewChatMessage) and then posted as a
 * ChatMessageEvent, and the unread counts are refreshed.
 */
public class ImMessageDispatcher {
    private static final String TAG = ImMessageDispatcher.class.getSimpleName();
    private static final int TYPE_REVOKE = 804;
    // a received system message (Ext "common_msg": a CommonMsgBean)
    private static final int TYPE_SYSTEM_DIALOG = 802;

    public static void dispatch(Observable observable, Object data, Context context) {
        if (!(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage timMessage = (TIMMessage) data;
        TIMConversation conversation = timMessage.getConversation();
        // Group and system conversations are dropped here, as is a conversation without a peer id.
        if (conversation == null || conversation.getType() != TIMConversationType.C2C
                || StringUtils.isEmpty(conversation.getPeer())) {
            return;
        }
        // A null result means the factory built no chat message, and the message is dropped with
        // nothing stored.
        ChatMessage chatMessage = ChatMessageFactory.createMessage(timMessage, 0);
        if (chatMessage == null) {
            return;
        }
        // This type comes from the message description; the checks further down read the custom
        // type of the TIM message, so the two can differ.
        int messageType = MessageParser.parseMessageType(chatMessage.getDesc());
        if (messageType == TYPE_REVOKE) {
            // This user's own revoke notices are handled by RevokeMessage when they are sent.
            if (!timMessage.isSelf()) {
                CancelMsgHelper.handleCancel(timMessage);
            }
            return;
        }
        if (ChatMessageFactory.getCustomType(timMessage) == TYPE_SYSTEM_DIALOG) {
            ActivityNavigator.showSystemDialog(chatMessage.getDesc());
            return;
        }
        // This check must stay before isShownInChat: 8890 to 8892 are at least 1000 and would
        // otherwise be stored as chat messages.
        Object signal = signalEvent(ChatMessageFactory.getCustomType(timMessage), chatMessage.getDesc());
        if (signal != null) {
            // A signal this user sent is consumed without being posted, so the sending device does
            // not react to its own signal.
            if (!timMessage.isSelf()) {
                EventBus.getDefault().post(signal);
            }
            return;
        }
        if (!isShownInChat(messageType)) {
            return;
        }
        String sex = UserSession.getSex();
        // The message is written to the chat database here, before ChatMessageEvent is posted
        // below.
        NewChatMessage stored = new NewChatMessage(chatMessage, chatMessage, conversation.getPeer(), sex == null ? "" : sex, messageType);
        DebugLog.d(TAG, "stored " + conversation.getPeer() + " " + timMessage.getMsgId() + " " + (stored.getCommonBean() != null));
        EventBus.getDefault().post(new ChatMessageEvent(chatMessage));
        if (!timMessage.isSelf()) {
            // Only received messages change the unread count, so only they trigger this refresh.
            EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
        }
    }

    /**
     * The event a signal from the peer is handed on as (the call and live screens subscribe to
     * them), or null: the video-chat hall's quit (820), a live host forced (8890) or dropped
     * (8891) offline, the peer's camera closed in a video call (8892).
     */
    static Object signalEvent(int messageType, String json) {
        // json is the chat message description, handed unchanged to the event; for example 8891
        // yields a HostOfflineEvent, while any other type, such as 809, yields null and the
        // message goes on to the chat checks.
        switch (messageType) {
            case 820:
                return new LiveTakeTwoExitRoomEvent(json);
            case 8890:
                return new LiveForceOfflineEvent(json);
            case 8891:
                return new HostOfflineEvent(json);
            case 8892:
                return new CallVideoCameraEvent(json);
            default:
                return null;
        }
    }

    /**
     * The kinds the chat list shows (as in ChatService.getMessages and the chat screen): text
     * (-1), gifts (800, 817), cards (801), locations (809), notices (813, 8888), voice (814),
     * short videos (815) and call records (1000 and above).
     */
    static boolean isShownInChat(int messageType) {
        // Example: 1005 passes through the last test and is shown, while 812 fails every test and
        // is dropped without being stored.
        return messageType == -1 || messageType == 800 || messageType == 801 || messageType == 809
                || messageType == 813 || messageType == 814 || messageType == 815 || messageType == 817
                || messageType == 8888 || messageType >= 1000;
    }

    /**
     * The app came back to the foreground: the unread counts are shown afresh.
     */
    public static void onAppForeground() {
        // Posts the same chat-message refresh that a received message causes, with nothing stored.
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }
}
