/*
 * Binds the single photo ImageView of the view holder from source and clears it again in unbind.
 */
package unnamed;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;

/**
 * View binding for OtherUserPhotoActivity.OtherPhotoViewHolder: the views it names.
 */
public class OtherPhotoViewHolderBinder<T extends OtherUserPhotoActivity.OtherPhotoViewHolder> implements Unbinder {
  protected T target;

  public OtherPhotoViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check makes unbind a one-time call; the second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;

    this.target = null;
  }
}
