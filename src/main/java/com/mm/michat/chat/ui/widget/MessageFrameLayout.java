/*
 * A FrameLayout that captures a background resource instead of showing it. setBackgroundResource
 * lets the superclass resolve the drawable, keeps it for getBackgroundDrawable, then clears the
 * visible background and the padding.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MessageFrameLayout extends FrameLayout {
    private Drawable backgroundDrawable;

    public MessageFrameLayout(Context context) {
        super(context);
    }

    public MessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Read right after the superclass call so the stored drawable is the one just resolved
        // from resid.
        backgroundDrawable = getBackground();
        setBackgroundDrawable(null);
        // A background drawable with padding, such as a nine-patch, sets the view's padding when
        // applied, so padding is reset to zero after the background is removed.
        setPadding(0, 0, 0, 0);
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }
}
