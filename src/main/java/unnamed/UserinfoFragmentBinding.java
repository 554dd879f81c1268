/*
 * Binds twenty-eight view fields of a UserinfoFragment from a source and wires two of them,
 * iv_back and iv_more, to the fragment's onViewClicked through debounced click listeners. The
 * constructor also stores those two views in private fields. unbind nulls the fragment fields
 * first and still needs those views afterwards to detach the listeners. unbind must follow
 * construction and can succeed once: it nulls each field, removes both listeners, then clears
 * target.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserinfoFragment;
import com.mm.michat.personal.ui.widget.NoScrollViewPager;

public class UserinfoFragmentBinding<T extends UserinfoFragment> implements Unbinder {
  /**
   * The fragment receiving the views. It is non-null from construction until unbind and acts as
   * the flag that unbind has not yet run.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so that unbind can still reach the view and remove its listener
   * after the fragment field has been nulled.
   */
  private View ivBackView;

  /**
   * Serves the same role as ivBackView, for the iv_more view.
   */
  private View ivMoreView;

  /**
   * target is final because the anonymous listeners below capture it. They call the instance
   * passed here, not this.target, so they would keep calling it if left attached after unbind.
   */
  public UserinfoFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.userHeadContainer = finder.findRequiredViewAsType(source, R.id.user_head_container, "field 'userHeadContainer'", LinearLayout.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUserinfoNickname = finder.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'tvUserinfoNickname'", TextView.class);
    target.tvChat = finder.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvFollowuser = finder.findRequiredViewAsType(source, R.id.tv_followuser, "field 'tvFollowuser'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbLadyage = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyage'", RoundButton.class);
    target.rbManage = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManage'", RoundButton.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedcarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedcarmen'", ImageView.class);
    target.middleLayout = finder.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", NestedScrollView.class);
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.titleCenterLayout = finder.findRequiredViewAsType(source, R.id.title_center_layout, "field 'titleCenterLayout'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleUserinfoAvater = finder.findRequiredViewAsType(source, R.id.title_userinfo_avater, "field 'titleUserinfoAvater'", CircleImageView.class);
    target.titleUserinfoNickname = finder.findRequiredViewAsType(source, R.id.title_userinfo_nickname, "field 'titleUserinfoNickname'", TextView.class);
    // The view is found as a plain View first because the same object is needed both as the typed
    // field and as the click source. The description names both the field and the method, so a
    // failed lookup reports both.
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws unless the found view is an ImageView; the field and the local view are the
    // same object.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled after the
    // previous accepted one, and forwards accepted clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both iv_back and iv_more call this one method with the clicked view, so the fragment has
        // to tell them apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Reusing the local is harmless because ivBackView already holds the first view.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appbarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.userinfoTablayout = finder.findRequiredViewAsType(source, R.id.userinfo_tablayout, "field 'userinfoTablayout'", CommonTabLayout.class);
    target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.infoViewpager = finder.findRequiredViewAsType(source, R.id.info_viewpager, "field 'infoViewpager'", NoScrollViewPager.class);
    target.ucAvater = finder.findRequiredViewAsType(source, R.id.uc_avater, "field 'ucAvater'", CircleImageView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check runs before anything else, so a repeat call fails here rather than with a
    // NullPointerException at ivBackView, which the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, including ivBack and ivMore. Their listeners
    // are removed below through the private copies.
    target.userHeadContainer = null;
    target.ivHeader = null;
    target.tvUserinfoNickname = null;
    target.tvChat = null;
    target.tvFollowuser = null;
    target.tvMemotext = null;
    target.rbID = null;
    target.rbLadyage = null;
    target.rbManage = null;
    target.rbHeigh = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedcarmen = null;
    target.middleLayout = null;
    target.titleLayout = null;
    target.titleCenterLayout = null;
    target.toolbar = null;
    target.titleUserinfoAvater = null;
    target.titleUserinfoNickname = null;
    target.ivBack = null;
    target.ivMore = null;
    target.appbarLayout = null;
    target.userinfoTablayout = null;
    target.scroll = null;
    target.infoViewpager = null;
    target.ucAvater = null;
    target.container = null;

    // Removing the listener drops the anonymous class and the target it captured. Without this, a
    // click on a view that outlives the binding would still reach onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    // This runs after the listeners are gone, so the guard marks the binding as spent only once
    // cleanup has fully run.
    this.target = null;
  }
}
