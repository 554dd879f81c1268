package unnamed;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * Receives a batch of loaded messages or a failure.
 */
public interface MessageListCallback {
    /**
     * Receives the loaded messages.
     *
     * @param messageList message list
     */
    void onMessagesLoaded(List<TIMMessage> messageList);
    /**
     * Called with an error code and description when loading fails.
     */
    void onFail(int code, String desc);
}
