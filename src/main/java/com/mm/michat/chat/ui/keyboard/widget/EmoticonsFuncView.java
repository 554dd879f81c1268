/*
 * A page selection, or attaching a non-empty manager, runs checkPageChange. It maps the flat pager
 * position to a set and an index inside that set, remembers both, and tells the indicator listener
 * whether the set changed or only the page within it moved.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.List;

import unnamed.EmoticonPageSetManager;

/**
 * The emoticon pager: all pages of all sets in a row. Tells its listener which set and which page
 * of it shows.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnIndicatorListener {
        void onIndicatorShow(int position, PageSetEntity pageSetEntity);

        void onIndicatorMove(int oldPosition, int newPosition, PageSetEntity pageSetEntity);

        void onPageSetChanged(PageSetEntity pageSetEntity);
    }

    private EmoticonPageSetManager pageSetManager;
    private OnIndicatorListener indicatorListener;
    private PageSetEntity currentPageSet;
    private int currentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    /**
     * An overload, not an override: a manager passed as a plain PagerAdapter reaches
     * ViewPager.setAdapter directly and leaves pageSetManager null.
     */
    public void setAdapter(EmoticonPageSetManager adapter) {
        super.setAdapter(adapter);
        this.pageSetManager = adapter;
        if (adapter != null && adapter.getCount() > 0) {
            // The first page is checked here because no page selection event reports it.
            checkPageChange(getCurrentItem());
        }
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        this.indicatorListener = listener;
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetManager != null && pageSetManager.getCount() > 0) {
            setCurrentItem(pageSetManager.getPageSetStartPosition(pageSetEntity));
        }
    }

    void checkPageChange(int position) {
        if (pageSetManager == null) {
            return;
        }
        List<PageSetEntity> sets = pageSetManager.getPageSetEntityList();
        // Example: with sets of 3 and 2 pages, position 4 skips the first set (end 3) and lands in
        // the second at index 4 - 3 = 1.
        int end = 0;
        for (PageSetEntity set : sets) {
            int start = end;
            end += set.getPageCount();
            // Sets with no pages add nothing to end and are skipped; a position past the last page
            // changes nothing.
            if (position >= end) {
                continue;
            }
            int inSet = position - start;
            if (indicatorListener != null) {
                // Compared by identity: a new set gets onPageSetChanged and then onIndicatorShow,
                // while paging within the same set gets onIndicatorMove from the remembered index.
                if (set != currentPageSet) {
                    indicatorListener.onPageSetChanged(set);
                    indicatorListener.onIndicatorShow(inSet, set);
                } else {
                    indicatorListener.onIndicatorMove(currentPagePosition, inSet, set);
                }
            }
            currentPageSet = set;
            currentPagePosition = inSet;
            return;
        }
    }
}
