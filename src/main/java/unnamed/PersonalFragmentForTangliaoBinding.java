/*
 * Connects a PersonalFragmentForTangliao to the views in its layout. The constructor looks up each
 * required view by resource id through the Finder and stores it in the matching field of the
 * target. For seven of these views it also installs a debouncing click listener, and every one of
 * them forwards to target.onViewClicked. The binder keeps those seven views in its own private
 * fields so that unbind can later detach their listeners. unbind is meant to run once after
 * construction: it nulls every target field, clears the seven listeners and then drops the target,
 * and a second call throws IllegalStateException.
 */
package unnamed;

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
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.PersonalFragmentForTangliao;

/**
 * View binding for PersonalFragmentForTangliao: the views it names and their click handlers.
 */
public class PersonalFragmentForTangliaoBinding<T extends PersonalFragmentForTangliao> implements Unbinder {
  /**
   * The bound fragment, set by the constructor and set to null at the very end of unbind; unbind
   * treats null here as the already-unbound marker.
   */
  protected T target;

  /**
   * Keeps the raw view behind civUserhead, because unbind nulls target.civUserhead before it
   * removes the listener and still needs a reference to the view; the other ...View fields below
   * hold their clickable views for the same reason.
   */
  private View civUserheadView;

  private View llVideopricesettingView;

  private View llYuebiyueView;

  private View layoutEarnedmoneyView;

  private View tvSettingView;

  private View lluserinfoView;

  private View llSoundpricesettingView;

  /**
   * Every lookup goes through findRequired... calls, so a missing id or a view of the wrong class
   * throws during construction, and the description strings only supply the field and method names
   * for that error message. If a lookup throws part-way, the target fields assigned before it keep
   * their values.
   */
  public PersonalFragmentForTangliaoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view takes two steps. findRequiredView returns a plain View, castView checks it
    // against the requested class, and the same View is then kept in the binder so its listener
    // can be removed later.
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    layoutEarnedmoneyView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches onViewClicked only once. All seven
    // listeners call the same method, which has to tell the views apart by p0, the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter instead of reading this.target.
        // Because of that, nulling this.target does not stop clicks, and unbind has to detach the
        // listener itself.
        target.onViewClicked(p0);
      }
    });
    // Views without a listener go through findRequiredViewAsType, which finds the view and checks
    // its class in one call; the binder keeps no extra reference to them.
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    civUserheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    // Although its prefix is ll, ll_yuebiyue is checked against RelativeLayout, so the layout
    // element must be a RelativeLayout or a subclass or construction throws. The same holds for
    // ll_charpricesetting, ll_videopricesetting and ll_soundpricesetting below.
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    llYuebiyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    llVideopricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    llSoundpricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The id lluserinfo fills the field lUserinfo; the resource id decides which view is found,
    // and the string only feeds the error text.
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    lluserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.btnEditdata = finder.findRequiredViewAsType(source, R.id.btn_editdata, "field 'btnEditdata'", RoundButton.class);
    target.rlAdbanner = finder.findRequiredViewAsType(source, R.id.rl_adbanner, "field 'rlAdbanner'", RelativeLayout.class);
    // tvChargeHint is checked against RoundButton, so the view behind tv_charge_hint must be that
    // widget class, whatever its prefix says.
    target.tvChargeHint = finder.findRequiredViewAsType(source, R.id.tv_charge_hint, "field 'tvChargeHint'", RoundButton.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  /**
   * Undoes the constructor in a fixed order: the double-unbind check, then the target fields, then
   * the click listeners, then this.target. Once the fields are nulled, the fragment no longer
   * holds references into the view hierarchy that was bound.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // this.target doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.tvSetting = null;
    target.rlBoxmenu = null;
    target.rlLinemenu = null;
    target.civUserhead = null;
    target.rbLadyverify = null;
    target.tvRechargemoney = null;
    target.tvRechargemoneydesc = null;
    target.rlvLinemenu = null;
    target.rlvBoxmenu = null;
    target.rlvLinemenu2 = null;
    target.tvVideoprice = null;
    target.tvSoundprice = null;
    target.llYuebiyue = null;
    target.llLadyPricesetting = null;
    target.rlLinemenu2 = null;
    target.llCharpricesetting = null;
    target.llVideopricesetting = null;
    target.llSoundpricesetting = null;
    target.soundhinttext = null;
    target.videohinttext = null;
    target.charhinttext = null;
    target.sbSoundpricecid = null;
    target.sbVideopricecid = null;
    target.tvNickname = null;
    target.lUserinfo = null;
    target.adbanner = null;
    target.btnEditdata = null;
    target.rlAdbanner = null;
    target.tvChargeHint = null;
    target.sbCharpricecid = null;
    target.tvUsernum = null;
    target.llCarmen = null;
    target.ivGoldcarmen = null;
    target.ivBluecarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.ivStatusbg = null;

    // The listeners are removed through the binder's saved views because the target's fields were
    // nulled just above. Setting null drops the anonymous listener and, with it, the listener's
    // captured reference to the fragment.
    civUserheadView.setOnClickListener(null);
    civUserheadView = null;
    llVideopricesettingView.setOnClickListener(null);
    llVideopricesettingView = null;
    llYuebiyueView.setOnClickListener(null);
    llYuebiyueView = null;
    layoutEarnedmoneyView.setOnClickListener(null);
    layoutEarnedmoneyView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    lluserinfoView.setOnClickListener(null);
    lluserinfoView = null;
    llSoundpricesettingView.setOnClickListener(null);
    llSoundpricesettingView = null;

    // This is cleared last, so the check at the top makes any later unbind call fail rather than
    // touch views that are already null.
    this.target = null;
  }
}
