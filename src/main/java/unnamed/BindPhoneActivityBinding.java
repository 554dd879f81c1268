/*
 * Binds a BindPhoneActivity's phone-number and auth-code views to its fields, and sends clicks on
 * four of them to its onViewClicked handler. The constructor finds each required view through the
 * Finder. For the clickable views it also stores the view privately and attaches a debouncing
 * listener that calls back into the target. unbind may be called once: it clears the fields,
 * detaches those four listeners and drops the target.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.BindPhoneActivity;

public class BindPhoneActivityBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views, so unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View tvCountrycodeView;

  private View tvRightView;

  private View ivCleanView;

  private View tvOauthView;

  /**
   * Any id missing from the layout, or a view of the wrong class, throws IllegalStateException
   * during construction, and the fields bound before it remain set.
   */
  public BindPhoneActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    tvCountrycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right is resolved from cn.smssdk.gui.R rather than this app's R, so the layout must
    // contain a view with that library's id, and castView requires it to be an ImageView.
    view = finder.findRequiredView(source, cn.smssdk.gui.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, cn.smssdk.gui.R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views bound with findRequiredViewAsType get no listener here; tvGetauthcode in
    // particular is not wired to onViewClicked by this binding.
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.tvUseragreement = finder.findRequiredViewAsType(source, R.id.tv_useragreement, "field 'tvUseragreement'", AlxUrlTextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    // tvOauth is the fourth and last clickable view; the shared local view is reassigned before
    // each listener is attached, so each listener goes to the view just found.
    view = finder.findRequiredView(source, R.id.tv_oauth, "field 'tvOauth' and method 'onViewClicked'");
    target.tvOauth = finder.castView(view, R.id.tv_oauth, "field 'tvOauth'", TextView.class);
    tvOauthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, instead of hitting a NullPointerException on the already cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCountrycode = null;
    target.tvRight = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llContent = null;
    target.rbCommit = null;
    target.tvUseragreement = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.tvOauth = null;
    target.llAuthcodestatus = null;
    target.tvVoiceverifycode = null;

    // Detaching each listener removes the anonymous listener's captured reference to the target,
    // so these views no longer keep the activity reachable.
    tvCountrycodeView.setOnClickListener(null);
    tvCountrycodeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvOauthView.setOnClickListener(null);
    tvOauthView = null;

    this.target = null;
  }
}
