/*
 * Binds LockSelfAccountDialog's views for its lifetime. The constructor looks up each required
 * view by id, stores it in the dialog's fields and wires five of them to the dialog's single
 * onViewClicked method; unbind reverses all of this, and only once. The binder keeps its own
 * references to the clickable views so that unbind can detach their listeners after the dialog's
 * fields are cleared.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;

/**
 * View binding for LockSelfAccountDialog: the views it names and their click handlers.
 */
public class LockSelfAccountDialogUnbinder<T extends LockSelfAccountDialog> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the four fields below are held only so unbind can remove each clickable view's
   * listener.
   */
  private View ivCloseView;

  private View tvCancleView;

  private View cleanpdView;

  private View cleanagainpdView;

  private View tvCommitView;

  public LockSelfAccountDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is found first, then cast into the target field and
    // saved before its listener is set.
    View view;
    target.tvLocktitle = finder.findRequiredViewAsType(source, R.id.tv_locktitle, "field 'tvLocktitle'", TextView.class);
    // Finder throws if a required view is missing, so a layout that lacks any of these ids fails
    // the whole binding in the constructor.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Every clickable view calls the same onViewClicked, which must tell them apart by the view
    // passed in. The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llLockaccount = finder.findRequiredViewAsType(source, R.id.ll_lockaccount, "field 'llLockaccount'", LinearLayout.class);
    target.etLockpd = finder.findRequiredViewAsType(source, R.id.et_lockpd, "field 'etLockpd'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    cleanpdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLockpdagain = finder.findRequiredViewAsType(source, R.id.et_lockpdagain, "field 'etLockpdagain'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanagainpd, "field 'cleanagainpd' and method 'onViewClicked'");
    target.cleanagainpd = finder.castView(view, R.id.cleanagainpd, "field 'cleanagainpd'", ImageView.class);
    cleanagainpdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ishidepd = finder.findRequiredViewAsType(source, R.id.ishidepd, "field 'ishidepd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocktitle = null;
    target.ivClose = null;
    target.tvHint = null;
    target.llLockaccount = null;
    target.etLockpd = null;
    target.cleanpd = null;
    target.etLockpdagain = null;
    target.cleanagainpd = null;
    target.ishidepd = null;
    target.tvCancle = null;
    target.tvCommit = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    cleanpdView.setOnClickListener(null);
    cleanpdView = null;
    cleanagainpdView.setOnClickListener(null);
    cleanagainpdView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    // Cleared last, so a later unbind call hits the check above.
    this.target = null;
  }
}
