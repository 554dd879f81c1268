package com.tencent;

import java.io.File;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMFileElem (the IM SDK isn't served; see TIMManager): a file and its name. Sending
 * needs the file at the path; the receiver's element has the name but no path.
 */
public class TIMFileElem extends TIMElem {

    private String path = "";
    private String fileName = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    boolean upload() {
        return path != null && new File(path).isFile();
    }

    @Override
    TIMElem forPeer() {
        TIMFileElem copy = new TIMFileElem();
        copy.fileName = fileName;
        return copy;
    }
}
