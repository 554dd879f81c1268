/*
 * A send ends either in onSuccess with the sent ChatEntity or in onError with a module name, an
 * error code and a message.
 */
package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * The outcome of sending a live-room message.
 */
public interface SendCallback {
    void onSuccess(ChatEntity entity);

    void onError(String module, int errCode, String errMsg);
}
