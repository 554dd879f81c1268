/*
 * Binds HonorsDetailActivity's pager and its left and right indicator images to the activity's
 * fields when constructed, and nulls them in unbind so the binder no longer holds the views
 * through the activity; unbind may run only once per binding.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;

/**
 * View binding for HonorsDetailActivity: the views it names.
 */
public class HonorsDetailActivityUnbinder<T extends HonorsDetailActivity> implements Unbinder {
  protected T target;

  public HonorsDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.honorsdetail = finder.findRequiredViewAsType(source, R.id.honorsdetail, "field 'honorsdetail'", ViewPager.class);
    target.ivLeftindicator = finder.findRequiredViewAsType(source, R.id.iv_leftindicator, "field 'ivLeftindicator'", ImageView.class);
    target.ivRightindicator = finder.findRequiredViewAsType(source, R.id.iv_rightindicator, "field 'ivRightindicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.honorsdetail = null;
    target.ivLeftindicator = null;
    target.ivRightindicator = null;

    // Dropping the target last makes this binder unusable afterward, which is what the null check
    // above detects.
    this.target = null;
  }
}
