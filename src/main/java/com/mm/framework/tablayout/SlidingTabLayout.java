/*
 * Tab strip for a ViewPager, inside a horizontal scroll view. setViewPager registers this view as
 * the pager's page listener and builds one text tab per title. Both the pager's selected page and
 * taps end in currentTab and updateTabs. updateTabs recolours the tabs, scrolls the selected one
 * toward the centre and triggers a redraw of the indicator in onDraw. Tabs exist only after
 * setViewPager, and titles are matched to pages by index.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;

import unnamed.OnTabSelectListener;

/**
 * Scrollable row of title tabs that follows a ViewPager: paging moves the selection and the
 * indicator, a tap pages to the tab and reports it (a tap on the current tab reports a reselect).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;
    private final int selectColor;
    private final int unselectColor;
    private final float textSize;
    private final int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets onDraw run, so the indicator gets painted.
        setWillNotDraw(false);
        // Stretches the tab container to at least the visible width when the tabs are narrower
        // than the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Reuses the CommonTabLayout attribute set, so both layouts accept the same tl_
        // attributes. The indicator width is not read here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, Color.parseColor("#FF4A8B")));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_height, dp(2));
        selectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        unselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        textSize = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        a.recycle();
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Removing this listener from the previous pager stops that pager from still moving these
        // tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each tab is as wide as its title plus 15dp of padding on both sides, so the row can
            // grow wider than the view and scroll.
            tabsContainer.addView(createTab(i, titles[i]), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The initial selection mirrors the pager, so the tabs are right even when the pager is
        // not on page 0.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private View createTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding(dp(15), 0, dp(15), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentTab runs before onTabSelect, so the listener sees the new selection. A
                // tap on the current tab only reports a reselect.
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // The pager is moved only when it is on another page. The pager then reports
        // onPageSelected, which sets currentTab to the same value again.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? selectColor : unselectColor);
        }
        // getChildAt returns null for an index outside the children, for example before
        // setViewPager. Scrolling is then skipped.
        View selected = tabsContainer.getChildAt(currentTab);
        if (selected != null) {
            // Centres the tab. A tab at 500 px, 100 px wide, in a 400 px view gives 500 - 150 =
            // 350. A negative result near the start becomes 0.
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
        invalidate();
    }

    /**
     * Left empty, so the indicator jumps when a page is selected instead of following the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager calls this for both swipes and setCurrentItem, which keeps the tabs in sync
        // with the page.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // The tab's left and right are in container coordinates, so the indicator scrolls
            // along with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
