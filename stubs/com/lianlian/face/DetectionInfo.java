package com.lianlian.face;

import android.graphics.Bitmap;

/**
 * Stand-in for what the LianLian OCR engine found of an ID card in a frame: which edges of the
 * card are in the guide frame, light and focus, the side (cardType 0 front, 1 back) and the
 * images taken.
 */
public class DetectionInfo {
    public boolean leftEdge;
    public boolean topEdge;
    public boolean rightEdge;
    public boolean bottomEdge;
    public int lightType;
    public boolean isNeedFocus;
    public float focusScore;
    public float brightScore;
    public int cardType;
    public boolean isHasFront;
    public boolean isHasBack;
    public Bitmap frontBitmap;
    public Bitmap frontFaceBitmap;
    public Bitmap backBitmap;

    /** The whole card is in the frame: all four edges found. */
    public boolean detected() {
        return leftEdge && topEdge && rightEdge && bottomEdge;
    }
}
