/*
 * Binds and clears the fragment's single recyclerView field. The constructor assigns it from
 * source through the Finder; unbind nulls it and the target, and throws if called twice.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;

/**
 * View binding for TalkFriendFragment: the views it names.
 */
public class TalkFriendFragmentUnbinder<T extends TalkFriendFragment> implements Unbinder {
  protected T target;

  public TalkFriendFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required and typed, so a missing id or a view that is not an EasyRecyclerView
    // fails here.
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
