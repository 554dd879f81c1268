/*
 * Draws a bar along the bottom strip with a floating label above it: a rounded rectangle and a
 * downward triangle showing the current time. getDimension derives every size from the view height
 * on each frame. drawProgress paints the track, the fill up to progressWidth and the label, and
 * drawText then centers the time inside that label. The label follows progressWidth but is pinned
 * to the left or right edge near the ends. Both methods apply the same test, so the text and the
 * label stay aligned.
 */
package com.luck.picture.lib.ugc.shortvideo.editor.common.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.luck.picture.lib.R;

public class FloatTextProgressBar extends CustomProgressBar {
    private float rectWidth;
    private float rectHeight;
    private float triangleWidth;
    private float margin;
    protected int fillColor;
    private float barHeight;
    private float textSize;
    private int rectColor;
    private int triangleColor;

    public FloatTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FloatTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public FloatTextProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void getDimension() {
        super.getDimension();

        // Worked example for height 90: the bar is 18 tall, the label 72 by 40, the triangle 25.7
        // wide and the text size 22.5; the margin is 3 dp whatever the height.
        barHeight = height / 5;
        rectWidth = (height / 5) * 4;
        rectHeight = (height / 9) * 4;
        triangleWidth = (height / 7) * 2;
        margin = dpToPx(3);
        textSize = height / 4;
    }

    /**
     * Called only from the attribute-based constructors; a view built from a Context alone keeps
     * the three colors at 0, fully transparent, until the setters run.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.floatTextProgressBar);
        fillColor = typedArray.getColor(R.styleable.floatTextProgressBar_fillColor, 0xffff0000);
        triangleColor = typedArray.getColor(R.styleable.floatTextProgressBar_triangleColor, 0xffff0000);
        rectColor = typedArray.getColor(R.styleable.floatTextProgressBar_rectColor, 0xffff0000);
        typedArray.recycle();
    }

    @Override
    public void drawProgress(Canvas canvas) {
        paint.setColor(backgroundColor);
        // The track spans the full width, and the fill reuses the same bottom strip but ends at
        // progressWidth; a corner radius of half the bar height rounds the ends.
        canvas.drawRoundRect(new RectF(0, height - barHeight, width, height), barHeight / 2, barHeight / 2, paint);

        paint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(0, height - barHeight, progressWidth, height), barHeight / 2, barHeight / 2, paint);
        drawLabel(canvas);
    }


    private void drawLabel(Canvas canvas) {
        // Example with width 500, margin m and rectWidth 72: progressWidth below 72 + m pins the
        // label left, above 428 - m pins it right, and otherwise the label centers on
        // progressWidth.
        if (progressWidth < rectWidth + margin) {
            // rect
            paint.setColor(rectColor);
            canvas.drawRoundRect(new RectF(margin, 0,margin + rectWidth, rectHeight), dpToPx(2), dpToPx(2), paint);
            //triangle
            paint.setColor(triangleColor);
            Path path = new Path();
            // The triangle base sits at 3/7 of the height, just under the label (38.6 against 40
            // for height 90). Its tip drops a further rectWidth/4, reaching 56.6, which stays
            // above the bar top at 72.
            path.moveTo(margin + rectWidth / 2 - triangleWidth / 2, (height / 7) * 3);
            path.lineTo(margin + rectWidth / 2 + triangleWidth / 2, (height / 7) * 3);
            path.lineTo(margin + rectWidth / 2, (height / 7) * 3 + rectWidth/4);
            path.close();
            canvas.drawPath(path, paint);

        } else if (width - progressWidth < rectWidth + margin){
            // rect
            paint.setColor(rectColor);
            canvas.drawRoundRect(new RectF(width - rectWidth - margin, 0, width - margin, rectHeight), dpToPx(2), dpToPx(2), paint);

            //triangle
            paint.setColor(triangleColor);
            Path path = new Path();
            path.moveTo(width - margin - rectWidth / 2 - triangleWidth / 2, (height / 7) * 3);
            path.lineTo(width - margin - rectWidth / 2 + triangleWidth / 2, (height / 7) * 3);
            path.lineTo(width - margin - rectWidth / 2, (height / 7) * 3 + rectWidth/4);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            // rect
            paint.setColor(rectColor);
            canvas.drawRoundRect(new RectF(progressWidth - rectWidth / 2, 0,progressWidth + rectWidth/2, rectHeight), dpToPx(2), dpToPx(2), paint);

            //triangle
            paint.setColor(triangleColor);
            Path path = new Path();
            path.moveTo(progressWidth - triangleWidth / 2, (height / 7) * 3);
            path.lineTo(progressWidth + triangleWidth / 2, (height / 7) * 3);
            path.lineTo(progressWidth, (height/7)*3 + rectWidth/4);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void drawText(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        float wText = paint.measureText(currentTime);
        if (progressWidth < rectWidth + margin) {
            // A baseline at half the label height plus a quarter of the text size roughly centers
            // the glyphs vertically; x centers the measured width on the label's middle.
            canvas.drawText(currentTime, margin+rectWidth / 2 - wText / 2, rectHeight / 2 + textSize/4, paint);

        } else if(width - progressWidth < rectWidth+margin) {
            canvas.drawText(currentTime, width - margin-rectWidth / 2 - wText / 2, rectHeight / 2 + textSize/4, paint);

        } else {
            canvas.drawText(currentTime, progressWidth - wText / 2, rectHeight / 2 + textSize/4, paint);
        }
    }

    /**
     * These setters only store the color; it shows on the next redraw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
    }

    public void setTriangleColor(int triangleColor) {
        this.triangleColor = triangleColor;
    }
}
