/*
 * Finds the fragment's view pager and dot row in source and stores them on the fragment; unbind
 * clears those fields so the fragment no longer holds the views.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.fragment.GiftFragment;

/**
 * View binding for GiftFragment: the gift pager and its dot row.
 */
public class GiftFragmentUnbinder<T extends GiftFragment> implements Unbinder {
  protected T target;

  public GiftFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.llDot = null;

    this.target = null;
  }
}
