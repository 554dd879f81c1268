package com.tencent.ugc;

import android.graphics.Bitmap;

/**
 * Stand-in for the Tencent LiteAV video editor types: what is known of a video file, and the
 * result of generating one.
 */
public class TXVideoEditConstants {
    /** duration in ms, fileSize in bytes (-1 when the file can't be read), the first frame. */
    public static class TXVideoInfo {
        public Bitmap coverImage;
        public long duration;
        public long fileSize;
    }

    /** retCode 0 when the video was written, below 0 when not (descMsg says why). */
    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
