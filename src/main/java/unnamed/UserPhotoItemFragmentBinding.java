/*
 * Binds the single EasyRecyclerView with id easyrectclerview into a UserPhotoItemFragment and
 * clears it on unbind, which may run only once after construction.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;

public class UserPhotoItemFragmentBinding<T extends UserPhotoItemFragment> implements Unbinder {
  protected T target;

  public UserPhotoItemFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
