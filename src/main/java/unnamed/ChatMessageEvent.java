/*
 * Wraps one ChatMessage that is set once in the constructor and read through getChatMessage; there
 * is no setter.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

public class ChatMessageEvent {
    private ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {

        return chatMessage;

    }
}
