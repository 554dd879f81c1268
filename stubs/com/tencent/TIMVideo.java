package com.tencent;

import java.util.UUID;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMVideo (the IM SDK isn't served; see TIMManager): the video of a video element,
 * taken along when the message is sent and written out again with getVideo. ("Duaration" is the SDK's spelling.)
 */
public class TIMVideo {

    private String type = "";
    private long duaration;
    private String uuid = "";
    private byte[] content;

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getVideo(String path, TIMCallBack callback) {
        TIMElem.download(content, path, callback);
    }

    boolean upload(String path) {
        if (content == null) {
            content = TIMElem.readFile(path);
            uuid = UUID.randomUUID().toString();
        }
        return content != null;
    }
}
