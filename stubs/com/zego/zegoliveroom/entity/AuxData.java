package com.zego.zegoliveroom.entity;

/**
 * Stand-in for ZEGO LiveRoom aux audio: PCM the app mixes into the published stream.
 */
public class AuxData {
    public byte[] dataBuf;
    public int dataLength;
    public int sampleRate;
    public int channelCount;
}
