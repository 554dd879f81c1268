/*
 * Wraps one TIMMessage from the Tencent IM SDK and supplies the shared logic for showing it in the
 * chat list, leaving the type name, view binding and saving to subclasses. checkTimeGap has to run
 * with the previous message before getContentLayout, because getContentLayout reads the
 * showTimestamp flag it sets. getContentLayout then shows or hides the time header, picks the
 * right panel for own messages or the left panel for others, and returns the container that
 * bindView fills. Most getters call timMessage directly, so it must be set before they are used.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import unnamed.ChatMessageAdapter;
import unnamed.TimeUtil;
import unnamed.UserSession;

public abstract class ChatMessage {
    protected final String TAG = "Message";
    protected String desc = "";

    protected boolean showTimestamp;
    protected OtherUserInfoReqParam userInfoReqParam;
    public TIMMessage timMessage;
    /**
     * Starts at -1 until setPosition stores a position.
     */
    protected int position = -1;

    public enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE,
        SEND_VIDEO,
        RECEIVE_VIDEO,
        SEND_UGC,
        RECEIVE_UGC,
        SEND_LOCATION,
        RECEIVE_LOCATION,
        SEND_FILE,
        RECEIVE_FILE,
        SEND_CUSTOM,
        RECEIVE_CUSTOM;
        /**
         * Enum constants are single shared instances, so a value stored in type is seen by every
         * use of that constant.
         */
        public String type;
    }


    public TIMMessage getMessage() {
        return timMessage;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    public long getRand() {
        return timMessage.getRand();
    }


    public long getMsgSeq() {
        return timMessage.getSeq();
    }


    public OtherUserInfoReqParam getUserInfoReqParam() {
        return userInfoReqParam;
    }

    public void setUserInfoReqParam(OtherUserInfoReqParam userInfoReqParam) {
        this.userInfoReqParam = userInfoReqParam;
    }

    public String getSummary() {
        return "";
    }

    public long getDuration() {
        return 0;
    }

    public abstract String getTypeName();

    public TIMMessageStatus getStatus() {
        return timMessage.status();
    }

    public String getPreviewText() {
        return "";
    }

    public String getContentDesc() {
        return "";
    }


    /**
     * Classifies by the first element only, pairing its type with the sender side from
     * isSentByCurrentUser; Text and Face both count as text. Element types not listed return null,
     * and no case yields the UGC or LOCATION constants.
     */
    public MessageType getMessageType() {
        MessageType messageType = null;
        TIMElem timElem = timMessage.getElement(0);
        TIMElemType eleType = timElem.getType();
        switch (eleType){
            case Text:
            case Face:
                messageType = isSentByCurrentUser() ? MessageType.SEND_TEXT: MessageType.RECEIVE_TEXT;
                break;
            case Image:
                messageType = isSentByCurrentUser() ? MessageType.SEND_IMAGE: MessageType.RECEIVE_IMAGE;
                break;
            case Sound:
                messageType = isSentByCurrentUser() ? MessageType.SEND_VOICE: MessageType.RECEIVE_VOICE;
                break;
            case Video:
                messageType = isSentByCurrentUser() ? MessageType.SEND_VIDEO: MessageType.RECEIVE_VIDEO;
                break;
            case File:
                messageType = isSentByCurrentUser() ? MessageType.SEND_FILE: MessageType.RECEIVE_FILE;
                break;
            case Custom:
                messageType = isSentByCurrentUser() ? MessageType.SEND_CUSTOM: MessageType.RECEIVE_CUSTOM;
                break;
            default:
                break;
        }
        return messageType;
    }

    /**
     * Uses timMessage.isSelf(), so it agrees with the panel chosen in getContentLayout and
     * does not depend on userInfoReqParam being set.
     */
    public boolean isSentByCurrentUser() {
        System.out.println("UserSession.getUserid="+UserSession.getUserid());
        System.out.println("otherUserInfoReqParam.userid="+(userInfoReqParam == null ? null : userInfoReqParam.userid));
        return timMessage.isSelf();
    }

    public RelativeLayout getContentLayout(ChatMessageAdapter.ChatViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(showTimestamp ? View.VISIBLE: View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.formatChatTime(timMessage.timestamp()));
        RelativeLayout layout ;
        if (timMessage.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            layout = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            layout = viewHolder.leftMessage;

            //群聊时显示发送者名称
            if (timMessage.getConversation().getType() == TIMConversationType.Group){
                viewHolder.senderName.setVisibility(View.VISIBLE);

                String strName = "";
                if(timMessage.getSenderGroupMemberProfile() != null) {
                    strName = timMessage.getSenderGroupMemberProfile().getNameCard();
                }
                if(strName.equals("") && timMessage.getSenderProfile() != null){
                    strName = timMessage.getSenderProfile().getNickName();
                }
                if(strName.equals("")){
                    strName = timMessage.getSender();
                }
                viewHolder.senderName.setText(strName);

            }else{
                viewHolder.senderName.setVisibility(View.GONE);

            }
        }

        return layout;

    }

    public abstract void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, final Context context);

    /**
     * Only the sending spinner and the error icon change with the status. Statuses other than the
     * three listed leave both views as they were.
     */
    public void updateStatusView(ChatMessageAdapter.ChatViewHolder viewHolder) {
        switch (timMessage.status()) {
            case Sending:
                viewHolder.sendErrorIcon.setVisibility(View.GONE);
                viewHolder.sendingProgress.setVisibility(View.VISIBLE);
                break;

            case SendSucc:
                viewHolder.sendErrorIcon.setVisibility(View.GONE);
                viewHolder.sendingProgress.setVisibility(View.GONE);
                break;

            case SendFail:
                viewHolder.sendErrorIcon.setVisibility(View.VISIBLE);
                viewHolder.sendingProgress.setVisibility(View.GONE);
                // A failed send also hides the left panel, so only the right-hand panel stays
                // visible.
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;

            default:
                break;

        }
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public long getTimestamp() {
        long time = 0;
        // Any exception from the SDK is swallowed and the time is reported as 0.
        try {
            time = timMessage.timestamp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void remove() {
        // Skips the call when no message is wrapped, unlike most other members, which use
        // timMessage directly.
        if (timMessage != null) {
            timMessage.remove();
        }
    }

    public void setCustomStr(String customStr){
        timMessage.setCustomStr(customStr);
    }

    public String getCustomStr() {
        return timMessage.getCustomStr();
    }

    public boolean isShowTimestamp() {
        return showTimestamp;
    }

    /**
     * Shows the time header for the first message, and whenever this message is more than 5 * 60 =
     * 300 timestamp units after the previous one. For example, 1000 then 1301 gives a gap of 301
     * and shows it, while 1000 then 1300 gives exactly 300 and hides it.
     */
    public void checkTimeGap(TIMMessage lastMessage) {

        if (lastMessage == null) {
            showTimestamp = true;
        } else {
            if (timMessage.timestamp() - lastMessage.timestamp() > 5 * 60) {
                showTimestamp = true;
            } else {
                showTimestamp = false;
            }
        }
    }

    public abstract void save();

    public boolean isRead() {
        return timMessage.isRead();
    }

    public boolean isPeerReaded() {
        return timMessage.isPeerReaded();
    }

    public boolean isSendFail() {
        return timMessage.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Each getContentLayout call reapplies the panel visibility and returns the same container.
     * That container is emptied and loses its click listener, so a recycled holder keeps no views
     * or clicks from the message last bound to it.
     */
    public void resetView(ChatMessageAdapter.ChatViewHolder viewHolder) {
        getContentLayout(viewHolder).removeAllViews();
        getContentLayout(viewHolder).setOnClickListener(null);
    }

    public String getSender() {
        // Returns an empty string rather than null when the SDK reports no sender.
        return timMessage.getSender() == null ? "" : timMessage.getSender();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
