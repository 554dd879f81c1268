/*
 * Draws a loading indicator: a coloured ring between a black outer circle and a black-bordered
 * white centre, with four white arcs that spin. While isRunning is set, a background thread adds
 * one degree to startAngle about every 2 ms and posts to a handler, which invalidates the view so
 * that onDraw repaints at the new angle. Every radius and the arc box come from onMeasure, so
 * drawing depends on it having run. startRotation and stopRotation create and end the thread,
 * while resume and pause only toggle the flag.
 */
package com.lorritor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.lang.ref.WeakReference;

public class AnimatorView extends View {
    private static final String TAG = AnimatorView.class.getSimpleName();

    private int radius;// 所在view的宽高最小值的一半
    private int centerX, centerY;
    /**
     * Four arcs of 50 degrees with 40-degree gaps fill exactly 360 degrees, so the pattern repeats
     * every 90 degrees.
     */
    private int sweepAngle = 50, gapAngle = 40;//圆弧的度数,间隔的度数
    private float borderWidth;// 黑圈的宽度

    private float centerRadius;// 圆的半径
    private int startAngle = 0;// 圆弧开始的角度
    private Paint borderPaint = new Paint();
    private Paint centerPaint,ringPaint;
    private RectF arcBounds;// 绘制圆弧的矩形
    private RefreshHandler refreshHandler;

    public AnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(6);
        borderPaint.setStyle(Paint.Style.STROKE);

        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
        // 圆环颜色的底色
        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#1296db"));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        arcBounds = new RectF();
        // Rotation starts from 60 degrees, replacing the field's initial 0.
        startAngle = 60;
        // The handler is bound to the looper of the thread that builds the view, so repaint
        // requests run there.
        refreshHandler = new RefreshHandler(this);
    }

    public AnimatorView(Context context) {
        this(context, null);
    }

    public AnimatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        Log.i(TAG, "onMeasure: width " + width);
        Log.i(TAG, "onMeasure: height " + height);
        setMeasuredDimension(width, height);
        // Geometry follows from the smaller side. For a 200x300 view: radius 100, centre
        // (100,150), arc box a 130-wide square around the centre, border width 5, centre radius 30.
        radius = Math.min(width, height) / 2;
        centerX = width / 2;
        centerY = height / 2;
        arcBounds.left = centerX - radius * 0.65F;
        arcBounds.top = centerY - radius * 0.65F;
        arcBounds.right = centerX + radius * 0.65F;
        arcBounds.bottom = centerY + radius * 0.65F;
        borderWidth = radius * 0.05F;
        centerRadius = radius * 0.3F;
    }

    /**
     * 测量view的大小，当view的width和height为match_parent或固定值时，specMode是MeasureSpec.EXACTLY,
     * view的大小设置为measureSpec中的大小；其他情况（如wrap_content）给一个默认的值
     */
    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        Log.i(TAG, "measured: specMode " + specMode);
        Log.i(TAG, "measured: specSize " + specSize);
        int size;
        // match_parent or a fixed size uses the spec size. Anything else, including an AT_MOST
        // bound, gets 45 dp, which is 135 px at density 3.0.
        if (MeasureSpec.EXACTLY == specMode) {
            size = specSize;
        } else {
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);
        // The ring stroke is 0.7 of radius and is centred halfway across, so it covers
        // centerRadius out to radius. With radius 100 the stroke is 70 wide on a circle of radius
        // 65 and spans 30 to 100.
        float ringWidth = radius - centerRadius;
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(centerX, centerY, radius - ringWidth / 2, ringPaint);
        // 以上代码为绘制圆环

        borderPaint.setStrokeWidth(borderWidth);
        // The outer border is centred half its width inside the edge, so the stroke ends at the
        // view's bounds.
        canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, borderPaint);
        // 以上代码为绘制第一个黑圈
        centerPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);

        borderPaint.setStrokeWidth(borderWidth);
        // The inner border sits just outside the white centre and is drawn after it, so the fill
        // cannot cover it.
        canvas.drawCircle(centerX, centerY, centerRadius + borderWidth / 2, borderPaint);
        // 以上代码为绘制白色圆圈和第二个黑圈，但是因为白色在下面，直接在中间的圆圈中绘制白色圆圈会覆盖掉黑圈，所以要注意绘制顺序

        centerPaint.setStyle(Paint.Style.STROKE);
        // The arcs are stroked at 0.25 of radius on a circle of 0.65 of radius, so with radius 100
        // they span 52.5 to 77.5 and stay inside the ring.
        centerPaint.setStrokeWidth(radius * 0.25F);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, centerPaint);
        // Each following arc starts sweepAngle plus gapAngle, which is 90 degrees, after the
        // previous one.
        canvas.drawArc(arcBounds, startAngle + gapAngle + sweepAngle, sweepAngle, false, centerPaint);
        canvas.drawArc(arcBounds, startAngle + gapAngle * 2 + sweepAngle * 2, sweepAngle, false, centerPaint);
        canvas.drawArc(arcBounds, startAngle + gapAngle * 3 + sweepAngle * 3, sweepAngle, false, centerPaint);
        // 以上代码为在第二个黑圈上绘制4个旋转的圆弧
    }

    /**
     * volatile lets the rotation thread see changes made from other threads without locking.
     */
    private volatile boolean isRunning;// true 可以旋转 false：不可以旋转
    private volatile RotateThread rotateThread;

    public synchronized void startRotation() {
        isRunning = true;
        // Only one thread runs at a time and it ends after stopRotation. pause only clears the
        // flag, and the thread keeps sleeping and checking it.
        if (rotateThread == null) {
            rotateThread = new RotateThread();
            rotateThread.start();
        }
    }

    /**
     * Clearing the reference makes the running thread's loop test fail, so it ends. A later
     * startRotation creates a new thread.
     */
    public synchronized void stopRotation() {
        isRunning = false;
        rotateThread = null;
    }

    public void resume() {
        isRunning = true;
    }

    public void pause() {
        isRunning = false;
    }

    class RotateThread extends Thread {

        private RotateThread() {
        }

        @Override
        public void run() {
            super.run();
            while (rotateThread == this) {
                try {
                    Thread.sleep(2);
                    if (isRunning && rotateThread == this) {
                        startAngle++;
                        // The angle counts up to 361 and then resets to 0. Because the pattern
                        // repeats every 90 degrees, the jump does not show.
                        if (startAngle > 360) startAngle = 0;
                        // The worker thread only sends a message, and the handler calls invalidate
                        // on its own thread.
                        refreshHandler.sendEmptyMessage(0);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class RefreshHandler extends Handler {
        /**
         * The weak reference keeps pending messages from holding the view in memory, and once the
         * view is collected the messages do nothing.
         */
        WeakReference<View> viewRef;

        RefreshHandler(AnimatorView view) {
            this.viewRef = new WeakReference<View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().invalidate();
            }
        }
    }
}
