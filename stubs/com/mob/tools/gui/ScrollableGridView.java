package com.mob.tools.gui;

import android.content.Context;
import android.widget.GridView;

import unnamed.ScrollTarget;

/**
 * Stand-in for MobTools' ScrollableGridView (MobTools isn't served): a GridView that tells a pull-to-refresh container
 * whether it is scrolled to its top.
 */
public class ScrollableGridView extends GridView implements ScrollTarget {

    public ScrollableGridView(Context context) {
        super(context);
    }

    /** True when the first row is shown in full at the top, or the grid is empty. */
    public boolean isReadyToPull() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }
}
