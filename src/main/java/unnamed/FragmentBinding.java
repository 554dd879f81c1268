/*
 * Binds ShortVideoFragment's five views, a MagicIndicator, a ViewPager, a TextView, an ImageView
 * and a RelativeLayout, to its fields when constructed, and nulls them all in unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.ShortVideoFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding for ShortVideoFragment: the views it names.
 */
public class FragmentBinding<T extends ShortVideoFragment> implements Unbinder {
  protected T target;

  public FragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field videoMagic_indicator and the id video_magic_indicator differ; the quoted string
    // follows the field name because it only labels the error when the lookup fails.
    target.videoMagic_indicator = finder.findRequiredViewAsType(source, R.id.video_magic_indicator, "field 'videoMagic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.rltitlebar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoMagic_indicator = null;
    target.viewPager = null;
    target.singletitle = null;
    target.ivStatusbg = null;
    target.rltitlebar = null;

    this.target = null;
  }
}
