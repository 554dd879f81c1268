/*
 * Binds the round image and honour name text of MyselfUserInfoActivityformiliao's HonorsViewHolder
 * from a source view when constructed, and nulls both fields in unbind; unbinding a second time
 * throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;

/**
 * View binding for MyselfUserInfoActivityformiliao.HonorsViewHolder: the views it names.
 */
public class HonorsViewHolderBinding<T extends MyselfUserInfoActivityformiliao.HonorsViewHolder> implements Unbinder {
  protected T target;

  public HonorsViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
