/*
 * Binds the tab layout and pager of a RankContentFragment from source by resource id and nulls
 * both in unbind. Both lookups are required, so a missing id fails construction. unbind drops the
 * target as well, so calling it a second time throws IllegalStateException.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankContentFragment;

/**
 * View binding for RankContentFragment: the views it names.
 */
public class RankContentFragmentBinding<T extends RankContentFragment> implements Unbinder {
  protected T target;

  public RankContentFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // The pager is bound by type only. Linking it to the tab layout is left to the fragment.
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
