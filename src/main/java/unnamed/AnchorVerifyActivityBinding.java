/*
 * Binds the views of an AnchorVerifyActivity layout to the activity's fields, and routes clicks on
 * eight of those views to its single onViewClicked handler. The constructor looks up each view
 * through the ButterKnife Finder in source and writes it into the target's field. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener.
 * unbind must run once, after the constructor: it clears the target's fields, detaches the
 * listeners through the private fields and forgets the target.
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

import com.lorritor.R;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;

/**
 * T lets a subclass of AnchorVerifyActivity be bound, and the direct field writes below require
 * every bound field to be accessible from this package.
 */
public class AnchorVerifyActivityBinding<T extends AnchorVerifyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of the eight private View fields keeps a clickable view separate from the target's field,
   * so unbind can still detach its listener after the target fields are nulled.
   */
  private View ivHeadphoView;

  private View ivVerifyphoView;

  private View ivAddidentityfrontView;

  private View delidcardfontView;

  private View ivAddidentitybackView;

  private View delidcardbackView;

  private View rbCommitView;

  private View rbAffirmView;

  /**
   * Every lookup is required, so a missing id throws IllegalStateException with the description
   * string in its message. Construction stops at the first failure, and the target fields bound
   * before it stay set.
   */
  public AnchorVerifyActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This id comes from com.lorritor.R, the only R imported here. Every other id below is
    // qualified with com.mm.michat.R, so the inflated layout must contain a view with this id.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Clickable views use findRequiredView and then castView instead of findRequiredViewAsType,
    // because the untyped View is needed for the private field and the listener; castView throws
    // if the view is not an ImageView.
    view = finder.findRequiredView(source, com.mm.michat.R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, com.mm.michat.R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    ivHeadphoView = view;
    // The anonymous listener captures the final target, so this view keeps the activity reachable
    // until unbind clears the listener. DebouncingOnClickListener ignores a click that arrives
    // before the previous click's posted reset, across all such listeners, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call this same handler with the clicked View, so the view itself,
        // for example its id, is what tells the sources apart.
        target.onViewClicked(p0);
      }
    });
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    view = finder.findRequiredView(source, com.mm.michat.R.id.iv_verifypho, "field 'ivVerifypho' and method 'onViewClicked'");
    target.ivVerifypho = finder.castView(view, com.mm.michat.R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    ivVerifyphoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    view = finder.findRequiredView(source, com.mm.michat.R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    target.ivAddidentityfront = finder.castView(view, com.mm.michat.R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    ivAddidentityfrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delidcardfont is also bound as an ImageView with its own listener, so taps on it go through
    // the same onViewClicked path as the add-image views.
    view = finder.findRequiredView(source, com.mm.michat.R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, com.mm.michat.R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    delidcardfontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangefontdelidcard = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_changefontdelidcard, "field 'tvChangefontdelidcard'", TextView.class);
    target.tvFonthint = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    view = finder.findRequiredView(source, com.mm.michat.R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, com.mm.michat.R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    ivAddidentitybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.mm.michat.R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    target.delidcardback = finder.castView(view, com.mm.michat.R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    delidcardbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangebackdelidcard = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_changebackdelidcard, "field 'tvChangebackdelidcard'", TextView.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, com.mm.michat.R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llBottom = finder.findRequiredViewAsType(source, com.mm.michat.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The id rb_commit lands in the field named rbCommitverify and only needs to be a TextView,
    // while rbAffirm below must be a RoundButton; changing either widget class in the layout makes
    // castView throw at runtime.
    view = finder.findRequiredView(source, com.mm.michat.R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, com.mm.michat.R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addStatuslayout = finder.findRequiredViewAsType(source, com.mm.michat.R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    // tvVerifystatushint is requested as AlxUrlTextView, so the view at this id must be that class
    // or a subclass of it.
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, com.mm.michat.R.id.rb_affirm, "field 'rbAffirm' and method 'onViewClicked'");
    target.rbAffirm = finder.castView(view, com.mm.michat.R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    rbAffirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbLianxikefu gets no listener here, so this binding sets up no click handling for it.
    target.rbLianxikefu = finder.findRequiredViewAsType(source, com.mm.michat.R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, instead of failing later with a NullPointerException on the
    // already cleared private view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first, in binding order, so the activity no longer holds the
    // views through this binding.
    target.content = null;
    target.ivHeadpho = null;
    target.tvChangeheadpho = null;
    target.ivVerifypho = null;
    target.ivVerifyphowatermark = null;
    target.tvChangeverifypho = null;
    target.ivAddidentityfront = null;
    target.delidcardfont = null;
    target.tvChangefontdelidcard = null;
    target.tvFonthint = null;
    target.ivAddidentityback = null;
    target.delidcardback = null;
    target.tvChangebackdelidcard = null;
    target.tvBackhint = null;
    target.osvContent = null;
    target.llBottom = null;
    target.rbCommitverify = null;
    target.addStatuslayout = null;
    target.ivVerifystatus = null;
    target.ivAnchorwarnimg = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbLianxikefu = null;

    // Removing each listener breaks the view-to-listener-to-target chain, and nulling the private
    // field afterwards drops this binding's own reference to the view.
    ivHeadphoView.setOnClickListener(null);
    ivHeadphoView = null;
    ivVerifyphoView.setOnClickListener(null);
    ivVerifyphoView = null;
    ivAddidentityfrontView.setOnClickListener(null);
    ivAddidentityfrontView = null;
    delidcardfontView.setOnClickListener(null);
    delidcardfontView = null;
    ivAddidentitybackView.setOnClickListener(null);
    ivAddidentitybackView = null;
    delidcardbackView.setOnClickListener(null);
    delidcardbackView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    rbAffirmView.setOnClickListener(null);
    rbAffirmView = null;

    // Nulling target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
