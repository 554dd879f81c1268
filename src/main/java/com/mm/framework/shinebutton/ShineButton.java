/*
 * Toggle icon built on the shape-masked image view. checked holds the state and applyTint colours
 * the whole icon from it. setChecked is the single path that changes the state, whether the change
 * comes from a tap or from code.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.mm.framework.R;

/**
 * Checkable icon: a tap toggles it (while clickable); checked tints the icon with the checked
 * colour, unchecked with the normal colour. An animated check pops the icon.
 */
public class ShineButton extends PorterShapeImageView {
    private boolean checked;
    private final int checkedColor;
    private final int normalColor;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShineButton);
        int icon = a.getResourceId(R.styleable.ShineButton_shine_icon_image, 0);
        // Colours come from attributes, or else from the fixed pink and grey defaults.
        checkedColor = a.getColor(R.styleable.ShineButton_shine_checked_color, Color.parseColor("#FF4A8B"));
        normalColor = a.getColor(R.styleable.ShineButton_shine_normal_color, Color.parseColor("#BBBBBB"));
        a.recycle();
        if (icon != 0) {
            setImageResource(icon);
        }
        // Setting a click listener also makes the view clickable. A tap flips the state and
        // animates it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
        // The button starts unchecked, so it shows the normal colour until setChecked is called.
        applyTint();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        applyTint();
        // Only a change to checked with anim pops the icon: it jumps to 60% size and grows back to
        // full over 300 ms. Unchecking only recolours.
        if (anim && checked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    private void applyTint() {
        // SRC_IN paints the colour over every opaque icon pixel and keeps only the icon's alpha.
        setColorFilter(checked ? checkedColor : normalColor, PorterDuff.Mode.SRC_IN);
    }
}
