/*
 * Draws a segmented control entirely in onDraw: an outlined pill across the full width, split into
 * equal slots, with the slot at selectedTab filled and its label white. onTouchEvent maps the
 * position where the finger lifts to a slot and redraws. The labels come only from the smb_tabs
 * attribute.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mm.framework.R;

/**
 * Segmented switch: a row of labels (attribute smb_tabs) of which one is selected; a tap selects the
 * touched label.
 */
public class SwitchMultiButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts empty, so drawing and touch handling can check the length instead of null when no
     * tabs are given.
     */
    private String[] tabs = new String[0];
    private int selectedTab;
    private final int selectedColor;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        CharSequence[] texts = a.getTextArray(R.styleable.SwitchMultiButton_smb_tabs);
        selectedColor = a.getColor(R.styleable.SwitchMultiButton_smb_selectedColor, Color.parseColor("#FF4A8B"));
        paint.setTextSize(a.getDimension(R.styleable.SwitchMultiButton_smb_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        a.recycle();
        if (texts != null) {
            tabs = new String[texts.length];
            for (int i = 0; i < texts.length; i++) {
                tabs[i] = texts[i].toString();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 2.2 times the text size; for example, 30 px text gives 66 px.
        int h = resolveSize((int) (paint.getTextSize() * 2.2f), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabs.length == 0) {
            return;
        }
        float w = getWidth() / (float) tabs.length;
        float r = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(selectedColor);
        // Inset by 1 px so the outer half of the stroke is not clipped at the view edge.
        rect.set(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(rect, r, r, paint);
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == selectedTab;
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                rect.set(i * w, 0, (i + 1) * w, getHeight());
                canvas.drawRoundRect(rect, r, r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected ? Color.WHITE : selectedColor);
            float tw = paint.measureText(tabs[i]);
            // Centres the text vertically: with ascent -28 and descent 7, the baseline sits at
            // half the height plus 10.5.
            canvas.drawText(tabs[i], i * w + (w - tw) / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
            // Restores the colour so the next selected slot is filled in the accent colour.
            paint.setColor(selectedColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && tabs.length > 0) {
            // A width of 300 with 3 tabs gives 100 px slots, so x 250 picks slot 2; the clamp
            // keeps lifts outside the view, such as x -5, within 0..2.
            int index = Math.min(tabs.length - 1, Math.max(0, (int) (event.getX() / (getWidth() / (float) tabs.length))));
            if (index != selectedTab) {
                selectedTab = index;
                invalidate();
            }
        }
        // Returning true for every event keeps the view receiving the gesture through to
        // ACTION_UP.
        return true;
    }
}
