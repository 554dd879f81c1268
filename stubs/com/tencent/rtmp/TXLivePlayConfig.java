package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV live-player settings; the app keeps the defaults.
 */
public class TXLivePlayConfig {
}
