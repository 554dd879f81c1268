package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK audio control (no audio device here): keeps the output mode
 * the app picks (0 earpiece, 1 speaker).
 */
public class AVAudioCtrl {
    private int audioOutputMode = 1;

    public boolean setAudioOutputMode(int mode) {
        // Only stores the mode and always returns true; the real SDK switches the sound between
        // earpiece and speaker.
        audioOutputMode = mode;
        return true;
    }

    /** Told when the mic has been switched on or off. */
    public static class EnableMicCompleteCallback {
        protected void onComplete(boolean enable, int errCode) {
        }
    }
}
