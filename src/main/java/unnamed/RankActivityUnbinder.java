/*
 * Binds six views of a RankActivity by resource id, among them a ViewPager and an ad WebView, and
 * nulls them in unbind. No listeners are attached here, so unbind only has fields to clear. The
 * constructor must run first, and a second unbind throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding for RankActivity: the views it names.
 */
public class RankActivityUnbinder<T extends RankActivity> implements Unbinder {
  protected T target;

  public RankActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, fails construction, and
    // the fields after it stay unset.
    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The WebView is only referenced here. unbind drops the field but does not destroy the
    // WebView.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so reaching this point twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankMagicIndicator = null;
    target.viewPager = null;
    target.wvAd = null;
    target.tvCloseadweb = null;
    target.rlAd = null;
    target.ivRankexplain = null;

    // Cleared last, so the guard above catches any repeat call.
    this.target = null;
  }
}
