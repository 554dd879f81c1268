package com.tencent.ilivesdk.core;

/**
 * Stand-in for the Tencent iLiveSDK push (CDN relay) options: a builder kept for startPushStream.
 */
public class ILivePushOption {
    private String channelName;
    private Encode encode = Encode.RTMP;
    private int recordId;
    private RecordFileType recordFileType = RecordFileType.NONE;

    public ILivePushOption channelName(String name) {
        channelName = name;
        return this;
    }

    public ILivePushOption encode(Encode encode) {
        this.encode = encode;
        return this;
    }

    public ILivePushOption setRecordId(int id) {
        recordId = id;
        return this;
    }

    public ILivePushOption setRecordFileType(RecordFileType type) {
        recordFileType = type;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public Encode getEncode() {
        return encode;
    }

    public enum Encode {
        RTMP, HLS
    }

    public enum RecordFileType {
        NONE, RECORD_MP4
    }
}
