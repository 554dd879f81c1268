/*
 * Fills a gift shop cell holder with its image, new-gift badge, name and price views, found by id
 * in source, and clears all four on unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;

/**
 * View binding for GiftShopActivity.GiftGridFragment.GiftInfoViewHolder: the views it names.
 */
public class GiftGridHolderViewBinding<T extends GiftShopActivity.GiftGridFragment.GiftInfoViewHolder> implements Unbinder {
  protected T target;

  public GiftGridHolderViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // All four are required: a missing id or wrong widget type throws here, before the later
    // fields are set.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; each instance binds once and unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;

    // Dropping target lets the holder be collected even if this binder is kept.
    this.target = null;
  }
}
