/*
 * Binds the horizontalViewPager field of a PlayShortVideoActivity from source by resource id and
 * nulls it in unbind. A missing id, or a view of another type, fails construction. unbind drops
 * the target as well, so a second call throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.PlayShortVideoActivity;
import com.mm.michat.home.ui.widget.HorizontalViewPager;

/**
 * View binding for PlayShortVideoActivity: the views it names.
 */
public class PlayShortVideoBinder<T extends PlayShortVideoActivity> implements Unbinder {
  protected T target;

  public PlayShortVideoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.horizontalViewPager = finder.findRequiredViewAsType(source, R.id.horizontalViewPager, "field 'horizontalViewPager'", HorizontalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.horizontalViewPager = null;

    this.target = null;
  }
}
