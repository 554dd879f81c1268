/*
 * Wires the dialog's views, found in a source through the Finder, into the dialog's fields at
 * construction, and undoes that in unbind(). The close icon and the commit text both send their
 * clicks to the same onViewClicked, so that method must tell them apart by the view it receives.
 * The six radio buttons and their group are looked up but given no listener here, so reading the
 * chosen reason is left to the dialog. unbind() may run only once per binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.AccusationDialog;

/**
 * View binding for AccusationDialog: the views it names and their click handlers.
 */
public class AccusationDialogBinding<T extends AccusationDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind(), and its nullness is what marks the binding as live.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the listener that captures target; the typed field on target
   * is nulled separately.
   */
  private View ivCloseView;

  private View commitView;

  public AccusationDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source, so a
    // layout without it breaks at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.saorao = finder.findRequiredViewAsType(source, R.id.saorao, "field 'saorao'", RadioButton.class);
    target.seqing = finder.findRequiredViewAsType(source, R.id.seqing, "field 'seqing'", RadioButton.class);
    target.sexbufu = finder.findRequiredViewAsType(source, R.id.sexbufu, "field 'sexbufu'", RadioButton.class);
    target.laji = finder.findRequiredViewAsType(source, R.id.laji, "field 'laji'", RadioButton.class);
    target.qita = finder.findRequiredViewAsType(source, R.id.qita, "field 'qita'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daoyong = finder.findRequiredViewAsType(source, R.id.daoyong, "field 'daoyong'", RadioButton.class);
    target.rgReason = finder.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.saorao = null;
    target.seqing = null;
    target.sexbufu = null;
    target.laji = null;
    target.qita = null;
    target.commit = null;
    target.daoyong = null;
    target.rgReason = null;

    // Removing the listeners drops the anonymous handlers that hold target, so the views no longer
    // keep the dialog reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
