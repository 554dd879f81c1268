/*
 * Binds the views of a PhotoPreViewActivity2 to its fields, and later clears them. The constructor
 * looks up twelve views by resource id in source through the Finder and stores each one, cast to
 * its type, in the matching target field. unbind then nulls those same fields and drops the
 * target. The constructor must come first, and unbind works only once, because a second call finds
 * target null and throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;

/**
 * View binding for PhotoPreViewActivity2: the views it names.
 */
public class PhotoPreViewBinder<T extends PhotoPreViewActivity2> implements Unbinder {
  /**
   * The bound object. It is non-null from construction until unbind and null afterwards, which is
   * how unbind spots a repeated call.
   */
  protected T target;

  /**
   * Every lookup is required. If source lacks an id or holds a view of another type, the Finder
   * fails with an exception that quotes the field description, so construction stops before the
   * later fields are set.
   */
  public PhotoPreViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.ivTopmore = finder.findRequiredViewAsType(source, R.id.iv_topmore, "field 'ivTopmore'", ImageView.class);
    target.ivTopaccusationuser = finder.findRequiredViewAsType(source, R.id.iv_topaccusationuser, "field 'ivTopaccusationuser'", ImageView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.sbEvaluationno = finder.findRequiredViewAsType(source, R.id.sb_evaluationno, "field 'sbEvaluationno'", ShineButton.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this point with target already null and fails loudly rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views, so the views can be freed
    // while the activity object still exists.
    target.viewPager = null;
    target.tvPager = null;
    target.ivTopback = null;
    target.ivTopmore = null;
    target.ivTopaccusationuser = null;
    target.rootView = null;
    target.layoutEvaluationno = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationno = null;
    target.sbEvaluationok = null;
    target.tvEvaluationno = null;
    target.tvEvaluationok = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
