/*
 * Base for adapters behind a PullToRequestView: it keeps the view and its context from
 * construction, leaves top and bottom detection, header, footer and scroll target to subclasses,
 * and gives empty refresh, load-more, load-finished and offset hooks to override.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mob.tools.gui.PullToRequestView;

/** 项目中用于下拉刷新的基本适配器，将PullToRequestView作为构造函数的参数传入 */
public abstract class BasePullAdapter {
	
	private Context context;
	/** 被监听的目标控件 */
	private PullToRequestView pullView;
	
	public BasePullAdapter(PullToRequestView pullView) {
		// Because the context is read from the view, a null pullView throws NullPointerException
		// here.
		this.context = pullView.getContext();
		this.pullView = pullView;
	}
	
	public Context getContext() {
		return context;
	}
	
	/** 获取PullToRequestView */
	protected PullToRequestView getPullView() {
		return pullView;
	}

	/** 返回是否已滚动到顶部 */
	 public abstract boolean isAtTop();
    
    /** 返回是否已滚动到底部 */
    public abstract boolean isAtBottom();
    
    /** 返回headerView */
    public abstract View getHeaderView();
    
    /** 返回可滚动的目标控件 */
    public abstract ScrollTarget getScrollView();
	
	/** 返回footerView */
    public abstract View getFooterView();
	
	/** 数据变化后通知PullToRequestView */
	public void notifyDataSetChanged() {
		pullView.stopPulling();
	};
	
	public void onRefresh() {
	};
	
	public void onLoadMore() {
	};
	
	public void onLoadFinished() {
	};
	
	public void onHeaderOffset(int dis) {
	}
	
	public void onFooterOffset(int dis) {
	}
}
