/*
 * Wraps a group-notice TIMMessage as a chat item that shows only a fixed label in the system line
 * and saves nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

/**
 * A group notice (member joined, left...). This app's chats are one to one, so it only shows a
 * line in the time header.
 */
public class GroupTipMessage extends ChatMessage {

    public GroupTipMessage(TIMMessage message) {
        this.timMessage = message;
    }

    @Override
    public String getTypeName() {
        return "[群提示]";
    }

    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {
        // Both bubbles are hidden because holders are recycled and may still show an earlier
        // message's panels.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getTypeName());
    }

    @Override
    public void save() {
    }
}
