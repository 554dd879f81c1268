/*
 * Plain record of one failed send, naming the message by id and sequence number and the user it
 * concerns; the fields stay null or 0 until set.
 */
package com.mm.michat.chat.bean;

/**
 * A message whose send failed (kept in IMEventService.sendFailedBeans).
 */
public class SendFailedBean {
    private String msg_id;
    private long msg_seq;
    private String user_id;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
