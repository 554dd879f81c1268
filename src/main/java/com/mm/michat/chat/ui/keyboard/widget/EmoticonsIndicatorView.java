/*
 * selectPage shows or hides the row according to the set's indicator flag and grows the dot list
 * to the set's page count, hiding the surplus dots. It then resets every dot and marks the chosen
 * one. switchPage passes the current position on to selectPage.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * A row of dots, one per page of the current emoticon set, the current page's dot marked.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    protected final ArrayList<ImageView> imageViews = new ArrayList<>();
    protected Drawable normalDrawable;
    protected Drawable selectedDrawable;
    private final int dotSize;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // dotSize must be set before dot() runs, since each drawable takes its size from it; 6 dp
        // is 12 px at density 2.
        dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
        normalDrawable = dot(0xffcccccc);
        selectedDrawable = dot(0xff666666);
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The intrinsic size lets each WRAP_CONTENT ImageView measure to exactly one dot.
        drawable.setSize(dotSize, dotSize);
        return drawable;
    }

    /**
     * Shows the dots when the set wants an indicator; hides the row (and returns false) otherwise.
     */
    protected boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.isShowIndicator()) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    protected void updateIndicatorCount(int count) {
        // Dots are only ever added, never removed: after a 5-page set, a 3-page set keeps 5 views
        // and hides the last two.
        while (imageViews.size() < count) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(normalDrawable);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Half a dot of margin on each side puts one dot's width between neighbours.
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            addView(dot, params);
            imageViews.add(dot);
        }
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * Marks the dot of the given page.
     */
    public void selectPage(int position, PageSetEntity pageSetEntity) {
        if (checkPageSetEntity(pageSetEntity)) {
            updateIndicatorCount(pageSetEntity.getPageCount());
            for (ImageView v : imageViews) {
                // Every dot is reset first so that only one stays marked.
                v.setImageDrawable(normalDrawable);
            }
            // A position outside the dot list leaves every dot unmarked.
            if (position >= 0 && position < imageViews.size()) {
                imageViews.get(position).setImageDrawable(selectedDrawable);
            }
        }
    }

    /**
     * Moves the mark from one page's dot to another's.
     */
    public void switchPage(int previousPosition, int currentPosition, PageSetEntity pageSetEntity) {
        selectPage(currentPosition, pageSetEntity);
    }
}
