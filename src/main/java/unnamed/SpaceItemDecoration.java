/*
 * RecyclerView calls getItemOffsets to get each child's margins. The method finds the child's
 * index among the data items after any headers, its column (span index) and the layout's
 * orientation. It then splits the space across each row so that every gap between columns is one
 * space and each item in the row gets the same total. Rows before or after the data, which are
 * headers and footers, get offsets only when paddingHeaderFooter is on.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even space between the items of a list or grid. By default the outer edges of the list get the
 * space too (setPaddingEdgeSide), as does the start of the list (setPaddingStart); headers and
 * footers of a BaseRecyclerAdapter get none unless setPaddingHeaderFooter(true).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or not yet bound have no position, and their rect is left
        // as passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headers = 0;
        int count = adapter.getItemCount();
        // For a BaseRecyclerAdapter the data range runs from getHeaderCount() for getCount()
        // items; any other adapter counts every position as data.
        if (adapter instanceof BaseRecyclerAdapter) {
            headers = ((BaseRecyclerAdapter<?>) adapter).getHeaderCount();
            count = ((BaseRecyclerAdapter<?>) adapter).getCount();
        }
        int index = position - headers;
        if (index < 0 || index >= count) {
            if (paddingHeaderFooter) {
                outRect.set(paddingEdgeSide ? space : 0, 0, paddingEdgeSide ? space : 0, space);
            }
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        boolean vertical = true;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            vertical = grid.getOrientation() == GridLayoutManager.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            vertical = staggered.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        // space shared across the row: edges get a full space only with paddingEdgeSide
        int sideStart;
        int sideEnd;
        // Example with space 12 and 3 columns. With edges, the columns get 12/4, 8/8 and 4/12
        // (start/end), which gives gaps of 12 inside and 12 at both sides. Without edges they get
        // 0/8, 4/4 and 8/0, which gives gaps of 12 inside and none at the sides.
        if (paddingEdgeSide) {
            sideStart = space - spanIndex * space / spanCount;
            sideEnd = (spanIndex + 1) * space / spanCount;
        } else {
            sideStart = spanIndex * space / spanCount;
            sideEnd = space - (spanIndex + 1) * space / spanCount;
        }
        // Only the first row gets space before it, and only with paddingStart; every item gets
        // space after it, including the last row.
        int before = index < spanCount && paddingStart ? space : 0;
        if (vertical) {
            outRect.set(sideStart, before, sideEnd, space);
        } else {
            outRect.set(before, sideStart, space, sideEnd);
        }
    }
}
