/*
 * Construction writes the found roundimageview into the MyselfUserInfoActivityformiliao holder,
 * and unbind undoes it. The target field doubles as the live flag: once unbind nulls it, any
 * further unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;

/**
 * View binding for MyselfUserInfoActivityformiliao.TrendsViewHolder: the views it names.
 */
public class TrendsViewHolderBinding<T extends MyselfUserInfoActivityformiliao.TrendsViewHolder> implements Unbinder {
  protected T target;

  public TrendsViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This is a required lookup, so the item layout must contain roundimageview.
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
