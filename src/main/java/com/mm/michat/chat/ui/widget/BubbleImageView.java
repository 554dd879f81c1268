/*
 * Adds no behaviour to AppCompatImageView: both constructors pass straight to it, so the view can
 * be created in code or inflated from a layout.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture of a photo message, inside the message bubble.
 */
public class BubbleImageView extends AppCompatImageView {

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
