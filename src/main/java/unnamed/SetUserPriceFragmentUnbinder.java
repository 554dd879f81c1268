/*
 * Looks up the price fragment's hint text, current-value text and recycler list in the source and
 * stores them in the target. unbind() nulls those three fields and then target, and a second
 * unbind() throws IllegalStateException. No click listeners are bound, so nothing on the views
 * themselves needs undoing.
 */
package unnamed;

import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * View binding for SetUserPriceFragment: the views it names.
 */
public class SetUserPriceFragmentUnbinder<T extends SetUserPriceFragment> implements Unbinder {
  protected T target;

  public SetUserPriceFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type.
    target.tvPricehint = finder.findRequiredViewAsType(source, R.id.tv_pricehint, "field 'tvPricehint'", TextView.class);
    target.tvCurrenttime = finder.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPricehint = null;
    target.tvCurrenttime = null;
    target.easyrectclerview = null;

    this.target = null;
  }
}
