/*
 * Adds no behaviour of its own: both constructors pass straight to the framework's
 * CircleImageView, so it works in code and in layouts alike.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's round image view under the name the chat screens and binders use.
 */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
