/*
 * Binds three views for HonorsDetailFragment.HonorsGiftInfoViewHolder, a CircleImageView and two
 * TextViews, found by id in source, and unbind clears them.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;

public class HonorsGiftInfoViewHolderBinding<T extends HonorsDetailFragment.HonorsGiftInfoViewHolder> implements Unbinder {
  protected T target;

  public HonorsGiftInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is scoped to the source passed in, so each holder instance needs its own binding.
    target.civGift = finder.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftcount = finder.findRequiredViewAsType(source, R.id.tv_giftcount, "field 'tvGiftcount'", TextView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civGift = null;
    target.tvGiftcount = null;
    target.tvGiftname = null;

    this.target = null;
  }
}
