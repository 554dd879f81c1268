/*
 * A RecyclerView subclass that sets up its own layout manager from XML attributes at construction
 * time. The shorter constructors chain into the three-argument one, which reads divider, layout
 * and padding attributes into fields. It then builds a grid or staggered grid layout manager from
 * the staggered, spanCount and orientation values. With no attributes, it gets a vertical grid
 * with one span, which behaves like a simple vertical list.
 */
package com.mm.michat.liveroom.powerfulrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.mm.michat.R;


/**
 * 拥有各种扩展特性的RecyclerView
 *
 */

public class PowerfulRecyclerView extends RecyclerView {

    private Context mContext;

    private RecyclerView.LayoutManager layoutManager;

    private int dividerColor;
    private int dividerSize = 1;
    private Drawable divider;
    private boolean staggered;
    private int spanCount = 1;
    private int orientation = LinearLayoutManager.VERTICAL;

    private int paddingTop;
    private int paddingBottom;

    private Drawable defaultDrawable;


    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run right after super() returns, so staggered=false, spanCount=1 and
     * orientation=VERTICAL are already set when they are passed as fallback defaults below.
     */
    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // When attrs is null, as from the one-argument constructor, every lookup below returns its
        // given default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);
        dividerColor = typedArray.getColor(R.styleable.PowerfulRecyclerView_dividerColor, Color.parseColor("#ffd8d8d8"));
        // If the attribute is missing, the size falls back to one dp in pixels, computed by
        // dpToPx.
        dividerSize = typedArray.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_dividerSize, dpToPx(context, 1));
        divider = typedArray.getDrawable(R.styleable.PowerfulRecyclerView_divider);

        staggered = typedArray.getBoolean(R.styleable.PowerfulRecyclerView_staggered, staggered);
        spanCount = typedArray.getInt(R.styleable.PowerfulRecyclerView_spanCount, spanCount);
        orientation = typedArray.getInt(R.styleable.PowerfulRecyclerView_orientation, orientation);

        paddingTop = typedArray.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_paddingTop, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_paddingBottom, 0);
        // All attribute reads have to happen before this recycle call, because a TypedArray must
        // not be used after it is recycled.
        typedArray.recycle();

        initLayoutManager();
        initExtras();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel for positive input. For example, with dip 1 and density 2.0, 2.5 truncates to
     * 2; with density 1.5, 1.5+0.5 gives 2.
     */
    public int dpToPx(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dip * scale) + 0.5f);
    }

    private void initExtras() {
    }

    /**
     * Depends on staggered, spanCount and orientation, so it must run after the attributes are
     * read. A vertical orientation uses the two-argument GridLayoutManager, which defaults to
     * vertical and not reversed. Any other value is passed through explicitly. The staggered case
     * takes the span count first, then the orientation.
     */
    private void initLayoutManager() {
        if (!staggered) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                layoutManager = new GridLayoutManager(mContext, spanCount);
            } else {
                layoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);
            }
        } else {
            layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        }

        setLayoutManager(layoutManager);
    }


}
