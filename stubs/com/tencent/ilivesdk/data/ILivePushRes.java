package com.tencent.ilivesdk.data;

import java.util.List;

/**
 * Stand-in for the Tencent iLiveSDK push result: the channel id (kept for stopPushStream) and
 * the addresses of the stream.
 */
public class ILivePushRes {
    private final long chnlId;
    private final List<ILivePushUrl> urls;

    public ILivePushRes(long chnlId, List<ILivePushUrl> urls) {
        this.chnlId = chnlId;
        this.urls = urls;
    }

    public long getChnlId() {
        return chnlId;
    }

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
