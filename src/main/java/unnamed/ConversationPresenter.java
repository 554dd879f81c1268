/*
 * Observes two singleton notification sources and can also scan the SDK conversation list or
 * delete a conversation. update tells the sources apart by type: a payload from TimMessageNotifier
 * is cast only when it is a TIMMessage, and ConversationEventSource notifications are recognised
 * on a separate branch. loadConversations keeps non-system conversations and asks each for its
 * latest message through an asynchronous SDK callback that logs failures.
 */
package unnamed;

import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationPresenter implements Observer {
    private static final String TAG = ConversationPresenter.class.getSimpleName();

    /**
     * Registration with both sources happens here, so constructing a presenter is enough for it to
     * start receiving notifications.
     */
    public ConversationPresenter() {
        TimMessageNotifier.getInstance().addObserver(this);
        ConversationEventSource.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable's runtime type decides the branch, and any other source is ignored.
        if (observable instanceof TimMessageNotifier) {
            if (data instanceof TIMMessage) {
                TIMMessage message = (TIMMessage) data;
            }
        } else if (observable instanceof ConversationEventSource) {
        }
    }

    /**
     * 加载会话列表
     */
    public void loadConversations() {
        List<TIMConversation> conversionList = TIMManager.getInstance().getConversionList();
        List<TIMConversation> ret = new ArrayList<>();

        for (final TIMConversation conversation : conversionList) {
            if (conversation.getType() != TIMConversationType.System) {
                ret.add(conversation);
                // Requests one message per conversation with null as the starting message, and the
                // result is delivered asynchronously.
                conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "get message error" + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> tList) {
                        if (tList.size() > 0) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Delegates to the SDK, which removes the conversation and its local messages, then returns
     * the SDK's boolean.
     */
    public boolean deleteConversation(TIMConversationType type, String identify) {
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }
}
