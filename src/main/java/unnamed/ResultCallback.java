/*
 * Passes a chat message together with a status and a message string.
 */
package unnamed;

/**
 * 带结果状态的回调接口
 */
public interface ResultCallback {
    void onResult(ChatMessageBean tmpMessage, String status, String message);
}
