/*
 * The constructor looks up two views in the source and stores them in the target's
 * easyrectclerviewPhoto and viewgroup fields. unbind clears both fields and then drops the target,
 * so it must run after construction, and calling it a second time throws.
 */
package unnamed;

import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;

/**
 * View binding for OtherUserInfoTrendFormiliao: the views it names.
 */
public class TrendFragmentUnbinder<T extends OtherUserInfoTrendFormiliao> implements Unbinder {
  protected T target;

  public TrendFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // This lookup is required, so a missing view fails here and the quoted field name appears in
    // the error.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.viewgroup = finder.findRequiredViewAsType(source, R.id.rlviewgroup, "field 'viewgroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target serves as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewPhoto = null;
    target.viewgroup = null;

    this.target = null;
  }
}
