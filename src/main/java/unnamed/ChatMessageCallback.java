/*
 * Callback contract for a chat screen. It reports send results with a code and description, and
 * delivers received, revoked and updated messages and errors. It restores drafts and covers list
 * refresh, paging and clearing, plus input-panel actions such as keyboard, scrolling, image, file,
 * voice and emoji.
 */
package unnamed;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

public interface ChatMessageCallback {

    void onMessageSent(int code, String desc, TIMMessage message);

    void setDraft(TIMMessageDraft draft);

    void onMessagesReceived(List<TIMMessage> messages);

    void onError(String error);

    void onMessageRevoked(TIMMessage message);

    void onMessageUpdated(TIMMessage message);

    void onRefresh();

    void onLoadMore();

    void onClearHistory();

    void onShowKeyboard();

    void onHideKeyboard();

    void onScrollToBottom();

    void onPickImage();

    void onPickFile();

    void onRecordVoice();

    void onOpenEmoji();


}
