/*
 * Wires a PersonalFragmentForYaoyiyao to its layout. The constructor resolves each view by
 * resource id, stores it into the fragment's field, and attaches a debounced listener that calls
 * target.onViewClicked to five of them: user info, yuebiyue, earned money, video price and sound
 * price. civUserhead is bound here only as a field, with no click handler. unbind reverses this:
 * it empties every bound field, removes the five listeners and drops the fragment reference, and
 * it throws if the binding has already been cleared.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.PersonalFragmentForYaoyiyao;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * View binding for PersonalFragmentForYaoyiyao: the views it names and their click handlers.
 */
public class PersonalFragmentForYaoyiyaoBinding<T extends PersonalFragmentForYaoyiyao> implements Unbinder {
  /**
   * Fragment receiving the views; this stays non-null from construction until the last step of
   * unbind, and its null value is what the double-unbind check tests.
   */
  protected T target;

  /**
   * Saved copy of the clickable video price view; unbind uses it to remove the listener after
   * target.llVideopricesetting has already been nulled. The next four fields do the same for their
   * views.
   */
  private View llVideopricesettingView;

  private View llYuebiyueView;

  private View layoutEarnedmoneyView;

  private View lluserinfoView;

  private View llSoundpricesettingView;

  /**
   * All lookups are required: a missing id or a view of another class throws during construction,
   * and any target fields bound before the failing lookup keep their values.
   */
  public PersonalFragmentForYaoyiyaoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    // For a view that needs a click handler, the plain View is found first, then cast and checked
    // for the field, then kept in the binder for unbind.
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    lluserinfoView = view;
    // Clicks that arrive before the previous click's re-enable has been posted and run on the main
    // thread are ignored, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the anonymous class, not
        // this.target, so only removing the listener in unbind stops these calls.
        target.onViewClicked(p0);
      }
    });
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    // The id iveditdata fills the field ivedItdata; the id alone selects the view.
    target.ivedItdata = finder.findRequiredViewAsType(source, R.id.iveditdata, "field 'ivedItdata'", ImageView.class);
    target.tvTitlenickename = finder.findRequiredViewAsType(source, R.id.tvtitlenickename, "field 'tvTitlenickename'", TextView.class);
    // av_Rechargeandwithdraw must be a CardView or a subclass, because findRequiredViewAsType
    // checks the class it is given.
    target.avRechargeandwithdraw = finder.findRequiredViewAsType(source, R.id.av_Rechargeandwithdraw, "field 'avRechargeandwithdraw'", CardView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    // ll_yuebiyue is checked against RelativeLayout rather than LinearLayout, so the layout
    // element has to match that class; the same applies to layout_earnedmoney,
    // ll_videopricesetting and ll_soundpricesetting.
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    llYuebiyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    layoutEarnedmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    llVideopricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    llSoundpricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.llTitleuserinfo = finder.findRequiredViewAsType(source, R.id.ll_titleuserinfo, "field 'llTitleuserinfo'", LinearLayout.class);
    // osv_content must be an ObservableScrollView in the layout; a plain scroll view would make
    // construction throw.
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    // Rechargeandfengge is bound as an ImageView under an id of the same name.
    target.Rechargeandfengge = finder.findRequiredViewAsType(source, R.id.Rechargeandfengge, "field 'Rechargeandfengge'", ImageView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.cvPricesetting = finder.findRequiredViewAsType(source, R.id.cv_pricesetting, "field 'cvPricesetting'", CardView.class);
    target.cvBoxmenu = finder.findRequiredViewAsType(source, R.id.cv_boxmenu, "field 'cvBoxmenu'", CardView.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.cvLinemenu = finder.findRequiredViewAsType(source, R.id.cv_linemenu, "field 'cvLinemenu'", CardView.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
  }

  /**
   * Clears bindings in this order: the guard, then the fragment fields, then the saved views'
   * listeners, then the fragment reference itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last step of the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civUserhead = null;
    target.tvNickname = null;
    target.llCarmen = null;
    target.lUserinfo = null;
    target.ivRedCarmen = null;
    target.ivedItdata = null;
    target.tvTitlenickename = null;
    target.avRechargeandwithdraw = null;
    target.rbLadyverify = null;
    target.tvRechargemoney = null;
    target.tvRechargemoneydesc = null;
    target.llYuebiyue = null;
    target.ivGoldcarmen = null;
    target.ivBluecarmen = null;
    target.ivPurplecarmen = null;
    target.tvUsernum = null;
    target.tvEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.layoutEarnedmoney = null;
    target.llVideopricesetting = null;
    target.tvVideoprice = null;
    target.llSoundpricesetting = null;
    target.tvSoundprice = null;
    target.sbCharpricecid = null;
    target.sbSoundpricecid = null;
    target.sbVideopricecid = null;
    target.llTitleuserinfo = null;
    target.osvContent = null;
    target.videohinttext = null;
    target.soundhinttext = null;
    target.charhinttext = null;
    target.rlTitlebar = null;
    target.llCharpricesetting = null;
    target.cvAdbanner = null;
    target.Rechargeandfengge = null;
    target.adbanner = null;
    target.cvPricesetting = null;
    target.cvBoxmenu = null;
    target.rlvBoxmenu = null;
    target.cvLinemenu = null;
    target.rlvLinemenu = null;

    // The binder's saved views are used because the fragment's own fields were nulled above.
    // Passing null removes the anonymous listener, which holds the fragment.
    llVideopricesettingView.setOnClickListener(null);
    llVideopricesettingView = null;
    llYuebiyueView.setOnClickListener(null);
    llYuebiyueView = null;
    layoutEarnedmoneyView.setOnClickListener(null);
    layoutEarnedmoneyView = null;
    lluserinfoView.setOnClickListener(null);
    lluserinfoView = null;
    llSoundpricesettingView.setOnClickListener(null);
    llSoundpricesettingView = null;

    // This is cleared only after everything else has been released, so the guard at the top
    // protects every later call.
    this.target = null;
  }
}
