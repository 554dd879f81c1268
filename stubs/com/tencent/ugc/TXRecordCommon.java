package com.tencent.ugc;

import android.os.Bundle;

/**
 * Stand-in for the Tencent LiteAV UGC recorder types: the preview settings (durations in ms),
 * the result of a recording and the recorder listener.
 */
public class TXRecordCommon {
    /** Recorder event: a part was finished (paused). */
    public static final int EVT_PART_FINISHED = 1;

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean isFront = true;
        public boolean needEdit;
    }

    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int videoBitrate;
        public int videoGop;
        public int videoFps;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean isFront = true;
        public boolean needEdit;
    }

    /** retCode 0 when the video and cover were written, below 0 when not (descMsg says why). */
    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
