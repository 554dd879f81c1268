/*
 * Binds eight views of SetMemoNameDialog and sends clicks on iv_clean, rb_cancle and rb_commit to
 * the one onViewClicked method, which must tell them apart by the View it receives. The views for
 * those three are kept privately so unbind can strip their listeners. The other five, including
 * rb_clean, are bound without any click handling. unbind works once.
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
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;

/**
 * View binding for SetMemoNameDialog: the views it names and their click handlers.
 */
public class SetMemoNameDialogUnbinder<T extends SetMemoNameDialog> implements Unbinder {
  protected T target;

  private View rbCommitView;

  private View rbCancleView;

  private View ivCleanView;

  public SetMemoNameDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups run in the order written, so a missing id stops binding before any later field is
    // set.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the fully qualified CircleImageView because that class is not imported here.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", com.mm.framework.widget.CircleImageView.class);
    target.etMemoname = finder.findRequiredViewAsType(source, R.id.et_memoname, "field 'etMemoname'", EditText.class);
    // rb_clean is bound only as a field, and unlike iv_clean it gets no listener here.
    target.rbClean = finder.findRequiredViewAsType(source, R.id.rb_clean, "field 'rbClean'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.rb_cancle, "field 'rbCancle' and method 'onViewClicked'");
    target.rbCancle = finder.castView(view, R.id.rb_cancle, "field 'rbCancle'", RoundButton.class);
    rbCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Commit and cancel share the same handler, and each listener captures the final target.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetmemoname = finder.findRequiredViewAsType(source, R.id.ll_setmemoname, "field 'llSetmemoname'", LinearLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClean = null;
    target.ivHeadpho = null;
    target.etMemoname = null;
    target.rbClean = null;
    target.rbCancle = null;
    target.rbCommit = null;
    target.llSetmemoname = null;
    target.tvNickname = null;

    // Each view's listener is cleared before its reference is dropped, since the view can no
    // longer be reached afterwards.
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    rbCancleView.setOnClickListener(null);
    rbCancleView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;

    // From here on, a further unbind throws IllegalStateException.
    this.target = null;
  }
}
