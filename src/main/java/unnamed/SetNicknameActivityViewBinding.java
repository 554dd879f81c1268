/*
 * Binds the input EditText and the clear icon of SetNicknameActivity into the activity's fields
 * and nulls them on unbind. It attaches no listeners, so any click on clearNumberImageView must be
 * wired by the activity.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;

/**
 * View binding for SetNicknameActivity: the views it names and their click handlers.
 */
public class SetNicknameActivityViewBinding<T extends SetNicknameActivity> implements Unbinder {
  protected T target;

  public SetNicknameActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The id and the field share the name clearNumberImageView, which is in camel case, unlike
    // et_input.
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.clearNumberImageView = null;

    this.target = null;
  }
}
