package com.mob.tools.gui;

import android.content.Context;
import android.widget.ListView;

import unnamed.ScrollTarget;

/**
 * Stand-in for MobTools' ScrollableListView (MobTools isn't served): a ListView that tells a pull-to-refresh container
 * whether it is scrolled to its top.
 */
public class ScrollableListView extends ListView implements ScrollTarget {

    public ScrollableListView(Context context) {
        super(context);
    }

    /** True when the first row is shown in full at the top, or the list is empty. */
    public boolean isReadyToPull() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }
}
