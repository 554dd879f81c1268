package com.luck.picture.lib.ugc.shortvideo.editor.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A progress bar that knows how far along its width the current progress reaches.
 */
public class CustomProgressBar extends AbsProgressBar {

    protected float progressWidth;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void getDimension() {
        super.getDimension();
        progressWidth = width * progress / 100f;
    }
}
