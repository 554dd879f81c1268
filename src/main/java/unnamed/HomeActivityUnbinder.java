/*
 * Binds HomeActivity's bottom tab layout and content frame from the given source when constructed,
 * and clears them again in unbind, as the ButterKnife Unbinder contract expects; each binding can
 * be unbound only once.
 */
package unnamed;

import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;

/**
 * View binding for HomeActivity: the views it names.
 */
public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing or the view has another type, so
    // a layout change shows up at bind time rather than later.
    target.bottomCommonTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomCommonTabsIndicator, "field 'bottomCommonTabsIndicator'", CommonTabLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomCommonTabsIndicator = null;
    target.container = null;

    this.target = null;
  }
}
