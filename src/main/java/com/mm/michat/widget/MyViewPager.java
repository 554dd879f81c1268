/*
 * Lets a ViewPager follow the height of the page on show rather than keep one fixed height. Pages
 * register their root views by position. resetHeight measures the view for a position at the
 * pager's width with unbounded height and writes that height into the layout params. It also
 * remembers the position, so that onMeasure sizes to the same page whenever the parent leaves the
 * height open.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager (inside a scroll view) whose height follows the page shown: each page registers its
 * root view for its position, and resetHeight sizes the pager to that view.
 */
public class MyViewPager extends ViewPager {

    /**
     * Root view per position. A later registration for the same position replaces the earlier one,
     * and entries go only through resetObjects, so views of replaced pages stay until it is
     * called.
     */
    private final Map<Integer, View> objects = new HashMap<>();
    /**
     * The position onMeasure sizes to. It is set even when that position has no registered view.
     */
    private int current;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        objects.put(position, view);
    }

    public void resetObjects() {
        objects.clear();
    }

    /**
     * Shows that page and sizes the pager to it.
     */
    public void selectPage(int position) {
        // Jumps without a scroll animation, and skips the call when the page is already current.
        if (getCurrentItem() != position) {
            setCurrentItem(position, false);
        }
        resetHeight(position);
    }

    public void resetHeight(int position) {
        current = position;
        View view = objects.get(position);
        if (view == null) {
            return;
        }
        // Before the first layout getWidth() is 0, so the screen width is used instead. The
        // UNSPECIFIED height lets the page report its full content height.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Changing the params triggers a new layout, so it is skipped when the height is
        // unchanged. A measured height of 0 is ignored so the pager never collapses.
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = objects.get(current);
        // A height the parent fixes (EXACTLY) is kept. Under AT_MOST or UNSPECIFIED, as in a
        // scroll view, the current page's measured height becomes an exact height for ViewPager's
        // own measuring.
        if (view != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
