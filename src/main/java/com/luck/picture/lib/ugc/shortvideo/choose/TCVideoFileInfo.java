package com.luck.picture.lib.ugc.shortvideo.choose;

import java.io.Serializable;

/**
 * A video file handed from one short-video screen to the next.
 */
public class TCVideoFileInfo implements Serializable {

    private String filePath;

    public TCVideoFileInfo() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
