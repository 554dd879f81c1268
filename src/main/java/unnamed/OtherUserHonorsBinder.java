/*
 * Binds the honors list's EasyRecyclerView to the activity's field and clears it in unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

/**
 * View binding for OtherUserHonorsActivity: the views it names.
 */
public class OtherUserHonorsBinder<T extends OtherUserHonorsActivity> implements Unbinder {
  protected T target;

  public OtherUserHonorsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; after it target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewHonors = null;

    this.target = null;
  }
}
