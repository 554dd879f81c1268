/*
 * Binds a VideoHeadChoosePicActivity's top and bottom controller bars, a video container, a cover
 * image, a DiscreteScrollView of cover pictures, and two clickable views, close and commit. The
 * debounced listeners on both clickable views pass the clicked view to target.onViewClicked. Both
 * views are also kept privately so unbind can detach their listeners after nulling the seven
 * activity fields. unbind then drops the target and throws if called again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VideoHeadChoosePicActivity;
import com.mm.michat.personal.widget.discretescrollview.DiscreteScrollView;

public class VideoHeadChoosePicActivityBinding<T extends VideoHeadChoosePicActivity> implements Unbinder {
  protected T target;

  /**
   * Same instance as target.ivClose, held here because that field is nulled before the listener is
   * removed.
   */
  private View closeView;

  private View commitView;

  public VideoHeadChoosePicActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.rlVideview = finder.findRequiredViewAsType(source, R.id.rl_videview, "field 'rlVideview'", RelativeLayout.class);
    target.coverpic = finder.findRequiredViewAsType(source, R.id.coverpic, "field 'coverpic'", DiscreteScrollView.class);
    target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
    // iv_commit is cast to TextView rather than ImageView, so the layout must use a TextView, or a
    // subclass of it, for this id or castView throws.
    view = finder.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClicked'");
    target.ivCommit = finder.castView(view, R.id.iv_commit, "field 'ivCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rlTopController = null;
    target.cover = null;
    target.rlVideview = null;
    target.coverpic = null;
    target.rlBottomController = null;
    target.ivCommit = null;

    // Removing the listeners after nulling the fields still works because the views come from
    // these private copies, not from the cleared activity fields.
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
