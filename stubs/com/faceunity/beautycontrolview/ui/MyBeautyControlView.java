package com.faceunity.beautycontrolview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.faceunity.beautycontrolview.OnFUControlListener;

/**
 * Stand-in for the FaceUnity beauty panel (the beauty SDK and its panel aren't here): a plain,
 * empty LinearLayout that keeps the renderer it would steer. It has no filters or levels to
 * show, so refreshing and resuming leave it as it is.
 */
public class MyBeautyControlView extends LinearLayout {
    private OnFUControlListener listener;

    public MyBeautyControlView(Context context) {
        super(context);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = listener;
    }

    /** Brings the panel up to date before it is shown. */
    public void refresh() {
    }

    public void onResume() {
    }
}
