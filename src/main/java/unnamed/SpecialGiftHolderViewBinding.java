/*
 * Fills six view fields of a gift grid holder from one source view: two ImageViews, two TextViews
 * and two CircleImageViews. unbind empties them again. The Finder does every lookup, and the
 * binding keeps target until unbind so that a second unbind can be detected.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.activity.GiftShopActivity;

/**
 * View binding for GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder: the views it names.
 */
public class SpecialGiftHolderViewBinding<T extends GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder> implements Unbinder {
  protected T target;

  public SpecialGiftHolderViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class stops construction with
    // an error quoting the field string. Fields assigned before that point stay set.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;
    target.imgHead1 = null;
    target.imgHead2 = null;

    this.target = null;
  }
}
