/*
 * Binds a LoveRankContentFragment's CommonTabLayout and ViewPager from source by id and nulls
 * both, then the target, on unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LoveRankContentFragment;

public class LoveRankContentFragmentBinding<T extends LoveRankContentFragment> implements Unbinder {
  protected T target;

  public LoveRankContentFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing commonTabLayout id throws before viewPager is looked up, leaving it unset.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Only the first unbind passes this check; the target is cleared at the end of it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
