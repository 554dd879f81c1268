/*
 * Masks an image view's content with a shape drawable, using two offscreen layers. The shape is
 * drawn into the outer layer. The image is drawn into an inner layer whose SRC_IN paint, when that
 * layer is restored, keeps image pixels only where the shape has alpha. The shape is read from the
 * attribute once, at construction.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mm.framework.R;

/**
 * Image view whose image shows only where its shape drawable (attribute siShape) is opaque.
 * Without a shape it draws like a plain image view.
 */
public class PorterShapeImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable shape;

    public PorterShapeImageView(Context context) {
        this(context, null);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PorterShapeImageView);
        shape = a.getDrawable(R.styleable.PorterShapeImageView_siShape);
        a.recycle();
        // SRC_IN keeps the source (the image) only where the destination (the shape) is present,
        // scaled by the shape's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view gets no layers and draws the image unmasked.
        if (shape == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        int mask = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        shape.setBounds(0, 0, getWidth(), getHeight());
        shape.draw(canvas);
        int image = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        super.onDraw(canvas);
        // The inner layer is restored first, so it is composited with maskPaint onto the shape
        // layer; that result then goes onto the canvas.
        canvas.restoreToCount(image);
        canvas.restoreToCount(mask);
    }
}
