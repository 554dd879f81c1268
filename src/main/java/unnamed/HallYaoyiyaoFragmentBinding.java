/*
 * Same binding as the HallFragment one, for HallFragmentForYaoyiyao, without the status image:
 * five views are looked up by id in source, assigned to the target's fields, and nulled again by a
 * single permitted unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallFragmentForYaoyiyao;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HallYaoyiyaoFragmentBinding<T extends HallFragmentForYaoyiyao> implements Unbinder {
  protected T target;

  public HallYaoyiyaoFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent, so every layout inflated for this fragment must
    // contain all five ids.
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.singletitle = null;
    target.ivAddtrends = null;
    target.webview = null;

    this.target = null;
  }
}
