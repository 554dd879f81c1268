/*
 * Attaches seven views of a LoginActivity-derived target by looking each one up by id in a source:
 * the root layout, three login option rows, the quick login label and two background images.
 * unbind is the matching teardown and may run only once, because it clears the held target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.login.ui.activity.LoginActivity;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    public LoginActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;
        // Each lookup is required, and the quoted field name goes into the error raised when the
        // id has no matching view. A layout that lacks any of these ids stops construction
        // partway, with the earlier fields already assigned.
        target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
        target.rlWxlogin = finder.findRequiredViewAsType(source, R.id.rl_wxlogin, "field 'rlWxlogin'", RelativeLayout.class);
        target.rlQqlogin = finder.findRequiredViewAsType(source, R.id.rl_qqlogin, "field 'rlQqlogin'", RelativeLayout.class);
        target.rlQuicklogin = finder.findRequiredViewAsType(source, R.id.rl_quicklogin, "field 'rlQuicklogin'", RelativeLayout.class);
        target.tvQuicklogin = finder.findRequiredViewAsType(source, R.id.tv_quicklogin, "field 'tvQuicklogin'", TextView.class);
        target.ivLoginbgtop = finder.findRequiredViewAsType(source, R.id.iv_loginbgtop, "field 'ivLoginbgtop'", ImageView.class);
        target.ivLoginbgdown = finder.findRequiredViewAsType(source, R.id.iv_loginbgdown, "field 'ivLoginbgdown'", ImageView.class);
    }

    @Override
    public void unbind() {
        final LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.activityLogin = null;
        target.rlWxlogin = null;
        target.rlQqlogin = null;
        target.rlQuicklogin = null;
        target.tvQuicklogin = null;
        target.ivLoginbgtop = null;
        target.ivLoginbgdown = null;
        this.target = null;
    }
}
