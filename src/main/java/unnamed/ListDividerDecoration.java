/*
 * Draws dividers between RecyclerView items and reserves room for them. The constructor reads the
 * theme's list divider once into one shared Drawable. getItemOffsets pads each item by that
 * Drawable's intrinsic width on the right and its intrinsic height below, and drops one side when
 * isBottomEdge or isEndEdge match the position against the span count. onDraw paints a horizontal
 * strip under every attached child and a vertical strip to its right, resetting the Drawable's
 * bounds before each draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;
  /**
   * One-entry attribute list, so index 0 of the TypedArray read in the constructor is the theme's
   * listDivider value.
   */
  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

  public ListDividerDecoration(Context context) {
    // Resolves against the context's theme; after recycle() the array goes back for reuse and must
    // not be read again, so the drawable is taken out first.
    final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
    this.divider = typedArray.getDrawable(0);
    typedArray.recycle();
  }

  /**
   * 画子类item之间的分割线
   */
  @Override
  public void onDraw(Canvas vc, RecyclerView parent, RecyclerView.State state) {
    // Both passes run for every attached child, including edge items whose offsets reserve no
    // space on that side; onDraw paints beneath the item views.
    drawVertical(vc, parent);
    drawHorizontal(vc, parent);
  }

  @Override
  public void onDrawOver(Canvas vc, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(vc, parent, state);
  }

  /**
   * Paints a strip of the divider's intrinsic height just below each child's bottom margin, inset
   * 36 px at the left and ending 36 px minus the divider width short of the right margin; a child
   * spanning 0 to 300 with no margins and a 2 px divider gives left 36, right 266.
   */
  public void drawVertical(Canvas vc, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
          .getLayoutParams();
      //整个divider的left
      final int left = child.getLeft() - params.leftMargin + 36;
      //整个divider的right
      final int right = child.getRight() + params.rightMargin
          - 36 + divider.getIntrinsicWidth();
      //divider的top
      final int top = child.getBottom() + params.bottomMargin;
      //divider的bottom
      final int bottom = top + divider.getIntrinsicHeight();
      // One Drawable serves every child, so its bounds must be set right before each draw or the
      // previous child's rectangle would be reused.
      divider.setBounds(left, top, right, bottom);
      divider.draw(vc);
    }
  }

  /**
   * Paints a strip of the divider's intrinsic width just right of each child's right margin, from
   * 36 px below the top margin edge to 36 px above the bottom margin edge.
   */
  public void drawHorizontal(Canvas vc, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
          .getLayoutParams();
      //整个divider的top
      final int top = child.getTop() - params.topMargin + 36;
      //整个divider的bottom
      final int bottom = child.getBottom() + params.bottomMargin - 36;
      //divider的left
      final int left = child.getRight() + params.rightMargin;
      //divider的right
      final int right = left + divider.getIntrinsicWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(vc);
    }
  }


  /**
   * For a grid or a vertical staggered layout, true at every spanCount-th position, e.g. spanCount
   * 3 gives 2, 5, 8. For a horizontal staggered layout, true past the last full group of
   * spanCount. Any other manager returns false, so the -1 from getSpanCount never reaches a
   * modulo.
   */
  private boolean isEndEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      if ((pos + 1) % spanCount == 0) {
        return true;
      }
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        if ((pos + 1) % spanCount == 0) {
          return true;
        }
      } else {
        if (pos >= childCount - (childCount % spanCount))
          return true;
      }
    }
    return false;
  }


  /**
   * isEndEdge with the two staggered orientations swapped. For a grid or vertical staggered
   * layout, true at or past childCount rounded down to a multiple of spanCount, e.g. 10 items in 3
   * spans gives only position 9. For a horizontal staggered layout, true at every spanCount-th
   * position.
   */
  private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      childCount = childCount - childCount % spanCount;
      if (pos >= childCount)
        return true;
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
      if (orientation == StaggeredGridLayoutManager.VERTICAL) {
        if (pos >= childCount - (childCount % spanCount))
          return true;
      } else if ((pos + 1) % spanCount == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the span count for grid and staggered-grid managers and -1 for any other, which both
   * edge checks treat as no edge.
   */
  private int getSpanCount(RecyclerView parent) {
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  /**
   * 设置item的偏移量
   */
  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    // Positions are compared with the adapter's full item count, not the attached child count the
    // draw passes loop over.
    int spanCount = getSpanCount(parent);
    int childCount = parent.getAdapter().getItemCount();
    // The bottom edge is tested first, so an item on both edges keeps its right offset and loses
    // only the bottom one.
    if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {//如果是最后一行，则不需要绘制底部
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    } else if (isEndEdge(parent, itemPosition, spanCount, childCount)) {//如果是最后一列，则不需要绘制右边
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      // Interior items reserve the divider's width on the right and its height below, matching
      // where the two draw passes paint.
      outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }
  }
}
