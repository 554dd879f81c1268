/*
 * Binds SetMemotextActivity's input field and length label at construction and nulls both in
 * unbind. No click handlers are set here.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;

/**
 * View binding for SetMemotextActivity: the views it names and their click handlers.
 */
public class MemotextUnbinder<T extends SetMemotextActivity> implements Unbinder {
  protected T target;

  public MemotextUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Both ids are required. A missing one, or a view of another type, makes construction throw.
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.tvMaxLength = null;

    this.target = null;
  }
}
