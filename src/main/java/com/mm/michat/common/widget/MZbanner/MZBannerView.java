/*
 * Builds a ViewPager with a row of indicator dots laid over its bottom edge, fed by setPages. The
 * item list, the factory and the page-click listener are shared with the inner BannerAdapter,
 * which makes one page per item on demand. Auto-turning is a Runnable that reposts itself on a
 * main-thread Handler, guarded by the running flag: start posts it, pause removes it, and
 * detaching and reattaching stop and resume it. The dots follow the pager through its page-change
 * listener.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHolder;
import unnamed.BannerHolderFactory;

/**
 * Banner of pages with a row of dots under them. Each page is made by a BannerHolder from the
 * factory and bound to its item; after start() the pages turn every delay (3 s unless set),
 * wrapping from the last to the first. A tap on a page reports the page and its position.
 */
public class MZBannerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This view's own copy of the data passed to setPages. The adapter reads it, and turnPage uses
     * it for the page count.
     */
    private final List<Object> items = new ArrayList<>();
    private BannerHolderFactory factory;
    private BannerPageClickListener pageClickListener;
    /**
     * Milliseconds between turns.
     */
    private int delayedTime = 3000;
    /**
     * Stays true across a detach, so onAttachedToWindow knows to resume.
     */
    private boolean running;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items there is no page to turn to, so the runnable stops
            // reposting. start must be called again after setPages adds more items.
            if (!running || items.size() < 2) {
                return;
            }
            // The modulo wraps the last page round to the first: with 3 items, page 2 goes to (2 +
            // 1) % 3 = 0, scrolling smoothly back.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            // Each turn schedules the next one, so setDelayedTime only affects turns after the one
            // already posted.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.banner_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and automatic turns.
                updateIndicator(position);
            }
        });
    }

    public void setPages(List<?> datas, BannerHolderFactory factory) {
        // The factory must be set before the adapter below asks for pages.
        this.factory = factory;
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        // A new adapter makes the pager drop its old pages and start again at position 0, which
        // matches updateIndicator(0) below.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // A single page gets no dots.
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                ImageView dot = new ImageView(getContext());
                // Each dot is 6 dp square with 3 dp on each side. dp truncates fractional pixels.
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dotLp.rightMargin = dp(3);
                indicator.addView(dot, dotLp);
            }
        }
        updateIndicator(0);
    }

    /**
     * With no dots the loop does nothing, and a position beyond the last dot marks none as
     * selected.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void start() {
        // Pausing first drops any turn already posted, so calling start twice never runs two
        // chains.
        pause();
        running = true;
        handler.postDelayed(turnPage, delayedTime);
    }

    private void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // running is left unchanged here, so onAttachedToWindow can restart the chain.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner that was never started stays still when it is attached again.
        if (running) {
            start();
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object that instantiateItem returns is the page view itself.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each call asks the factory for a new holder, so a page the pager makes again is
            // rebuilt from scratch.
            BannerHolder holder = factory.createViewHolder();
            final View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, items.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        // position is the fixed index captured when the page was made.
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
