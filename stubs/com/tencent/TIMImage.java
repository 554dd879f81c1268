package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMImage (the IM SDK isn't served; see TIMManager): one size of a sent picture and
 * where to load it from (a file the IM keeps in the app's cache).
 */
public class TIMImage {

    private final TIMImageType type;
    private final String url;

    TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    /**
     * This is a cache file path here, not the download URL the real SDK gives.
     */
    public String getUrl() {
        return url;
    }
}
