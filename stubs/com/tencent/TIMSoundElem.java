package com.tencent;

import java.util.UUID;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMSoundElem (the IM SDK isn't served; see TIMManager): a voice clip. Sending takes
 * the file at the path along under a new uuid; the receiver's element has no path and writes the clip out with
 * getSoundToFile.
 */
public class TIMSoundElem extends TIMElem {

    private String path = "";
    private long duration;
    private String uuid = "";
    private byte[] content;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String path, TIMCallBack callback) {
        download(content, path, callback);
    }

    @Override
    boolean upload() {
        if (content == null) {
            content = readFile(path);
            uuid = UUID.randomUUID().toString();
        }
        return content != null;
    }

    @Override
    TIMElem forPeer() {
        TIMSoundElem copy = new TIMSoundElem();
        copy.duration = duration;
        copy.uuid = uuid;
        copy.content = content;
        return copy;
    }
}
