/*
 * Lays out adapter views in a single row, with no recycling or scrolling of its own. Every layout
 * pass removes all children and then asks the adapter for fresh views from firstPosition until the
 * row is full. Data changes and setSelection only request a new layout, so the row always follows
 * the adapter's current count.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, left to right (the top viewers of a live room); a tap on one is
 * an item click. setSelection scrolls the row to that item.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int firstPosition = 0;
    /**
     * Turns any change in the adapter's data into a relayout; setAdapter moves it from the old
     * adapter to the new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontialListView(Context context) {
        super(context);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Negative positions clamp to 0; positions that are too large are clamped in onLayout
        // against the current count.
        firstPosition = Math.max(0, position);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        int count = adapter.getCount();
        // Clamps the start to the last item: count 5 with firstPosition 9 gives start 4, and count
        // 0 gives start 0 with nothing added.
        int start = Math.min(firstPosition, Math.max(0, count - 1));
        // The width test runs before each child is added, so the last child may reach past the
        // right edge.
        for (int position = start; position < count && x < right - left; position++) {
            // convertView is null, so the adapter cannot reuse a view between layouts.
            View child = adapter.getView(position, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
            // Width is unconstrained and height is at most the row's, so each child takes its
            // natural width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            final int itemPosition = position;
            // Each child's listener captures its own position and reports it through
            // performItemClick to any OnItemClickListener on this view.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, itemPosition, adapter.getItemId(itemPosition));
                }
            });
        }
    }
}
