/*
 * Binds one IM conversation, looked up by type and peer id, to a ChatMessageCallback view and
 * forwards the SDK callbacks to it. start registers with TimMessageNotifier, so stop must be
 * called to unregister. Sending hands the message to the notifier at once, before the server
 * answers, so it reaches update like an incoming message.
 */
package unnamed;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Logic of the old chat screen (ChatActivity) over one IM conversation: history pages, new
 * messages (through TimMessageNotifier), sending, drafts and read marks.
 */
public class ChatPresenter implements Observer {
    /**
     * Messages fetched per history page.
     */
    private static final int PAGE_SIZE = 20;
    private final ChatMessageCallback view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatMessageCallback view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * Listens for new messages, shows the saved draft and the newest page of history.
     */
    public void start() {
        TimMessageNotifier.getInstance().addObserver(this);
        if (conversation.hasDraft()) {
            view.setDraft(conversation.getDraft());
        }
        loadMessages(null);
    }

    public void stop() {
        TimMessageNotifier.getInstance().deleteObserver(this);
    }

    /**
     * A page of older messages, before the given one (null: the newest page).
     */
    public void loadMessages(TIMMessage lastMessage) {
        // Passing the oldest message shown gives the page before it; on an error only the
        // description reaches the view.
        conversation.getMessage(PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                view.onError(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.onMessagesReceived(messages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onMessageSent(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // On success the view gets onMessageUpdated with null rather than the sent
                // message; on failure the original message goes back to the view with the error
                // code.
                view.onMessageUpdated(null);
            }
        });
        // Runs as soon as the send starts, not in a callback, so every observer, this presenter's
        // update included, sees the message before its result.
        TimMessageNotifier.getInstance().notifyMessage(message);
    }

    /**
     * Sends a message that is not stored (the typing notice).
     */
    public void sendTypingMessage(TIMMessage message) {
        // Both results are ignored, so a failed typing notice goes unnoticed.
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    /**
     * Saves the message as the conversation's draft; null clears it.
     */
    public void saveDraft(TIMMessage message) {
        // The old draft is cleared first, so a null message, or one with no elements, leaves the
        // conversation without a draft.
        conversation.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    public void markAsRead() {
        conversation.setReadMessage();
    }

    /**
     * A new message of this conversation is shown.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            TIMMessage message = (TIMMessage) data;
            // Messages from other conversations, or with no conversation, are skipped by comparing
            // peer ids; a match goes to view.onMessageRevoked.
            if (message.getConversation() != null && conversation.getPeer().equals(message.getConversation().getPeer())) {
                view.onMessageRevoked(message);
            }
        }
    }
}
