/*
 * A RelativeLayout subclass with no behaviour of its own; its three constructors forward to the
 * matching RelativeLayout constructors, so it can be created in code or inflated from XML.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MiChatViewLayout extends RelativeLayout {
    public MiChatViewLayout(Context context) {
        super(context);
    }

    public MiChatViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiChatViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
