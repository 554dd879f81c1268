package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.MobPagerAdapter;

/**
 * Stand-in for MobTools' MobViewPager (MobTools isn't served): a pager that shows the first page of its adapter; a new
 * or refreshed adapter builds the page again.
 */
public class MobViewPager extends FrameLayout {

    public MobViewPager(Context context) {
        super(context);
    }

    public MobViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MobPagerAdapter adapter) {
        adapter.setPager(this);
        View reused = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (adapter.getCount() > 0) {
            addView(adapter.getView(0, reused, this));
        }
    }
}
