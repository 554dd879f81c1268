/*
 * Builds a fixed row of tabs from a list of TabEntity and keeps one selected index, currentTab.
 * setTabData creates one tab view per entry inside a horizontal container. updateTabs then colours
 * the titles, swaps the icons and invalidates, and dispatchDraw paints the indicator under the
 * selected child. Taps, setCurrentTab and setTabData all go through updateTabs, which keeps the
 * child views and currentTab in step. Badges are MsgView children, found inside each tab by id.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.R;
import com.mm.framework.tablayout.widget.MsgView;

import java.util.ArrayList;

import unnamed.MsgViewHelper;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;

/**
 * Row of equally wide tabs (title, optional icon, badge) with an indicator line under the selected
 * one. A tap selects the tab and reports it; a tap on the selected tab reports a reselect.
 */
public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * updateTabs reads each tab's icons from this list by index, so it must match the container's
     * children. setTabData rebuilds both together.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private final int selectColor;
    private final int unselectColor;
    private final float textSize;
    private final boolean iconVisible;
    private final int indicatorHeight;
    /**
     * The default of -1, or zero, makes the indicator span the whole tab.
     */
    private final int indicatorWidth;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, Color.parseColor("#FF4A8B")));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_height, dp(2));
        indicatorWidth = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_width, -1);
        selectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        unselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        // The text size is read in pixels. The default of 14sp is converted with the current
        // display metrics.
        textSize = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        iconVisible = a.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
        a.recycle();
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // A width of 0 with weight 1 gives every tab an equal share of the row. For example,
            // four tabs in 1080 px get 270 px each.
            tabsContainer.addView(createTab(i, tabEntities.get(i)), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An index left over from a longer list falls back to the first tab. An empty list also
        // ends at 0, which dispatchDraw ignores because there is no child.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private View createTab(final int position, TabEntity entity) {
        RelativeLayout tab = new RelativeLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setId(R.id.tab_content);
        // The icon view exists only when icons are shown and the entry has at least one icon, so
        // updateTabs must handle a missing tab_icon.
        if (iconVisible && (entity.getSelectedIcon() != 0 || entity.getUnselectedIcon() != 0)) {
            ImageView icon = new ImageView(getContext());
            icon.setId(R.id.tab_icon);
            content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        }
        TextView title = new TextView(getContext());
        title.setId(R.id.tab_title);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentLp);
        MsgView msg = new MsgView(getContext());
        msg.setId(R.id.tab_msg);
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The badge sits just right of the icon-and-title block and aligned to its top, so it
        // moves with that block's width.
        msgLp.addRule(RelativeLayout.RIGHT_OF, R.id.tab_content);
        msgLp.addRule(RelativeLayout.ALIGN_TOP, R.id.tab_content);
        tab.addView(msg, msgLp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentTab runs before onTabSelect, so the listener already sees the new
                // selection. A tap on the current tab changes nothing and only reports a reselect.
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

    /**
     * Restyles every tab from currentTab alone, so it can be called after any change.
     */
    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            ((TextView) tab.findViewById(R.id.tab_title)).setTextColor(selected ? selectColor : unselectColor);
            ImageView icon = (ImageView) tab.findViewById(R.id.tab_icon);
            // This is null when createTab built no icon view for the tab.
            if (icon != null) {
                TabEntity entity = tabEntities.get(i);
                icon.setImageResource(selected ? entity.getSelectedIcon() : entity.getUnselectedIcon());
            }
        }
        // The redraw lets dispatchDraw move the indicator.
        invalidate();
    }

    /**
     * There is no range check. An index outside the tabs selects none of them, and dispatchDraw
     * then skips the indicator.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public MsgView getMsgView(int position) {
        // Positions past the end are clamped to the last tab. For example, 7 with three tabs
        // becomes 2.
        if (position >= tabsContainer.getChildCount()) {
            position = tabsContainer.getChildCount() - 1;
        }
        return (MsgView) tabsContainer.getChildAt(position).findViewById(R.id.tab_msg);
    }

    /**
     * Shows the badge of a tab with a count; zero or less shows a plain dot.
     */
    public void showMsg(int position, int num) {
        MsgViewHelper.showCount(getMsgView(position), num);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is drawn after the children, so the line sits on top of the tabs.
        super.dispatchDraw(canvas);
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidth > 0) {
            // Example: a tab from 100 to 300 with indicatorWidth 40 has its centre at 200, giving
            // a line from 180 to 220.
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        // The line fills the bottom indicatorHeight pixels of the whole layout.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        // The result is truncated. For example, 2dp at density 2.625 gives 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
