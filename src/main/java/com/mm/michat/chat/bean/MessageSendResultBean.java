/*
 * Reports the outcome of sending one ChatMessage: a success flag, an error code and message, and
 * an attached MsgPay value. Until the setters run, isSendSuccess is false, errorCode is 0 and the
 * object references are null. Check isSendSuccess before relying on the error fields.
 */
package com.mm.michat.chat.bean;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;

public class MessageSendResultBean {
    public ChatMessage chatMessage;
    public boolean isSendSuccess;
    public int errorCode;
    public String errorMessage;
    public MsgPay msgPay;

    public MsgPay getMsgPay() {
        return msgPay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
