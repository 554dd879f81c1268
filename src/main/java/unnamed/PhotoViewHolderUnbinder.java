/*
 * Binds the single roundimageview field of an OtherUserInfoPhofoFormiliao.PhotoViewHolder from
 * source by resource id and clears it in unbind. unbind nulls the field and then the target, so
 * calling it a second time throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * View binding for OtherUserInfoPhofoFormiliao.PhotoViewHolder: the views it names.
 */
public class PhotoViewHolderUnbinder<T extends OtherUserInfoPhofoFormiliao.PhotoViewHolder> implements Unbinder {
  protected T target;

  public PhotoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required: a missing id, or a view of another type, fails construction.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
