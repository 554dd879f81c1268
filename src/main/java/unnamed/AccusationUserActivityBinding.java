/*
 * Fills the activity's view fields from a source through the Finder and hooks the back icon and
 * the right-hand title text to the activity's single onViewClicked, then clears all of it in
 * unbind(). The spinner, photo, memo field and centre title are only assigned, with no listener.
 * Every lookup is required, so the layout must contain each id or construction fails with the
 * field name in the message. unbind() must follow construction exactly once; a second call throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.AccusationUserActivity;

/**
 * View binding for AccusationUserActivity: the views it names and their click handlers.
 */
public class AccusationUserActivityBinding<T extends AccusationUserActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can clear its click listener; the target's own ivTopback field is nulled
   * separately.
   */
  private View ivTopbackView;

  private View tvRightView;

  public AccusationUserActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.spinnerMode = finder.findRequiredViewAsType(source, R.id.spinner_mode, "field 'spinnerMode'", AppCompatSpinner.class);
    target.ivAccusationpho = finder.findRequiredViewAsType(source, R.id.iv_accusationpho, "field 'ivAccusationpho'", ImageView.class);
    target.etMemo = finder.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // Both clickable views share onViewClicked, so the activity must branch on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerMode = null;
    target.ivAccusationpho = null;
    target.etMemo = null;
    target.ivTopback = null;
    target.tvRight = null;
    target.tvCentertitle = null;

    // Detaching listeners drops the anonymous handlers that capture target, so the views stop
    // keeping the activity reachable.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
