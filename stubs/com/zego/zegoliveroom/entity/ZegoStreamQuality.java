package com.zego.zegoliveroom.entity;

/**
 * Stand-in for a ZEGO LiveRoom stream quality report (quality 0 is the best grade).
 */
public class ZegoStreamQuality {
    public int quality;
    public double videoFPS;
    public double videoBitrate;
}
