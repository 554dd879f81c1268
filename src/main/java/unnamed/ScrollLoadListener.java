package unnamed;

/** 滚动停止监听接口 */
public interface ScrollLoadListener {

	/** GridView或ListView滚动停止事件 
	 * @param firstVisibleItem 可见的第一项
	 * @param visibleItemCount 可见的项目数*/
	void onPositionSettled(int firstVisibleItem, int visibleItemCount);
}
