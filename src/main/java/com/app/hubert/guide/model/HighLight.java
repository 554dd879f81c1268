/*
 * Contract for a highlighted region: its shape, optional attached view info, bounds computed for a
 * given target view, padding and corner radius.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.HighLightInfo;

/**
 * 亮点
 */
public interface HighLight {

    Shape getShape();

    @Nullable
    HighLightInfo getHighLightView();

    RectF getRectF(View targetView);

    int getPadding();

    float getRadius();

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

}
