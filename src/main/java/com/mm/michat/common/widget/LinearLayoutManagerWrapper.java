/*
 * Changes only onLayoutChildren: the layout pass runs as usual, and an IndexOutOfBoundsException
 * from it is logged and dropped rather than thrown. Other exception types still propagate, and the
 * constructors match LinearLayoutManager's.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that survives the "inconsistency detected" IndexOutOfBoundsException a list
 * throws when its data changes under a layout pass, instead of crashing.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass ends where the exception was thrown; nothing here retries it.
            Log.e("LinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
