/*
 * Wires a SystemSettingActivity2 to its layout by looking up eight clickable rows in source and
 * storing seven of them in the activity's SuperTextView fields. Each of the eight gets a debounced
 * listener that passes the clicked view to target.onViewClicked, so that view is the only clue to
 * which row was tapped. The recycler view is bound as a plain field. Each clickable view is also
 * kept in a private field. unbind nulls the activity's fields, detaches all eight listeners and
 * then forgets the target, and a second call throws.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

public class SystemSettingActivity2Binding<T extends SystemSettingActivity2> implements Unbinder {
  protected T target;

  /**
   * Holds the found row view itself, not the activity field, so its listener can still be removed
   * after target.stvNewmsg is nulled in unbind.
   */
  private View newmsgView;

  private View accountSecurityView;

  private View denialView;

  private View aboutView;

  private View exitView;

  private View userHelpView;

  private View cleanAppSpaceView;

  private View chooseTimeView;

  public SystemSettingActivity2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable row: the raw View is found first, so the same instance can be cast
    // into the field, remembered for unbind and given a listener.
    View view;
    // findRequiredView throws with this description if the id is missing from source, and castView
    // below throws in the same way if the view is not a SuperTextView.
    view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
    target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
    newmsgView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding, and target is
    // captured as a final variable for use inside the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_accountsecurity, "field 'stvAccountsecurity' and method 'onViewClicked'");
    target.stvAccountsecurity = finder.castView(view, R.id.stv_accountsecurity, "field 'stvAccountsecurity'", SuperTextView.class);
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
    target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    denialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
    target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
    target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    userHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
    target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
    cleanAppSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is only clickable: the activity has no field for it, so only its listener is set
    // and the view is remembered in chooseTimeView.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
    chooseTimeView = view;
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

    // Only the eight fields assigned in the constructor are cleared, because the choose-time row
    // never had one.
    target.stvNewmsg = null;
    target.stvAccountsecurity = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.stvAbout = null;
    target.stvExit = null;
    target.stvUserhelp = null;
    target.stvCleanappspace = null;

    // Setting each listener to null releases the anonymous listener that holds the captured
    // target, so the views no longer keep the activity reachable through it.
    newmsgView.setOnClickListener(null);
    newmsgView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    denialView.setOnClickListener(null);
    denialView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    userHelpView.setOnClickListener(null);
    userHelpView = null;
    cleanAppSpaceView.setOnClickListener(null);
    cleanAppSpaceView = null;
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;

    this.target = null;
  }
}
