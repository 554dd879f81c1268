/*
 * Draws a time-labelled progress view. setProgress turns a position and a total into a whole
 * percentage and a formatted time string, then requests a redraw. onDraw refreshes the cached size
 * and calls drawProgress and drawText, which are empty here; subclasses fill them in using the
 * shared paint, colors, size and text.
 */
package com.luck.picture.lib.ugc.shortvideo.editor.common.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.R;

import unnamed.TimeUtils;

public class AbsProgressBar extends View {

    protected int progress;
    protected int textColor;
    protected int backgroundColor;
    protected Context context;
    protected String currentTime;
    protected Paint paint;
    protected float width;
    protected float height;

    public AbsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(context, attrs);
        initPaint();
    }

    public AbsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(context, attrs);
        initPaint();
    }

    public AbsProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.absProgressBar);
        progress = typedArray.getInteger(R.styleable.absProgressBar_progress, 0);
        backgroundColor = typedArray.getColor(R.styleable.absProgressBar_backgroundColor, 0xfff4f4f4);
        textColor = typedArray.getColor(R.styleable.absProgressBar_textColor, 0xffffffff);

        // With current 0 the percentage is always 0, even when the attribute is 0, since 0/0 gives
        // NaN and that casts to 0; this call also fills currentTime before the first draw.
        setProgress(0, progress);

        typedArray.recycle();
    }
    protected void initPaint(){
        // A paint that already exists is reset, so earlier colors or text size don't carry over.
        if (null == paint) {
            paint = new Paint();
        } else {
            paint.reset();
        }
        paint.setAntiAlias(true);
    }
    protected void getDimension(){
        width = getWidth();
        height = getHeight();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is re-read on every frame, so subclass geometry follows layout changes.
        getDimension();
        // Restoring to this count discards any canvas changes the hooks make; progress is drawn
        // before text so the text lands on top.
        int saveCount = canvas.save();

        drawProgress(canvas);
        drawText(canvas);

        canvas.restoreToCount(saveCount);
    }

    public void drawProgress(Canvas canvas) {
    }

    public void drawText(Canvas canvas) {
    }

    /**
     * dp转换成px.
     */
    public float dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 2 gives 6.5.
        return dp * density + 0.5f;
    }

    public void setProgress(long current, long totalDur) {
        currentTime = TimeUtils.formatDuration(current);
        // The cast truncates: 1 of 3 gives 33. A zero total gives 0 when current is 0, and
        // Integer.MAX_VALUE for a positive current.
        this.progress = (int) (current * 100f / totalDur);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the color, without touching the View background or redrawing; it shows on
        // the next draw.
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
