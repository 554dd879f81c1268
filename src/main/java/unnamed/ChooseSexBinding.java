/*
 * Wires the back ImageView and the ProgressBar of a ChooseSexActivity-derived target to views
 * found in a source, and unbind reverses that. Construct it once per source after the layout
 * exists. unbind clears the target's fields and then drops the held target, so a second unbind
 * throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.login.ui.activity.ChooseSexActivity;

public class ChooseSexBinding<T extends ChooseSexActivity> implements Unbinder {
    protected T target;

    public ChooseSexBinding(final T target, final Finder finder, final Object source) {
        this.target = target;
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        final ChooseSexActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivBack = null;
        target.progress = null;
        this.target = null;
    }
}
