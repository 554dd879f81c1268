/*
 * Requests the next page as a RecyclerView scrolls near its end. Each scroll event reads the item
 * count and the last visible position from the layout manager and then moves a small state
 * machine. A shrinking count resets paging, a growing count ends the pending load, and when
 * nothing is loading and the end is within five items, the page is raised and the callback is
 * called. The callback has to append items, raising the count, before another page can be
 * requested.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Starts at 0 and is raised before each request, so the first call to onLoadMore gets page 1.
     */
    private int pageIndex = 0; // 当前页
    private int previousTotal = 0; // 上次加载的总数
    /**
     * True while a load is pending; it blocks further requests until the item count grows past
     * previousTotal.
     */
    private boolean mLoading = false;

    private RecyclerView.LayoutManager layoutManager;

    private LoadMoreCallback loadMoreCallback;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager, LoadMoreCallback loadMoreCallback) {
        this.layoutManager = linearLayoutManager;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (loadMoreCallback != null) {

            int itemCount = layoutManager.getItemCount(); // item总数
            int lastVisibleItem = 0; // 最后一个可见的位置

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastItems = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                lastVisibleItem = findMax(lastItems);
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // 数据被刷新，重置
            if (itemCount < previousTotal) {
                pageIndex = 0;
                previousTotal = itemCount;
                // With an empty list, a load is marked as pending, so no request is made until
                // items arrive again.
                if (itemCount == 0) {
                    mLoading = true;
                }
            }

            // 加载完成
            if (mLoading && itemCount > previousTotal) {
                mLoading = false;
                previousTotal = itemCount;
            }

            // 预留5条item的预加载
            if (!mLoading && (lastVisibleItem + 5) > itemCount) {
                pageIndex++;
                loadMoreCallback.onLoadMore(pageIndex, itemCount);
                mLoading = true;
            }
        }
    }


    /**
     * Returns the largest per-span last position from a staggered grid; an empty array gives 0.
     */
    private int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }


    public interface LoadMoreCallback {
        void onLoadMore(int page, int totalItemCount);
    }
}
