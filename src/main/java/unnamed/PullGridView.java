/*
 * A pull-to-refresh grid: the constructor builds a ScrollableGridView, attaches a scroll listener
 * that keeps fling and bottom flags and forwards each scroll to onScrolled, then sets a
 * ScrollListAdapter built on this object. isAtTop asks the grid's isReadyToPull, isAtBottom and
 * isFlinging return the listener's flags, and the layout setters pass straight to the grid.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.ScrollableGridView;

/** 实现项目中的GridView，只需要将PullToRequestView作为构造函数的参数传入即可 */
public abstract class PullGridView extends PullBaseLayout {
	
	private ScrollableGridView gridView;
	private ScrollLoadListener scrollListener;
	private ScrollListAdapter adapter;
	private boolean isFlinging; // 是否是推动滚动
	private boolean isAtBottom; // 是否滚动到了底部
	
	public PullGridView(PullToRequestView pullView) {
		super(pullView);
		gridView = createGridView(getContext());
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			// Latest onScroll values, kept for the report made when scrolling stops.
			private int firstVisibleItem;
			private int visibleItemCount;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isFlinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
				
				// On idle, a set ScrollLoadListener gets the last recorded position; otherwise the
				// adapter is simply refreshed.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (scrollListener != null) {
						scrollListener.onPositionSettled(firstVisibleItem, visibleItemCount);
					} else {
						if (PullGridView.this.adapter != null) {
							PullGridView.this.adapter.notifyDataSetChanged();
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				this.firstVisibleItem = firstVisibleItem;
				this.visibleItemCount = visibleItemCount;
				
				// Bottom means the last item is the last visible child and ends within the view:
				// with 20 items, first 14 and 6 visible sum to 20, then child 5 must fit. With no
				// visible children getChildAt(-1) returns null, so the flag is false.
				View lastItem = view.getChildAt(visibleItemCount - 1);
				isAtBottom = firstVisibleItem + visibleItemCount == totalItemCount && lastItem != null
						&& lastItem.getBottom() <= view.getBottom();
				
				PullGridView.this.onScrolled(gridView, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		
		adapter = new ScrollListAdapter(this);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Called from the constructor, so an override runs before subclass fields are initialised and
	 * must not rely on them.
	 */
	protected ScrollableGridView createGridView(Context context) {
		return new ScrollableGridView(context);
	}
	
	@Override
	public void onScrolled(ScrollTarget view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
	
	/** 通知数据变化，并刷新GridView的适配器 */
	@Override
	public void notifyDataSetChanged() {
		// Runs the base stopPulling call first, then refreshes the grid's adapter.
		super.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
	
	/** 获取GridView */
	public GridView getGridView() {
		return gridView;
	}
	
	@Override
	public ScrollTarget getScrollView() {
		return gridView;
	}
	
	@Override
	public boolean isAtTop() {
		return gridView.isReadyToPull();
	}
	
	@Override
	public boolean isAtBottom() {
		return isAtBottom;
	}
	
	@Override
	public boolean isFlinging() {
		return isFlinging;
	}
	
	public void setHorizontalSpacing(int horizontalSpacing) {
		gridView.setHorizontalSpacing(horizontalSpacing);
	}
	
	public void setVerticalSpacing(int verticalSpacing) {
		gridView.setVerticalSpacing(verticalSpacing);
	}
	
	public void setNumColumns(int num) {
		gridView.setNumColumns(num);
	}
	
	public void setColumnWidth(int columnWidth) {
		gridView.setColumnWidth(columnWidth);
	}
	
	public void setStretchMode(int stretchMode) {
		gridView.setStretchMode(stretchMode);
	}
}
