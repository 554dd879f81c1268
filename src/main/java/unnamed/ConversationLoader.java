/*
 * Reads the messaging SDK's conversation list and turns it into results for callers.
 * loadConversationSummaries builds ChatConversation objects inside a task, skips system and group
 * conversations and attaches each one's latest message. A continuation on TaskExecutor.EXECUTOR
 * then hands the list to the DataCallback or reports failure. deleteConversation passes straight
 * through to the SDK, which removes the conversation along with its local messages.
 */
package unnamed;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversationLoader {
    private static final String TAG = ConversationLoader.class.getSimpleName();

    public void loadConversations(final DataCallback<List<ChatConversation>> callback) {
        List<TIMConversation> conversionList = TIMManager.getInstance().getConversionList();
        final List<TIMConversation> ret = new ArrayList<>();

        // Only conversations whose type is not System are collected and asked for their latest
        // message.
        for (final TIMConversation conversation : conversionList) {
            if (conversation.getType() != TIMConversationType.System) {
                ret.add(conversation);
                // Each request asks for one message with null as the message to start from, and
                // its result arrives later through the SDK callback rather than inside this loop.
                conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {

                    @Override
                    public void onError(int code, String desc) {
                        // Failures are only logged, with the SDK's description appended.
                        DebugLog.e(TAG, "get message error" + desc);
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
     * 加载会话列表
     */
    public void loadConversationSummaries(final DataCallback<List<ChatConversation>> callback) {
        // The scan is wrapped in a Callable handed to TaskExecutor.submit, and its returned list
        // becomes the task result that the continuation below reads.
        TaskExecutor.submit(new Callable<List<ChatConversation>>() {
            @Override
            public List<ChatConversation> call() throws Exception {
                List<TIMConversation> conversionList = TIMManager.getInstance().getConversionList();
                final List<ChatConversation> result = new ArrayList<>();

                for (TIMConversation conversation : conversionList) {
                    if (conversation.getType() == TIMConversationType.System) {
                        continue;
                    }

                    // After the System and Group checks, only conversations of the remaining types
                    // reach the result.
                    if (conversation.getType() == TIMConversationType.Group) {
                        continue;
                    }

                    ChatConversation chatConversation = new ChatConversation(conversation);
                    // getLastMsgs can yield null or an empty list, and in that case the
                    // conversation is still added, just with no last message set.
                    List<TIMMessage> lastMessages = conversation.getLastMsgs(1);
                    if (lastMessages != null && lastMessages.size() > 0) {
                        chatConversation.setLastMessage(ChatMessageFactory.createMessage(lastMessages.get(0), 0));
                    }

                    result.add(chatConversation);
                }

                // When every conversation is filtered out, this is an empty but non-null list,
                // which the continuation reports as success.
                return result;
            }
        }).continueWith(new Continuation<List<ChatConversation>, Void>() {
            @Override
            public Void then(TaskExecutor<List<ChatConversation>> taskResult) throws Exception {
                // Any task that has not completed with a list is reported as failure code -1 with
                // a fixed message.
                if (taskResult.isCompleted() && taskResult.getResult() != null) {
                    callback.onSuccess(taskResult.getResult());
                } else {
                    callback.onFail(-1,"获取会话失败");
                }
                // The continuation's type is Void, so null is its only possible return value.
                return null;
            }
        }, TaskExecutor.EXECUTOR);
    }

    /**
     * Returns the SDK's boolean result unchanged.
     */
    public boolean deleteConversation(TIMConversationType type, String identify) {
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }
}
