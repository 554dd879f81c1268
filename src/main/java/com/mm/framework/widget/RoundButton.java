/*
 * Draws a text button whose background is a StateGradientDrawable built once in the constructor
 * from styled attributes. The constructor reads the attributes by raw index, centres the text
 * unless android:gravity is given, sets stroke and corners on the drawable, and installs the fill
 * colours before making the drawable the background. setSolidColors turns a single colour into
 * pressed, disabled and default entries by scaling its HSV brightness. The drawable picks its fill
 * from that list on every state change, and in circular mode it recomputes its corner radius
 * whenever its bounds change.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mm.framework.R;

/**
 * Text button on a rounded (or, with a corner radius of -1, pill-shaped) background with an
 * optional stroke. A single solid colour gets a darker pressed state.
 */
public class RoundButton extends AppCompatTextView {
    private final StateGradientDrawable background;
    private final float pressedRatio;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indexes follow the order of declare-styleable RoundButton in attrs_framework.xml.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        ColorStateList solid = a.getColorStateList(0);
        int strokeColor = a.getColor(1, 0);
        int strokeWidth = a.getDimensionPixelSize(2, 0);
        int dashWidth = a.getDimensionPixelSize(3, 0);
        int dashGap = a.getDimensionPixelSize(4, 0);
        // getLayoutDimension lets this attribute carry the special value -1, which selects the
        // circular mode below instead of a fixed radius.
        int radius = a.getLayoutDimension(5, 0);
        pressedRatio = a.getFloat(6, 0.8f);
        a.recycle();

        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        background = new StateGradientDrawable(radius == -1);
        // A circular drawable starts with radius 0 because its size is not known yet;
        // onBoundsChange sets the real radius.
        background.setCornerRadius(radius == -1 ? 0 : radius);
        background.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        setSolidColors(solid == null ? ColorStateList.valueOf(Color.TRANSPARENT) : solid);
        setBackground(background);
    }

    private void setSolidColors(ColorStateList colors) {
        // A stateful list is used as given, and a ratio at or below 0.0001 also keeps the single
        // colour, so the button shows no pressed shade.
        if (!colors.isStateful() && pressedRatio > 0.0001f) {
            int base = colors.getDefaultColor();
            // The empty state set matches every state, so it must stay last; with base value 0.5
            // and ratio 0.8 the pressed entry gets value 0.4 and the disabled one 0.45.
            colors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                    new int[]{scaleBrightness(base, pressedRatio), scaleBrightness(base, 0.9f), base});
        }
        background.setStateColors(colors);
        // Applies the current drawable state at once so the fill is right before the first state
        // change arrives.
        background.setState(getDrawableState());
        invalidate();
    }

    private static int scaleBrightness(int color, float scale) {
        // Scaling a fully transparent colour would leave it invisible, so a fixed constant colour
        // is returned instead.
        if (Color.alpha(color) == 0) {
            return 0x22808080;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= scale;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Gradient drawable that takes its fill from a colour state list.
     */
    static class StateGradientDrawable extends GradientDrawable {
        private ColorStateList stateColors;
        private int fillColor;
        private final boolean circular;

        StateGradientDrawable(boolean circular) {
            this.circular = circular;
        }

        void setStateColors(ColorStateList colors) {
            stateColors = colors;
            setColor(colors.getColorForState(getState(), colors.getDefaultColor()));
        }

        @Override
        public void setColor(int argb) {
            fillColor = argb;
            super.setColor(argb);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (circular) {
                RectF r = new RectF(bounds);
                // For bounds of 200x60 this gives a radius of 30, so the short sides become full
                // half circles.
                setCornerRadius(Math.min(r.width(), r.height()) / 2);
            }
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            if (stateColors == null) {
                return false;
            }
            int color = stateColors.getColorForState(stateSet, stateColors.getDefaultColor());
            // An unchanged colour returns false, which tells the framework that no redraw is
            // needed.
            if (color == fillColor) {
                return false;
            }
            setColor(color);
            return true;
        }

        @Override
        public boolean isStateful() {
            // Reporting stateful whenever the list is stateful makes the view pass its drawable
            // state on, which is what drives onStateChange.
            return super.isStateful() || (stateColors != null && stateColors.isStateful());
        }
    }
}
