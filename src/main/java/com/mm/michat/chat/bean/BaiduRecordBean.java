/*
 * Holds the state of one recorded voice clip: its duration, file path, recog_result text, a
 * cancel-send flag, the record_id and the target user it is meant for. Fields are public and are
 * also exposed through getters and setters. The strings start as empty strings and the duration
 * starts at 0, so a fresh instance returns no nulls until a setter stores one.
 */
package com.mm.michat.chat.bean;

public class BaiduRecordBean {

    public long record_duration = 0L;
    public String recordFilePath = "";
    public String recog_result = "";
    public boolean isCancelSend = false;

    public String record_id = "";
    public String target_user_id = "";


    public String getTarget_user_id() {
        return target_user_id;
    }

    public void setTarget_user_id(String target_user_id) {
        this.target_user_id = target_user_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public boolean isCancelSend() {
        return isCancelSend;
    }

    public void setCancelSend(boolean cancelSend) {
        isCancelSend = cancelSend;
    }

    public long getRecord_duration() {
        return record_duration;
    }

    public void setRecord_duration(long record_duration) {
        this.record_duration = record_duration;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getRecog_result() {
        return recog_result;
    }

    public void setRecog_result(String recog_result) {
        this.recog_result = recog_result;
    }
}
