package com.tencent.liteav.beauty;

import android.content.Context;

/**
 * Stand-in for the Tencent LiteAV beauty preprocessor (a GPU filter, not rebuilt here): it keeps
 * the levels the app sets and passes each frame on unchanged.
 */
public class TXCVideoPreprocessor {
    private int beautyStyle;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddyLevel;
    private int faceSlimLevel;
    private int eyeScaleLevel;
    private int faceVLevel;
    private boolean released;

    public TXCVideoPreprocessor(Context context, boolean useGlContext) {
    }

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    public void setFaceSlimLevel(int level) {
        faceSlimLevel = level;
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceVLevel(int level) {
        faceVLevel = level;
    }

    /** Leaves the frame as it is; returns 0, or -1 once released. */
    public int processFrame(byte[] data, int width, int height, int rotation, int inputFormat, int outputFormat) {
        // The stored beauty levels are never applied here and the frame comes back as it went in;
        // the LiteAV preprocessor filters the frame with them.
        return released ? -1 : 0;
    }

    public void release() {
        released = true;
    }
}
