/*
 * Base class for MobViewPager pages. Subclasses give the page count and build each page view, may
 * override the offset and page hooks, and call invalidate after their data changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.mob.tools.gui.MobViewPager;

/**
 * Page adapter for MobViewPager. It must be attached via setPager before invalidate can have any
 * effect.
 */
public abstract class MobPagerAdapter {
	private MobViewPager pager;
	public final void setPager(MobViewPager pager) {
		this.pager = pager;
	}
	/**
	 * Empty hooks; subclasses override only the ones they need.
	 */
	public void onOffsetChanged(float offset) {
		
	}
	public void onPageChanged(int current, int page) {
		
	}
	
	/**
	 * 刷新
	 */
	public void invalidate() {
		// Re-setting the adapter forces the pager to rebuild its pages.
		if(pager != null) {
			pager.setAdapter(this);
		}
	}
	
	public abstract int getCount();
	public abstract View getView(int pos, View reusedView, ViewGroup vp);
}
