/*
 * Looks up the views of one screen's layout, stores them in fields of an OtherUserInfoActivity and
 * routes their clicks back to it. The constructor resolves each view by resource id in source
 * through Butter Knife's Finder, casts it to the field's type and assigns it on the target. For
 * seventeen of those views it also keeps its own reference and installs a debouncing click
 * listener that forwards to target.onViewClicked. unbind undoes all of this: it nulls the target's
 * fields, detaches the seventeen listeners through the kept references, then drops the target so a
 * second call fails.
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
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * The type parameter lets any subclass of OtherUserInfoActivity be bound. Every field is written
 * directly from this other package, so each bound field on the activity, and onViewClicked, must
 * be public. Create one binder per layout instance and call unbind at most once, since the binder
 * holds both the activity and the clicked views until then.
 */
public class OtherUserInfoBinder<T extends OtherUserInfoActivity> implements Unbinder
{
	/**
	 * Set once in the constructor and nulled at the end of unbind; unbind uses null here to detect
	 * that it has already run.
	 */
	protected T target;
	
	/**
	 * Each of these seventeen fields keeps one view that received a click listener. unbind nulls
	 * the activity's fields before it detaches the listeners, so it needs these copies to reach
	 * the views. Without them the listeners, and the activity they capture, would stay attached to
	 * the views.
	 */
	private View ivBackView;
	private View ivMoreView;
	private View rlMemosoundView;
	private View otherEvaluateinfoView;
	private View stvMorephoView;
	private View stvMorethendsView;
	private View stvMoregiftsView;
	private View stvMorehonorsView;
	private View dcbKickingView;
	private View rivOtherfriendheadView;
	private View dcbLadyFollowuserView;
	private View dcbRelieveRelationView;
	private View dcbMyselfstateView;
	private View btvSayhellowView;
	private View btvChatView;
	private View btvPhoneView;
	private View btvVideoView;
	
	/**
	 * The target parameter is final because every anonymous listener below captures it. The
	 * listeners therefore reach the activity through this parameter, not through the field, which
	 * unbind clears. Lookups run in the order written. If any id is absent from source, or a view
	 * has the wrong class, Finder throws IllegalStateException at that step; fields assigned and
	 * listeners set before that point stay in place and no binder is returned.
	 */
	public OtherUserInfoBinder(final T target, Finder finder, Object source) {
		this.target = target;
		
		// findRequiredViewAsType combines the lookup and the cast. The quoted description string
		// is used only in the exception message when the id is missing or the view is of another
		// class.
		target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
		target.content = finder.findRequiredViewAsType(source, com.lorritor.R.id.content, "field 'content'", LinearLayout.class);
		// Reused holder for each view that needs both a field and a listener. The plain lookup is
		// done first, and the same View object is then cast for the field, kept in the binder and
		// given the listener.
		View view;
		// The description names both the field and the click method, so a missing view reports
		// both bindings it would have served.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		// castView checks the class of the found view against ImageView and throws with the given
		// description if it does not match. It returns the same object, so the field and
		// ivBackView refer to one view.
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one's re-enable
		// has run on the main thread. Its flag is shared by all such listeners, so two quick taps
		// on different views here deliver only the first.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener in this constructor forwards to this one method with the clicked
				// view as its argument. The activity must tell the seventeen sources apart from
				// that argument, for example by its id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
		target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
		ivMoreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// From here, views without click handling are only looked up, cast and assigned; they get
		// no binder field because unbind has nothing to detach from them.
		target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
		target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
		target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
		// Bound through findRequiredView with no cast, so the layout may use any View subclass for
		// this id.
		target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
		target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
		target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
		target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
		target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
		target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
		target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
		target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
		// The container RelativeLayout carries the click listener here, while iv_memosound inside
		// it is bound above only as a field. A tap anywhere in the container reaches onViewClicked
		// with rlMemosound as the view.
		view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
		target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
		rlMemosoundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
		target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
		target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
		target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
		target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
		target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
		target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
		target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
		target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
		target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
		target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
		target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
		target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
		target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
		target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
		target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
		// These five RoundButton fields are plain lookups: the buttons get no listener from this
		// binder, so any click behaviour on them must be installed elsewhere.
		target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
		target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
		target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
		target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
		target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
		target.layoutLabelinfo = finder.findRequiredViewAsType(source, R.id.layout_labelinfo, "field 'layoutLabelinfo'", LinearLayout.class);
		// Both label and evaluation areas are FlowLayout, but only otherevaluateinfo below gets a
		// click listener.
		target.otherLabelinfo = finder.findRequiredViewAsType(source, R.id.otherlabelinfo, "field 'otherLabelinfo'", FlowLayout.class);
		target.layoutEvaluateinfo = finder.findRequiredViewAsType(source, R.id.layout_evaluateinfo, "field 'layoutEvaluateinfo'", LinearLayout.class);
		// Clicks on this FlowLayout itself are forwarded; whether taps on its child views reach it
		// depends on those children not consuming the click.
		view = finder.findRequiredView(source, R.id.otherevaluateinfo, "field 'otherEvaluateinfo' and method 'onViewClicked'");
		target.otherEvaluateinfo = finder.castView(view, R.id.otherevaluateinfo, "field 'otherEvaluateinfo'", FlowLayout.class);
		otherEvaluateinfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
		target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
		target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
		target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
		target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
		// The four "more" SuperTextView entries below (photos, trends, gifts, honors) each pair
		// with an EasyRecyclerView bound right after. Only the SuperTextView is clickable through
		// this binder.
		view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
		target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
		stvMorephoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The recycler views are only found and cast here; adapters and layout managers are not
		// set by this binder.
		target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
		view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
		target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
		stvMorethendsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
		target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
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
		target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
		view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
		target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
		stvMorehonorsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
		target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
		target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
		target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
		target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
		target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
		target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
		target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
		target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
		target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
		target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
		target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
		target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
		target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
		target.llCanxxoo = finder.findRequiredViewAsType(source, R.id.ll_canxxoo, "field 'llCanxxoo'", LinearLayout.class);
		// rl_lady_friendly, rl_otherfriend, rl_friend and rl_myself are containers bound as
		// RelativeLayout only; the clickable parts inside them are the buttons and head image
		// bound with listeners below.
		target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
		target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
		target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
		// The four DrawableCenterButton views and the round head image below all route to the same
		// onViewClicked as the toolbar icons, so adding a button means a new id case in the
		// activity as well as a block here.
		view = finder.findRequiredView(source, R.id.dcb_kicking, "field 'dcbKicking' and method 'onViewClicked'");
		target.dcbKicking = finder.castView(view, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
		dcbKickingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// rivOtherfriendhead is clickable while rivFriendhead and rivMyselfheadpho further down
		// are not; CircleImageView views only get a listener where a binder field is declared for
		// them.
		view = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
		target.rivOtherfriendhead = finder.castView(view, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
		rivOtherfriendheadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
		target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
		target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
		target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
		view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
		target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
		dcbLadyFollowuserView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
		target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
		target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
		target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
		view = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
		target.dcbRelieveRelation = finder.castView(view, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
		dcbRelieveRelationView = view;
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
		target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
		// The four BottomTabView entries finish the constructor; each follows the same find, cast,
		// keep, listen pattern, and a failure on any of them leaves all earlier bindings applied.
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
		// Last lookup: once this returns without throwing, every field on the target is non-null
		// and all seventeen kept views are set, which unbind relies on when it calls
		// setOnClickListener without null checks.
		view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
		target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
		btvVideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Must run before the activity's views are discarded, so the views stop referring to the
	 * listeners and through them to the activity.
	 */
	@Override
	public void unbind() {
		// Copied to a local so the null check and the field writes use one value, even though
		// this.target is cleared only at the end.
		T target = this.target;
		// A second call finds the target already null and throws instead of repeating the work.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing these fields stops the activity from referring to views of a layout that is
		// going away. After this, activity code that touches any of them gets a
		// NullPointerException rather than acting on a stale view.
		target.llContent = null;
		target.content = null;
		target.ivBack = null;
		target.ivMore = null;
		target.toolbar = null;
		target.tvNickname = null;
		target.tvFriendtitle = null;
		target.tvFriend = null;
		target.spiteLine = null;
		target.rbLadyverify = null;
		target.osvContent = null;
		target.llHeader = null;
		target.ivHeader = null;
		target.headbanner = null;
		target.commonTabLayout = null;
		target.ivMemosound = null;
		target.rlMemosound = null;
		target.llLadyPrice = null;
		target.tvSoundprice = null;
		target.tvVideoprice = null;
		target.tvLadycharm = null;
		target.rlLadycharm = null;
		target.tvLadyresponseRate = null;
		target.rlLadyresponseRate = null;
		target.tvLadyassess = null;
		target.rlLadyassess = null;
		target.llLadyParams = null;
		target.tvMancharm = null;
		target.rlMancharm = null;
		target.tvManplute = null;
		target.rlManplute = null;
		target.llManParams = null;
		target.llUserparams = null;
		target.rbLadyAge = null;
		target.rbManAge = null;
		target.rbWc = null;
		target.rbHeigh = null;
		target.rbID = null;
		target.layoutLabelinfo = null;
		target.otherLabelinfo = null;
		target.layoutEvaluateinfo = null;
		target.otherEvaluateinfo = null;
		target.ivBluecarmen = null;
		target.ivGoldcarmen = null;
		target.ivPurplecarmen = null;
		target.ivRedCarmen = null;
		target.layoutPhoto = null;
		target.stvMorepho = null;
		target.easyrectclerviewPhoto = null;
		target.stvMorethends = null;
		target.easyrectclerviewTrends = null;
		target.layoutTrends = null;
		target.stvMoregifts = null;
		target.easyrectclerviewGift = null;
		target.layoutGifts = null;
		target.stvMorehonors = null;
		target.easyrectclerviewHonors = null;
		target.layoutHonors = null;
		target.tvMemotext = null;
		target.tvBirthday = null;
		target.llBirthday = null;
		target.tvInterest = null;
		target.llInterest = null;
		target.tvCity = null;
		target.llCity = null;
		target.tvWork = null;
		target.llWork = null;
		target.tvMarried = null;
		target.llMarried = null;
		target.tvCanxxoo = null;
		target.llCanxxoo = null;
		target.rlLadyFriendly = null;
		target.rlOtherfriend = null;
		target.rlOtherfriendtitle = null;
		target.dcbKicking = null;
		target.rivOtherfriendhead = null;
		target.tvOtherfriendtitle = null;
		target.tvOtherfriendtitlenext = null;
		target.rlFriend = null;
		target.rlMyselftitle = null;
		target.dcbLadyFollowuser = null;
		target.rivFriendhead = null;
		target.tvSelftitle = null;
		target.tvFriendtitlenext = null;
		target.rlMyself = null;
		target.dcbRelieveRelation = null;
		target.dcbMyselfstate = null;
		target.rivMyselfheadpho = null;
		target.btvSayhellow = null;
		target.btvChat = null;
		target.btvPhone = null;
		target.btvVideo = null;

		// Listeners are removed through the binder's own references because the matching activity
		// fields were just nulled. Each kept field is then nulled so the binder no longer holds
		// the views either.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		ivMoreView.setOnClickListener(null);
		ivMoreView = null;
		rlMemosoundView.setOnClickListener(null);
		rlMemosoundView = null;
		otherEvaluateinfoView.setOnClickListener(null);
		otherEvaluateinfoView = null;
		stvMorephoView.setOnClickListener(null);
		stvMorephoView = null;
		stvMorethendsView.setOnClickListener(null);
		stvMorethendsView = null;
		stvMoregiftsView.setOnClickListener(null);
		stvMoregiftsView = null;
		stvMorehonorsView.setOnClickListener(null);
		stvMorehonorsView = null;
		// As above, each of the seventeen listeners is detached and its kept view dropped in turn.
		// If the constructor completed, none of these references can be null here.
		dcbKickingView.setOnClickListener(null);
		dcbKickingView = null;
		rivOtherfriendheadView.setOnClickListener(null);
		rivOtherfriendheadView = null;
		dcbLadyFollowuserView.setOnClickListener(null);
		dcbLadyFollowuserView = null;
		dcbRelieveRelationView.setOnClickListener(null);
		dcbRelieveRelationView = null;
		dcbMyselfstateView.setOnClickListener(null);
		dcbMyselfstateView = null;
		btvSayhellowView.setOnClickListener(null);
		btvSayhellowView = null;
		btvChatView.setOnClickListener(null);
		btvChatView = null;
		btvPhoneView.setOnClickListener(null);
		btvPhoneView = null;
		btvVideoView.setOnClickListener(null);
		btvVideoView = null;

		// Cleared last; this is the state the null check at the start of unbind tests for, so a
		// repeated unbind fails fast.
		this.target = null;
	}
}
