/*
 * Binds the single EasyRecyclerView of a LoveRankListFragment, found by id in source, and clears
 * it on unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LoveRankListFragment;

public class LoveRankListFragmentBinding<T extends LoveRankListFragment> implements Unbinder {
  protected T target;

  public LoveRankListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if R.id.recyclerView is absent or not an EasyRecyclerView or subclass.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
