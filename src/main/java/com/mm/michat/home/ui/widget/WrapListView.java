/*
 * Measures itself at an exact width, listWidth when it is above 0 or else the width the parent
 * offers, and at an exact height equal to the sum of its rows plus the dividers between them.
 * Every row is built with adapter.getView and measured on each measure pass.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of DropEditText's pop-up: as wide as setListWidth says (the edit text's width) and as
 * tall as its rows.
 */
public class WrapListView extends ListView {

    private int listWidth = 0;

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListWidth(int width) {
        listWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = listWidth > 0 ? listWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, this);
                // Rows are measured at the final width exactly and with unlimited height; three
                // rows of 48 px with 1 px dividers give 3×48 + 2×1 = 146 px.
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height += item.getMeasuredHeight();
            }
            height += getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        }
        // Both sizes are passed as EXACTLY, so the parent's height limit is not applied; a missing
        // or empty adapter gives a height of 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
