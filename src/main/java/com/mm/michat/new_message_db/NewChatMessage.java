/*
 * Turns one instant-messaging message into two stored records: a per-message ChatMessageBean
 * written through ChatMessageTable, and a conversation-list MessageRecord written through
 * ChatListCache. The constructor checks its inputs and picks each record's group id from the first
 * element's type and the extType code. It then calls insertCommonBean and insertConversionBean in
 * that order. insertCommonBean copies ids, times and status from the TIMMessage and the wrapping
 * ChatMessage, lets setImageBean, setVideoBean and setVoiceBean add media fields, and only then
 * inserts the row. Each insert and set step catches its own exceptions, so a failure is logged
 * rather than thrown to the caller.
 */
package com.mm.michat.new_message_db;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMVideoElem;

import org.json.JSONObject;

import unnamed.ChatListCache;
import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.DebugLog;
import unnamed.DownloadManager;
import unnamed.ImageMessage;
import unnamed.MessageRecord;
import unnamed.MessageStatus;
import unnamed.MessageTypes;
import unnamed.VideoMessage;
import unnamed.VoiceHelper;
import unnamed.VoiceMessage;

public class NewChatMessage {

    String TAG = NewChatMessage.class.getSimpleName();

    /**
     * Values come in SEND_/RECEIVE_ pairs, one pair per message kind, so a kind plus the sender
     * flag selects exactly one value.
     */
    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_UGC, RECEIVE_UGC,
        SEND_LOCATION, RECEIVE_LOCATION,
        SEND_FILE, RECEIVE_FILE,
        SEND_CUSTOM, RECEIVE_CUSTOM
        ;

        public String type;
    }
    
    /**
     * Row for the per-message table; it stays null when the constructor returns early, so
     * getCommonBean then returns null.
     */
    public ChatMessageBean commonBean = null;
    /**
     * Taken from curRoom; the insert and set methods read ids, status and the first element from
     * it, so it must be set before they run.
     */
    protected TIMMessage timMessage;
    protected MessageRecord conversionBean;

    /**
     * Holds curRoom, not the constructor's chatMessage argument; its type name and description
     * become the summary and text in both records, and the media setters test its runtime class.
     */
    ChatMessage chatMessage = null;

    
    
    public NewChatMessage() {
    }

    /**
     * curRoom supplies the message and its content, while the chatMessage argument only supplies
     * the sender name in insertCommonBean. user_id becomes the records' user id, an empty
     * returnUserSex forces the send status to failed, and extType selects the custom-message
     * variants.
     */
    public NewChatMessage(ChatMessage curRoom,ChatMessage chatMessage,String user_id,String returnUserSex,int extType) {
        try {      
            DebugLog.d(TAG, "start NewChatMessage message ");                    
            this.timMessage = curRoom.getMessage();
            this.chatMessage = curRoom;
            // A null message, a null user id or an empty user id ends construction with no beans
            // built and nothing stored.
            if (timMessage == null) {
                DebugLog.d(TAG, "NewChatMessage message = null ");                    
                return;
            }  
            if (user_id == null) {
                DebugLog.d(TAG, "NewChatMessage user_id = null ");                    
                return;
            }  
            if (user_id.equals("")) {
                DebugLog.d(TAG, "NewChatMessage user_id  = space ");                    
                return;
            }  
            commonBean = new ChatMessageBean();
            conversionBean = new MessageRecord();
            // Only the first element decides the kind; further elements in the message are not
            // inspected.
            switch (timMessage.getElement(0).getType()) {
                case Text:
                case Face:
                    commonBean.setGroupId(MessageTypes.TYPE_TEXT);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case Image:
                    commonBean.setGroupId(MessageTypes.TYPE_IMAGE);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case Sound:
                    commonBean.setGroupId(MessageTypes.TYPE_SOUND);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case Video:
                    commonBean.setGroupId(MessageTypes.TYPE_VIDEO);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case GroupTips:
                    commonBean.setGroupId(MessageTypes.TYPE_GROUP_TIPS);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case File:
                    commonBean.setGroupId(MessageTypes.TYPE_FILE);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                case Custom:
                	// Custom messages split on extType: 813 gives TYPE_CUSTOM_EXT, 814
                	// TYPE_CUSTOM_VOICE, 815 TYPE_CUSTOM_VIDEO, any other value TYPE_CUSTOM; 814
                	// and 815 also change the conversation label and the media parsing later.
                	if(extType == 813){
                		commonBean.setGroupId(MessageTypes.TYPE_CUSTOM_EXT);
                	}else if(extType == 814){
                		commonBean.setGroupId(MessageTypes.TYPE_CUSTOM_VOICE);
                	}else if(extType == 815){
                		commonBean.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
                	}else{
                        commonBean.setGroupId(MessageTypes.TYPE_CUSTOM);
                	}
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;    
                case GroupSystem:
                    commonBean.setGroupId(MessageTypes.TYPE_GROUP_SYSTEM);
                    conversionBean.setGroupId(MessageTypes.TYPE_TEXT);
                    break;
                // Other element types leave both group ids unset, but the records are still filled
                // and inserted.
                default:
                    break;
            }    

            // Message row first, conversation entry second; each call has its own try block, so
            // one can fail while the other still stores its record.
            insertCommonBean(commonBean,chatMessage,user_id,returnUserSex,extType);
            insertConversionBean(conversionBean,user_id,extType);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, " NewChatMessage Exception " + e.toString());                    
            Log.i(TAG, "NewChatMessage error");
        }
    }

    public ChatMessageBean getCommonBean() {
        return commonBean;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    /**
     * Fills the row from timMessage and the chatMessage field, using chatMessage2 only for the
     * sender name when it is non-null, then inserts it. A null returnUserSex throws inside the
     * try, so the error is logged and the row is not inserted.
     */
    synchronized void insertCommonBean(ChatMessageBean commonBean,ChatMessage chatMessage2,String touserid,String returnUserSex,int extType) {
        try { 
            commonBean.setUser_id(touserid);  
            commonBean.setMsg_id(timMessage.getMsgId());

            commonBean.setMsg_rand(timMessage.getRand());
            commonBean.setMsg_seq(timMessage.getSeq());
            commonBean.setReadTime(timMessage.timestamp());
            commonBean.setSummary(chatMessage.getTypeName());
            commonBean.setDesrc(chatMessage.getDesc());
            if (chatMessage2 != null) {
                commonBean.setSenderName(chatMessage2.getDesc());
            }
            // An empty returnUserSex marks the row as send-failed whatever the message's real
            // status; otherwise each listed SDK status maps to its own value, and any other state
            // is stored as unknown.
            if(!returnUserSex.equals("")){
                if (timMessage.status().equals(TIMMessageStatus.Sending)) {
                    commonBean.setStatus(MessageStatus.sending);
                } else if (timMessage.status().equals(TIMMessageStatus.SendSucc)) {
                    commonBean.setStatus(MessageStatus.sendSucc);
                } else if (timMessage.status().equals(TIMMessageStatus.SendFail)) {
                    commonBean.setStatus(MessageStatus.sendFail);
                } else if (timMessage.status().equals(TIMMessageStatus.HasDeleted)) {
                commonBean.setStatus(MessageStatus.deleted);
                } else {
                    commonBean.setStatus(MessageStatus.unknown);
                } 
            }else{
            	commonBean.setStatus(MessageStatus.sendFail);
            }
            

            // msgType 1 marks a message sent by this user and 0 one received; getMessageType
            // relies on this encoding.
            if (timMessage.isSelf()) {
                commonBean.setMsgType(1);
            } else {
                commonBean.setMsgType(0);
            }  
            // The client-time field is used as a local read flag here: 1 when the message is read,
            // 0 when not.
            if(timMessage.isRead()){
                commonBean.setClientTime(1L);
            }else{
                commonBean.setClientTime(0L);
            }
            if (timMessage.isPeerReaded()) {  
                //对方已读
                commonBean.setSendStatus(1);
            } else {
                //对方未读
                commonBean.setSendStatus(0);
            } 
            
            // Media setters run before the insert so the stored row already carries paths, urls
            // and durations; each applies only when its class check or extType matches.
            setImageBean(commonBean, chatMessage);
            setVideoBean(commonBean, chatMessage, extType);
            setVoiceBean(commonBean, chatMessage, extType);
            
            ChatMessageTable.insertRecord(commonBean); 
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, " insertCommonBean Exception " + e.toString());
            Log.i(TAG, "insertCommonBean error" + chatMessage.getTypeName());
        }
    }

    /**
     * Its nickname field carries the summary label, its face url field the message description,
     * and for received messages its expireTime field the new unread count.
     */
    synchronized void insertConversionBean(MessageRecord conversionBean,String userId,int extType) {
        try {
            conversionBean.setTime(0L);
            conversionBean.setUser_id(userId);    
            conversionBean.setMsg_id(timMessage.getMsgId());
            conversionBean.setRand(timMessage.getRand());
            conversionBean.setMsg_seq(timMessage.getSeq());
            conversionBean.setReadTime(timMessage.timestamp());
        	// extType 814 and 815 take fixed labels from CustomMessage; every other message uses
        	// the chatMessage type name.
        	if(extType == 814){
        		 conversionBean.setNickName(CustomMessage.voiceLabel);
        	}else if(extType == 815){
        		 conversionBean.setNickName(CustomMessage.shortVideoLabel);
        	}else{
                 conversionBean.setNickName(chatMessage.getTypeName());
        	}
            conversionBean.setFaceUrl(chatMessage.getDesc());
            // Only received messages touch the unread count; for sent ones expireTime keeps the
            // bean's default.
            if (!timMessage.isSelf()) {
                // A call just accepted or rejected from this peer does not add to the unread count
                if ((timMessage.timestamp() - AcceptCallNoUnread.time <= AcceptCallNoUnread.MAX_TIME)&&(timMessage.getConversation().getPeer().equals(AcceptCallNoUnread.userId))&&(AcceptCallNoUnread.isAcceptOrReject)) {
                    // Suppression needs the message to fall within MAX_TIME of
                    // AcceptCallNoUnread.time, to come from the recorded peer, and the flag to be
                    // set; with 3 cached unread it stores 3 instead of 4. Clearing userId and the
                    // flag afterwards spares only this one message.
                    conversionBean.setExpireTime(0L + ChatListCache.getUnreadCount(timMessage.getConversation().getPeer()));
                    AcceptCallNoUnread.userId = "";
                    AcceptCallNoUnread.isAcceptOrReject = false;
                } else {
                    conversionBean.setExpireTime(1L + ChatListCache.getUnreadCount(timMessage.getConversation().getPeer()));
                }
            }
            conversionBean.setMsgStatus(0);
            ChatListCache.insertConversation(conversionBean);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "insertConversionBean error" + chatMessage.getTypeName());
        }

    }

    /**
     * Copies thumbnail path, thumbnail url and local path from an ImageMessage; the thumbnail path
     * goes into the row's imageUrl field.
     */
    synchronized void setImageBean(ChatMessageBean commonBean2, ChatMessage chatMessage) {
        try { 
            if ((chatMessage!=null)&&(chatMessage instanceof ImageMessage)) {
                ImageMessage iMsg = (ImageMessage) chatMessage;
                commonBean2.setImageUrl(iMsg.getThumbPath());
                
                commonBean2.setThumbUrl(iMsg.getThumbUrl());
                commonBean2.setLocalPath(iMsg.getLocalPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, " setImageBean Exception " + e.toString());
        }
    }

    /**
     * A native video message records its duration, and when sent by this user also the snapshot
     * path as fileKey and the video path as localFile. extType 815 then reads comparable fields
     * from JSON in the message description.
     */
    synchronized void setVideoBean(ChatMessageBean commonBean2, ChatMessage chatMessage,int extType) {
        try { 
            if ((chatMessage!=null)&&(chatMessage instanceof VideoMessage)) {
                VideoMessage vMsg = (VideoMessage) chatMessage;
                // The cast expects a VideoMessage's first element to be a TIMVideoElem; any other
                // element throws ClassCastException, which the catch logs.
                TIMVideoElem video = (TIMVideoElem) timMessage.getElement(0);
                
                commonBean2.setVideo_duration(vMsg.getDuration());
                if(chatMessage.isSelf()){
                    //发送
                    commonBean2.setFileKey(video.getSnapshotPath());
                    commonBean2.setLocalFile(video.getVideoPath());
                }
            }
            if(extType == 815){
                // All five keys are read before any setter runs, so a missing key throws
                // JSONException and the row gets none of the 815 values.
                JSONObject jsonObject = new JSONObject(chatMessage.getDesc());
                long video_duration = jsonObject.getLong("video_duration");
                String video_path = jsonObject.getString("video_path");
                String video_conver_path = jsonObject.getString("video_conver_path");
                String video_url = jsonObject.getString("video_url");
                String video_conver_url = jsonObject.getString("video_conver_url");
                commonBean2.setVideo_duration(video_duration);
                if(chatMessage.isSelf()){
                    //发送
               	 commonBean2.setLocalFile(video_path);//简短视频的原视频路径
               	 commonBean2.setFileKey(video_conver_path);//简短视频的转换视频路径
                }else{
               	 //接收
               	 commonBean2.setRemoteUrl(video_url);//简短视频的原视频的url
               	 commonBean2.setImageUrl(video_conver_url);//简短视频的转换视频的url
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, " setVideoBean Exception " + e.toString());
        }

    }

    /**
     * Stores the voice duration in the row's expireTime field and its location in remoteUrl: a
     * sent voice keeps its local path, while a received one is handed to a downloader.
     */
    synchronized void setVoiceBean(ChatMessageBean commonBean2, ChatMessage chatMessage,int extType) {
        try { 
            if ((chatMessage!=null)&&(chatMessage instanceof VoiceMessage)) {
                TIMSoundElem sound = (TIMSoundElem) timMessage.getElement(0);
                commonBean2.setExpireTime(sound.getDuration());
                if (chatMessage.isSelf()) {
                    //发送
                    commonBean2.setRemoteUrl(sound.getPath());
                } else {
                    //接收
                    VoiceHelper.downloadVoiceMessage(timMessage);
                }
            }
            // For 814 remoteUrl is first set to voice_url and then replaced by voice_path for the
            // sender, so only received rows keep the url; DownloadManager gets the bean itself.
            if(extType == 814){
                JSONObject jsonObject = new JSONObject(chatMessage.getDesc());
                String voice_url = jsonObject.getString("voice_url");
                long voice_duration = jsonObject.getLong("voice_duration");
                String voice_path = jsonObject.getString("voice_path");
                commonBean2.setRemoteUrl(voice_url);
                commonBean2.setExpireTime(voice_duration);
                if (chatMessage.isSelf()) {
                    //发送
                    commonBean2.setRemoteUrl(voice_path);
                } else {
                	//接收
    				DownloadManager.getInstance().downloadVoice(commonBean2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, " setVoiceBean Exception " + e.toString());
        }

    }
 
    /**
     * Returns null for unlisted element types. Note msgType 1 maps to the SEND_ values and 0 to
     * the RECEIVE_ values.
     */
    public MessageType getMessageType() {
        MessageType type = null;
        // Needs a constructor run that passed the user id checks, because commonBean supplies the
        // direction and stays null after an early return.
        switch (timMessage.getElement(0).getType()) {
            case Text:
            case Face:
                type = commonBean.getMsgType()==1?MessageType.SEND_TEXT:MessageType.RECEIVE_TEXT;
                break;
            case Image:
                type = commonBean.getMsgType()==1?MessageType.SEND_IMAGE:MessageType.RECEIVE_IMAGE;
                break;
            case Sound:
                type = commonBean.getMsgType()==1?MessageType.SEND_VOICE:MessageType.RECEIVE_VOICE;
                break;
            case Video:
                type = commonBean.getMsgType()==1?MessageType.SEND_VIDEO:MessageType.RECEIVE_VIDEO;
                break;
            case File:
                type = commonBean.getMsgType()==1?MessageType.SEND_FILE:MessageType.RECEIVE_FILE;
                break;
            case Custom:
                type = commonBean.getMsgType()==1?MessageType.SEND_CUSTOM:MessageType.RECEIVE_CUSTOM;
                break;    
            default:
                break;
        }
        return type;
    }
    
}
