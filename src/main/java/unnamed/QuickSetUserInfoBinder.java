/*
 * Binds the views of a QuickSetUserInfoBySelfActivity2 to its fields and wires seven of them to
 * target.onViewClicked. Each clickable view is found once, cast into the target's field, and also
 * kept in a private field here, so unbind can remove its listener after the target fields are
 * cleared. Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores a click that
 * follows another too soon. All seven end in the same method, which has to tell them apart by the
 * View argument. Construction comes first, and unbind works only once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;

/**
 * View binding for QuickSetUserInfoBySelfActivity2: the views it names and their click handlers.
 */
public class QuickSetUserInfoBinder<T extends QuickSetUserInfoBySelfActivity2> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to reject a second call.
   */
  protected T target;

  /**
   * The binder keeps its own copies of the clickable views so it can clear listeners from the
   * exact views it set them on, whatever later happens to the target's fields.
   */
  private View rbCommitView;

  private View ivHeadphoView;

  private View layoutLabelView;

  private View addheadphoView;

  private View layoutBirthdayView;

  private View layoutAreaView;

  private View layoutMemotextView;

  public QuickSetUserInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with a description that names both the field
    // and the method. castView then checks the type on its own, so a view of the wrong type fails
    // at that step.
    view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");
    target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);
    // Saved before the listener is attached, so unbind always has the view that holds it.
    addheadphoView = view;
    // The listener captures the final target parameter, so each clickable view keeps the activity
    // reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    ivHeadphoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClicked'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    // rbCommit is typed as a TextView, but its clicks go to the same handler as the layouts.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_memotext, "field 'layoutMemotext' and method 'onViewClicked'");
    target.layoutMemotext = finder.castView(view, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    layoutMemotextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stvLabel = finder.findRequiredViewAsType(source, R.id.stv_label, "field 'stvLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    layoutLabelView = view;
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
    // A second unbind finds target null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are cleared first. The listener removal below uses the binder's own view
    // copies, so it still works afterwards.
    target.addheadpho = null;
    target.ivHeadpho = null;
    target.etNickname = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.layoutArea = null;
    target.stvArea = null;
    target.llContent = null;
    target.rbCommit = null;
    target.stvMemotext = null;
    target.layoutMemotext = null;
    target.stvLabel = null;
    target.layoutLabel = null;

    // Removing each listener drops the views' references to the activity through the anonymous
    // listener classes.
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    ivHeadphoView.setOnClickListener(null);
    ivHeadphoView = null;
    layoutLabelView.setOnClickListener(null);
    layoutLabelView = null;
    addheadphoView.setOnClickListener(null);
    addheadphoView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    layoutMemotextView.setOnClickListener(null);
    layoutMemotextView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
