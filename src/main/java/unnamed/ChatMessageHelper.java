/*
 * Turns Tencent IM SDK messages into ChatMessageBean records, and reads, updates or deletes single
 * columns of stored rows in ChatMessageTable, finding each row by peer id, message id and
 * sequence. Most of the table-writing methods are static synchronized, so they take turns on one
 * lock held on the class object. convertToRecord picks a record type from the first element and
 * the sysNotice code, then copies ids, timestamp, send status and direction. It then lets the
 * image, video, voice and custom helpers fill in the media fields. Other methods build file paths
 * under the voice and video directories, look messages up through the SDK, and wipe the chat
 * database, files, badge and session list, announcing each reset over EventBus.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageLocator;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatMessageHelper {
    private static String TAG = ChatMessageHelper.class.getSimpleName();
    public static long timeoutMillis = 300;

    /**
     * Marks the row as deleted instead of removing it. The row is found by the bean's user id,
     * message id and sequence, and the int returned comes straight from
     * ChatMessageTable.updateIntColumn.
     */
    public synchronized static int updateStatusDeleted(ChatMessageBean bean) {
        return ChatMessageTable.updateIntColumn(bean.getUser_id(), bean.getMsg_id(), bean.getMsg_seq(),
                ChatMessageTable.STATUS, MessageStatus.deleted);
    }

    /**
     * Rewrites three columns in one call, turning the row into a plain text entry: status becomes
     * MessageStatus.valueType (6), type becomes TYPE_TEXT, and the description takes bean.desrc.
     */
    public synchronized static int updateDescription(ChatMessageBean bean) {
        return ChatMessageTable.updateThreeColumns(bean.getUser_id(), bean.getMsg_id(), bean.getMsg_seq(),
                ChatMessageTable.STATUS, MessageStatus.valueType,
                ChatMessageTable.KEY_TYPE, MessageTypes.TYPE_TEXT,
                ChatMessageTable.DESCRIPTION, bean.desrc);
    }

    /**
     * 清除与某人的聊天记录时，同时删掉即时通讯里这个会话的本地消息
     */
    public static void clearHistory(String userId) {
        // With a null callback, nothing here learns whether the SDK's local deletion succeeded.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).deleteLocalMessage(null);
    }

    /**
     * Delegates to ChatListCache while holding the same class-level lock as the table updates in
     * this class.
     */
    public synchronized static int removeMessage(ChatMessageBean bean) {
        return ChatListCache.removeMessage(bean);
    }

    /**
     * Stores the duration in the CHARGE column. Any exception, such as one from a null message,
     * conversation or peer, is printed and swallowed, so callers cannot tell whether the value was
     * saved.
     */
    public synchronized static void saveDuration(ChatMessage message, double duration) {
        try {
            ChatMessageTable.updateDoubleColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                    ChatMessageTable.CHARGE, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveDuration, this method lets exceptions from the lookup or the status update reach
     * the caller.
     */
    public synchronized static void markSendSucc(ChatMessage message) {
        ChatMessageTable.updateIntColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                ChatMessageTable.STATUS, MessageStatus.sendSucc);
    }

    public synchronized static void markSendFail(ChatMessage message) {
        ChatMessageTable.updateIntColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                ChatMessageTable.STATUS, MessageStatus.sendFail);
    }

    /**
     * The extra string is stored in the VOICE_PATH column, and the row key uses the peer of the
     * wrapped SDK message.
     */
    public synchronized static void setExtra(ChatMessage message, String extra) {
        ChatMessageTable.updateStringColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                ChatMessageTable.VOICE_PATH, extra);
    }

    /**
     * Takes a raw TIMMessage, so the sequence comes from getSeq() directly. The value goes into
     * VIDEO_PATH.
     */
    public synchronized static void setPeerExtra(TIMMessage message, String extra) {
        ChatMessageTable.updateStringColumn(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
                ChatMessageTable.VIDEO_PATH, extra);

    }

    /**
     * Writes the description into the VIDEO_PREVIEW column of the row that matches the message's
     * peer, id and sequence.
     */
    public synchronized static void setPeerDesc(TIMMessage message, String desc) {
        ChatMessageTable.updateStringColumn(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
                ChatMessageTable.VIDEO_PREVIEW, desc);

    }

    /**
     * Writes the same VIDEO_PATH column as setPeerExtra, but builds the row key from a stored bean
     * instead of an SDK message.
     */
    public synchronized static void setVoiceExtra(ChatMessageBean bean, String extra) {
        ChatMessageTable.updateStringColumn(bean.getUser_id(), bean.getMsg_id(), bean.getMsg_seq(),
                ChatMessageTable.VIDEO_PATH, extra);

    }

    /**
     * Fills VIDEO_PREVIEW, the same column setPeerDesc writes, using the bean's key.
     */
    public synchronized static void setRecordBody(ChatMessageBean bean, String body) {
        ChatMessageTable.updateStringColumn(bean.getUser_id(), bean.getMsg_id(), bean.getMsg_seq(),
                ChatMessageTable.VIDEO_PREVIEW, body);

    }

    /**
     * Writes into VOICE_PATH, the same column setExtra fills for a wrapped message.
     */
    public synchronized static void setPeerBody(TIMMessage message, String body) {
        ChatMessageTable.updateStringColumn(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(),
                ChatMessageTable.VOICE_PATH, body);
    }

    /**
     * Stores the integer code in the CUSTOM_INT column of the message's row.
     */
    public synchronized static void saveCode(ChatMessage message, int code) {
        ChatMessageTable.updateIntColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                ChatMessageTable.CUSTOM_INT, code);
    }

    /**
     * Stores the meta string in the CUSTOM_EXT4 column of the message's row.
     */
    public synchronized static void saveMeta(ChatMessage message, String meta) {
        ChatMessageTable.updateStringColumn(message.getMessage().getConversation().getPeer(), message.getMsgId(), message.getMsgSeq(),
                ChatMessageTable.CUSTOM_EXT4, meta);
    }

    /**
     * Also writes VOICE_PATH, so it overwrites whatever setExtra or setPeerBody stored for the
     * same row.
     */
    public synchronized static void setPeerDescByRecord(ChatMessageBean bean, String desc) {
        ChatMessageTable.updateStringColumn(bean.getUser_id(), bean.getMsg_id(), bean.getMsg_seq(),
                ChatMessageTable.VOICE_PATH, desc);

    }

    /**
     * The update is keyed only by the session id, with no message id or sequence, and sets
     * PEER_READ to 1.
     */
    public synchronized static void markConversationRead(String sessionId) {
        ChatMessageTable.updateIntColumnUnread(sessionId, ChatMessageTable.PEER_READ, 1);
    }

    /**
     * Returns whatever ChatMessageTable.findLastChargeDescExt finds for this sender. No decoding
     * happens in this method.
     */
    public synchronized static String decodeValue(String from) {
        return ChatMessageTable.findLastChargeDescExt(from);
    }

    /**
     * The thread starts inside the synchronized method, but its loop runs later without the class
     * lock. The resets can therefore interleave with other synchronized calls.
     */
    public synchronized static void refreshAllUsers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the record list when the thread runs and resets the charge record for each
                // user id in it. An empty list does nothing.
                ArrayList<MessageRecord> accountList = ChatListCache.getRecordList();
                for (MessageRecord record : accountList) {
                    ChatMessageTable.resetChargeRecord(record.getUser_id());
                }
            }
        }).start();
    }

    /**
     * Despite its name, this removes the bean's stored record through deleteRecord and returns
     * that call's result.
     */
    public synchronized static int getStoredStatus(ChatMessageBean bean) {
        return ChatMessageTable.deleteRecord(bean);
    }

    public synchronized static int getUnreadCount(String sessionId) {
        return ChatListCache.getUnreadCount(sessionId);
    }

    /**
     * Passes sender, the second key and the timestamp straight to deleteRecordById and returns its
     * result.
     */
    public synchronized static int updateCacheEntry(String from, String three, long timestamp) {
        return ChatMessageTable.deleteRecordById(from, three, timestamp);
    }

    /**
     * Removes every record that deleteAllRecords matches for the given key.
     */
    public synchronized static void removeCacheEntry(String key) {
        ChatMessageTable.deleteAllRecords(key);
    }

    /**
     * Joins id, sequence and timestamp with no separators, so the key stays the same for a given
     * message. For example, id "a", seq 7 and timestamp 100 give voiceDir + "a7100".
     */
    public static String buildMessageKey(TIMMessage message) {
        return FileUtil.voiceDir + message.getMsgId() + message.getSeq() + message.timestamp();
    }

    /**
     * The millisecond clock makes each call produce a new name, so two recordings for one key do
     * not collide. For example, key "u1" at time 123 gives voiceDir + "u1123.mp3".
     */
    public static String buildAudioPath(String key) {
        return FileUtil.voiceDir + key + System.currentTimeMillis() + ".mp3";
    }

    public static String buildVideoPath(String key) {
        return FileUtil.videoDir + key + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Image files are placed under videoDir, with a .jpg suffix.
     */
    public static String buildImagePath(String key) {
        return FileUtil.videoDir + key + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Uses the same prefix as buildMessageKey with the key appended, so both paths for one message
     * share a prefix.
     */
    public static String buildMessagePath(TIMMessage message, String key) {
        return FileUtil.voiceDir + message.getMsgId() + message.getSeq() + message.timestamp() + key;
    }

    public static String buildBasePath(String userId) {
        return FileUtil.voiceDir + userId;
    }

    public static int countRecords(String sessionId, String flag) {
        return ChatListCache.countRecords(sessionId, flag);
    }

    public static String readRecordString(String sessionId) {
        return ChatListCache.readRecordString(sessionId);
    }

    /**
     * Returns null only when the input is null. If a later step throws, the trace is printed and
     * the partly filled bean is still returned.
     */
    public static ChatMessageBean convertToRecord(ChatMessage baseMessage, String countryCode, int sysNotice) {
        if (baseMessage == null) {
            return null;
        }
        ChatMessageBean messageBean = null;
        try {
            messageBean = new ChatMessageBean();
            // Only the first element decides the type. A message with no elements throws here and
            // leaves the bean without a type.
            TIMElemType elemType = baseMessage.getMessage().getElement(0).getType();
            switch (elemType) {
                case Text:
                case Face:
                    messageBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case Image:
                    messageBean.setGroupId(MessageTypes.TYPE_IMAGE);
                    break;
                case Sound:
                    messageBean.setGroupId(MessageTypes.TYPE_SOUND);
                    break;
                case Video:
                    messageBean.setGroupId(MessageTypes.TYPE_VIDEO);
                    break;
                case GroupTips:
                    messageBean.setGroupId(MessageTypes.TYPE_GROUP_TIPS);
                    break;
                case GroupSystem:
                    messageBean.setGroupId(MessageTypes.TYPE_GROUP_SYSTEM);
                    break;
                case File:
                    messageBean.setGroupId(MessageTypes.TYPE_FILE);
                    break;
                case Custom:
                    // For Custom elements the sysNotice code picks the subtype: 813 gives
                    // TYPE_CUSTOM_EXT, 814 TYPE_CUSTOM_VOICE, 815 TYPE_CUSTOM_VIDEO, and anything
                    // else TYPE_CUSTOM. Codes 814 and 815 also trigger JSON parsing in
                    // setVoiceFields and setVideoFields.
                    if (sysNotice == 813) {
                        messageBean.setGroupId(MessageTypes.TYPE_CUSTOM_EXT);
                    } else if (sysNotice == 814) {
                        messageBean.setGroupId(MessageTypes.TYPE_CUSTOM_VOICE);
                    } else if (sysNotice == 815) {
                        messageBean.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
                    } else {
                        messageBean.setGroupId(MessageTypes.TYPE_CUSTOM);
                    }
                    break;
                // Other element types leave the group id at the bean's default.
                default:
                    break;
            }
            // When the peer is empty, the countryCode argument is used as the user id.
            if (baseMessage.getMessage().getConversation().getPeer().equals("")) {
                messageBean.setUser_id(countryCode);
            } else {
                messageBean.setUser_id(baseMessage.getMessage().getConversation().getPeer());
            }
            messageBean.setMsg_id(baseMessage.getMessage().getMsgId());
            messageBean.setMsg_rand(baseMessage.getMessage().getRand());
            messageBean.setMsg_seq(baseMessage.getMessage().getSeq());
            messageBean.setReadTime(baseMessage.getMessage().timestamp());
            messageBean.setSummary(baseMessage.getTypeName());
            messageBean.setDesrc(baseMessage.getDesc());
            // Maps the SDK states onto MessageStatus codes 1 to 4. Any other state becomes unknown
            // (5).
            if (baseMessage.getMessage().status().equals(TIMMessageStatus.Sending)) {
                messageBean.setStatus(MessageStatus.sending);
            } else if (baseMessage.getMessage().status().equals(TIMMessageStatus.SendSucc)) {
                messageBean.setStatus(MessageStatus.sendSucc);
            } else if (baseMessage.getMessage().status().equals(TIMMessageStatus.SendFail)) {
                messageBean.setStatus(MessageStatus.sendFail);
            } else if (baseMessage.getMessage().status().equals(TIMMessageStatus.HasDeleted)) {
                messageBean.setStatus(MessageStatus.deleted);
            } else {
                messageBean.setStatus(MessageStatus.unknown);
            }

            // msgType 1 marks messages sent by this account, and 0 marks messages from the peer.
            if (baseMessage.getMessage().isSelf()) {
                messageBean.setMsgType(1);
            } else {
                messageBean.setMsgType(0);
            }

            // The read flag is stored in the clientTime field as 1 or 0.
            if (baseMessage.getMessage().isRead()) {
                messageBean.setClientTime(1);
            } else {
                messageBean.setClientTime(0);
            }
            messageBean.setSendStatus(0);
            // Each helper catches its own exceptions, so a failure in one still lets the later
            // ones run.
            setImageFields(messageBean, baseMessage);
            setVideoFields(messageBean, baseMessage, sysNotice);
            setVoiceFields(messageBean, baseMessage, sysNotice);
            setCustomFields(messageBean, baseMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Builds an outgoing voice record before any SDK ids exist, so message id, rand and sequence
     * stay at the bean's defaults.
     */
    public static ChatMessageBean createVoiceRecord(String countryCode, long duration, String audioPath) {
        ChatMessageBean messageBean = null;
        try {
            messageBean = new ChatMessageBean();
            messageBean.setGroupId(MessageTypes.TYPE_SOUND);
            messageBean.setUser_id(countryCode);
            // Stores seconds, not milliseconds: for example, 1234567 ms becomes 1234.
            messageBean.setReadTime(System.currentTimeMillis() / 1000);
            messageBean.setStatus(MessageStatus.sending);
            messageBean.setMsgType(1);
            messageBean.setClientTime(0);
            messageBean.setSendStatus(0);
            messageBean.setRemoteUrl(audioPath);
            // The voice duration goes into expireTime, the same field setVoiceFields fills from a
            // sound element.
            messageBean.setExpireTime(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Fills the sequence from getMsg_sel. fileSize holds the voice type marker from
     * VoiceMessageSender.
     */
    public static ChatMessageBean fromVoiceBean(MessageVoiceBean voiceBean) {
        ChatMessageBean messageBean = null;
        try {
            messageBean = new ChatMessageBean();
            messageBean.setGroupId(MessageTypes.TYPE_CUSTOM_VOICE);
            messageBean.setUser_id(voiceBean.getTarget_id());
            messageBean.setReadTime(voiceBean.getTimestamp());
            messageBean.setMsg_rand(voiceBean.getMsg_rand());
            messageBean.setMsg_id(voiceBean.getMsg_id());
            messageBean.setMsg_seq(voiceBean.getMsg_sel());
            messageBean.setStatus(MessageStatus.sending);
            messageBean.setFileSize(VoiceMessageSender.voiceMessageType);
            messageBean.setSnapshotUrl("");
            messageBean.setSummary(CustomMessage.voiceLabel);
            messageBean.setMsgType(1);
            messageBean.setClientTime(0);
            messageBean.setSendStatus(0);
            messageBean.setRemoteUrl(voiceBean.getFilePath());
            messageBean.setExpireTime(voiceBean.getDuration());
            // localFile is set to the literal "failed" for every record built here.
            messageBean.setLocalFile("failed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Mirrors fromVoiceBean for video. The cover path goes into fileKey and the video path into
     * localFile, the same fields setVideoFields fills for a sender's own 815 message.
     */
    public static ChatMessageBean fromVideoBean(MessageVideoBean videoBean) {
        ChatMessageBean messageBean = null;
        try {
            messageBean = new ChatMessageBean();
            messageBean.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
            messageBean.setUser_id(videoBean.getTarget_id());
            messageBean.setReadTime(videoBean.getTimestamp());
            messageBean.setMsg_rand(videoBean.getMsg_rand());
            messageBean.setMsg_id(videoBean.getMsg_id());
            messageBean.setMsg_seq(videoBean.getMsg_sel());
            messageBean.setStatus(MessageStatus.sending);
            messageBean.setFileSize(VideoMessageSender.videoMessageType);
            messageBean.setSummary(CustomMessage.shortVideoLabel);
            messageBean.setMsgType(1);
            messageBean.setClientTime(0);
            messageBean.setSendStatus(0);
            messageBean.setVideo_duration(videoBean.getDuration());
            messageBean.setFileKey(videoBean.getConverfilePath());
            messageBean.setLocalFile(videoBean.getVideofilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Copies getCustomStr into sourceName only for a CustomMessage. Other types leave the field
     * untouched.
     */
    private static void setCustomFields(ChatMessageBean messageBean, ChatMessage baseMessage) {
        try {
            if (baseMessage != null && baseMessage instanceof CustomMessage) {
                messageBean.setSourceName(baseMessage.getCustomStr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setImageFields(ChatMessageBean messageBean, ChatMessage baseMessage) {
        try {
            // imageUrl gets the thumbnail path, thumbUrl the thumbnail URL, and localPath the
            // local file path.
            if (baseMessage != null && baseMessage instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) baseMessage;
                messageBean.setImageUrl(imageMessage.getThumbPath());
                messageBean.setThumbUrl(imageMessage.getThumbUrl());
                messageBean.setLocalPath(imageMessage.getLocalPath());
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "setImageBean exception = " + e.toString());
            e.printStackTrace();
        }
    }

    static void setVideoFields(ChatMessageBean messageBean, ChatMessage baseMessage, int sysNotice) {
        try {
            // The element's paths replace the bean fields only when they are non-empty, so an
            // empty path keeps any earlier value.
            if (baseMessage != null && baseMessage instanceof VideoMessage) {
                VideoMessage videoMessage = (VideoMessage) baseMessage;
                TIMVideoElem videoElem = (TIMVideoElem) baseMessage.getMessage().getElement(0);
                messageBean.setVideo_duration(videoMessage.getDuration());
                if (!videoElem.getVideoPath().equals("")) {
                    messageBean.setLocalFile(videoElem.getVideoPath());
                }
                if (!videoElem.getSnapshotPath().equals("")) {
                    messageBean.setFileKey(videoElem.getSnapshotPath());
                }
            }

            // This block runs for any message with code 815, not only VideoMessage instances. The
            // description must be JSON with all five keys; otherwise the getter throws and the
            // bean keeps only what was set before.
            if (sysNotice == 815) {
                JSONObject object = new JSONObject(baseMessage.getDesc());
                long video_duration = object.getLong("video_duration");
                String video_path = object.getString("video_path");
                String video_conver_path = object.getString("video_conver_path");
                String video_url = object.getString("video_url");
                String video_conver_url = object.getString("video_conver_url");

                messageBean.setVideo_duration(video_duration);
                // Own messages keep local paths and received ones keep remote URLs. For example, a
                // sent video stores video_path in localFile, while a received one stores video_url
                // in remoteUrl.
                if (baseMessage.isSelf()) {
                    messageBean.setLocalFile(video_path);
                    messageBean.setFileKey(video_conver_path);
                } else {
                    messageBean.setRemoteUrl(video_url);
                    messageBean.setImageUrl(video_conver_url);
                }
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "setVideoBean exception = " + e.toString());
            e.printStackTrace();
        }
    }

    static void setVoiceFields(ChatMessageBean messageBean, ChatMessage baseMessage, int sysNotice) {
        try {
            // The sound element's duration goes into expireTime. remoteUrl takes the element's
            // path only when that path is non-empty.
            if (baseMessage != null && baseMessage instanceof VoiceMessage) {
                TIMSoundElem soundElem = (TIMSoundElem) baseMessage.getMessage().getElement(0);
                messageBean.setExpireTime(soundElem.getDuration());
                if (!soundElem.getPath().equals(""))
                    messageBean.setRemoteUrl(soundElem.getPath());
            }

            // For code 814 the description JSON supplies voice_url, which is stored in localFile,
            // and voice_duration, which overwrites the expireTime set above.
            if (sysNotice == 814) {
                JSONObject object = new JSONObject(baseMessage.getDesc());
                String voice_url = object.getString("voice_url");
                long voice_duration = object.getLong("voice_duration");
                // value unused, but a missing key still aborts via the exception
                object.getString("voice_path");
                messageBean.setLocalFile(voice_url);
                messageBean.setExpireTime(voice_duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "setVoiceBean exception = " + e.toString());
        }
    }

    /**
     * The cast runs before the try block, so a first element that is not a video element throws to
     * the caller. writeObject requires a Serializable object, and any stream error yields null.
     */
    public static byte[] serializeVideoElem(ChatMessage baseMessage) {
        TIMVideoElem video = (TIMVideoElem) baseMessage.getMessage().getElement(0);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        byte[] objData = null;

        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(video);
            oos.flush();
            objData = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objData;
    }

    /**
     * Returns null, after printing the trace, when the bytes are not a readable stream or do not
     * hold a ChatMessage.
     */
    public static ChatMessage deserializeMessage(byte[] data) {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ObjectInput in;
        ChatMessage message = null;
        try {
            in = new ObjectInputStream(bis);
            message = (ChatMessage) in.readObject();
            in.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Asks the SDK for one message matching seq, rand, timestamp and isSelf, using readTime as the
     * timestamp. Found messages are only logged; nothing is returned to the caller.
     */
    public static void logMessageLookup(ChatMessageBean bean, boolean isSelf) {
        try {
            TIMConversation conversation = TIMManager.getInstance().
                    getConversation(TIMConversationType.C2C, bean.getUser_id());

            List<TIMMessageLocator> timMessages = new ArrayList<>();
            TIMMessageLocator timMessage = new TIMMessageLocator();
            timMessage.setSeq(bean.getMsg_seq());
            timMessage.setRand(bean.getMsg_rand());
            timMessage.setTimestamp(bean.getReadTime());
            timMessage.setSelf(isSelf);
            timMessages.add(timMessage);
            conversation.findMessages(timMessages, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "get message error" + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {

                    Log.i(TAG, "onSuccess  message.size() =  " + timMessages.size());
                    // An empty result ends here. Each found message is wrapped by
                    // ChatMessageFactory and skipped if the factory returns null.
                    if (timMessages == null || timMessages.size() == 0) {
                        return;
                    }
                    for (TIMMessage message : timMessages) {
                        ChatMessage chatMessage = ChatMessageFactory.createMessage(message, 0);
                        if (chatMessage != null) {
                            Log.i(TAG, "user id =  " + chatMessage.getSender());
                            Log.i(TAG, "onSuccess id =  " + chatMessage.getMsgId());
                            Log.i(TAG, "onSuccess time =  " + chatMessage.getTimestamp());
                            Log.i(TAG, "onSuccess seq =  " + chatMessage.getMsgSeq());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same single-message locator as logMessageLookup. SDK errors reach callback.onFail
     * with their code and description, and only exceptions thrown while setting up the lookup are
     * swallowed.
     */
    public static void findMessageWithCallback(ChatMessageBean bean, boolean isSelf, final MessageListCallback callback) {
        try {
            TIMConversation conversation = TIMManager.getInstance().
                    getConversation(TIMConversationType.C2C, bean.getUser_id());

            List<TIMMessageLocator> timMessages = new ArrayList<>();
            TIMMessageLocator timMessage = new TIMMessageLocator();
            timMessage.setSeq(bean.getMsg_seq());
            timMessage.setRand(bean.getMsg_rand());
            timMessage.setTimestamp(bean.getReadTime());
            timMessage.setSelf(isSelf);
            timMessages.add(timMessage);
            conversation.findMessages(timMessages, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    callback.onFail(code, desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    Log.i(TAG, "onSuccess  message.size() =  " + timMessages.size());
                    callback.onMessagesLoaded(timMessages);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes and reinitializes the database, then removes the chat directory and temp files and
     * recreates the directories. Returns true only when the directory deletion reports success;
     * any exception is silently swallowed, and the value reached so far is returned.
     */
    public static boolean resetChatData() {
        boolean needRefreshChat = false;
        try {
            ChatDbManager.getInstance().deleteDatabase();
            ChatDbManager.init(MiChatApplication.getInstance());
            if (FileUtil.deleteDir(FileUtil.chatDir.getPath())) {
                needRefreshChat = true;
            }
            TempFileCreator.clear(MiChatApplication.getInstance());
            FileUtil.createDirs();
        } catch (Exception e) {
        }
        return needRefreshChat;
    }

    /**
     * Returns the count from ChatListCache.clearAll after zeroing the badge and posting a
     * "sessionlist" ClearSessionEvent.
     */
    public static int clearAllChatState() {
        int count_ = ChatListCache.clearAll();
        resetUnreadBadge();
        EventBus.getDefault().post(new ClearSessionEvent("sessionlist"));
        return count_;
    }

    /**
     * Without an active user id it only shows a toast. Otherwise the reset is submitted to
     * TaskExecutor and this method returns without waiting.
     */
    public static void cleanAllChatRecords() {
        String userId = AccountUtils.getInstance().getActivateUserId(MiChatApplication.getInstance());
        if (StringUtils.isEmpty(userId)) {
            DebugLog.d("cleanAllChattingrecords", "聊天记录占用中，请重新登录后重试");
            ToastUtil.showToast("聊天记录占用中，请重新登录后重试");
        } else {
            TaskExecutor.submit(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    ChatDbManager.getInstance().deleteDatabase();
                    // In both branches the database name becomes the active user id, read again
                    // inside the task, and it is set before ChatDbManager.init runs.
                    if (StringUtils.isEmpty(ChatDbHelper.dbName)) {
                        AccountUtils.getInstance().setDatabaseName(
                                AccountUtils.getInstance().getActivateUserId(MiChatApplication.getInstance()));
                    } else {
                        String userId = AccountUtils.getInstance().getActivateUserId(MiChatApplication.getInstance());
                        AccountUtils.getInstance().setDatabaseName(userId);
                    }
                    ChatDbManager.init(MiChatApplication.getInstance());
                    FileUtil.deleteDir(FileUtil.chatDir.getPath());
                    TempFileCreator.clear(MiChatApplication.getInstance());
                    FileUtil.createDirs();
                    // The badge reset and the "chattingrecords" event come last, after the files
                    // are recreated.
                    resetUnreadBadge();
                    EventBus.getDefault().post(new ClearSessionEvent("chattingrecords"));
                    return null;
                }
            });
        }
    }

    /**
     * Does anything only when both user id and password are non-empty. It sets the account suffix,
     * writes the session values back through the save methods, and reloads them with
     * loadFromPrefs. It then requests system parameters with an empty success callback.
     */
    private void restoreLoginInfo() {
        final String userId = UserSession.getUserid();
        String headium = UserSession.getHeadpho();
        String inviteCode = UserSession.getInviteCode();
        String userSig = UserSession.getUsersig();
        String password = UserSession.getPassword();
        String nickname = UserSession.getNickname();

        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(password)) {
            AccountUtils.getInstance().updateAccountSuffix(userId);
            UserSession.saveUserid(userId);
            UserSession.saveHeadpho(headium);
            UserSession.saveInviteCode(inviteCode);
            UserSession.saveUsersig(userSig);
            UserSession.savePassword(password);
            UserSession.saveNickname(nickname);
            UserSession.loadFromPrefs();

            AccountUtils.getInstance().fetchSysParam(MiChatApplication.getInstance(), new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Runs on TaskExecutor: clears the memory caches first, then posts an "allcache"
     * ClearSessionEvent.
     */
    public static void clearAllCache() {
        TaskExecutor.submit(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ActivityLifecycleHelper.clearMemoryCache(MiChatApplication.getInstance());
                EventBus.getDefault().post(new ClearSessionEvent("allcache"));
                return null;
            }
        });
    }

    /**
     * Zeroes the shared call count before passing it to BadgeUtil, then posts a RefreshUnReadEvent
     * of 0 for CHAT_MSG. Failures are printed and ignored.
     */
    private static void resetUnreadBadge() {
        try {
            MiChatApplication.callUserCount = 0;
            BadgeUtil.setBadgeCount(MiChatApplication.callUserCount);
            EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
