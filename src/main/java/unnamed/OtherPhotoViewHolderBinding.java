/*
 * Looks up the required image view iv_photo in a source, stores it in the holder's ivPhoto field,
 * and unbind later clears that field so the holder no longer references the view.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;

public class OtherPhotoViewHolderBinding<T extends UserPhotoItemFragment.OtherPhotoViewHolder> implements Unbinder {
  protected T target;

  public OtherPhotoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here and throws, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;

    this.target = null;
  }
}
