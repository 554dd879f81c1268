/*
 * Holds one static ChatPageState that rows read through getInstance. init replaces it, and
 * getInstance creates an empty one (0 rows, empty user id) when none is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The page of history the open chat has loaded: whose chat and how many rows were shown before
 * the last page came in. Rows ask it to fill their time header.
 */
public class ChatPageState {
    /**
     * The state of the open chat; reset to null when a chat opens or its history is cleared.
     */
    public static ChatPageState pageCache = null;

    private final String userId;
    private final int loadedCount;

    private ChatPageState(int loadedCount, String userId) {
        this.loadedCount = loadedCount;
        this.userId = userId;
    }

    /**
     * Each call builds a new instance, so rows that call getInstance afterwards see the new
     * values.
     */
    public static void init(int loadedCount, String userId) {
        pageCache = new ChatPageState(loadedCount, userId);
    }

    public static ChatPageState getInstance() {
        if (pageCache == null) {
            pageCache = new ChatPageState(0, "");
        }
        return pageCache;
    }

    public String getUserId() {
        return userId;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    /**
     * Shows the message's time in the row's header when the header is shown.
     */
    public void decorate(TextView dateView, ChatMessageBean message) {
        // A null or hidden header is left alone, so the caller decides visibility before calling
        // this.
        if (dateView != null && dateView.getVisibility() == View.VISIBLE) {
            dateView.setText(TimeUtil.formatChatTime(message.getReadTime()));
        }
    }
}
