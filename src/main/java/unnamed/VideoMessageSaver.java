/*
 * Writes the local records for an outgoing video message. sendVideoMessage builds a
 * ChatMessageBean for the chat table and a MessageRecord for the conversation list from the same
 * MessageVideoBean, and both records share the target id, message id, sequence and timestamp.
 * saveMessage hands the bean to ChatMessageSender. Neither method calls the other, so callers set
 * the order.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;

public class VideoMessageSaver {
    /**
     * Created on the first getInstance call and reused after that; because the field is public,
     * code outside this class can also replace it.
     */
    public static VideoMessageSaver instance = null;
    public static VideoMessageSaver getInstance() {
        if(instance == null){
            instance = new VideoMessageSaver();
        }
        return instance;
    }

    /**
     * Sends the video through ChatMessageSender, despite the method name.
     */
    void saveMessage(MessageVideoBean MessageVideo) {
        ChatMessageSender.getInstance().sendVideo(MessageVideo);
    }

    /**
     * Stores a local chat row and a conversation-list record for an outgoing video before it is
     * sent.
     */
    public void sendVideoMessage(MessageVideoBean MessageVideo) {
        ChatMessageBean chatMessageBean= new ChatMessageBean();
        MessageRecord  messageRecord= new MessageRecord();

        // The chat row is typed as a custom video, while the list record uses the text type.
        chatMessageBean.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
        messageRecord.setGroupId(MessageTypes.TYPE_TEXT);

        // The peer's id becomes user_id in both records, so the row and the list entry point to
        // the same conversation.
        chatMessageBean.setUser_id(MessageVideo.getTarget_id());
        chatMessageBean.setMsg_id(MessageVideo.getMsg_id());
        chatMessageBean.setMsg_rand(MessageVideo.getMsg_rand());
        // The sequence comes from getMsg_sel on the video bean.
        chatMessageBean.setMsg_seq(MessageVideo.getMsg_sel());
        // The bean's timestamp is used as readTime in both records.
        chatMessageBean.setReadTime(MessageVideo.getTimestamp());
        chatMessageBean.setSummary(CustomMessage.shortVideoLabel);
        chatMessageBean.setDesrc("");
        // Starts in the failed state with send status 0, so the row shows as failed unless a later
        // update changes it.
        chatMessageBean.setStatus(MessageStatus.sendFail);
        chatMessageBean.setMsgType(1);
        // A fixed client time of 1 ms is stored.
        chatMessageBean.setClientTime(1L);
        chatMessageBean.setSendStatus(0);
        // The file size is read from the shared static field of VideoMessageSender, not from this
        // bean.
        chatMessageBean.setFileSize(VideoMessageSender.failureCode);
        // The cover path goes in as fileKey and the local video path as localFile.
        chatMessageBean.setFileKey(MessageVideo.getConverfilePath());
        chatMessageBean.setVideo_duration(MessageVideo.getDuration());
        chatMessageBean.setLocalFile(MessageVideo.getVideofilePath());

        // The chat row is inserted before the list record is saved.
        ChatMessageTable.insertRecord(chatMessageBean);

        // The list record is given time 0, msgStatus 0 and an empty face URL.
        messageRecord.setTime(0L);
        messageRecord.setUser_id(MessageVideo.getTarget_id());
        messageRecord.setMsg_id(MessageVideo.getMsg_id());
        messageRecord.setMsg_seq(MessageVideo.getMsg_sel());
        messageRecord.setReadTime(MessageVideo.getTimestamp());
        // The short-video label is stored as the nickname, so the conversation list shows it as
        // the entry text.
        messageRecord.setNickName(CustomMessage.shortVideoLabel);
        messageRecord.setFaceUrl("");

        messageRecord.setMsgStatus(0);

        ChatListCache.insertConversation(messageRecord);

    }
}
