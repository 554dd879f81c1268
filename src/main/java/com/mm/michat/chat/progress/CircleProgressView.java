/*
 * setProgress clamps the value and schedules a redraw; onDraw fits the oval to the current size,
 * draws a translucent track ring, then a white arc over it.
 */
package com.mm.michat.chat.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the loading progress of a picture (0 to 100).
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 draws a full ring and -5 none; postInvalidate lets a non-UI thread call
        // this.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width of inset keeps the ring inside the view: with an 8 px stroke the
        // oval starts 4 px in.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x33ffffff);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xffffffff);
        // Starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per percent, so 25
        // gives a quarter ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
