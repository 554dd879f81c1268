package com.lianlian.face;

import android.graphics.Bitmap;

/**
 * Stand-in for the LianLian face engine's scored image: a face image and its quality score
 * (0 when rejected).
 */
public class LLBitmap {
    public Bitmap bitmap;
    public float score;
}
