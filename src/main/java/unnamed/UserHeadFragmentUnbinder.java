/*
 * The constructor looks up recordPreview and cover in the source and writes them into the
 * fragment. unbind clears them in the same order and then nulls target, so a repeat unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserHeadFragment;

/**
 * View binding for UserHeadFragment: the views it names.
 */
public class UserHeadFragmentUnbinder<T extends UserHeadFragment> implements Unbinder {
  protected T target;

  public UserHeadFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so the layout must contain record_preview and cover or binding
    // fails here.
    target.recordPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'recordPreview'", ImageView.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordPreview = null;
    target.cover = null;

    this.target = null;
  }
}
