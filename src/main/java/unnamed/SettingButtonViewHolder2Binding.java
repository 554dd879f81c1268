/*
 * Binds a settings row holder's name text, switch and hint text by id from the source into the
 * holder's fields, and clears them again in unbind(). No listeners are set here, so unbind() only
 * nulls the three fields and target. Calling it a second time throws IllegalStateException.
 */
package unnamed;

import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * View binding for SystemSettingActivity2.SettingButtonViewHolder: the views it names and their click handlers.
 */
public class SettingButtonViewHolder2Binding<T extends SystemSettingActivity2.SettingButtonViewHolder> implements Unbinder {
  protected T target;

  public SettingButtonViewHolder2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the row layout lacks the id or holds another
    // widget type under it.
    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.sbSwitchbutton = null;
    target.tvHint = null;

    this.target = null;
  }
}
