/*
 * Binds the EasyRecyclerView under id recyclerView into a VideoTrendsListFragment and nulls that
 * field on unbind, which throws if it has already run.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.VideoTrendsListFragment;

public class VideoTrendsListFragmentBinding<T extends VideoTrendsListFragment> implements Unbinder {
  protected T target;

  public VideoTrendsListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the layout has no recyclerView id or the view found is not an
    // EasyRecyclerView.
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
