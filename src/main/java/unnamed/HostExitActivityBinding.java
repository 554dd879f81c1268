/*
 * Binds the views of a HostExitActivity with ButterKnife. The constructor looks up six views in
 * the source by resource id and stores each one in a field of the target. It also routes clicks on
 * the OK button to target.onViewClicked. unbind undoes this: it nulls those fields, detaches the
 * click listener and drops the target, so a second unbind throws.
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
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.ui.HostExitActivity;

public class HostExitActivityBinding<T extends HostExitActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  /**
   * Each findRequired call throws if its id is missing or the view has the wrong type, so binding
   * stops at the first such view and reports the given field description.
   */
  public HostExitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    target.txtRecvTotal = finder.findRequiredViewAsType(source, R.id.txt_recv_total, "field 'txtRecvTotal'", TextView.class);
    View view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", RoundButton.class);
    // The button view is kept here because unbind nulls target.btnOk before it detaches the
    // listener.
    btnOkView = view;
    // DebouncingOnClickListener calls doClick rather than onClick, which collapses rapid repeated
    // taps on OK into one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtLiveDuration = finder.findRequiredViewAsType(source, R.id.txt_live_duration, "field 'txtLiveDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;
    target.txtRecvTotal = null;
    target.btnOk = null;
    target.txtLiveDuration = null;

    // The listener comes off the stored view, since target.btnOk is already null at this point.
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
