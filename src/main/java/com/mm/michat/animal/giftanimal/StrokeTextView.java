/*
 * Text view that draws outlined text by painting twice per frame: first in the outer colour with a
 * 5 px FILL_AND_STROKE paint, then in the inner colour with zero stroke on top. The colours come
 * from constructor arguments or from the StrokeTextView styleable. Each colour switch writes
 * TextView's private current-colour field by reflection, so super.onDraw uses it.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mm.michat.R;

import java.lang.reflect.Field;

public class StrokeTextView extends AppCompatTextView {
    private boolean strokeEnabled = true;
    int innerColor;
    int outerColor;
    TextPaint paint = getPaint();

    public StrokeTextView(Context context, int outerColor, int innnerColor) {
        super(context);
        innerColor = innnerColor;
        this.outerColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Styleable indices are read directly: index 1 is the inner colour and index 0 the outer.
        // Both default to 0xffffff, which has zero alpha and so draws transparent.
        innerColor = mTypedArray.getColor(1, 0xffffff);
        outerColor = mTypedArray.getColor(0, 0xffffff);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int outerColor, int innnerColor) {
        super(context, attrs, defStyleAttr);
        innerColor = innnerColor;
        this.outerColor = outerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke pass comes first, so the fill drawn by the later super.onDraw lands on top
        // and the stroke shows only as a border. With strokeEnabled false, only the single normal
        // draw runs.
        if (strokeEnabled) {
            setTextColorUseReflection(outerColor);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            setTextColorUseReflection(innerColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

        }
        super.onDraw(canvas);
    }

    /**
     * TextView colours its paint from mCurTextColor while drawing, so the field itself must be
     * written for the colour to take effect; the paint colour is also set directly. Reflection
     * failures are printed and ignored, leaving only the paint change.
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }
}
