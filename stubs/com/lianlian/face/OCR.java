package com.lianlian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Stand-in for the LianLian ID-card OCR engine (card finding, not rebuilt here): it keeps the
 * side to look for and the region of interest, works out where the guide frame shows on screen,
 * and finds no card edges in the frames it is given.
 */
public class OCR {
    private OcrDetListener listener;
    private int type;
    private final Rect roi = new Rect();
    private boolean released;

    public void init(Context context) {
        released = false;
    }

    public void setOcrDetListener(OcrDetListener listener) {
        this.listener = listener;
    }

    /** The side to look for: 0 front, 1 back. */
    public void setType(int type) {
        this.type = type;
    }

    /** The region to search, in the frame turned upright (x across its short side). */
    public void setRoi(int left, int top, int right, int bottom) {
        roi.set(left, top, right, bottom);
    }

    /**
     * Sets out to where the region of interest shows on the preview surface, the frame being
     * turned upright to fill the surface's width.
     */
    public void getFrame(int surfaceHeight, int surfaceWidth, int frameWidth, int frameHeight, int rotation, Rect out) {
        float scale = surfaceWidth / (float) frameHeight;
        out.set((int) (roi.left * scale), (int) (roi.top * scale), (int) (roi.right * scale), (int) (roi.bottom * scale));
    }

    /** Looks for the card in the NV21 frame and fills info; true when it is well lit. */
    public boolean cardDet(byte[] nv21, int width, int height, DetectionInfo info, float minFocusScore, int level) {
        if (released || info == null) {
            return false;
        }
        info.cardType = type;
        info.leftEdge = false;
        info.topEdge = false;
        info.rightEdge = false;
        info.bottomEdge = false;
        return false;
    }

    public void release() {
        released = true;
        listener = null;
    }

    /** Told when a card side has been read (its image and face) and of the frame scores. */
    public interface OcrDetListener {
        boolean detSuccess(int type, Bitmap card, Bitmap face, float lightness, float ssmini, float softDegree);

        void detSuccessScore(float focusScore, float brightScore, float minFocusScore);
    }
}
