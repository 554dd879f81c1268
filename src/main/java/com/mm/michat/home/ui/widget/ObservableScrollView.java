/*
 * Overrides onScrollChanged to call its one listener, if set, whenever the vertical offset moves,
 * passing the old and new offsets and towardTop, which is true when the offset fell. For oldY 300
 * and y 120 towardTop is true; changes that leave y the same, such as horizontal-only ones, are
 * not reported, and setting another listener or null replaces the old one.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener of every vertical scroll change and whether it went back
 * toward the top.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollDirectionChanged(int oldY, int y, boolean towardTop);
    }

    private ScrollViewListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null && y != oldY) {
            listener.onScrollDirectionChanged(oldY, y, y < oldY);
        }
    }
}
