/*
 * Connects GuardDialog2 to its views: it stores two avatars, the guard row, two text views and two
 * buttons on the dialog, and sends both button taps to the dialog's onViewClicked. The button
 * views are also kept here, so unbind can remove their listeners after the dialog's fields are
 * nulled.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.fragment.GuardDialog2;

/**
 * View binding for GuardDialog2: the views it names and their click handlers.
 */
public class GuardDialog2Binder<T extends GuardDialog2> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.rbSendgift because unbind clears that field before it detaches the
   * listener.
   */
  private View rbSendgiftView;

  private View rbGiveupView;

  public GuardDialog2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    // The description string names the field and the handler in the error thrown when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.rb_sendgift, "field 'rbSendgift' and method 'onViewClicked'");
    target.rbSendgift = finder.castView(view, R.id.rb_sendgift, "field 'rbSendgift'", RoundButton.class);
    rbSendgiftView = view;
    // Debouncing drops quick repeat taps. Both buttons go to one onViewClicked, which tells them
    // apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_giveup, "field 'rbGiveup' and method 'onViewClicked'");
    target.rbGiveup = finder.castView(view, R.id.rb_giveup, "field 'rbGiveup'", RoundButton.class);
    rbGiveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name and tips are AlxUrlTextView; the cast throws if the layout holds another type.
    target.tvFriendtips = finder.findRequiredViewAsType(source, R.id.tv_friendtips, "field 'tvFriendtips'", AlxUrlTextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AlxUrlTextView.class);
    target.civOtherfriendhead = finder.findRequiredViewAsType(source, R.id.civ_otherfriendhead, "field 'civOtherfriendhead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civFriendhead = null;
    target.llGuard = null;
    target.rbSendgift = null;
    target.rbGiveup = null;
    target.tvFriendtips = null;
    target.tvName = null;
    target.civOtherfriendhead = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    rbSendgiftView.setOnClickListener(null);
    rbSendgiftView = null;
    rbGiveupView.setOnClickListener(null);
    rbGiveupView = null;

    this.target = null;
  }
}
