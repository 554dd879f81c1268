/*
 * Binds six views of a HonorsDetailFragment, an ImageView, three TextViews, a LinearLayout and an
 * EasyRecyclerView, from source by id, and unbind nulls them and the target. Construction must
 * come first; a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;

public class HonorsDetailFragmentBinding<T extends HonorsDetailFragment> implements Unbinder {
  protected T target;

  public HonorsDetailFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivHonors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'ivHonors'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvAward = finder.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.llHonorsinfos = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos, "field 'llHonorsinfos'", LinearLayout.class);
    // The id and the field both keep the spelling easyrectclerview; renaming only one side breaks
    // either the lookup or the build.
    target.easyrectclerviewHonorsGiftinfo = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honorsGiftinfo, "field 'easyrectclerviewHonorsGiftinfo'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled only at the end, so this check fires on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHonors = null;
    target.tvHonorsname = null;
    target.tvHint = null;
    target.tvAward = null;
    target.llHonorsinfos = null;
    target.easyrectclerviewHonorsGiftinfo = null;

    this.target = null;
  }
}
