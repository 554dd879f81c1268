/*
 * The constructor stores the source's roundimageview in the OtherUserInfoTrendFormiliao holder.
 * unbind nulls that field and then the target, so it can run only once per binder; a repeat call
 * throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;

/**
 * View binding for OtherUserInfoTrendFormiliao.TrendsViewHolder: the views it names.
 */
public class TrendsViewHolderUnbinder<T extends OtherUserInfoTrendFormiliao.TrendsViewHolder> implements Unbinder {
  protected T target;

  public TrendsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // This fails at bind time if the layout lacks roundimageview.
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
