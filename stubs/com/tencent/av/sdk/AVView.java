package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK view request: which user's video, from which source, is
 * asked for (the SDK's media engine isn't here).
 */
public class AVView {
    public static final int VIDEO_SRC_TYPE_CAMERA = 1;
    public String identifier;
    public int videoSrcType = VIDEO_SRC_TYPE_CAMERA;

    public AVView() {
    }

    public AVView(String identifier) {
        this.identifier = identifier;
    }
}
