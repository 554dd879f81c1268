/*
 * Binds four views of the evaluation screen to the activity's fields: a FlowLayout, an empty-state
 * image and text, and a RelativeLayout container. unbind nulls them all and then drops target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;

/**
 * View binding for OtherUserEvaluateActivity: the views it names.
 */
public class OtherUserEvaluateActivityUnbinder<T extends OtherUserEvaluateActivity> implements Unbinder {
  protected T target;

  public OtherUserEvaluateActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.otherevaluateinfo = finder.findRequiredViewAsType(source, R.id.otherevaluateinfo, "field 'otherevaluateinfo'", FlowLayout.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rlEvaluateinfo = finder.findRequiredViewAsType(source, R.id.rl_evaluateinfo, "field 'rlEvaluateinfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared only after the fields, a second unbind fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherevaluateinfo = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.rlEvaluateinfo = null;

    this.target = null;
  }
}
