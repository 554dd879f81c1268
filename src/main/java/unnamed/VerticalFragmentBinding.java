/*
 * Fills a VerticalFragment's verticalViewPager field with the VerticalViewPager found under id
 * vertical_view_pager, and clears it again on a single unbind call.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.VerticalFragment;
import com.mm.michat.home.ui.widget.VerticalViewPager;

public class VerticalFragmentBinding<T extends VerticalFragment> implements Unbinder {
  protected T target;

  public VerticalFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.verticalViewPager = finder.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'verticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verticalViewPager = null;

    this.target = null;
  }
}
