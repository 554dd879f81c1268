/*
 * Builds a settings row from child views in the constructor: a left group with an optional 24dp
 * icon and the title, an arrow pinned to the right, and the value text placed left of the arrow.
 * Attributes supply the texts, colours, icon, arrow visibility and one text size, from which the
 * arrow and value sizes are derived. The setters and getters forward to the title and value
 * TextViews, and the setters return this for chaining.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * Settings row: an optional icon and a title on the left, a value and an arrow on the right.
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final TextView arrow;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        String left = a.getString(R.styleable.SuperTextView_stv_leftText);
        if (left == null && attrs != null) {
            // a row written with android:text shows it as its title
            TypedArray plain = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            left = plain.getString(0);
            plain.recycle();
        }
        String right = a.getString(R.styleable.SuperTextView_stv_rightText);
        int leftColor = a.getColor(R.styleable.SuperTextView_stv_leftTextColor, Color.parseColor("#333333"));
        int rightColor = a.getColor(R.styleable.SuperTextView_stv_rightTextColor, Color.parseColor("#999999"));
        Drawable icon = a.getDrawable(R.styleable.SuperTextView_stv_leftIcon);
        boolean showArrow = a.getBoolean(R.styleable.SuperTextView_stv_showArrow, true);
        float textSize = a.getDimension(R.styleable.SuperTextView_stv_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        a.recycle();

        int padding = dp(15);
        // The default 15dp side padding applies only when neither side padding is set, so any
        // horizontal padding from the layout is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, 0, padding, 0);
        }
        setMinimumHeight(dp(48));
        // Clickable, so the row itself receives presses and click listeners.
        setClickable(true);

        LinearLayout leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(24), dp(24));
            lp.rightMargin = dp(10);
            leftGroup.addView(iconView, lp);
        }
        leftText = newText(context, left, leftColor, textSize);
        leftGroup.addView(leftText);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftGroup, leftLp);

        // With the default 15sp at a scale of 2 (30 px), the arrow is 42 px and the value text
        // 27.9 px.
        arrow = newText(context, "\u203A", Color.parseColor("#BBBBBB"), textSize * 1.4f);
        // The id lets the value text's LEFT_OF rule find the arrow; without it, the value would
        // not sit beside the arrow.
        arrow.setId(R.id.stv_arrow);
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.addRule(ALIGN_PARENT_RIGHT);
        arrowLp.addRule(CENTER_VERTICAL);
        arrowLp.leftMargin = dp(6);
        addView(arrow, arrowLp);

        rightText = newText(context, right, rightColor, textSize * 0.93f);
        // A single ellipsized line keeps a long value from wrapping the row.
        rightText.setSingleLine(true);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(LEFT_OF, R.id.stv_arrow);
        rightLp.addRule(CENTER_VERTICAL);
        rightLp.leftMargin = dp(80);
        addView(rightText, rightLp);
    }

    private TextView newText(Context context, String text, int color, float sizePx) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        // Sizes arrive already in pixels from getDimension, so they are set as px to avoid scaling
        // them twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        return view;
    }

    private int dp(float dp) {
        // The int cast truncates; for example, 15dp at density 1.5 gives 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public SuperTextView setLeftString(String text) {
        leftText.setText(text);
        return this;
    }

    public String getLeftString() {
        // TextView turns null text into empty text, so these getters return an empty string rather
        // than null.
        return leftText.getText().toString();
    }

    public SuperTextView setRightString(String text) {
        rightText.setText(text);
        return this;
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    public SuperTextView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }
}
