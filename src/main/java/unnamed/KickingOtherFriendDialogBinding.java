/*
 * Binds four views of a KickingOtherFriendDialog and sends clicks on three of them, two
 * RoundButtons and an ImageView, to the dialog's one onViewClicked method. The binding keeps its
 * own references to those three views so unbind can remove their listeners after clearing the
 * dialog's fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;

public class KickingOtherFriendDialogBinding<T extends KickingOtherFriendDialog> implements Unbinder {
  protected T target;

  private View rbSendView;

  private View rbGotomichatView;

  private View ivCloseView;

  public KickingOtherFriendDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
    // The view is fetched untyped once, then cast into the field and given the listener, so both
    // uses share one instance.
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onViewClicked'");
    target.rbSend = finder.castView(view, R.id.rb_send, "field 'rbSend'", RoundButton.class);
    rbSendView = view;
    // DebouncingOnClickListener drops clicks arriving before its posted re-enable runs; p0 is the
    // tapped view, the only way onViewClicked learns which of the three was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_gotomichat, "field 'rbGotomichat' and method 'onViewClicked'");
    target.rbGotomichat = finder.castView(view, R.id.rb_gotomichat, "field 'rbGotomichat'", RoundButton.class);
    rbGotomichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFrienddetail = null;
    target.rbSend = null;
    target.rbGotomichat = null;
    target.ivClose = null;

    // The target fields are already null here, so the binding's own references are what let the
    // listeners be removed.
    rbSendView.setOnClickListener(null);
    rbSendView = null;
    rbGotomichatView.setOnClickListener(null);
    rbGotomichatView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
