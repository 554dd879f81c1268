/*
 * Wires the deblocking dialog's views into the dialog's fields and sends taps on the close,
 * clear-password and commit views to one handler. The constructor looks up every view in the
 * source once and stores the three clickable ones so that unbind can detach their listeners.
 * unbind must run at most once, after the binding was built; it clears the dialog's fields, the
 * listeners and the stored target.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;

/**
 * View binding for DeblockingAccountDialog: the views it names and their click handlers.
 */
public class DeblockingAccountDialogBinding<T extends DeblockingAccountDialog> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View rbCommitView;

  private View ivCloseView;

  private View cleanpdView;

  public DeblockingAccountDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup that fails when the layout lacks the id; the description text names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // All three clickable views share target.onViewClicked, so the handler must tell them apart by
    // the view it receives; the debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeblocktitle = finder.findRequiredViewAsType(source, R.id.tv_deblocktitle, "field 'tvDeblocktitle'", TextView.class);
    target.etDeblockpd = finder.findRequiredViewAsType(source, R.id.et_deblockpd, "field 'etDeblockpd'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    cleanpdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDeblockaccount = finder.findRequiredViewAsType(source, R.id.ll_deblockaccount, "field 'llDeblockaccount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvDeblocktitle = null;
    target.etDeblockpd = null;
    target.cleanpd = null;
    target.rbCommit = null;
    target.llDeblockaccount = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the dialog, reachable after unbind.
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    cleanpdView.setOnClickListener(null);
    cleanpdView = null;

    this.target = null;
  }
}
