/*
 * Binds the price, time and selection views of a SetUserPriceFragment.PriceInfoViewHolder from
 * source and nulls them in unbind. All three lookups are required, so a layout that lacks any of
 * the ids fails construction before the later fields are set.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * View binding for SetUserPriceFragment.PriceInfoViewHolder: the views it names.
 */
public class PriceInfoViewHolderUnbinder<T extends SetUserPriceFragment.PriceInfoViewHolder> implements Unbinder {
  protected T target;

  public PriceInfoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivIsselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'ivIsselected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvTime = null;
    target.ivIsselected = null;

    this.target = null;
  }
}
