/*
 * Binds eight view fields of the account settings activity from one source view through the Finder
 * and clears them in unbind. Only fields are assigned; this class attaches no click listeners. The
 * binding holds target between the two calls, and unbind may run once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;

/**
 * View binding for SystemSettingAccountActivity: the views it names and their click handlers.
 */
public class SystemSettingAccountActivity_Unbinder<T extends SystemSettingAccountActivity> implements Unbinder {
  protected T target;

  public SystemSettingAccountActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in field order and each one is required. The first missing or mistyped view ends
    // construction, leaving the earlier fields set and the later ones untouched.
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", TextView.class);
    target.rlBindphone = finder.findRequiredViewAsType(source, R.id.rl_bindphone, "field 'rlBindphone'", RelativeLayout.class);
    target.stvBindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvBindweixin'", SuperTextView.class);
    target.stvBindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvBindqq'", SuperTextView.class);
    target.devide01 = finder.findRequiredViewAsType(source, R.id.devide01, "field 'devide01'", ImageView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlAccountManager = finder.findRequiredViewAsType(source, R.id.rl_account_manager, "field 'rlAccountManager'", RelativeLayout.class);
    target.ivHinticon = finder.findRequiredViewAsType(source, R.id.iv_hinticon, "field 'ivHinticon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception stops a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHintcontent = null;
    target.rlBindphone = null;
    target.stvBindweixin = null;
    target.stvBindqq = null;
    target.devide01 = null;
    target.ivMore = null;
    target.rlAccountManager = null;
    target.ivHinticon = null;

    // Dropping target releases the activity from this binding.
    this.target = null;
  }
}
