/*
 * Text badge drawn on a GradientDrawable that the view owns. Every setter and every size change
 * calls applyShape. applyShape rewrites the colour, corner radius and stroke, and sets the
 * drawable as the background again.
 */
package com.mm.framework.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Badge: white count text on a round red background, with an optional white stroke.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();
    private int backgroundColor = Color.parseColor("#F43531");
    private int strokeWidth;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The value is in scaled pixels, the unit setTextSize uses when none is given.
        setTextSize(10);
        // Dropping the font padding keeps short counts vertically centred in a small badge.
        setIncludeFontPadding(false);
        applyShape();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so that a colour change recolours the rounded drawable instead of replacing
        // it with a plain colour background.
        backgroundColor = color;
        applyShape();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyShape();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius depends on the height, which is 0 until layout. Reapplying here rounds the
        // badge once it has a size.
        applyShape();
    }

    private void applyShape() {
        shape.setColor(backgroundColor);
        // The radius is half the height: a 16 px tall badge gets an 8 px radius. That gives a
        // circle when width equals height and a pill when the badge is wider.
        shape.setCornerRadius(getHeight() / 2f);
        shape.setStroke(strokeWidth, Color.WHITE);
        setBackground(shape);
    }
}
