/*
 * Binds the easyrectclerviewGift field of a PlatformGiftFragment from source by resource id and
 * nulls it in unbind. The lookup is required, so a missing id fails construction. unbind clears
 * the target too, so calling it again throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * View binding for PlatformGiftFragment: the views it names.
 */
public class PlatformGiftFragmentBinding<T extends PlatformGiftFragment> implements Unbinder {
  protected T target;

  public PlatformGiftFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
