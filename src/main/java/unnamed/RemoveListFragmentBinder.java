/*
 * Binds the recycler view of a remove-list fragment from a layout and later releases it. The
 * constructor finds and type-checks the view, then stores it on the fragment. unbind nulls that
 * field and drops the fragment, so each binder allows one successful unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;

public class RemoveListFragmentBinder<T extends LiveManagerRemoveListFragment> implements Unbinder {
    protected T target;

    public RemoveListFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
