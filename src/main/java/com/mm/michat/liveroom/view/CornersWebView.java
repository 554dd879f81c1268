/*
 * A WebView that clips its drawing to a rounded rectangle with per-corner radii. The radii array
 * holds an x and y pair for each corner, and onDraw builds a clip path from it on every frame.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CornersWebView extends WebView {

    //四个位角的弧度
    private float cornerLeftTop = 24.0f;
    private float cornerRightTop = 24.0f;
    private float cornerLeftBottom = 24.0f;
    private float cornerRightBottom = 24.0f;

    /**
     * The 16 values are overwritten during construction by setRadius with the 24 defaults, so they
     * never reach drawing.
     */
    private float[] cornerRadii = new float[]
            {
                    16.0f, 16.0f,
                    16.0f, 16.0f,
                    16.0f, 16.0f,
                    16.0f, 16.0f
            };
    //蒙板画笔
    private Paint maskPaint;
    //普通画笔
    private Paint plainPaint;

    private int viewWidth;
    private int viewHeight;
    private int scrollX;
    private int scrollY;

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public CornersWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }


    private void initPaints(Context context, AttributeSet attrs) {

        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        plainPaint = new Paint();
        plainPaint.setXfermode(null);
        // The arguments are passed in the clockwise order that setRadius and Path.addRoundRect
        // both use.
        setRadius(cornerLeftTop, cornerRightTop, cornerRightBottom, cornerLeftBottom);
    }

    /**
     * Writes each radius into both the x and y slot of its corner, in the order top-left,
     * top-right, bottom-right, bottom-left. For example, setRadius(24, 24, 0, 0) gives rounded top
     * corners and square bottom ones. The new values take effect on the next draw.
     */
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        cornerRadii[0] = leftTop;
        cornerRadii[1] = leftTop;
        cornerRadii[2] = rightTop;
        cornerRadii[3] = rightTop;
        cornerRadii[4] = rightBottom;
        cornerRadii[5] = rightBottom;
        cornerRadii[6] = leftBottom;
        cornerRadii[7] = leftBottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The canvas is translated by the scroll offset, so the clip rectangle is shifted by it to
        // stay on the visible area. For example, with scrollY 300 and height 800, the clip spans y
        // 300 to 1100 in content coordinates.
        scrollX = getScrollX();
        scrollY = getScrollY();

        Path mPath = new Path();
        RectF rect = new RectF(scrollX, scrollY, scrollX + viewWidth, scrollY + viewHeight);
        mPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
