/*
 * Binds the single EasyRecyclerView of a DenialListActivity into its easyrectclerview field when
 * constructed. unbind nulls that field and then its own target reference, and throws if called
 * again.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.DenialListActivity;

public class DenialListActivityBinding<T extends DenialListActivity> implements Unbinder {
    protected T target;

    public DenialListActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed per binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.easyrectclerview = null;

        this.target = null;
    }
}
