/*
 * Single shared Observable created when the class loads, and observers register through
 * getInstance().
 */
package unnamed;

import java.util.Observable;

/**
 * 会话列表有变化时通知观察者(与 TimMessageNotifier 并列)
 */
public class ConversationEventSource extends Observable {

    private static final ConversationEventSource INSTANCE = new ConversationEventSource();

    public static ConversationEventSource getInstance() {
        return INSTANCE;
    }
}
