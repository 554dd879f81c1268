package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV VOD-player settings; the app keeps the defaults.
 */
public class TXVodPlayConfig {
}
