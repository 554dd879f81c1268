/*
 * Looks up five views of a LiveVideoListFragment by id in source, an ImageView, a TextView, a
 * MagicIndicator, a RelativeLayout and a ViewPager, and assigns them to the fragment's fields;
 * unbind nulls them and then the target, so it succeeds once.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveVideoListFragmentBinding<T extends LiveVideoListFragment> implements Unbinder {
  protected T target;

  public LiveVideoListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    // The indicator's id is conver_magic_indicator, not the hall_magic_indicator used by the hall
    // bindings, so a layout built for those bindings will not satisfy this one.
    target.converMagicIndicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'converMagicIndicator'", MagicIndicator.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.singletitle = null;
    target.converMagicIndicator = null;
    target.rlTitle = null;
    target.viewPager = null;

    this.target = null;
  }
}
