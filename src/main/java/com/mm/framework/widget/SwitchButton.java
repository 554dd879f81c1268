/*
 * Draws a pill-shaped track and a white thumb itself instead of a button drawable, choosing the
 * track colour and the thumb side from isChecked, while CompoundButton handles the toggling. The
 * listener is also kept in a field, so setCheckedNoEvent can detach it through the superclass,
 * change the state and reattach it. The default size is 51x31dp plus padding.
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
import android.widget.CompoundButton;

import com.mm.framework.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it; the NoEvent setters
 * change the state without calling the OnCheckedChangeListener. The checked state is saved with
 * the view state like any CompoundButton's.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int checkedColor;
    private final int uncheckedColor;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checkedColor, Color.parseColor("#FF4A8B"));
        uncheckedColor = a.getColor(R.styleable.SwitchButton_sb_uncheckedColor, Color.parseColor("#DDDDDD"));
        a.recycle();
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        // The field must be set too, or setCheckedNoEvent would reattach a stale listener.
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Going through super leaves the stored field untouched, so the listener comes back after
        // setChecked.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * The switch has no animation, so this is the same as setCheckedNoEvent.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(dp(51) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(dp(31) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The track height is capped at width/1.6; at density 2, the default 102x62 px gives
        // min(62, 63.75) = 62, a track radius of 31 and a thumb radius of 27.
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), w / 1.6f);
        top += (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(isChecked() ? checkedColor : uncheckedColor);
        if (!isEnabled()) {
            // Only the track is dimmed, because the thumb's setColor resets alpha to opaque.
            paint.setAlpha(110);
        }
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        float r = h / 2f - dp(2);
        // The thumb centre sits one track radius in from the chosen end.
        float cx = isChecked() ? track.right - h / 2f : track.left + h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), r, paint);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
