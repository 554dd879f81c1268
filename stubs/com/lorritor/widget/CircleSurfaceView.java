package com.lorritor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the LianLian SDK's camera preview in a circle: a plain SurfaceView (the round
 * frame over it is CircleSurfaceViewOver).
 */
public class CircleSurfaceView extends SurfaceView {
    public CircleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
