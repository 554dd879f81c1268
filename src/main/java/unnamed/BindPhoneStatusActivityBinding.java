/*
 * Binds a BindPhoneStatusActivity's bound-number text view and its change-number button, and
 * routes the button's debounced clicks to the activity's onViewClicked; unbind, allowed once,
 * clears both fields and the listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;

public class BindPhoneStatusActivityBinding<T extends BindPhoneStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field, so unbind can still detach the listener after that field
   * is nulled.
   */
  private View rbChangephonenumberView;

  public BindPhoneStatusActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.bindedphonenumber = finder.findRequiredViewAsType(source, R.id.bindedphonenumber, "field 'bindedphonenumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_changephonenumber, "field 'rbChangephonenumber' and method 'onViewClicked'");
    target.rbChangephonenumber = finder.castView(view, R.id.rb_changephonenumber, "field 'rbChangephonenumber'", RoundButton.class);
    rbChangephonenumberView = view;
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

    target.bindedphonenumber = null;
    target.rbChangephonenumber = null;

    // Removing the listener drops its captured reference to the target, so the button no longer
    // keeps the activity reachable.
    rbChangephonenumberView.setOnClickListener(null);
    rbChangephonenumberView = null;

    this.target = null;
  }
}
