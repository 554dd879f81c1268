/*
 * A Button that draws a circular progress ring with a play or pause icon, animated from a
 * background thread. startPlay starts or resumes a ProgressThread that counts progress from the
 * saved value up to 100, sleeping max*10 ms per step and requesting a redraw each time. onDraw
 * turns progress into an arc of 3.6 degrees per unit, starting at the top. stopPlay stops and
 * joins the thread and keeps the arc with a play icon; reset also clears progress back to the bare
 * ring. The worker writes progress and savedProgress, and onDraw and startPlay read them.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.mm.michat.R;

/**
 * 环形进度按钮
 */
public class ProgressButton extends Button {
	/**
	 * Arc length in degrees, recomputed in each onDraw from progress.
	 */
	private int sweepAngle;
	private static final int STATE_STOPPED = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;
    private Paint mPaint;
    private Bitmap playBitmap,pauseBitmap;

    private int circleColor;
    private int circleProgressColor;
    private float roundWidth;

	private boolean enabled;
    private int max;
    private float progress;

    /**
     * Step at which the worker last stopped; startPlay resumes from it and reset clears it.
     */
    private int savedProgress = 0;

    private int playState = STATE_STOPPED;

    private ProgressThread playThread;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.michat_recordvoice_play);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.michat_recordvoice_pause);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);


        // Attributes are read by indices 0 to 3 of the ProgressButton styleable, so these must
        // match the attribute order declared there; the defaults are an opaque red ring, a green
        // progress arc, width 5 and max 100.
        circleColor = mTypedArray.getColor(0, 0xFFFF0000);
        circleProgressColor = mTypedArray.getColor(1, 0xFF00FF00);
        roundWidth = mTypedArray.getDimension(2, 5);
        max = mTypedArray.getInteger(3, 100);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: progress 25 gives ceil(90.0) = 90 degrees, a quarter of the ring; 100 gives
        // 360.
        sweepAngle = (int) Math.ceil(progress * 3.6);

        int centre = getWidth()/2; //获取圆心的x坐标
        int centreY = getHeight()/2;
        // The radius comes from the width only, pulled in by half the stroke so the ring stays
        // inside the view; the oval also uses the x centre for its y bounds, which matches the
        // view centre only when the view is square.
        int radius = (int) (centre - roundWidth/2); //圆环的半径
        RectF oval = new RectF(centre - radius, centre-radius, centre
                + radius, centre + radius); //用于定义的圆弧的形状和大小的界限

        Rect mRect = new Rect(centre-radius/2, centreY-radius/2, centre
                + radius/2, centreY + radius/2); //暂停图标的绘制区域

        // The play icon box is the pause icon box shifted 10 pixels to the right.
        Rect mRect2 = new Rect(centre-radius/2+10, centreY-radius/2, centre
                + radius/2+10, centreY + radius/2); //播放图标的绘制区域

        switch (playState) {
            case STATE_STOPPED:
            	mPaint.setColor(circleColor); //设置圆环的颜色
            	mPaint.setStyle(Paint.Style.STROKE); //设置空心
            	mPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
            	mPaint.setAntiAlias(true);  //消除锯齿
            	canvas.drawCircle(centre, centre, radius, mPaint); //画出圆环
                canvas.drawBitmap(playBitmap, null, mRect2, mPaint);
                // Drawing in the stopped state zeroes progress, so the next arc starts empty.
                progress = 0;
                break;
            case STATE_PLAYING:
                mPaint.setColor(circleColor); //设置圆环的颜色
                mPaint.setStyle(Paint.Style.STROKE); //设置空心
                mPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
                mPaint.setAntiAlias(true);  //消除锯齿
                canvas.drawCircle(centre, centre, radius, mPaint); //画出圆环
                mPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
                mPaint.setColor(circleProgressColor);  //设置进度的颜色
                // The arc starts at 270 degrees, the top of the circle, and sweeps clockwise by
                // sweepAngle.
                canvas.drawArc(oval, 270, sweepAngle, false, mPaint);  //根据进度画圆弧
                canvas.drawBitmap(pauseBitmap, null, mRect, mPaint);
                break;
            case STATE_PAUSED:
            	mPaint.setColor(circleColor); //设置圆环的颜色
            	mPaint.setStyle(Paint.Style.STROKE); //设置空心
            	mPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
            	mPaint.setAntiAlias(true);  //消除锯齿
            	canvas.drawCircle(centre, centre, radius, mPaint); //画出圆环
                mPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
                mPaint.setColor(circleProgressColor);  //设置进度的颜色
                canvas.drawArc(oval, 270, sweepAngle, false, mPaint);  //根据进度画圆弧
                canvas.drawBitmap(playBitmap, null, mRect2, mPaint);
                break;
        }
    }


    public void startPlay() {
        // Resumes from where the last stop left off; a new thread is created only when none
        // exists, since stopPlay and reset discard it.
        progress = savedProgress;
        if (playThread == null) {
            playThread = new ProgressThread();
            playThread.start();
        }
        playThread.setProgress(progress);
        playThread.play();

        playState = STATE_PLAYING;
        postInvalidate();
    }

    public void stopPlay() {
        playState = STATE_PAUSED;
        postInvalidate();
        // join waits for the worker's current sleep to finish, so this call blocks its caller for
        // up to max*10 ms.
        try {
            if (playThread != null) {
                playThread.exit();
                playThread.join();
                playThread = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        postInvalidate();
    }

    public void reset() {
        try {
            if (playThread != null) {
                playThread.exit();
                playThread.join();
                playThread = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        playState = STATE_STOPPED;
        // Clearing both values makes the next startPlay begin again from 0.
        progress = 0;
        savedProgress = 0;
        postInvalidate();
    }


    class ProgressThread extends Thread{

        /**
         * volatile so that exit and play, called from another thread, are seen by the loop in run.
         */
        private volatile boolean running = true;
        private float percent = 0f;

        private ProgressThread() {
        }

        public void exit() {
            this.running = false;
        }

        public void play() {
            this.running = true;
        }

        public void setProgress(float percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            // Each pass counts from percent to 100, one step per sleep; with max 100, each step
            // takes 1000 ms. After step 100 the outer loop starts again from the same percent
            // while running stays true.
            while (running) {
                int i = (int) percent;
                for (; i <= 100 ; i++) {
                    try {
                        Thread.sleep(max * 10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after the sleep, so a stop records the step not yet shown as
                    // savedProgress.
                    if (!running) {
                        savedProgress = i;
                        break;
                    }
                    progress = i;
                    ProgressButton.this.postInvalidate();
                }
            }
        }
    }


	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted and makes each worker step sleep 0 ms.
		if (max < 0) {
			throw new IllegalArgumentException("mMax not less than 0");
		}
		this.max = max;
	}


	/**
	 * 获取进度环的颜色
	 */
	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * 设置进度环的颜色
	 */
	public void setCircleColor(int circleColor) {
		// Takes effect on the next redraw, because this setter does not invalidate the view.
		this.circleColor = circleColor;
	}

	/**
	 * 获取进度环进度的颜色
	 */
	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	/**
	 * 设置进度环进度的颜色
	 */
	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	/**
	 * 获取进度字体的颜色
	 */
	public int getTextColor() {
		// Returns the android.R.attr.textColor attribute id, not a resolved color value.
		return android.R.attr.textColor;
	}

	/**
	 * 获取进度环的宽度
	 */
	public float getRoundWidth() {
		return roundWidth;
	}

	/**
	 * 设置进度环的宽度
	 */
	public void setRoundWidth(float roundWidth) {
		// Like the color setters, this is only used by the next onDraw.
		this.roundWidth = roundWidth;
	}
}
