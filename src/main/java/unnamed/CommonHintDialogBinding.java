/*
 * Fills CommonHintDialog's view fields from its layout. Clicks on the close icon and on the
 * negative and positive texts all go to the single onViewClicked method, which receives the
 * clicked view. Construction must come after the layout is set, because every id is required.
 * unbind then clears the fields and the listeners, and it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.activity.CommonHintDialog;

/**
 * View binding for CommonHintDialog: its hint views, and the close and two answer buttons, which go to onViewClicked.
 */
public class CommonHintDialogBinding<T extends CommonHintDialog> implements Unbinder {
  /**
   * Not null from construction until unbind, which tests it to refuse a second call.
   */
  protected T target;

  /**
   * The three clicked views are kept apart from the target's fields so unbind can detach their
   * listeners after those fields are set to null.
   */
  private View ivCloseView;

  private View tvNegativeView;

  private View tvPositiveView;

  public CommonHintDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field and then given a listener, so the
    // field and the listener share one View object.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Debouncing drops a click that arrives right after another, so a double tap on close reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHinttitle = finder.findRequiredViewAsType(source, R.id.tv_hinttitle, "field 'tvHinttitle'", TextView.class);
    target.devide = finder.findRequiredViewAsType(source, R.id.devide, "field 'devide'", View.class);
    // All three buttons share onViewClicked, so only the view passed in tells the negative text
    // from the others.
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    tvNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devide02 = finder.findRequiredViewAsType(source, R.id.devide02, "field 'devide02'", View.class);
    target.ivHintimg = finder.findRequiredViewAsType(source, R.id.iv_hintimg, "field 'ivHintimg'", ImageView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", TextView.class);
    target.llHinttext = finder.findRequiredViewAsType(source, R.id.ll_hinttext, "field 'llHinttext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvHinttitle = null;
    target.devide = null;
    target.tvNegative = null;
    target.tvPositive = null;
    target.devide02 = null;
    target.ivHintimg = null;
    target.tvHintcontent = null;
    target.llHinttext = null;

    // Each anonymous listener holds the target, so removing the listeners ends the views'
    // references back to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNegativeView.setOnClickListener(null);
    tvNegativeView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;

    this.target = null;
  }
}
