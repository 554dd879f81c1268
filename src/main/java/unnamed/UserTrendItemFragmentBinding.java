/*
 * Puts the EasyRecyclerView found under id recyclerView into a UserTrendItemFragment's
 * recyclerView field; unbind nulls it and then refuses any further call.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserTrendItemFragment;

public class UserTrendItemFragmentBinding<T extends UserTrendItemFragment> implements Unbinder {
  protected T target;

  public UserTrendItemFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not an EasyRecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
