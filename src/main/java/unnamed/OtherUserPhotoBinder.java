/*
 * Binds OtherUserPhotoActivity's single required list view by id in the constructor and nulls it
 * in unbind, which throws if called a second time.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;

/**
 * View binding for OtherUserPhotoActivity: the views it names.
 */
public class OtherUserPhotoBinder<T extends OtherUserPhotoActivity> implements Unbinder {
  protected T target;

  public OtherUserPhotoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The Finder throws here if the layout has no easyrectclerview id or if that view is not an
    // EasyRecyclerView.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
