/*
 * Puts the EasyRecyclerView found under id recyclerView into the fragment's recyclerView field and
 * nulls it again on unbind, which may be called only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RecommendFragment;

/**
 * View binding for RecommendFragment: the views it names.
 */
public class RecommendFragmentBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source holds no view with that id or if that view is not an EasyRecyclerView.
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
