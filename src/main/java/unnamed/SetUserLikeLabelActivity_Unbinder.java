/*
 * Binds the label screen's flow layout, title row, content area and two action texts into the
 * target. Taps on the commit text and on the skip text both go to target.onViewClicked with the
 * tapped view. The constructor does all lookups, and each one throws if its id is missing.
 * unbind() then clears those five fields, detaches the two listeners using the views saved here
 * and nulls target, after which another unbind() throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity;

/**
 * View binding for SetUserLikeLabelActivity: the views it names and their click handlers.
 */
public class SetUserLikeLabelActivity_Unbinder<T extends SetUserLikeLabelActivity> implements Unbinder {
  protected T target;

  /**
   * rbCommitView and tvSkipView are the same objects stored in target.rbCommit and target.tvSkip.
   * They are held here so that their listeners can be removed after those fields are cleared.
   */
  private View rbCommitView;

  private View tvSkipView;

  public SetUserLikeLabelActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    // The view is found as a plain View and then cast to TextView, because the same View object
    // also receives the click listener.
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelflowlayout = null;
    target.llTitle = null;
    target.rbCommit = null;
    target.tvSkip = null;
    target.rlContent = null;

    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    this.target = null;
  }
}
