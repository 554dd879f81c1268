/*
 * Lazily created singleton with no state of its own.
 */
package unnamed;

import com.mm.michat.home.event.RefreshUnReadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the conversation list that a conversation changed (draft, read marks).
 */
public class ConversationManager {
    private static ConversationManager instance;

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * Each call posts a new RefreshUnReadEvent, with 0 and the CHAT_MSG type, to the default
     * EventBus for any subscriber of that event type.
     */
    public void onRefresh() {
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }
}
