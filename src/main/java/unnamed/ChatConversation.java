/*
 * Adapts one TIM conversation to a ChatItem list entry, pairing it with the last message handed in
 * through setLastMessage. Summary, HTML summary and sort time share one rule: an existing draft
 * wins when there is no last message or the draft is newer, else the last message is used. Opening
 * starts the chat screen for the peer.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.activity.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

public class ChatConversation extends ChatItem{

    private TIMConversation conversation;

    private ChatMessage lastMessage;

    public ChatConversation(TIMConversation conversation){
        this.conversation = conversation;
        // type and identify are copied once from the SDK conversation into the ChatItem fields
        // that equals, hashCode and open rely on.
        type = conversation.getType();
        identify = conversation.getPeer();
    }

    public void setLastMessage(ChatMessage message){
        lastMessage = message;
    }

    @Override
    public int getIconRes() {
        // Only C2C conversations get the default head drawable; every other type returns 0.
        switch (type){
            case C2C:
                return R.drawable.head_default;
        }
        return 0;
    }

    /**
     * 获取头像
     */
    public String getFaceUrl(){
        return "";
    }

    public void open(Context context){
        ChatActivity.start(context, identify, type);
    }

    public String getSummary() {
        String draft = "";
        if (conversation.hasDraft()){
            QuickReplyMessage draftMessage = new QuickReplyMessage(conversation.getDraft());
            // Strict comparison: with a last message at timestamp 100 and a draft at 150 the draft
            // text is shown, prefixed by the draft label; at equal timestamps the last message
            // wins.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()){
                    draft = MiChatApplication.getInstance().getString(R.string.conversation_draft)  + draftMessage.getSummary();

            } else {
                draft = lastMessage.getTypeName();
            }
        } else if (lastMessage == null) {
            draft = "";
        } else {
            draft = lastMessage.getTypeName();
        }
        return draft;
    }

    public Spanned getHtmlSummary() {
        String draft = "";
        String result = "";
        if (conversation.hasDraft()){
            QuickReplyMessage draftMessage = new QuickReplyMessage(conversation.getDraft());

            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()){
                draft = MiChatApplication.getInstance().getString(R.string.conversation_draft) + draftMessage.getSummary();

            } else {
                draft = lastMessage.getDesc();
            }
        } else if (lastMessage == null) {
            draft = "";
        } else {
            draft = lastMessage.getDesc();
        }
        result = draft;
        // The text is passed through MessageParser and then parsed as HTML, so tags in it become
        // spans in the returned Spanned.
        CharSequence spanned = MessageParser.getTextContent(result);
        result = spanned.toString();

        return Html.fromHtml(result);
    }

    public String getName(){
        if (type == TIMConversationType.Group){
            // A group with an empty name is shown by its id, and a peer with no contact entry
            // likewise; the result is also kept in the name field.
            name = GroupManager.getInstance().getGroupName(identify);
            if (name.equals(""))
                name = identify;
        } else {
            ContactItem contactItem = ContactManager.getInstance().getContact(identify);
            name = contactItem == null ? identify : contactItem.getName();
        }
        return name;
    }

    @Override
    public long getUnreadNum(){
        if (conversation == null) return 0;
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void markRead() {
        if (conversation != null)
            conversation.setReadMessage();
    }

    @Override
    public long getSortTime() {
        long draftTime = 0;

        if (conversation.hasDraft()){
            // Takes whichever of draft and last message is newer: message at 200 and draft at 150
            // gives 200; with no draft and no message the sort time is 0.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()){
                draftTime = conversation.getDraft().getTimestamp();
            } else {
                draftTime = lastMessage.getMessage().timestamp();
            }
            return draftTime;
        } else if (lastMessage == null) {
            return 0;
        }else {

            return lastMessage.getMessage().timestamp();

        }
    }

    public TIMConversationType getType(){
        return conversation.getType();
    }
}
