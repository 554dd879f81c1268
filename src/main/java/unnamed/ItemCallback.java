/*
 * Passes a chat message together with an action string to a listener.
 */
package unnamed;

/**
 * 消息回调接口
 */
public interface ItemCallback {
    void onResult(ChatMessageBean message, String action);
}
