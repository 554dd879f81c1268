/*
 * Wires the friendly-relation dialog's close and relieve views and its text into the dialog's
 * fields, and routes both taps to one handler. The two clickable views are kept so unbind can
 * detach their listeners. unbind may run only once; it clears the fields, the listeners and the
 * stored target.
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
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;

/**
 * View binding for RelieveFriendlyDialog: the views it names and their click handlers.
 */
public class DialogViewBinding<T extends RelieveFriendlyDialog> implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding was already released.
   */
  protected T target;

  private View ivCloseView;

  private View rbRelieveView;

  public DialogViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails here, and the description names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Both clickable views call the same onViewClicked, which must tell them apart by the view
    // passed in; repeated quick taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelieve = finder.findRequiredViewAsType(source, R.id.tv_relieve, "field 'tvRelieve'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_relieve, "field 'rbRelieve' and method 'onViewClicked'");
    target.rbRelieve = finder.castView(view, R.id.rb_relieve, "field 'rbRelieve'", RoundButton.class);
    rbRelieveView = view;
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
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvRelieve = null;
    target.rbRelieve = null;

    // Detaching the listeners keeps the views from holding the dialog through them after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rbRelieveView.setOnClickListener(null);
    rbRelieveView = null;

    this.target = null;
  }
}
