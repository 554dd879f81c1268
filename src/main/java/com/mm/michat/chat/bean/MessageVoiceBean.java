/*
 * Same shape as the video holder minus the second path: a single file, its duration, the receiver
 * and the message ids, all stored without checks.
 */
package com.mm.michat.chat.bean;

/**
 * A voice clip waiting to be uploaded and sent: the local file, its duration (seconds), the receiver and the ids the message will carry.
 */
public class MessageVoiceBean {
    /**
     * A long holds whole seconds only, so a 2.7 s clip must be rounded or cut before it is stored.
     */
    private long duration;
    /**
     * Only the path is stored; the class does not check that the file exists.
     */
    private String filePath;
    private String target_id;
    private String msg_id;
    /**
     * Starts at 0 until set, as do msg_sel and timestamp.
     */
    private long msg_rand;
    private long msg_sel;
    private long timestamp;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public void setMsg_sel(long msg_sel) {
        this.msg_sel = msg_sel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
