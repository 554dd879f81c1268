/*
 * A chip that can be toggled, drawn with a single GradientDrawable. setIsselect switches the fill,
 * outline and text colours together and copies the choice into the view's selected state. The
 * constructor sets the padding, corner radius and margins in dp.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A label that can be chosen: filled when selected, outlined when not.
 */
public class LabelTextview extends TextView {

    private static final int SELECTED = Color.parseColor("#FF6D8C");
    private static final int NORMAL = Color.parseColor("#999999");

    private boolean isselect;
    private final GradientDrawable background = new GradientDrawable();

    public LabelTextview(Context context) {
        this(context, null);
    }

    public LabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density, so at density 2 the padding is 28px by 12px, the
        // corner is 32px and the outline is 2px. These calls run after super, so they override
        // padding, gravity and text size given in XML.
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (14 * density);
        int padV = (int) (6 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        background.setCornerRadius(16 * density);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 10dp to the right of and below each label. If a parent adds the view with its own
        // params, those replace these.
        params.setMargins(0, 0, (int) (10 * density), (int) (10 * density));
        setLayoutParams(params);
        // Called last, so the first unselected look uses the corner radius that is already set.
        setIsselect(false);
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        float density = getResources().getDisplayMetrics().density;
        if (isselect) {
            background.setColor(SELECTED);
            background.setStroke((int) density, SELECTED);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke((int) density, NORMAL);
            setTextColor(Color.parseColor("#333333"));
        }
        // The same drawable is changed and set again on each call. setSelected keeps the view's
        // selected state in step with isselect.
        setBackground(background);
        setSelected(isselect);
    }
}
