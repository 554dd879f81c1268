/*
 * Binds eight views of SetCoverPhoActivity and wires two of them, iv_example and rb_reloading, to
 * the activity's single onViewClicked handler, which receives the clicked View. The two clickable
 * views are also kept in private fields, so unbind can remove their listeners after the activity's
 * own fields are already null. Construction must come after the layout is set, and unbind may run
 * only once.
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
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.personal.ui.widget.NoScrollGridView;

/**
 * View binding for SetCoverPhoActivity: the views it names and their click handlers.
 */
public class SetCoverPhoActivityBinding<T extends SetCoverPhoActivity> implements Unbinder {
  protected T target;

  private View ivExampleView;

  private View rbReloadingView;

  public SetCoverPhoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw view is also needed for the listener. The text names both the field and the method for
    // the error message.
    view = finder.findRequiredView(source, R.id.iv_example, "field 'ivExample' and method 'onViewClicked'");
    target.ivExample = finder.castView(view, R.id.iv_example, "field 'ivExample'", ImageView.class);
    ivExampleView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a re-enable it posts to the
    // main thread has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.llCoverphocontent = finder.findRequiredViewAsType(source, R.id.ll_coverphocontent, "field 'llCoverphocontent'", LinearLayout.class);
    // Field viewError is fed from id errorview, so the two names differ.
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    rbReloadingView = view;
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

    target.tvCovertitle = null;
    target.ivExample = null;
    target.tvCoverrequire = null;
    target.tvCoverhint = null;
    target.gridview = null;
    target.llCoverphocontent = null;
    target.viewError = null;
    target.rbReloading = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    ivExampleView.setOnClickListener(null);
    ivExampleView = null;
    rbReloadingView.setOnClickListener(null);
    rbReloadingView = null;

    this.target = null;
  }
}
