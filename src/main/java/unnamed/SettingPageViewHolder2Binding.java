/*
 * Binds the single page-row text of a settings holder from the source into stvPage. unbind() nulls
 * it and target, and throws IllegalStateException if the binding was already cleared.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * View binding for SystemSettingActivity2.SettingPageViewHolder: the views it names and their click handlers.
 */
public class SettingPageViewHolder2Binding<T extends SystemSettingActivity2.SettingPageViewHolder> implements Unbinder {
  protected T target;

  public SettingPageViewHolder2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws at bind time if the row layout lacks this id or the view under it is not a
    // SuperTextView.
    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
