/*
 * Puts a scrollable list view inside a pull-to-request container and reports its position to the
 * base layout. isAtTop defers to the list view, while isAtBottom and isFlinging read flags that
 * the scroll listener refreshes. The adapter is created after the listener is wired and is handed
 * this layout. notifyDataSetChanged refreshes both the base layout and the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.ScrollableListView;

public abstract class PullListLayout extends PullBaseLayout {

	private ScrollableListView listView;
	private ScrollLoadListener scrollLoadListener;
	private ScrollListAdapter adapter;
	private boolean atBottom;
	private boolean flinging;
	
	public PullListLayout(PullToRequestView ptrv) {
		super(ptrv);
		// createListView is called from the constructor, so an override runs before the subclass's
		// own fields are initialized.
		listView = createListView(getContext());
		listView.setOnScrollListener(new OnScrollListener() {
			private int first;
			private int total;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				flinging = scrollState == OnScrollListener.SCROLL_STATE_FLING;
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (scrollLoadListener != null) {
						// When scrolling stops, the last seen first position and visible count go
						// to the scroll-load listener if one is set; otherwise the adapter is
						// refreshed.
						scrollLoadListener.onPositionSettled(first, total);
					} else if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				first = firstVisibleItem;
				total = visibleItemCount;
				// getChildAt indexes only visible children, so visibleItemCount - 1 is the last
				// one shown; with no visible items the index is -1 and yields null, which keeps
				// atBottom false.
				View lastChild = view.getChildAt(visibleItemCount - 1);
				// E.g. first 10, visible 5 and total 15 means the last item is on screen, and it
				// counts as the bottom only if its bottom edge is not below the list's bottom.
				atBottom = (firstVisibleItem + visibleItemCount) == totalItemCount
						&& lastChild != null && lastChild.getBottom() <= view.getBottom();
				PullListLayout.this.onScrolled(listView, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		adapter = new ScrollListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	protected ScrollableListView createListView(Context context) {
		return new ScrollableListView(context);
	}
	
	@Override
	public ScrollTarget getScrollView() {
		return listView;
	}
	
	public ListView getListView() {
		return listView;
	}
	
	@Override
	public boolean isFlinging() {
		return flinging;
	}
	
	@Override
	public void onScrolled(ScrollTarget listView, int firstPos, int total, int alltotal) {}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
	
	public void setDivider(Drawable divider) {
		listView.setDivider(divider);
	}
	
	public void setDividerHeight(int height) {
		listView.setDividerHeight(height);
	}
	
	@Override
	public boolean isAtTop() {
		return listView.isReadyToPull();
	}
	
	@Override
	public boolean isAtBottom() {
		return atBottom;
	}
}
