/*
 * A horizontal option picker view. It draws a gray line across its middle and one dot bitmap per
 * option label, evenly spaced along that line, with each label above its dot; the selected index
 * uses the checked bitmap. onMeasure derives the dot spacing from the measured width, and onDraw
 * places the dots by that spacing. onTouchEvent maps the x of each down, move and up event to the
 * nearest index through updateProgress. The chosen index goes to the registered callback only on
 * release. The dot bitmaps are read only when XML attributes are supplied.
 */
package com.luck.picture.lib.ugc.shortvideo.editor.time.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.R;

import java.util.ArrayList;

/**
 * Module: TCTouchSeekBar <br>
 * <p>
 * 可设置选项的SeekBar控件 <br>
 */
public class TCTouchSeekBar extends View {
    /**
     * Receives the selected index once per release; it is not called when setProgress changes the
     * selection.
     */
    private OnTouchCallback callback;


    public interface OnTouchCallback {
        void onProgressSelected(int progress);
    }

    //记录按下抬起动作的坐标
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private int moveX = 0;
    private int moveY = 0;
    /**
     * Index into selectionList of the selected option; it starts at 2, which is the last of the
     * three default options.
     */
    private int progress = 2;
    /**
     * Size of the label text in pixels; onDraw also uses half of this value as the estimated width
     * of each label character.
     */
    private int textSize = 40;

    // 图片资源
    private Bitmap dotDefault;
    private Bitmap dotChecked;

    private Paint mPaint;
    private int itemSpacing;        // 各个选项的间隔
    private int viewWidth;
    private int viewHeight;
    private ArrayList<String> selectionList;

    public TCTouchSeekBar(Context context) {
        this(context, null);
    }

    public TCTouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCTouchSeekBar(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TCTouchSeekBar);
            // Both attribute drawables are cast to BitmapDrawable, so they must be bitmap-based
            // images.
            dotDefault = ((BitmapDrawable) typedArray.getDrawable(R.styleable.TCTouchSeekBar_tsb_dotDefault)).getBitmap();
            dotChecked = ((BitmapDrawable) typedArray.getDrawable(R.styleable.TCTouchSeekBar_tsb_dotChecked)).getBitmap();
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(textSize);

        // Fills the default three labels so that measuring and drawing have options before any
        // caller supplies its own.
        setSelectionList(null);
    }

    /**
     * Replaces the options with a copy of the given array, or with the three default labels when
     * it is null; progress and itemSpacing are not recomputed here.
     */
    public void setSelectionList(String[] section) {
        if (section != null) {
            selectionList = new ArrayList<>();
            for (int i = 0; i < section.length; i++) {
                selectionList.add(section[i]);
            }
        } else {
            String[] defaultSection = {"低", "中", "高"};
            selectionList = new ArrayList<>();
            for (int i = 0; i < defaultSection.length; i++) {
                selectionList.add(defaultSection[i]);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
        // The last dot's left edge lands at the width minus one dot width, so that dot ends flush
        // with the right edge; a width of 500 with 20-pixel dots and 3 options gives (500-20)/2 =
        // 240.
        itemSpacing = (viewWidth - dotDefault.getWidth()) / (selectionList.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画出底层的横线
        canvas.drawLine(
                dotDefault.getWidth() / 2, viewHeight / 2,
                viewWidth - dotDefault.getWidth() / 2, viewHeight / 2,
                mPaint);

        // Each label is centered over its dot using the estimated width, and its baseline is drawn
        // 5 pixels above the dot's top edge.
        for (int i = 0; i < selectionList.size(); i++) {
            // 画出各个点
            if (i == progress) {
                // Shifts the checked bitmap left by half the width difference so it centers on the
                // default dot's slot; with a checked bitmap 30 wide and a default 20 wide, index 1
                // at spacing 240 draws at x = 235.
                canvas.drawBitmap(
                        dotChecked,
                        progress * itemSpacing - (dotChecked.getWidth() - dotDefault.getWidth()) / 2, viewHeight / 2 - dotChecked.getHeight() / 2,
                        mPaint
                );
            } else {
                canvas.drawBitmap(
                        dotDefault,
                        i * itemSpacing, viewHeight / 2 - dotDefault.getHeight() / 2,
                        mPaint);
            }

            // 画出下面的文字
            canvas.drawText(selectionList.get(i),
                    i * itemSpacing + (dotDefault.getWidth() - selectionList.get(i).length() * textSize / 2) / 2, viewHeight / 2 - dotDefault.getHeight() / 2 - 5,
                    mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the move and up events of the gesture coming to this view
        // after the down.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                updateProgress(upX, upY);
                if (callback != null) {
                    callback.onProgressSelected(progress);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                updateProgress(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                updateProgress(moveX, moveY);
                break;
        }

        return true;
    }

    // 根据触摸的坐标，确定当前应该处于的选项
    private void updateProgress(int x, int y) {
        // Snaps to the nearest dot by its left edge; with spacing 240, x=130 gives 130%240=130 >=
        // 120 so progress 1, x=100 gives 0. An x past the last dot is clamped to the last
        // option.
        if (x <= 0) {
            progress = 0;
        } else if (x % itemSpacing >= itemSpacing / 2) {
            progress = (x / itemSpacing) + 1;
        } else {
            progress = x / itemSpacing;
        }
        if (progress > selectionList.size() - 1) {
            progress = selectionList.size() - 1;
        }
        invalidate();
    }

    public void setOnTouchCallback(OnTouchCallback callback) {
        this.callback = callback;
    }

    /**
     * Clamps the index into 0 to size-1, so -1 becomes 0 and 7 with three options becomes 2, then
     * redraws.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > selectionList.size() - 1) {
            this.progress = selectionList.size() - 1;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
