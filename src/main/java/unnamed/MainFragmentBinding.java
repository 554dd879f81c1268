/*
 * Binds MainFragment's views from a source when constructed and releases them in unbind. It
 * attaches no listeners, so the fragment must wire its own. Every lookup is required, so the
 * layout must contain all fifteen ids, each with a view of the listed type, or construction
 * throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding for MainFragment: the views it names.
 */
public class MainFragmentBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Unlike the click-binding variants, target needs no final modifier here, because no anonymous
   * listener captures it.
   */
  public MainFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // This is the android.support.v4 ViewPager, so the fragment's layout must use the
    // support-library class for this id.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The WebView is bound like any other view. unbind only drops the reference and does not
    // destroy it.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainMagicIndicator = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.viewPager = null;
    target.rlAd = null;
    target.wvAd = null;
    target.tvCloseadweb = null;
    target.singletitle = null;
    target.ivStatusbg = null;
    target.etSearch = null;
    target.ivClean = null;
    target.llSearch = null;
    target.gotoSetting = null;
    target.notice_layout = null;
    target.tvPersionhint = null;

    // Cleared last, so the null check above catches repeated calls.
    this.target = null;
  }
}
