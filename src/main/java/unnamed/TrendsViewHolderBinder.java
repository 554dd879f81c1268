/*
 * The constructor binds the holder's roundimageview from the given source, and unbind clears it.
 * The target is nulled last, which marks the binding as spent, so a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

/**
 * View binding for OtherUserInfoActivity.TrendsViewHolder: the views it names.
 */
public class TrendsViewHolderBinder<T extends OtherUserInfoActivity.TrendsViewHolder> implements Unbinder {
  protected T target;

  public TrendsViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The view must exist under roundimageview, or this required lookup fails.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
