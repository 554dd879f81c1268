/*
 * Holds one chat message together with the optional details sent with it: a chat type and content,
 * payment info, a voice or video payload, and an extra info string. Each constructor fills only
 * its own subset and leaves the rest null, 0 or "". Every field can be changed later through its
 * setter.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.model.MsgPay;

/**
 * One chat list row; which optional payloads are set depends on the constructor used.
 */
public class MessageSendStatusEvent {

    private ChatMessageBean message;
    /**
     * Constructors that take no content or chatType leave these at "" and 0.
     */
    private String content = "";
    /**
     * Stays 0 unless one of the chatType constructors or setChatType sets it.
     */
    private int chatType;
    /**
     * Every constructor assigns extraInfo from its argument, so this "" default never survives
     * construction, and a null argument is stored as null.
     */
    private String extraInfo = "";
    private MsgPay msgPay;
    private MessageVideoBean videoBean;
    private MessageVoiceBean voiceBean;

    /**
     * msgPay, voiceBean and videoBean stay null.
     */
    public MessageSendStatusEvent(ChatMessageBean message, int chatType, String content, String extraInfo) {
        this.message = message;
        this.chatType = chatType;
        this.content = content;
        this.extraInfo = extraInfo;
    }

    /**
     * Leaves msgPay, voiceBean and videoBean null; callers must check before using them.
     */
    public MessageSendStatusEvent(ChatMessageBean message, String extraInfo) {
        this.message = message;
        this.extraInfo = extraInfo;
    }

    /**
     * A paid message with no media; chatType stays 0 and content stays "".
     */
    public MessageSendStatusEvent(ChatMessageBean message, MsgPay msgPay, String extraInfo) {
        this.message = message;
        this.msgPay = msgPay;
        this.extraInfo = extraInfo;
    }

    /**
     * Voice variant; videoBean stays null.
     */
    public MessageSendStatusEvent(ChatMessageBean message, MsgPay msgPay, MessageVoiceBean messageVoiceBean, String extraInfo) {
        // Calling this overload or the video overload with a literal null as the third argument
        // does not compile, because both match. Cast the null to choose one.
        this.message = message;
        this.msgPay = msgPay;
        this.voiceBean = messageVoiceBean;
        this.extraInfo = extraInfo;
    }

    /**
     * Video variant; voiceBean stays null.
     */
    public MessageSendStatusEvent(ChatMessageBean message, MsgPay msgPay, MessageVideoBean messageVideoBean, String extraInfo) {
        this.message = message;
        this.msgPay = msgPay;
        this.videoBean = messageVideoBean;
        this.extraInfo = extraInfo;
    }

    /**
     * Text-typed item carrying a voice payload; msgPay stays null.
     */
    public MessageSendStatusEvent(ChatMessageBean message, int chatType, String content, MessageVoiceBean messageVoiceBean, String extraInfo) {
        // The same ambiguity with a literal null payload applies between this constructor and the
        // video one below.
        this.message = message;
        this.chatType = chatType;
        this.content = content;
        this.voiceBean = messageVoiceBean;
        this.extraInfo = extraInfo;
    }

    /**
     * Text-typed item carrying a video payload; msgPay stays null.
     */
    public MessageSendStatusEvent(ChatMessageBean message, int chatType, String content, MessageVideoBean messageVideoBean, String extraInfo) {
        this.message = message;
        this.chatType = chatType;
        this.content = content;
        this.videoBean = messageVideoBean;
        this.extraInfo = extraInfo;
    }

    /**
     * Null unless the video constructors or setVideoBean set it.
     */
    public MessageVideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * Setting one payload does not clear the other, so voice and video can both be set at once.
     */
    public void setVideoBean(MessageVideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public MessageVoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(MessageVoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Null for the constructors that take no MsgPay.
     */
    public MsgPay getMsgPay() {
        return msgPay;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    /**
     * Every constructor sets this, but it is null if the caller passed null.
     */
    public ChatMessageBean getMessage() {
        return message;
    }

    public void setMessage(ChatMessageBean message) {
        this.message = message;
    }
}
