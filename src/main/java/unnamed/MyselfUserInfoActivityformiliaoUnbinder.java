/*
 * Looks up the profile screen's views through the Finder and stores each in the matching field of
 * the activity. Fifteen of them are wired to the activity's onViewClicked through debouncing
 * listeners. Each of those clickable views is also kept in a private field of this class, so
 * unbind can remove its listener after the activity's fields are nulled. The constructor and
 * unbind make one cycle: unbind nulls every field the constructor set and then clears target, and
 * any later unbind throws. Every other view, such as ivMore and dcbRelieveRelation, gets no
 * listener here.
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * View binding for MyselfUserInfoActivityformiliao: the views it names and their click handlers.
 */
public class MyselfUserInfoActivityformiliaoUnbinder<T extends MyselfUserInfoActivityformiliao> implements Unbinder {
  /**
   * Held until unbind, which checks it for null to detect a second call and clears it last.
   */
  protected T target;

  /**
   * This field and the View fields below it each hold one clickable view found in the constructor.
   * unbind uses them to remove listeners, because the matching activity fields are already null by
   * then.
   */
  private View ivBackView;

  private View tvSelftitleView;

  private View stvMorephoView;

  private View ivAddphotoView;

  private View stvMorethendsView;

  private View ivAddtrendsView;

  private View layoutLabelView;

  private View layoutLikelabelView;

  private View stvMoregiftsView;

  private View stvMorehonorsView;

  private View rlMemosoundView;

  private View dcbLadyFollowuserView;

  private View dcbMyselfstateView;

  private View rlMyselftitleView;

  private View rbEditUserinfoView;

  /**
   * Lookups run in a fixed order and each one is required. A missing id, or a view of another
   * class, stops construction with an exception naming the quoted field, and fields assigned
   * before that point stay set on target.
   */
  public MyselfUserInfoActivityformiliaoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for every clickable lookup: it is found as a plain View, cast into the field,
    // then saved for unbind.
    View view;
    // A plain field takes one findRequiredViewAsType call, which both finds and casts.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ivRedCarmen, like the carmen image fields further down, is a plain ImageView lookup without
    // a listener.
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener reads the final constructor parameter, not this.target, so clearing the field
    // alone would leave it active; unbind removes it from ivBackView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which gets the clicked view and
        // must tell them apart by it.
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ in spelling here, tvNickname from tvnickname, so a search
    // by one may miss the other.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    // ivMore is bound as a field only; no listener is set on it in this class.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    // headbanner is cast to MZBannerView, so the layout must declare that class or a subclass for
    // this id.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    // selectLabel gets no listener; only layoutLabel, found next, forwards clicks.
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    // spiteLine is bound as a plain View, so any view type in the layout passes the cast.
    target.spiteLine = finder.findRequiredViewAsType(source, R.id.spite_line, "field 'spiteLine'", View.class);
    // layoutLabel is cast to RelativeLayout; if the layout declares another type for this id, the
    // cast fails even though the id exists.
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    layoutLabelView = view;
    // Each clickable view gets its own new DebouncingOnClickListener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    // ivMemosound, found just before, gets no listener; only rlMemosound forwards clicks.
    view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
    target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    rlMemosoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlMyselftitle and tvSelftitle each get their own listener, so onViewClicked receives
    // whichever of the two views took the click.
    view = finder.findRequiredView(source, R.id.rl_myselftitle, "field 'rlMyselftitle' and method 'onViewClicked'");
    target.rlMyselftitle = finder.castView(view, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    rlMyselftitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selftitle, "field 'tvSelftitle' and method 'onViewClicked'");
    target.tvSelftitle = finder.castView(view, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    tvSelftitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlMyself and rlFriend are plain RelativeLayout fields with no listener, unlike rlMyselftitle
    // above.
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The four EasyRecyclerView fields for trends, gift, photo and honors are bound without
    // listeners here.
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    // Each more-style SuperTextView, for gifts, photos, trends and honors, is clickable and saved
    // in its own View field.
    view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    stvMoregiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.tvTrendhint = finder.findRequiredViewAsType(source, R.id.tv_trendhint, "field 'tvTrendhint'", TextView.class);
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    stvMorephoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    stvMorethendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    // stvMorehonors is the last of the four SuperTextView click sources.
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    stvMorehonorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint texts tvPhotohint and tvLikelabelhint are plain fields, bound the same way as
    // tvTrendhint earlier.
    target.tvPhotohint = finder.findRequiredViewAsType(source, R.id.tv_photohint, "field 'tvPhotohint'", TextView.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    // layoutLikelabel is the second RelativeLayout click source, paired with layoutLabel above.
    view = finder.findRequiredView(source, R.id.layout_likelabel, "field 'layoutLikelabel' and method 'onViewClicked'");
    target.layoutLikelabel = finder.castView(view, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    layoutLikelabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to ivAddphoto every lookup is plain: containers, price texts and head images get
    // no listeners.
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    // lvBottom is cast to LinearLayout, whatever its prefix suggests.
    target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    target.llCanxxoo = finder.findRequiredViewAsType(source, R.id.ll_canxxoo, "field 'llCanxxoo'", LinearLayout.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    // Both CircleImageView fields are cast to the framework widget class, so the layout must use
    // that class or a subclass.
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    // ivAddphoto and ivAddtrends are ImageView click sources, saved in ivAddphotoView and
    // ivAddtrendsView.
    view = finder.findRequiredView(source, R.id.iv_addphoto, "field 'ivAddphoto' and method 'onViewClicked'");
    target.ivAddphoto = finder.castView(view, R.id.iv_addphoto, "field 'ivAddphoto'", ImageView.class);
    ivAddphotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addtrends, "field 'ivAddtrends' and method 'onViewClicked'");
    target.ivAddtrends = finder.castView(view, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    ivAddtrendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbHeigh, rbID, rbManAge, rbLadyAge and rbWc get no listener; rbEditUserinfo below is the
    // only clickable RoundButton.
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    // The rl and tv pairs from here to tvLadyassess are plain lookups, and none of them forwards
    // clicks.
    target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
    target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
    target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
    target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
    target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
    target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
    target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
    target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
    target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
    target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
    // rbLadyAge sits among the lady fields but is bound like rbManAge, as a plain RoundButton.
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    // The man and lady parameter containers are both bound; neither is chosen or hidden here.
    target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
    target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
    target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
    // dcbLadyFollowuser and dcbMyselfstate are the two clickable DrawableCenterButton views;
    // dcbRelieveRelation below is bound without a listener.
    view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
    target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    dcbLadyFollowuserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    // dcbMyselfstate is saved in dcbMyselfstateView and forwards clicks through the same
    // debouncing path as the others.
    view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    dcbMyselfstateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    // No listener: clicks on dcbRelieveRelation do not reach onViewClicked through this binder.
    target.dcbRelieveRelation = finder.findRequiredViewAsType(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    // rbEditUserinfo is the last clickable view; once the constructor finishes, fifteen listeners
    // are set.
    view = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
    target.rbEditUserinfo = finder.castView(view, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
    rbEditUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups, through btvSayhellow, set plain fields only.
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    // content and osvContent are bound as plain containers; this binder sets up no scrolling
    // behaviour for them.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    // The four BottomTabView fields and commonTabLayout get no click wiring in this binder.
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvVideo = finder.findRequiredViewAsType(source, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    target.btvPhone = finder.findRequiredViewAsType(source, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    target.btvSayhellow = finder.findRequiredViewAsType(source, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
  }

  /**
   * unbind only runs on a fully built binder, because a failed constructor returns no object;
   * every saved View is therefore non-null on the first call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, before any field is touched, so the activity stays as the first
    // unbind left it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulling follows the constructor's lookup order and covers every field it assigned,
    // including the fifteen clickable ones.
    target.toolbar = null;
    target.ivRedCarmen = null;
    // ivBack is nulled on target here, but ivBackView keeps the same view until its listener is
    // removed below.
    target.ivBack = null;
    target.tvNickname = null;
    target.ivMore = null;
    target.llHeader = null;
    target.headbanner = null;
    target.ivHeader = null;
    target.tvMemotext = null;
    target.selectLabel = null;
    target.spiteLine = null;
    target.layoutLabel = null;
    target.ivMemosound = null;
    target.labelHint = null;
    target.rlMemosound = null;
    target.rlMyselftitle = null;
    target.tvSelftitle = null;
    target.rlMyself = null;
    target.rlFriend = null;
    target.tvFriend = null;
    target.tvFriendtitle = null;
    target.llContent = null;
    target.easyrectclerviewTrends = null;
    target.stvMoregifts = null;
    target.easyrectclerviewGift = null;
    target.tvTrendhint = null;
    target.rlLadyFriendly = null;
    target.easyrectclerviewPhoto = null;
    target.stvMorepho = null;
    target.stvMorethends = null;
    target.easyrectclerviewHonors = null;
    target.stvMorehonors = null;
    target.tvPhotohint = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.layoutLikelabel = null;
    target.layoutTrends = null;
    target.layoutGifts = null;
    target.layoutPhoto = null;
    target.lvBottom = null;
    target.ivPurplecarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.llInterest = null;
    target.llCity = null;
    target.llWork = null;
    target.llMarried = null;
    target.llCanxxoo = null;
    target.tvVideoprice = null;
    target.tvSoundprice = null;
    target.llLadyPrice = null;
    target.rivMyselfheadpho = null;
    target.rivFriendhead = null;
    target.ivAddphoto = null;
    target.ivAddtrends = null;
    target.rbHeigh = null;
    target.rbID = null;
    target.rbManAge = null;
    target.rlManplute = null;
    target.tvManplute = null;
    target.rlMancharm = null;
    target.tvMancharm = null;
    target.rlLadycharm = null;
    target.tvLadycharm = null;
    target.rlLadyresponseRate = null;
    target.tvLadyresponseRate = null;
    target.rlLadyassess = null;
    target.tvLadyassess = null;
    target.rbLadyAge = null;
    target.layoutSelflabel = null;
    target.layoutSelflikeable = null;
    target.llManParams = null;
    target.llLadyParams = null;
    target.rbWc = null;
    target.dcbLadyFollowuser = null;
    target.tvFriendtitlenext = null;
    target.dcbMyselfstate = null;
    target.layoutHonors = null;
    target.dcbRelieveRelation = null;
    target.rbEditUserinfo = null;
    target.llBirthday = null;
    target.llUserparams = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.tvWork = null;
    target.tvMarried = null;
    target.tvCanxxoo = null;
    target.content = null;
    target.osvContent = null;
    target.commonTabLayout = null;
    target.tvInterest = null;
    target.btvChat = null;
    target.btvVideo = null;
    target.btvPhone = null;
    // After this line the activity holds no view references from this binder, though the listeners
    // still reference the activity until they are removed below.
    target.btvSayhellow = null;

    // The removal order does not matter. Each of the fifteen listeners is cleared and its saved
    // reference dropped, so the views no longer point back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelftitleView.setOnClickListener(null);
    tvSelftitleView = null;
    stvMorephoView.setOnClickListener(null);
    stvMorephoView = null;
    ivAddphotoView.setOnClickListener(null);
    ivAddphotoView = null;
    stvMorethendsView.setOnClickListener(null);
    stvMorethendsView = null;
    ivAddtrendsView.setOnClickListener(null);
    ivAddtrendsView = null;
    layoutLabelView.setOnClickListener(null);
    layoutLabelView = null;
    layoutLikelabelView.setOnClickListener(null);
    layoutLikelabelView = null;
    stvMoregiftsView.setOnClickListener(null);
    stvMoregiftsView = null;
    stvMorehonorsView.setOnClickListener(null);
    stvMorehonorsView = null;
    rlMemosoundView.setOnClickListener(null);
    rlMemosoundView = null;
    dcbLadyFollowuserView.setOnClickListener(null);
    dcbLadyFollowuserView = null;
    dcbMyselfstateView.setOnClickListener(null);
    dcbMyselfstateView = null;
    rlMyselftitleView.setOnClickListener(null);
    rlMyselftitleView = null;
    rbEditUserinfoView.setOnClickListener(null);
    rbEditUserinfoView = null;

    // Cleared last; a later unbind finds null and throws.
    this.target = null;
  }
}
