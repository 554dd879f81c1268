package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for MobTools' PullToRequestView (MobTools isn't served): the pull-to-refresh container. The app's adapters
 * only tell it that loading is over, which brings a pulled-down content back to rest.
 */
public class PullToRequestView extends FrameLayout {

    public PullToRequestView(Context context) {
        super(context);
    }

    public PullToRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopPulling() {
        scrollTo(0, 0);
    }
}
