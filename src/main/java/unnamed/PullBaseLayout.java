/*
 * Adds to the pull adapter the item contract of an Android list adapter, namely count, item, id
 * and view building, plus scroll and fling reporting. By default it declares one view type, 0 at
 * every position, so subclasses with several layouts override both.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.mob.tools.gui.PullToRequestView;

public abstract class PullBaseLayout extends BasePullAdapter {
	
	public PullBaseLayout(PullToRequestView pullView) {
		super(pullView);
	}
	
	/** 返回当前布局显示的项目类型 */
	public int getItemViewType(int position) {
		return 0;
	}
	
	/** 返回当前布局所有项目类型的数量 */
	public int getViewTypeCount() {
		return 1;
	}
	
	public abstract void onScrolled(ScrollTarget view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
	
	/** 返回数据数量 */
	public abstract int getCount();
	
	public abstract Object getItem(int index);
	
	public abstract long getItemId(int index);
	
	/** 返回指定位置显示的View */
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/** 是否正在快速滚动 */
	public abstract boolean isFlinging();
}
