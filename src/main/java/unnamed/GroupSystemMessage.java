/*
 * Wraps a group-system Tencent IM message. Its type name is the Gson JSON of element 0, and save
 * and bindView do nothing.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMMessage;

public class GroupSystemMessage extends ChatMessage {
    /**
     * 系统消息构造函数
     *
     * @param message 消息
     */
    public GroupSystemMessage(TIMMessage message) {
        this.timMessage = message;
    }

    @Override
    public void save() {

    }

    @Override
    public String getTypeName() {
        // The cast requires element 0 to be a TIMGroupSystemElem, or it throws ClassCastException.
        TIMGroupSystemElem elem = (TIMGroupSystemElem) timMessage.getElement(0);
        return new Gson().toJson(elem);
    }

    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context activity) {
    }
}
