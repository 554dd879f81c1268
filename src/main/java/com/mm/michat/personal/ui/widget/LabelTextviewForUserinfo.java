/*
 * A profile chip whose whole style is applied once in the constructor. The outline and text share
 * one colour, no fill colour is set, and sizes are in dp scaled by density.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A label shown as a small rounded chip on a profile (labels, evaluations).
 */
public class LabelTextviewForUserinfo extends TextView {

    public LabelTextviewForUserinfo(Context context) {
        this(context, null);
    }

    public LabelTextviewForUserinfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the padding is 30px by 12px, the corner is 36px and the outline is 3px.
        // These calls run after super, so they override the matching XML attributes.
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (10 * density);
        int padV = (int) (4 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#FF6D8C"));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setStroke((int) density, Color.parseColor("#FF6D8C"));
        setBackground(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 8dp to the right of and below each chip. Params passed by a parent at addView
        // replace these.
        params.setMargins(0, 0, (int) (8 * density), (int) (8 * density));
        setLayoutParams(params);
    }
}
