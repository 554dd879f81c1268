/*
 * Fills a settings holder's name, description and switch fields from the source by id, and
 * unbind() nulls them and then target. Only fields are bound, with no click listeners, so nothing
 * on the views themselves is undone. A second unbind() finds target null and throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;

/**
 * View binding for SystemSettingActivity.SettingViewHolder: the views it names and their click handlers.
 */
public class SettingViewHolderBinding<T extends SystemSettingActivity.SettingViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null as the cleared mark.
   */
  protected T target;

  public SettingViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDesc = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
