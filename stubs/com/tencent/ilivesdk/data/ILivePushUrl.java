package com.tencent.ilivesdk.data;

/**
 * Stand-in for the Tencent iLiveSDK push address: one URL a started push can be watched at.
 */
public class ILivePushUrl {
    private final String url;
    private final int encode;

    public ILivePushUrl(String url, int encode) {
        this.url = url;
        this.encode = encode;
    }

    public String getUrl() {
        return url;
    }

    public int getEncode() {
        return encode;
    }
}
