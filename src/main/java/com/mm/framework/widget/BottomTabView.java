/*
 * Vertical LinearLayout that builds its own children: an icon ImageView on top and a TextView
 * label below, both centred. Attributes set the initial icon, text and text colour. setIcon and
 * setText change them later, and the view holds no other state.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * Bottom bar button: an icon above a short label.
 */
public class BottomTabView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so the whole block takes taps and shows a pressed state, not only its
        // children.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        int icon = a.getResourceId(R.styleable.BottomTabView_btv_icon, 0);
        String text = a.getString(R.styleable.BottomTabView_btv_text);
        // The label colour defaults to grey when the attribute is absent.
        int color = a.getColor(R.styleable.BottomTabView_btv_textColor, Color.parseColor("#666666"));
        a.recycle();
        // The icon is a 24dp square, converted to pixels once here.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        // A missing icon attribute reads as 0, and then no image is set.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        // The label is fixed at 11sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
