/*
 * A text view that replaces its measured height with its own estimate: the text's single-line
 * pixel width, divided by the width left for text and rounded up, times the font line height, plus
 * the compound top and bottom padding. The width left for text starts from the screen width and
 * subtracts the parent LinearLayout's horizontal padding and the view's own.
 */
package com.mm.michat.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class CustomTextView extends AppCompatTextView {
    private float availableWidth = 0.0f;

    /**
     * This constructor reaches the three-argument one, so it reads the screen width; the
     * two-argument constructor reads it from the display metrics instead.
     */
    public CustomTextView(Context context) {
        this(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        availableWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The context is cast to Activity here, so this constructor needs an Activity context.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = ((Activity) context).getWindowManager();
        availableWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setAvailableWidth(float availableWidth) {
        this.availableWidth = availableWidth;
    }

    /**
     * Worked example: with a width of 1080, parent padding of 30 and 30 and own padding of 10 and
     * 10, 1000 px remain. A text 2350 px wide then needs ceil(2.35) = 3 lines, and at a line
     * height of 40 that gives 120 px. Explicit line breaks are not counted, and the parent must be
     * a LinearLayout.
     */
    private float computeTextHeight(String strokeText) {

        float intentLeft = ((LinearLayout) getParent()).getPaddingLeft();
        float intentRight = ((LinearLayout) getParent()).getPaddingRight();
        float textWidth = (availableWidth - intentLeft - intentRight) - (this.getPaddingLeft() + this.getPaddingRight());
        float strokeWidth = this.getPaint().measureText(strokeText);
        float strokeNumF = strokeWidth / textWidth;
        int strokeNumI = (int) Math.ceil(strokeNumF);
        return strokeNumI * (this.getPaint().getFontMetrics().descent - this.getPaint().getFontMetrics().ascent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is replaced only once a text layout exists; until then the superclass
        // measurement stands.
        if (this.getLayout() != null) {
            int computeTextHeight = (int) Math.ceil(computeTextHeight(this.getText().toString()));
            int finalHeight = computeTextHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), finalHeight);
        }
    }

}
