/*
 * Keeps outgoing voice clips in the chat. While a clip uploads, it is handed to ChatMessageSender
 * to be shown. If the upload fails, the clip is written to the message table as a failed send with
 * its url, and a MessageRecord built from the same clip goes into the chat list cache as the
 * conversation's latest entry.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;

/**
 * The voice counterpart of VideoMessageSaver: shows an outgoing voice clip while it uploads, and
 * stores a clip whose upload failed (so it can be sent again later).
 */
public class VoiceMessageSaver {
    private static VoiceMessageSaver instance = null;

    public static VoiceMessageSaver getInstance() {
        if (instance == null) {
            instance = new VoiceMessageSaver();
        }
        return instance;
    }

    /**
     * Shows the clip in the chat as being sent.
     */
    void saveMessage(MessageVoiceBean voiceBean) {
        // Nothing is stored at this point; showing the clip is left entirely to
        // ChatMessageSender.sendVoice.
        ChatMessageSender.getInstance().sendVoice(voiceBean);
    }

    /**
     * Stores the clip as a failed outgoing voice message with the given url, and as the
     * conversation's last message.
     */
    void saveVoiceMessage(MessageVoiceBean voiceBean, String url) {
        ChatMessageBean chatMessageBean = ChatMessageHelper.fromVoiceBean(voiceBean);
        chatMessageBean.setStatus(MessageStatus.sendFail);
        chatMessageBean.setFileSize(VoiceMessageSender.failureCode);
        chatMessageBean.setDesrc(url);
        ChatMessageTable.insertRecord(chatMessageBean);

        MessageRecord messageRecord = new MessageRecord();
        messageRecord.setGroupId(MessageTypes.TYPE_TEXT);
        messageRecord.setUser_id(voiceBean.getTarget_id());
        // msg_id and msg_seq come from the same clip as the stored row, which ties the
        // conversation entry to that row.
        messageRecord.setMsg_id(voiceBean.getMsg_id());
        messageRecord.setMsg_seq(voiceBean.getMsg_sel());
        messageRecord.setReadTime(voiceBean.getTimestamp());
        messageRecord.setNickName(CustomMessage.voiceLabel);
        messageRecord.setFaceUrl("");
        ChatListCache.insertConversation(messageRecord);
    }
}
