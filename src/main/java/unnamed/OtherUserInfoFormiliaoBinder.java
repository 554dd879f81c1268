/*
 * Binds the profile screen's views to the activity's fields and wires eleven views to
 * onViewClicked. Each clicked view is also kept in a private field so unbind can detach it. Views
 * that are both a field and clickable in one step are found with findRequiredView and then
 * castView. iv_back, iv_more, rl_memosound, dcb_lady_followuser and dcb_kicking are instead first
 * bound as plain fields and looked up again at the end only to attach listeners. unbind nulls the
 * fields, then removes the listeners, then clears target, and works once.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityformiliao;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.widget.MyViewPager;

/**
 * View binding for OtherUserInfoActivityformiliao: the views it names and their click handlers.
 */
public class OtherUserInfoFormiliaoBinder<T extends OtherUserInfoActivityformiliao> implements Unbinder {
  protected T target;

  /**
   * Each View field here holds a view that received a listener in the constructor, so unbind can
   * clear exactly those eleven.
   */
  private View ivBackView;

  private View btvSayhellowView;

  private View btvChatView;

  private View btvPhoneView;

  private View btvVideoView;

  private View ivMoreView;

  /**
   * This field, ivBackView, ivMoreView, dcbLadyFollowuserView and dcbKickingView are filled by the
   * second lookups at the end of the constructor, not where their activity fields are bound.
   */
  private View rlMemosoundView;

  private View dcbLadyFollowuserView;

  private View dcbMyselfstateView;

  private View dcbKickingView;

  private View rivOtherfriendheadView;

  public OtherUserInfoFormiliaoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain field bindings: each lookup fails fast if the id is absent from source or the view is
    // not of the given class.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    // The fully qualified com.mm.michat.R.id and the imported R.id name the same class, since R is
    // imported from com.mm.michat.
    target.viewPager = finder.findRequiredViewAsType(source, com.mm.michat.R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSelftitle = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
    target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
    target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
    // Found once, cast for the field, and kept uncast in rivOtherfriendheadView for unbind.
    view = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
    target.rivOtherfriendhead = finder.castView(view, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
    rivOtherfriendheadView = view;
    // Every listener forwards the clicked view to the single onViewClicked, with the same debounce
    // as all DebouncingOnClickListener instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    dcbMyselfstateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
    // Bound as a plain View, so any view class under spite_line is accepted.
    target.spiteLine = finder.findRequiredViewAsType(source, R.id.spite_line, "field 'spiteLine'", View.class);
    view = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
    target.btvSayhellow = finder.castView(view, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    btvSayhellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
    target.btvChat = finder.castView(view, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    btvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
    target.btvPhone = finder.castView(view, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    btvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
    target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    btvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMemosound = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    target.rlMemosound = finder.findRequiredViewAsType(source, com.mm.michat.R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    // The quoted description only feeds the error message when a lookup fails; the ids, such as
    // tvnickname, are what select the view.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriendtitlenext = finder.findRequiredViewAsType(source, com.mm.michat.R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    target.rivFriendhead = finder.findRequiredViewAsType(source, com.mm.michat.R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    target.dcbKicking = finder.findRequiredViewAsType(source, com.mm.michat.R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.dcbLadyFollowuser = finder.findRequiredViewAsType(source, com.mm.michat.R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, com.mm.michat.R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    // ll_header must hold a RelativeLayout or a subclass of it, or the type check in the lookup
    // fails.
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    // dcbRelieveRelation and ivHeader get no listener, unlike the DrawableCenterButton fields
    // dcbMyselfstate, dcbKicking and dcbLadyFollowuser.
    target.dcbRelieveRelation = finder.findRequiredViewAsType(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    target.ivHeader = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // ivBack and ivMore are bound here without listeners; the same ids are looked up again below
    // to attach them.
    target.ivBack = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = finder.findRequiredViewAsType(source, com.mm.michat.R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlMyselftitle = finder.findRequiredViewAsType(source, com.mm.michat.R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    target.osvContent = finder.findRequiredViewAsType(source, com.mm.michat.R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llContent = finder.findRequiredViewAsType(source, com.mm.michat.R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Second lookup of iv_back, used only for the listener; in the same source it finds the view
    // already stored in target.ivBack.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_memosound, dcb_lady_followuser and dcb_kicking follow the same pattern: field bound
    // above, listener attached here.
    view = finder.findRequiredView(source, R.id.rl_memosound, "method 'onViewClicked'");
    rlMemosoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "method 'onViewClicked'");
    dcbLadyFollowuserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // After this registration all eleven listener views are stored. unbind depends on that,
    // because it calls setOnClickListener on each of them without a null check.
    view = finder.findRequiredView(source, R.id.dcb_kicking, "method 'onViewClicked'");
    dcbKickingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared only at the end, so a second unbind stops here instead of reaching the
    // already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the activity's view fields read null.
    target.headbanner = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tvSelftitle = null;
    target.commonTabLayout = null;
    target.rivMyselfheadpho = null;
    target.rlMyself = null;
    target.tvOtherfriendtitle = null;
    target.tvOtherfriendtitlenext = null;
    target.rlOtherfriendtitle = null;
    target.rivOtherfriendhead = null;
    target.dcbMyselfstate = null;
    target.rlOtherfriend = null;
    target.spiteLine = null;
    target.btvSayhellow = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.ivMemosound = null;
    target.rlMemosound = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.tvFriend = null;
    target.tvFriendtitle = null;
    target.tvFriendtitlenext = null;
    target.rivFriendhead = null;
    target.dcbKicking = null;
    target.rlFriend = null;
    target.dcbLadyFollowuser = null;
    target.rlLadyFriendly = null;
    target.llHeader = null;
    target.dcbRelieveRelation = null;
    target.ivHeader = null;
    target.ivBack = null;
    target.ivMore = null;
    target.rlMyselftitle = null;
    target.osvContent = null;
    target.llContent = null;

    // The removal order differs from the registration order but no step depends on it. Each call
    // drops an anonymous listener and, with it, that listener's reference to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btvSayhellowView.setOnClickListener(null);
    btvSayhellowView = null;
    btvChatView.setOnClickListener(null);
    btvChatView = null;
    btvPhoneView.setOnClickListener(null);
    btvPhoneView = null;
    btvVideoView.setOnClickListener(null);
    btvVideoView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    rlMemosoundView.setOnClickListener(null);
    rlMemosoundView = null;
    dcbLadyFollowuserView.setOnClickListener(null);
    dcbLadyFollowuserView = null;
    dcbMyselfstateView.setOnClickListener(null);
    dcbMyselfstateView = null;
    dcbKickingView.setOnClickListener(null);
    dcbKickingView = null;
    rivOtherfriendheadView.setOnClickListener(null);
    rivOtherfriendheadView = null;

    this.target = null;
  }
}
