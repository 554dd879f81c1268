package com.tencent;

import java.util.UUID;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMSnapshot (the IM SDK isn't served; see TIMManager): the cover picture of a
 * video element, taken along when the message is sent and written out again with getImage.
 */
public class TIMSnapshot {

    private String type = "";
    private int width;
    private int height;
    private String uuid = "";
    private byte[] content;

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUuid() {
        return uuid;
    }

    public void getImage(String path, TIMCallBack callback) {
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
