/*
 * Each added set gets a button built by getCommonItemToolBtn and set up by initItemToolBtn. The
 * button is tagged with its set and placed in a horizontal strip that scrolls when the buttons
 * overflow. setToolBtnSelect later finds buttons through those tags, and a tap reports the tagged
 * set to the click listener.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

/**
 * The row of emoticon set buttons under the pager; a tap on a button shows its set.
 */
public class EmoticonsToolBarView extends RelativeLayout {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int itemWidth;
    protected OnToolBarItemClickListener itemClickListener;
    protected LinearLayout toolBtnContainer;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Every button gets a fixed width of 50 dp, for example 100 px at density 2.
        itemWidth = (int) (50 * context.getResources().getDisplayMetrics().density);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        toolBtnContainer = new LinearLayout(context);
        toolBtnContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its width so the scroll view can scroll once the buttons exceed the
        // visible width.
        scrollView.addView(toolBtnContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A new, empty tool button view.
     */
    protected View getCommonItemToolBtn() {
        // Subclasses can override this; returning null makes addToolItemView add nothing.
        return new ImageView(mContext);
    }

    protected void initItemToolBtn(View view, int resId, final PageSetEntity pageSetEntity, OnClickListener listener) {
        // A resId of 0 or less, as addToolItemView passes, leaves the image unset; buttons that
        // are not ImageViews ignore resId.
        if (resId > 0 && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        // A given listener replaces the default one entirely, so that button's taps no longer
        // reach itemClickListener.
        view.setOnClickListener(listener != null ? listener : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read at tap time, so it may be set after the buttons exist.
                if (itemClickListener != null && pageSetEntity != null) {
                    itemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
    }

    public void addToolItemView(PageSetEntity pageSetEntity) {
        View toolBtn = getCommonItemToolBtn();
        if (toolBtn == null) {
            return;
        }
        initItemToolBtn(toolBtn, 0, pageSetEntity, null);
        toolBtn.setTag(pageSetEntity);
        toolBtnContainer.addView(toolBtn, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the button of the set with this uuid as selected.
     */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < toolBtnContainer.getChildCount(); i++) {
            View child = toolBtnContainer.getChildAt(i);
            Object tag = child.getTag();
            // Every button whose tag is not a set with this uuid is deselected, so a null or
            // unknown uuid deselects all.
            child.setSelected(tag instanceof PageSetEntity && ((PageSetEntity) tag).getUuid().equals(uuid));
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
