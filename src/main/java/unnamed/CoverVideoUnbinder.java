/*
 * Fills SetCoverVideoActivity's view fields from its layout. Seven clickable views all go to
 * onViewClicked, which receives the clicked view: the example thumbnail and its play icon, the
 * video thumbnail and its play icon, the add area, delete and reload. The remaining fields are
 * only bound. Construction must follow layout inflation, because every id is required. unbind
 * clears all fields and listeners, and it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.SetCoverVideoActivity;

/**
 * View binding for SetCoverVideoActivity: the views it names and their click handlers.
 */
public class CoverVideoUnbinder<T extends SetCoverVideoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null.
   */
  protected T target;

  /**
   * The seven clicked views are remembered here because unbind clears the target's fields before
   * it detaches the listeners.
   */
  private View ivExamplethumbView;

  private View ivExampleplayView;

  private View ivVideothumbView;

  private View ivPlayView;

  private View rlAddcovervideoView;

  private View llDeleteView;

  private View rbReloadingView;

  public CoverVideoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This pattern repeats below: find the view, cast it into its field, remember it and attach a
    // debounced listener. castView fails when the layout's view is not of the stated class.
    view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
    target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
    ivExamplethumbView = view;
    // Debouncing ignores a second click that comes right after the first, so one tap cannot run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
    target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
    ivExampleplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields get no listener. tvCoverrequire must be an AlxUrlTextView in the layout, not a
    // plain TextView.
    target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    // The video thumbnail and its play icon also go to onViewClicked, and only the view passed in
    // tells them apart.
    view = finder.findRequiredView(source, R.id.iv_videothumb, "field 'ivVideothumb' and method 'onViewClicked'");
    target.ivVideothumb = finder.castView(view, R.id.iv_videothumb, "field 'ivVideothumb'", ImageView.class);
    ivVideothumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is typed RelativeLayout, so this id must name a RelativeLayout or a subclass of
    // it.
    view = finder.findRequiredView(source, R.id.rl_addcovervideo, "field 'rlAddcovervideo' and method 'onViewClicked'");
    target.rlAddcovervideo = finder.castView(view, R.id.rl_addcovervideo, "field 'rlAddcovervideo'", RelativeLayout.class);
    rlAddcovervideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete area shares the same handler as the other clickable views.
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // viewError is bound from the id errorview, whose name differs from the field's.
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    // The reload button is the last of the seven views routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    rbReloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCovervideocontent = finder.findRequiredViewAsType(source, R.id.ll_covervideocontent, "field 'llCovervideocontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivExamplethumb = null;
    target.ivExampleplay = null;
    target.llExample = null;
    target.tvCovertitle = null;
    target.tvCoverrequire = null;
    target.tvCoverhint = null;
    target.ivVideothumb = null;
    target.ivPlay = null;
    target.rlAddcovervideo = null;
    target.llDelete = null;
    target.tvStatus = null;
    target.viewError = null;
    target.rbReloading = null;
    target.llCovervideocontent = null;

    // Each anonymous listener holds the target, so removing the listeners ends those references.
    ivExamplethumbView.setOnClickListener(null);
    ivExamplethumbView = null;
    ivExampleplayView.setOnClickListener(null);
    ivExampleplayView = null;
    ivVideothumbView.setOnClickListener(null);
    ivVideothumbView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    rlAddcovervideoView.setOnClickListener(null);
    rlAddcovervideoView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    rbReloadingView.setOnClickListener(null);
    rbReloadingView = null;

    // Setting target to null last makes any later unbind fail the check above.
    this.target = null;
  }
}
