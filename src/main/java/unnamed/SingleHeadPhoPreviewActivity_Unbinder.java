/*
 * Binds the preview screen's back icon, zoomable photo view and progress bar from the source into
 * the target. unbind() nulls the three fields and target, and throws IllegalStateException on a
 * second call. The back icon is bound as a field only, with no click listener set here.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import uk.co.senab.photoview.PhotoView;

/**
 * View binding for SingleHeadPhoPreviewActivity: the views it names and their click handlers.
 */
public class SingleHeadPhoPreviewActivity_Unbinder<T extends SingleHeadPhoPreviewActivity> implements Unbinder {
  protected T target;

  public SingleHeadPhoPreviewActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    // PhotoView comes from the photoview library, and this lookup throws if the view under R.id.pv
    // is not one.
    target.pv = finder.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.pv = null;
    target.pb = null;

    this.target = null;
  }
}
