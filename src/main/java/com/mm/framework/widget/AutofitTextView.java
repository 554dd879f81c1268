/*
 * Keeps the largest requested text size in maxTextSize. Whenever the text, width or requested size
 * changes, refit steps down from that maximum to the largest size that fits on one line. The
 * shrunk size is applied through the superclass setter, so it never becomes the new maximum.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line text view that shrinks its text size (down to 8sp) until the text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;
    private final float minTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // The size from XML or the theme becomes the ceiling for fitting.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Uses the current width. Before layout that width is 0 and refit returns, leaving
        // onSizeChanged to fit the text later.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes matter, because whether one line fits does not depend on height.
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        // A copy of the paint is measured, so trial sizes do not change the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Shrinks 1 px per step. At 42 px, a text measuring 250 px in 200 px keeps shrinking until
        // it fits or reaches minTextSize, where it may still overflow.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Calls super so the fitted size does not overwrite maxTextSize through the override
        // below.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A caller's size becomes the new ceiling. TextView.setTextSize(float) also passes through
        // this method.
        maxTextSize = getTextSize();
        refit(getWidth());
    }
}
