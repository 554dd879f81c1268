package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMOfflinePushNotification (the IM SDK isn't served; see TIMManager): the notice of
 * a message for a user of this device who isn't logged in here. The content is the message's text, else the
 * description of its custom element, else its element type in brackets.
 */
public class TIMOfflinePushNotification {

    private final TIMMessage message;

    TIMOfflinePushNotification(TIMMessage message) {
        this.message = message;
    }

    public String getContent() {
        StringBuilder text = new StringBuilder();
        String desc = "";
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem && desc.isEmpty()) {
                desc = ((TIMCustomElem) elem).getDesc();
            }
        }
        if (text.length() > 0) {
            return text.toString();
        }
        if (!desc.isEmpty() || message.getElementCount() == 0) {
            return desc;
        }
        return "[" + message.getElement(0).getType() + "]";
    }

    public String getConversationId() {
        return message.getConversation().getPeer();
    }

    public TIMConversationType getConversationType() {
        return message.getConversation().getType();
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return message.getRecvFlag();
    }
}
