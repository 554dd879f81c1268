/*
 * Binds a HostManagerActivity's tab layout and view pager by resource id with ButterKnife, and
 * clears both on unbind. A second unbind throws because the first sets target to null.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.liveroom.ui.HostManagerActivity;

public class HostManagerActivityBinding<T extends HostManagerActivity> implements Unbinder {
  protected T target;

  public HostManagerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a missing id or a wrong view type stops binding.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
