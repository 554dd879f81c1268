/*
 * Binds nineteen views of a ChangeBindPhoneActivity to the activity's fields and clears them again
 * in unbind. Every lookup goes through findRequiredViewAsType, so the constructor fails on the
 * first id that is missing from the layout or has the wrong widget class. No click listeners are
 * attached, so this binding keeps no private view fields, and unbind has only the target's fields
 * to clear.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;

public class ChangeBindPhoneActivityBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * target is not final here because no anonymous listener captures it, unlike the bindings in
   * this document that wire up clicks.
   */
  public ChangeBindPhoneActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvAuthcodehint = finder.findRequiredViewAsType(source, R.id.tv_authcodehint, "field 'tvAuthcodehint'", TextView.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    // tv_right comes from cn.smssdk.gui.R, not this app's R, and must be an ImageView in the
    // layout; a view of another class there makes the lookup throw IllegalStateException.
    target.tvRight = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.newphone = finder.findRequiredViewAsType(source, R.id.newphone, "field 'newphone'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCleanphonenumber = finder.findRequiredViewAsType(source, R.id.iv_cleanphonenumber, "field 'ivCleanphonenumber'", ImageView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rbNext = finder.findRequiredViewAsType(source, R.id.rb_next, "field 'rbNext'", TextView.class);
    target.llFillinphonenumber = finder.findRequiredViewAsType(source, R.id.ll_fillinphonenumber, "field 'llFillinphonenumber'", LinearLayout.class);
    target.tvAuthhintcontent = finder.findRequiredViewAsType(source, R.id.tv_authhintcontent, "field 'tvAuthhintcontent'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.ivCleanauthcode = finder.findRequiredViewAsType(source, R.id.iv_cleanauthcode, "field 'ivCleanauthcode'", ImageView.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nineteen fields are cleared in binding order; with no listeners to remove, nulling these
    // fields and the target is the whole teardown.
    target.tvAuthcodehint = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.newphone = null;
    target.etPhone = null;
    target.ivCleanphonenumber = null;
    target.llContent = null;
    target.rbNext = null;
    target.llFillinphonenumber = null;
    target.tvAuthhintcontent = null;
    target.etAuthcode = null;
    target.ivCleanauthcode = null;
    target.tvGetauthcode = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.rbCommit = null;
    target.llFillinauthcode = null;
    target.tvVoiceverifycode = null;

    // Setting target to null last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
