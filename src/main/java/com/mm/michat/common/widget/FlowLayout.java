package com.mm.michat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewGroup that places children left to right and wraps to a new line when the next child,
 * margins included, would pass the right edge. Lines are separated by lineSpacing pixels taken
 * from the first FlowLayout styleable attribute.
 */
public class FlowLayout extends ViewGroup {
    private int lineSpacing = 0;
    private int availableWidth;
    private Context mContext;

    // Views chosen by the best-fit pass, in the order they are added back.
    List<View> selectedViews = new ArrayList<View>();

    // List the children count of each line after each layout.
    List<Integer> lineCounts = new ArrayList<Integer>();

    /**
     * <p>
     * Simple constructor to use when creating a view from code.
     * </p>
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * <p>
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * </p>
     * 
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     * </p>
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @see #FlowLayout(Context, AttributeSet, int)
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute or style resource. This constructor of View allows
     * subclasses to use their own base style when they are inflating.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be retrieved
     *            from the current theme, or an explicit style resource.
     * @see #FlowLayout(Context)
     * @see #FlowLayout(Context, AttributeSet)
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        // Index 0 is the first attribute in R.styleable.FlowLayout; a missing attribute leaves the
        // spacing at 0.
        lineSpacing = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int iPaddingLeft = getPaddingLeft();
        int iPaddingRight = getPaddingRight();
        int iPaddingTop = getPaddingTop();
        int iPaddingBottom = getPaddingBottom();

        int iSelfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int iSelfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int iSelfHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The running line width starts at left plus right padding, so a child wraps once padding
        // plus widths so far plus its own width exceed the full width.
        int iLineLeft = iPaddingLeft + iPaddingRight;
        int iLineTop = iPaddingTop;
        int iLineMaxHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int iMarginVertical = 0;
            int iMarginHorizontal = 0;

            android.view.ViewGroup.LayoutParams params = child
                    .getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                // The top offset passed as used height is the current line top, so later lines get
                // less height when the parent bound is AT_MOST or EXACTLY.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, iLineTop);
                MarginLayoutParams mparams = (MarginLayoutParams) params;
                iMarginHorizontal = mparams.leftMargin + mparams.rightMargin;
                iMarginVertical = mparams.topMargin + mparams.bottomMargin;

            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            int iChildWidth = child.getMeasuredWidth();
            int iChildHeight = child.getMeasuredHeight();
            int iChildRealWidth = iChildWidth + iMarginHorizontal;
            int iChildRealHeight = iChildHeight + iMarginVertical;
            // A child wider than the whole row still goes on its own line, since the line is reset
            // before it is placed, and it overflows rather than being skipped.
            if (iLineLeft + iChildRealWidth > iSelfWidth) {
                iLineLeft = iPaddingLeft + iPaddingRight;
                iLineTop = iLineTop + iLineMaxHeight + lineSpacing;
                iLineMaxHeight = 0;
            }
            iLineMaxHeight = iLineMaxHeight > iChildRealHeight ? iLineMaxHeight
                    : iChildRealHeight;

            iLineLeft += iChildRealWidth;
        }

        // With EXACTLY the given height is kept even if lines overflow; otherwise the height is
        // the last line's top plus its tallest child plus bottom padding.
        int goalHeight = iSelfHeightMode == MeasureSpec.EXACTLY ? iSelfHeight
                : iLineTop + iLineMaxHeight + iPaddingBottom;
        setMeasuredDimension(iSelfWidth, goalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int iPaddingLeft = getPaddingLeft();
        int iPaddingRight = getPaddingRight();
        int iPaddingTop = getPaddingTop();

        int width = r - l;
        // Stored for the best-fit and greedy passes, which run later from posted Runnables and
        // need the inner width of the last layout.
        availableWidth = width - iPaddingLeft - iPaddingRight;

        // Rebuilt on every layout so retainLines() sees line sizes for the current child order
        // only.
        lineCounts.clear();

        int iLineLeft = iPaddingLeft + iPaddingRight;
        int iLineTop = iPaddingTop;
        int iLineMaxHeight = 0;
        int iLineCount = 0;

        int iChildPaddingleft = iPaddingLeft;
        int iChildPaddingTop = iLineTop;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int iChildWidth = child.getMeasuredWidth();
            int iChildHeight = child.getMeasuredHeight();

            int iMarginVertical = 0;
            int iMarginHorizontal = 0;
            int l1 = 0;
            int t1 = 0;
            int r1 = 0;
            int b1 = 0;

            android.view.ViewGroup.LayoutParams params = child
                    .getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mparams = (MarginLayoutParams) params;
                iMarginHorizontal = mparams.leftMargin + mparams.rightMargin;
                iMarginVertical = mparams.topMargin + mparams.bottomMargin;

                l1 = iChildPaddingleft + mparams.leftMargin;
                t1 = iChildPaddingTop + mparams.topMargin;
                r1 = iChildPaddingleft + mparams.leftMargin + iChildWidth;
                b1 = iChildPaddingTop + mparams.topMargin + iChildHeight;
            } else {
                l1 = iChildPaddingleft;
                t1 = iChildPaddingTop;
                r1 = iChildPaddingleft + iChildWidth;
                b1 = iChildPaddingTop + iChildHeight;
            }

            int iChildRealWidth = iChildWidth + iMarginHorizontal;
            int iChildRealHeight = iChildHeight + iMarginVertical;
            // Compared against the full width because iLineLeft already includes both paddings,
            // which keeps this test identical to the one in onMeasure.
            if (iLineLeft + iChildRealWidth > width) {
                // Records how many children the finished line held; the wrapping child is counted
                // on the new line.
                lineCounts.add(iLineCount);

                iLineLeft = iPaddingLeft + iPaddingRight;
                iLineTop = iLineTop + iLineMaxHeight + lineSpacing;
                iLineMaxHeight = 0;
                iLineCount = 0;
                iChildPaddingleft = iPaddingLeft;
                iChildPaddingTop = iLineTop;

                // Positions computed before the wrap used the previous line, so they are
                // recomputed from the reset left and top.
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams mparams = (MarginLayoutParams) params;
                    l1 = iChildPaddingleft + mparams.leftMargin;
                    t1 = iChildPaddingTop + mparams.topMargin;
                    r1 = iChildPaddingleft + mparams.leftMargin + iChildWidth;
                    b1 = iChildPaddingTop + mparams.topMargin + iChildHeight;
                } else {
                    l1 = iChildPaddingleft;
                    t1 = iChildPaddingTop;
                    r1 = iChildPaddingleft + iChildWidth;
                    b1 = iChildPaddingTop + iChildHeight;
                }

            }

            child.layout(l1, t1, r1, b1);

            iLineCount++;
            iLineMaxHeight = iLineMaxHeight > iChildRealHeight ? iLineMaxHeight
                    : iChildRealHeight;

            iLineLeft += iChildRealWidth;
            iChildPaddingleft += iChildRealWidth;

        }

        // The last line is never closed by a wrap, so its count is added here; with no visible
        // children this adds a single 0.
        lineCounts.add(iLineCount);
    }

    /**
     * Request the layout be adjusted to best fit. <br>
     * ATTENTION: This function can not be called immediately after calling
     * addView() or removeView()(or their variant methods).
     */
    public void requestBestFitLayout() {
        // Posted so the pass runs after the current layout, when measured widths and
        // availableWidth are set.
        post(new Runnable() {

            @Override
            public void run() {
                layoutBestFit();
            }
        });

    }

    /**
     * Reorders children so each line is packed by a 0/1 knapsack on widths, then re-adds them in
     * the selected order. Spacer views are dropped, because removeAllViews() discards them and
     * only non-spacers are re-added.
     */
    private void layoutBestFit() {

        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof SpacerView) {
                // Spacer view should be ignored.
                continue;
            }
            length++;
        }
        View[] views = new View[length];
        int[] childWidth = new int[length];
        int validCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SpacerView) {
                // Spacer view should be ignored.
                continue;
            }
            views[validCount] = child;
            android.view.ViewGroup.LayoutParams params = child
                    .getLayoutParams();

            // Do not ignore the view's margin.
            int iMarginHorizontal = 0;
            int w = child.getMeasuredWidth();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mparams = (MarginLayoutParams) params;
                iMarginHorizontal = mparams.leftMargin + mparams.rightMargin;
                childWidth[validCount] = w + iMarginHorizontal;
            } else {
                childWidth[validCount] = w;
            }
            validCount++;

        }
        int[] weights = new int[length];

        for (int i = 0; i < length; i++) {
            // Widths larger than a line are capped at availableWidth so the child still fits in a
            // knapsack row by itself instead of indexing past the table.
            weights[i] = (childWidth[i] > availableWidth) ? availableWidth
                    : childWidth[i];
        }

        knapsackSelect(views, weights);

        // Remove all the children and put them back later.
        removeAllViews();
        for (View v : selectedViews) {
            addView(v);
        }

        selectedViews.clear();

    }

    private void knapsackSelect(View[] views, int[] weights) {
        // Table of best packed width using the first i views within capacity j; entry [i][j] is
        // valid for j in 0..availableWidth.
        int V[][] = new int[views.length + 1][availableWidth + 1];
        for (int i = 0; i < views.length + 1; i++) {
            for (int j = 0; j < availableWidth; j++) {
                V[i][j] = 0;
            }
        }

        boolean x[] = new boolean[views.length];
        for (int i = 0; i < x.length; i++) {
            x[i] = false;
        }

        for (int i = 1; i <= views.length; i++) {
            // Columns below the view's weight copy row i-1, since the view cannot fit there.
            for (int j = 0; j < weights[i - 1]; j++) {
                V[i][j] = V[i - 1][j];
            }
            for (int j = weights[i - 1]; j <= availableWidth; j++) {
                V[i][j] = V[i - 1][j] > (V[i - 1][j - weights[i - 1]] + weights[i - 1]) ? V[i - 1][j]
                        : V[i - 1][j - weights[i - 1]] + weights[i - 1];

            }
        }

        // Walk back over every view, selecting those that belong to the optimum.
        int totalVolume = availableWidth;
        // Views heavier than the remaining capacity are skipped; earlier views are still
        // considered.
        for (int i = views.length; i > 0; i--) {
            if (totalVolume >= weights[i - 1] && V[i][totalVolume] == V[i - 1][totalVolume
                    - weights[i - 1]] + weights[i - 1]) {
                x[i - 1] = true;
                totalVolume -= weights[i - 1];
            }
        }

        int selectedCount = 0;
        for (int i = 0; i < x.length; i++) {
            if (x[i]) {
                selectedViews.add(views[i]);
                ++selectedCount;
            }
        }

        // Recurses on the unselected views, one call per line, until every view is selected.
        if (views.length - selectedCount == 0) {
            return;
        }

        View[] restViews = new View[views.length - selectedCount];
        int[] restWeights = new int[weights.length - selectedCount];
        int validCount = 0;
        for (int i = 0; i < x.length; i++) {
            if (!x[i]) {
                restViews[validCount] = views[i];
                restWeights[validCount] = weights[i];
                ++validCount;
            }
        }

        knapsackSelect(restViews, restWeights);

    }

    /**
     * Request the children be spread greedily over each line. <br>
     * This method invokes the method {@link #layoutGreedy()}.<br>
     * ATTENTION: This function can not be called immediately after calling
     * addView() or removeView()(or their variant methods).
     */
    public void requestGreedyLayout() {
        post(new Runnable() {

            @Override
            public void run() {
                layoutGreedy();
            }
        });
    }

    public void requestFullLayout() {
        post(new Runnable() {

            @Override
            public void run() {
                layoutBestFit();
                layoutGreedy();

            }
        });
    }

    /**
     * Keeps order but adds SpacerView gaps between the children of each full line, splitting the
     * leftover width evenly.
     */
    private void layoutGreedy() {

        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof SpacerView) {
                // Spacer view should be ignored.
                continue;
            }
            length++;
        }
        View[] views = new View[length];
        int[] childWidth = new int[length];
        int validCount = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof SpacerView) {
                // Spacer view should be ignored.
                continue;
            }
            views[validCount] = child;
            android.view.ViewGroup.LayoutParams params = child
                    .getLayoutParams();

            // Do not ignore the view's margin.
            int iMarginHorizontal = 0;
            int w = child.getMeasuredWidth();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mparams = (MarginLayoutParams) params;
                iMarginHorizontal = mparams.leftMargin + mparams.rightMargin;
                childWidth[validCount] = w + iMarginHorizontal;
            } else {
                childWidth[validCount] = w;
            }
            validCount++;
        }

        // Remove all the children and put them back later.
        removeAllViews();

        int occopiedWidth = 0;
        int child = 0;
        int fill = child;
        while (child < length) {
            // When child overflows, the line is views fill..child-1; child itself is not consumed
            // and starts the next line.
            if ((occopiedWidth + childWidth[child]) > availableWidth) {
                int scape = availableWidth - occopiedWidth;
                // Number of gaps in the line, one less than its view count.
                int needFill = (child - 1) - fill;

                if (needFill < 0) {
                    // the first child of the line is wider than the line, put it alone.
                    addView(views[child]);
                    occopiedWidth = 0;
                    ++child;
                    fill = child;
                    continue;
                } else if (needFill > 0) {
                    // Integer division; for example 50 spare pixels over 3 gaps gives spacers 16
                    // wide, leaving 2 pixels unused.
                    int width = scape / needFill;
                    MarginLayoutParams params = new MarginLayoutParams(width, 0);
                    while (fill < child - 1) {
                        addView(views[fill]);
                        addView(new SpacerView(mContext), params);
                        ++fill;
                    }
                }
                addView(views[child - 1]);
                occopiedWidth = 0;
                fill = child;
            } else {
                occopiedWidth += childWidth[child];
                ++child;
            }
        }

        // The last line gets no spacers.
        while (fill < length) {
            addView(views[fill]);
            fill++;
        }
    }

    /**
     * Keeps only the children of the first lineLimit lines as recorded by the last onLayout,
     * counting from child index 0. The counts exclude GONE children while getChildAt does not, so
     * the kept set can differ when some are GONE.
     */
    public void retainLines(final int lineLimit) {
        post(new Runnable() {

            @Override
            public void run() {
                int realLimit = lineLimit > lineCounts.size() ? lineCounts
                        .size() : lineLimit;
                int releasedViews = 0;
                for (int i = 0; i < realLimit; i++) {
                    releasedViews += lineCounts.get(i);
                }
                List<View> l = new ArrayList<View>();
                for (int i = 0; i < releasedViews; i++) {
                    l.add(getChildAt(i));
                }
                removeAllViews();
                for (View v : l) {
                    addView(v);
                }

            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        // All children get MarginLayoutParams so margin handling in measure and layout always
        // applies.
        return new MarginLayoutParams(p);
    }

    class SpacerView extends View {
        public SpacerView(Context context) {
            super(context);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

}
