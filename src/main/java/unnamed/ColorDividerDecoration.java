/*
 * getItemOffsets reserves space after each qualifying item, and onDraw paints the divider into
 * that space. Both steps ask hasDivider, so an item gets a gap exactly when it gets a line. The
 * orientation is read from the layout manager on every call. Only the colour, thickness and insets
 * are fixed at construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured divider line after each item of a linear list, inset by a left and right padding (top
 * and bottom in a horizontal list). Headers and footers of a BaseRecyclerAdapter get none unless
 * setDrawHeaderFooter(true); the last item gets one unless setDrawLastItem(false).
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;

    public ColorDividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public ColorDividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /**
     * Decides by adapter position. For a BaseRecyclerAdapter with 1 header and 5 items, first is 1
     * and last is 5. Position 0 is a header and follows drawHeaderFooter, positions 1 to 4 always
     * get a divider, position 5 follows drawLastItem, and positions 6 and up are footers. Other
     * adapters have no header or footer, so first is 0 and last is itemCount - 1.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed, or is not yet bound to a position, gets no divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int first = 0;
        int last = adapter.getItemCount() - 1;
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter<?> arrayAdapter = (BaseRecyclerAdapter<?>) adapter;
            first = arrayAdapter.getHeaderCount();
            last = first + arrayAdapter.getCount() - 1;
        }
        if (position < first || position > last) {
            return drawHeaderFooter;
        }
        return position < last || drawLastItem;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a LinearLayoutManager is treated as vertical.
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            return;
        }
        if (isVertical(parent)) {
            // Only one side grows, so the gap lies below the item in a vertical list and to its
            // right in a horizontal one.
            outRect.bottom = height;
        } else {
            outRect.right = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // Starts just below the child's bottom margin and adds its translation, so the
                // line moves with the item during animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft() + paddingLeft, top, parent.getWidth() - parent.getPaddingRight() - paddingRight, top + height, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                // In a horizontal list the padding pair insets the line from the top and bottom
                // instead of from the left and right.
                c.drawRect(left, parent.getPaddingTop() + paddingLeft, left + height, parent.getHeight() - parent.getPaddingBottom() - paddingRight, paint);
            }
        }
    }
}
