/*
 * Binds the identity-verification screen's views to the activity when constructed and releases
 * them in unbind(). Seven views are clickable: ivTopback, ivAddidentityfront, ivAddidentityback,
 * delidcardfont, delidcardback, rbCommit and rbLianxikefu. All of them forward to one
 * onViewClicked, which must branch on the view id. The remaining status texts and icons, hint rows
 * and the verify, status and failure layouts are assigned without listeners. Every id is required,
 * so the layout must contain all of them. unbind() runs once; a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;

/**
 * View binding for AddIdentityVerifyActivity: the views it names and their click handlers.
 */
public class AddIdentityVerifyActivityBinding<T extends AddIdentityVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields keeps a clickable view only so unbind() can detach its listener;
   * target holds the typed copy.
   */
  private View ivTopbackView;

  private View ivAddidentitybackView;

  private View delidcardbackView;

  private View rbCommitView;

  private View rbLianxikefuView;

  private View ivAddidentityfrontView;

  private View delidcardfontView;

  public AddIdentityVerifyActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: looked up untyped, cast for the target's field, then stored
    // in this binding and given a listener.
    View view;
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    // The lookup and the cast are separate steps because the same view goes both to target and to
    // this binding's own field.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // Drops clicks that arrive before the previous one has been handled, across all debounced
    // views; it forwards the raw view, so onViewClicked must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    ivAddidentitybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    // Cast to ImageView; if the layout gives this id another view type, castView fails naming
    // 'delidcardback'.
    target.delidcardback = finder.castView(view, R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    delidcardbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBackhint = finder.findRequiredViewAsType(source, R.id.rl_backhint, "field 'rlBackhint'", RelativeLayout.class);
    // rbCommit is cast to TextView, while rbAffirm, rbBackhome and rbLianxikefu are RoundButton;
    // the target's declared field types must match these casts.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbAffirm and rbBackhome get no listener here, so any click handling for them happens in the
    // activity itself.
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.rbBackhome = finder.findRequiredViewAsType(source, R.id.rb_backhome, "field 'rbBackhome'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.rb_lianxikefu, "field 'rbLianxikefu' and method 'onViewClicked'");
    target.rbLianxikefu = finder.castView(view, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    rbLianxikefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    // Typed as AlxUrlTextView, so the layout must use that class for this id.
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.addstatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addstatuslayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    target.ivAddidentityfront = finder.castView(view, R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    ivAddidentityfrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    delidcardfontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFonthint = finder.findRequiredViewAsType(source, R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    target.rlFonthint = finder.findRequiredViewAsType(source, R.id.rl_fonthint, "field 'rlFonthint'", RelativeLayout.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.addverifylayout = finder.findRequiredViewAsType(source, R.id.addverifylayout, "field 'addverifylayout'", LinearLayout.class);
    target.tvFailcontent = finder.findRequiredViewAsType(source, R.id.tv_failcontent, "field 'tvFailcontent'", TextView.class);
    // The id is faillayout while the field is failLayout; the description string names the field.
    target.failLayout = finder.findRequiredViewAsType(source, R.id.faillayout, "field 'failLayout'", LinearLayout.class);
    target.tvVerifyhint = finder.findRequiredViewAsType(source, R.id.tv_verifyhint, "field 'tvVerifyhint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field that construction set, in the same order, so the activity holds no views
    // after unbind.
    target.tvVerifystatus = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvRight = null;
    target.rlTitlebar = null;
    target.ivAddidentityback = null;
    target.delidcardback = null;
    target.rlBackhint = null;
    target.rbCommit = null;
    target.rbAffirm = null;
    target.rbBackhome = null;
    target.rbLianxikefu = null;
    target.ivVerifystatus = null;
    target.tvVerifystatushint = null;
    target.addstatuslayout = null;
    target.ivAddidentityfront = null;
    target.delidcardfont = null;
    target.tvFonthint = null;
    target.rlFonthint = null;
    target.tvBackhint = null;
    target.addverifylayout = null;
    target.tvFailcontent = null;
    target.failLayout = null;
    target.tvVerifyhint = null;

    // Listeners are removed before the references are dropped; each listener captures target, so
    // leaving one would keep the activity reachable through its view.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    ivAddidentitybackView.setOnClickListener(null);
    ivAddidentitybackView = null;
    delidcardbackView.setOnClickListener(null);
    delidcardbackView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    rbLianxikefuView.setOnClickListener(null);
    rbLianxikefuView = null;
    ivAddidentityfrontView.setOnClickListener(null);
    ivAddidentityfrontView = null;
    delidcardfontView.setOnClickListener(null);
    delidcardfontView = null;

    // Nulled last; from here on a repeat unbind() throws.
    this.target = null;
  }
}
