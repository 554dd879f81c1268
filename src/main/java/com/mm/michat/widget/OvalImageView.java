/*
 * Clips an image view's drawing to the ellipse inscribed in its bounds, which is a circle when the
 * view is square. The path is rebuilt on every draw so that size changes are followed. The canvas
 * state is saved and restored around the clip so drawing after the image is unaffected.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image clipped to an oval filling the view.
 */
public class OvalImageView extends AppCompatImageView {

    /**
     * Reused from draw to draw so that onDraw does not allocate.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addOval(bounds, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
