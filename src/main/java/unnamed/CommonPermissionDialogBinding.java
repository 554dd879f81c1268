/*
 * Fills CommonPermissionDialog's view fields from its layout and routes clicks on the cancel and
 * commit buttons to onViewClicked, which receives the clicked view. Every id is required, so
 * construction must come after the layout is set. unbind clears everything and may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.activity.CommonPermissionDialog;

/**
 * View binding for CommonPermissionDialog: its hint views, and the cancel and commit buttons, which go to onViewClicked.
 */
public class CommonPermissionDialogBinding<T extends CommonPermissionDialog> implements Unbinder {
  protected T target;

  /**
   * The two button views are remembered so unbind can remove their listeners after it clears the
   * target's fields.
   */
  private View rbCancleView;

  private View rbCommitView;

  public CommonPermissionDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Cancel and commit share one handler, and only the view passed in tells them apart.
    view = finder.findRequiredView(source, R.id.rb_cancle, "field 'rbCancle' and method 'onViewClicked'");
    target.rbCancle = finder.castView(view, R.id.rb_cancle, "field 'rbCancle'", RoundButton.class);
    rbCancleView = view;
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
    target.ivPmtype = finder.findRequiredViewAsType(source, R.id.iv_pmtype, "field 'ivPmtype'", ImageView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", TextView.class);
    target.tvHinttilte = finder.findRequiredViewAsType(source, R.id.tv_hinttilte, "field 'tvHinttilte'", TextView.class);
    target.llPermissiondialog = finder.findRequiredViewAsType(source, R.id.ll_permissiondialog, "field 'llPermissiondialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbCancle = null;
    target.rbCommit = null;
    target.ivPmtype = null;
    target.tvHintcontent = null;
    target.tvHinttilte = null;
    target.llPermissiondialog = null;

    // The anonymous listeners hold the target, so removing them ends those references.
    rbCancleView.setOnClickListener(null);
    rbCancleView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;

    this.target = null;
  }
}
