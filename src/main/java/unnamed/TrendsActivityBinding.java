/*
 * Binds the single EasyRecyclerView of a TrendsActivity from source and nulls it in unbind; a
 * repeat unbind throws because target is already gone.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.TrendsActivity;

public class TrendsActivityBinding<T extends TrendsActivity> implements Unbinder {
  protected T target;

  public TrendsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check means unbind can run only once, since its last line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;

    this.target = null;
  }
}
