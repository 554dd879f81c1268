/*
 * Shows another user's profile page and lets the viewer act on it. Profile data arrives as an
 * OtherUserInfoReqParam from three sources: the launching intent, OtherUserInfoDb and then
 * UserInfoApi. Each source goes through bindUserInfo, which fills the header banner, the four
 * horizontal strips, labels, badges, the friend panel and the sex-specific stats. reqParam holds
 * the current profile and is read by the click handlers and dialogs. Scrolling drags the header
 * upward, and onViewClicked routes taps to the follow, blacklist, chat, call and dialog flows.
 * EventBus subscribers, registered in onCreate and removed in onDestroy, patch lock state,
 * relation text and the nickname in place.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import com.bumptech.glide.Glide;
import com.mm.michat.utils.NetworkUtil;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.AudioDownloader;
import unnamed.BannerHolder;
import unnamed.BannerHolderFactory;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.BlacklistEvent;
import unnamed.ChatIntentManager;
import unnamed.ChatItemState;
import unnamed.ChatListCache;
import unnamed.TextConfirmDialog;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FollowRequest;
import unnamed.MemoNameChangedEvent;
import unnamed.OtherUserInfoDb;
import unnamed.PageRouter;
import unnamed.PhotoInfo;
import unnamed.PictureResultParser;
import unnamed.PreferenceStore;
import unnamed.RefreshInfoEvent;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UserListItem;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.VoicePlayer;
import unnamed.ActivityNavigator;
import unnamed.Logger;

/**
 * Implements ScrollViewListener so that osvContent, registered in initView, reports scroll
 * positions to onScrollDirectionChanged, which moves the header region.
 */
public class OtherUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * Log tag taken from the runtime class's simple name, without the package; used by the photo,
     * trend and avatar log lines below.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Status bar height in pixels, read in beforeCreate. If it is still 0 when initView runs, 20dp
     * is stored here instead, and the toolbar is then sized from it.
     */
    int statusBarHeight = 0;

    /**
     * Photo list from the most recent bindUserInfo call. isPhotoChanged compares it with what
     * photoAdapter already holds, so the strip is refilled only when the URLs differ.
     */
    private List<PhotoModel> cachedPhotos;

    /**
     * Adapters for the four horizontal strips, created in initView. initView calls bindUserInfo
     * with the intent's profile before creating them, which is why bindUserInfo and the change
     * checks test them for null.
     */
    BaseRecyclerAdapter<PhotoModel> photoAdapter;
    BaseRecyclerAdapter<OtherUserInfoTrends> trendsAdapter;
    BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;


    /*******************控件定义*******************/

    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Carousel of the entries built by buildHeadBannerList. It is shown instead of ivHeader
     * whenever that list is non-empty.
     */
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;

    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;

    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    /**
     * Fallback header image, shown only when there are no banner entries. It is sized together
     * with headbanner in both initView and bindUserInfo.
     */
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    /**
     * Container of the header region. onScrollDirectionChanged translates it upward through
     * moveHeaderY as the content scrolls.
     */
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    /**
     * Friend relation panel. bindUserInfo makes it visible only when the profile carries
     * friendInfo, and gives it the same size as the header.
     */
    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;
    @BindView(R.id.tv_otherfriendtitle)
    public TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    public TextView tvOtherfriendtitlenext;
    @BindView(R.id.rl_otherfriendtitle)
    public RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.riv_otherfriendhead)
    public CircleImageView rivOtherfriendhead;
    @BindView(R.id.rl_otherfriend)
    public RelativeLayout rlOtherfriend;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;
    @BindView(R.id.ll_canxxoo)
    public LinearLayout llCanxxoo;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.dcb_kicking)
    public DrawableCenterButton dcbKicking;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherEvaluateinfo;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;

    /**
     * Scrolling body. Its top padding equals the header height, so the body starts where the
     * header ends. That is the width minus 16dp with a friend panel, or the full width without
     * one.
     */
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    /**
     * The profile currently on screen. It is replaced by the intent parcel, the stored copy or the
     * network result, and is read by the click handlers, startCall and buildHeadBannerList.
     */
    OtherUserInfoReqParam reqParam;
    /**
     * Id of the profiled user. It comes from the 'userid' extra and is overridden by the parcel's
     * userid in initView. If it stays empty, initData skips the store and the network.
     */
    private String userid = "";
    /**
     * Launch scene. The value 'search' suppresses the network refresh in initData, so such a page
     * shows only the passed-in or stored profile.
     */
    private String useScene = "";

    UserInfoApi userInfoApi = new UserInfoApi();
    /**
     * Prefix for gift marker images. It is re-read from the system settings store on each bind and
     * used by GiftsViewHolder; an empty value hides all markers.
     */
    String giftUrl = "";

    /**
     * Sends the follow, unfollow and blacklist requests. Results come back through DataCallback,
     * and every flag change happens only in the success callbacks.
     */
    FollowRequest followRequest = new FollowRequest();

    /**
     * True when the profile's sex is '2'. It selects the female or male stat layout in
     * bindUserInfo.
     */
    private boolean isLady = false;
    /**
     * Mirrors the profile's follow state. It decides whether the follow button sends cancelFollow
     * or follow, and is flipped only when one of those succeeds.
     */
    private boolean isFollowing = false;
    /**
     * Set from isblack 'Y' and by the blacklist callbacks. It picks the menu label and whether
     * menu item 2 removes the user at once or asks before adding.
     */
    private boolean isBlacklisted = false;
    /**
     * True when the profile belongs to the logged-in user; computed in initData from UserSession.
     */
    private boolean isSelf = false;
    /**
     * The viewer's visibility in the friend panel: friendhide '1' means shown and '0' hidden. The
     * toggle button sends the opposite value to setFriendHidden.
     */
    private boolean isFriendShown = false;

    /**
     * Set and cleared only by soundCallback. Back, onStop and playMemoSound use it to decide
     * whether to stop playback.
     */
    boolean isMemoPlaying = false;

    /*******************录音功能*******************/

    private File memoSoundFile;
    /**
     * Local file path for the memo voice, built in playMemoSound from FileUtil.VOICE_DIR plus the
     * URL's last path segment.
     */
    private String memoSoundPath;
    VoicePlayer soundPlayer = new VoicePlayer();
    /**
     * Becomes true after one failed download. From then on, playMemoSound only shows a toast for
     * the rest of this activity's life.
     */
    private boolean memoLoadFailed = false;

    /*******************录音功能*******************/

    private List<UserHeadphoBean> headBannerList = new ArrayList<>();

    /**
     * titleBarHeight is 49dp in pixels. screenHeight and screenWidth both hold the screen width,
     * so the scroll limit below is the width minus the toolbar height.
     */
    float titleBarHeight;
    float screenHeight;
    int screenWidth;

    /**
     * Flag passed to the gifts page. It stays '0' until a network response carries a non-null
     * isexclusivegift.
     */
    String isexclusivegift = "0";

    /**
     * False until the first bindUserInfo has passed the list sections. While false, isPhotoChanged
     * and isTrendsChanged report a change, so the first bind always fills the strips.
     */
    private boolean hasLoadedData = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo4;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        reqParam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Requests a translucent status bar, then looks up the platform's status_bar_height
        // dimension. A missing resource (id 0) or any lookup error leaves statusBarHeight at 0.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            int statuResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statuResourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statuResourceId);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The page supplies its own toolbar, so the base activity's title bar is turned off.
        return false;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();

        // Without a parcel, an empty profile is created so later handlers can dereference
        // reqParam. With a parcel, its userid replaces the extra and it is shown at once, before
        // the adapters below exist.
        if (reqParam == null) {
            reqParam = new OtherUserInfoReqParam();
        } else {
            userid = reqParam.userid;
            //显示用户信息
            bindUserInfo(reqParam);
        }

        // The video call button is hidden whenever MiChatApplication.isappcheck is '1'.
        if (!MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
        }

        setImmersive(getResources().getColor(R.color.transparent30), false);

        // Toolbar height is 49dp. Both screen fields take the screen width, so the header math and
        // the scroll limit in onScrollDirectionChanged share one base value.
        titleBarHeight = ScreenUtil.dpToPx(this, 49);
        screenHeight = ScreenUtil.getScreenWidth(this);
        screenWidth = ScreenUtil.getScreenWidth(this);

        // The toolbar grows by the status bar height and pads its top by the same amount, so its
        // icons sit below the translucent bar. For example, 49dp plus a 24dp bar at density 3
        // gives 147 + 72 = 219px, with 72px padding.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams ts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) titleBarHeight + statusBarHeight);
            toolbar.setLayoutParams(ts);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // No system dimension was found, so 20dp is assumed and stored back into
            // statusBarHeight.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams ts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) titleBarHeight + statusBarHeight);
            toolbar.setLayoutParams(ts);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

        // The body's top padding equals the header height: the width minus 16dp. At 1080px wide
        // and density 3 that is 1080 - 48 = 1032px, with 60px at the bottom.
        llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(this, 16), 0, ScreenUtil.dpToPx(this, 20));

        // The header region is a square shortened by 16dp, matching the body padding above.
        // bindUserInfo recomputes it depending on whether a friend panel exists.
        RelativeLayout.LayoutParams volleyImageParam = new RelativeLayout.LayoutParams(screenWidth,
                screenWidth - ScreenUtil.dpToPx(this, 16));
        llHeader.setLayoutParams(volleyImageParam);

        // The banner and fallback image are 4:3 of the width. The code divides by 4 before
        // multiplying, so 1080 gives 270 × 3 = 810, and 1081 also gives 810.
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(screenWidth,
                (screenWidth / 4) * 3);
        headbanner.setLayoutParams(imageParam);

        RelativeLayout.LayoutParams defaultImageParam = new RelativeLayout.LayoutParams(screenWidth,
                (screenWidth / 4) * 3);
        ivHeader.setLayoutParams(defaultImageParam);

        RelativeLayout.LayoutParams friendLayoutParam = new RelativeLayout.LayoutParams(screenWidth,
                screenWidth - ScreenUtil.dpToPx(this, 16));
        rlLadyFriendly.setLayoutParams(friendLayoutParam);

        // Each profile-fact cell takes half the width less 24dp. At 1080px and density 3 that is
        // (1080 - 72) / 2 = 504px, so two cells fit per row.
        int width = screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);

        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        osvContent.setOnScrollListener(this);

        // Each strip is a horizontal list with 8dp spacing between items; the four blocks differ
        // only in holder type and click target.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration divider = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8));
        easyrectclerviewPhoto.addItemDecoration(divider);

        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the viewer on reqParam.photosList at the tapped index. That list is what
                // bindUserInfo last loaded into this adapter.
                PageRouter.openPhotoViewer(OtherUserInfoActivity.this, userid, reqParam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration divider1 = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8));
        easyrectclerviewTrends.addItemDecoration(divider1);

        trendsAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        trendsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tapped trend opens the full trends page for this user; the position is not
                // used.
                ActivityNavigator.startTrendsActivity(OtherUserInfoActivity.this, userid);
            }
        });
        easyrectclerviewTrends.setAdapter(trendsAdapter);

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration divider2 = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8));
        easyrectclerviewGift.addItemDecoration(divider2);

        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes isexclusivegift, which holds the latest network value or '0'.
                ActivityNavigator.startOtherUserGiftsActivity(OtherUserInfoActivity.this, userid, isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration divider3 = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8));
        easyrectclerviewHonors.addItemDecoration(divider3);
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the full medal list of the current profile to the honors page, whichever
                // item was tapped.
                ActivityNavigator.startOtherUserHonorsActivity(OtherUserInfoActivity.this, userid, reqParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);

    }

    @Override
    protected void initData() {
        // Only a known user id triggers loading. Otherwise, whatever profile reqParam already
        // holds is bound again.
        if (!StringUtils.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);

            // A stored profile, if any, is shown first so the page fills before the network
            // answers. Otherwise, an empty param becomes the request.
            reqParam = OtherUserInfoDb.loadOtherUserParam(userid);
            if (reqParam != null)
                bindUserInfo(reqParam);
            else
                reqParam = new OtherUserInfoReqParam();
            // Every scene except 'search' refreshes from the server, asking for the photo, trend,
            // honor, gift and evaluation headers along with the profile.
            if (StringUtils.isEmpty(useScene) || !useScene.equals("search")) {
                //请求重新加载
                reqParam.userid = userid;
                reqParam.getphotoheader = "Y";
                reqParam.getphotoheader = "Y";
                reqParam.gettrendheader = "Y";
                reqParam.gethonorheader = "Y";
                reqParam.getgiftheader = "Y";
                reqParam.getevalheader = "Y";
                userInfoApi.getOtherUserInfo(reqParam, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        applyUserInfo((OtherUserInfoReqParam) data);
                    }

                    // The response replaces reqParam before binding, because buildHeadBannerList
                    // and the click handlers read reqParam, not the argument. isexclusivegift
                    // keeps its old value when the response leaves it null.
                    private void applyUserInfo(OtherUserInfoReqParam data) {
                        reqParam = data;
                        bindUserInfo(data);
                        if (data.isexclusivegift != null) {
                            isexclusivegift = data.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // errCode -1 is shown as a connectivity failure with a fixed message; any
                        // other code shows the server's message.
                        if (errCode == -1) {
                            ToastUtil.showToast(OtherUserInfoActivity.this, "网络连接失败，请检查你的网络~");
                        } else {
                            ToastUtil.showToast(OtherUserInfoActivity.this, msg);
                        }
                        Logger.d(msg);
                    }
                });
            }
        } else if (reqParam != null) {
            bindUserInfo(reqParam);
        }
    }

    /**
     * Builds the header carousel: at most one avatar entry first, then one entry per photo whose
     * iscover is '1', in list order. With a videourl, the first entry is a video item over
     * headpho. Otherwise the first non-empty of headpho, midleheadpho and smallheadpho is used; if
     * all are empty there is no avatar entry. Example: no video, headpho empty, midleheadpho set,
     * two photos flagged '1' and '0' give two entries. Avatar fields come from reqParam, so
     * callers set it to the same profile first.
     */
    private List<UserHeadphoBean> buildHeadBannerList(List<PhotoModel> photosList) {
        List<UserHeadphoBean> bannerList = new ArrayList<>();

        UserHeadphoBean headphoBean = new UserHeadphoBean();
        headphoBean.setIsvideo(false);
        if (!StringUtils.isEmpty(reqParam.videourl)) {
            //如果用户存在视频认证,就把视频加到集合里面;
            bannerList.add(new UserHeadphoBean(true, reqParam.headpho, reqParam.videourl));
        } else {
            if (!StringUtils.isEmpty(reqParam.headpho)) {
                bannerList.add(new UserHeadphoBean(false, reqParam.headpho));
            } else if (!StringUtils.isEmpty(reqParam.midleheadpho)) {
                bannerList.add(new UserHeadphoBean(false, reqParam.midleheadpho));
            } else if (!StringUtils.isEmpty(reqParam.smallheadpho)) {
                bannerList.add(new UserHeadphoBean(false, reqParam.smallheadpho));
            }
        }

        if (photosList != null && photosList.size() != 0) {
            for (PhotoModel photo : photosList) {
                if ("1".equals(photo.iscover)) {
                    bannerList.add(new UserHeadphoBean(false, photo.url));
                }
            }
        }

        return bannerList;
    }

    /**
     * Collects, in order, the URLs of photos whose iscover is '1'. A null or empty list gives an
     * empty result.
     */
    private List<String> extractCoverUrls(List<PhotoModel> photosList) {
        List<String> bannerList = new ArrayList<>();
        if (photosList != null && photosList.size() != 0) {
            for (PhotoModel photo : photosList) {
                if ("1".equals(photo.iscover)) {
                    bannerList.add(photo.url);
                }
            }
        }

        return bannerList;
    }

    /**
     * Decides whether the photo strip must be refilled. It returns true before the first bind,
     * when either list is missing, when sizes differ, or when any URL at the same index differs;
     * for example, [a,b] against adapter [a,c] is true at index 1. Only URLs are compared, so a
     * changed lock flag alone does not refill. An exception during the comparison, such as a null
     * url, is printed and yields false.
     */
    boolean isPhotoChanged() {
        try {
            if (false == hasLoadedData) {
                return true;
            }
            if (cachedPhotos == null || photoAdapter == null) {
                return true;
            }
            int photosize = cachedPhotos.size();
            if (photosize != photoAdapter.getAllData().size()) {
                return true;
            }
            for (int i = 0; i < photosize; i++) {
                if (!(cachedPhotos.get(i).url.equals(photoAdapter.getItem(i).url))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Trend list from the latest bind, compared by isTrendsChanged. unLockPho declares a local
     * list of the same name, taken from the adapter.
     */
    private List<OtherUserInfoTrends> trendsList;

    /**
     * Same rule as isPhotoChanged, applied to the trend list and trendsAdapter: missing data,
     * differing size, or any differing URL at the same index means a refill.
     */
    boolean isTrendsChanged() {
        try {
            if (false == hasLoadedData) {
                return true;
            }
            if (trendsList == null || trendsAdapter == null) {
                return true;
            }
            int size = trendsList.size();
            if (size != trendsAdapter.getAllData().size()) {
                return true;
            }
            for (int i = 0; i < size; i++) {
                if (!(trendsList.get(i).url.equals(trendsAdapter.getItem(i).url))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pushes one profile into every section of the page. It can run several times per open (intent
     * parcel, stored copy, network), so most sections set both their shown and hidden states to
     * undo an earlier bind.
     */
    public void bindUserInfo(OtherUserInfoReqParam userInfo) {
        // Read on every bind, so GiftsViewHolder uses the setting current at that moment.
        this.giftUrl = new PreferenceStore(PreferenceStore.sysSettingFile).getString("gifttag_url");
        if ("2".equals(userInfo.sex)) {
            this.isLady = true;
        } else {
            this.isLady = false;
        }

        //========HeadBanner=============
        headBannerList = buildHeadBannerList(userInfo.photosList);
        // A non-empty entry list swaps the carousel in for the fallback header image; an empty one
        // does the reverse.
        if (headBannerList.size() > 0) {
            headbanner.setPages(headBannerList, new BannerHolderFactory() {
                @Override
                public BannerHolder createViewHolder() {
                    return new HeadbannerViewHolder();
                }
            });

            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }

        //========相册=============
        cachedPhotos = userInfo.photosList;
        // cachedPhotos already holds the new list, so isPhotoChanged compares it with the
        // adapter's previous contents. The section needs both a list and a count other than '0',
        // and its header shows that count.
        if (cachedPhotos != null && !userInfo.photoscount.equals("0")) {
            layoutPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + userInfo.photoscount + ")");
            if (null != photoAdapter) {
                if (isPhotoChanged()) {
                    Log.i(TAG, "isNeedUpdatePhoto");
                    photoAdapter.clear();
                    if (cachedPhotos != null) {
                        photoAdapter.addAll(cachedPhotos);
                    }
                }
            }
        } else {
            // 隐藏
            layoutPhoto.setVisibility(View.GONE);
        }

        //========动态=============
        trendsList = userInfo.trendsList;
        // Trends follow the photo rule: both a list and a non-'0' count are needed, and the
        // adapter is refilled only when isTrendsChanged reports a difference.
        if (userInfo.trendsList != null && !userInfo.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString("动态 (" + userInfo.trendscount + ")");
            if (null != trendsAdapter) {
                if (isTrendsChanged()) {
                    Log.i(TAG, "isNeedUpdateTrends");
                    trendsAdapter.clear();
                    if (userInfo.trendsList != null) {
                        trendsAdapter.addAll(userInfo.trendsList);
                    }
                }
            }
        } else {
            layoutTrends.setVisibility(View.GONE);

        }

        //================礼物===================

        if (userInfo.giftsList != null && !userInfo.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + userInfo.giftscount + ")");
            if (null != giftsAdapter) {
                // Unlike photos and trends, gifts are cleared and refilled on every bind without a
                // change check.
                giftsAdapter.clear();
                if (userInfo.giftsList != null) {
                    giftsAdapter.addAll(userInfo.giftsList);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }
        //===================荣耀===============
        if (userInfo.medalsList != null && !userInfo.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            // Visibility depends on medalscount, while the header shows medalsusercount. The
            // adapter is refilled on every bind.
            stvMorehonors.setLeftString("成就 (" + userInfo.medalsusercount + ")");
            if (null != honorsAdapter) {
                honorsAdapter.clear();
                if (userInfo.medalsList != null) {
                    honorsAdapter.addAll(userInfo.medalsList);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        // Set after all four list sections. It becomes true even when initView's early bind ran
        // before the adapters existed; the next bind still refills, because the empty adapters
        // differ in size.
        hasLoadedData = true;

        //============vip==============
        if (null != userInfo.vipInfo) {
            // Each badge is only switched on for a 'Y' flag. Nothing here hides one, so a badge
            // shown by an earlier bind stays visible.
            if (!StringUtils.isEmpty(userInfo.vipInfo.yellow)) {
                if (userInfo.vipInfo.yellow.equals("Y")) {
                    ivGoldcarmen.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtils.isEmpty(userInfo.vipInfo.blue)) {
                if (userInfo.vipInfo.blue.equals("Y")) {
                    ivBluecarmen.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils.isEmpty(userInfo.vipInfo.purple)) {
                if (userInfo.vipInfo.purple.equals("Y")) {
                    ivPurplecarmen.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils.isEmpty(userInfo.vipInfo.red)) {
                if (userInfo.vipInfo.red.equals("Y")) {
                    ivRedCarmen.setVisibility(View.VISIBLE);
                }
            }
        }

        //============user彩签
        if (!StringUtils.isEmpty(userInfo.label)) {
            // Old chips are removed first so that rebinding does not duplicate them.
            if (otherLabelinfo.getChildCount() > 0) {
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // The regex '[|]' splits on a literal pipe, so 'a|b|c' gives three chips. String.split
            // drops trailing empty strings, so 'a|' gives one chip and '|' gives an empty array,
            // which the length check skips.
            String[] labels = userInfo.label.split("[|]");

            if (labels.length > 0) {
                List<String> list = Arrays.asList(labels);
                ArrayList<String> labelList = new ArrayList<>(list);
                for (String label : labelList) {
                    LabelTextviewForUserinfo labelTextview = new LabelTextviewForUserinfo(this);
                    labelTextview.setText(label);
                    otherLabelinfo.addView(labelTextview);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }
//============user评价==============
        if (null != userInfo.evalList && userInfo.evalList.size() > 0) {
            // Evaluation chips read name followed by the count in parentheses; for example, name X
            // with num 5 gives 'X(5)'. The container is cleared first, as with the labels.
            otherEvaluateinfo.removeAllViews();
            layoutEvaluateinfo.setVisibility(View.VISIBLE);
            for (OtherUserEvalInfo evalInfo : userInfo.evalList) {
                LabelTextviewForUserinfo labelTextview = new LabelTextviewForUserinfo(this);
                labelTextview.setText(evalInfo.name + "(" + evalInfo.num + ")");
                otherEvaluateinfo.addView(labelTextview);

            }
        } else {
            layoutEvaluateinfo.setVisibility(View.GONE);
        }


        // Relation title and intimacy only change when present. RefreshOtherUserInfo rewrites both
        // later with a different wording.
        if (!StringUtils.isEmpty(userInfo.friendtitle)) {
            tvFriendtitle.setText("（" + userInfo.friendtitle + "关系）");
        }

        if (!StringUtils.isEmpty(userInfo.friendly)) {
            tvFriend.setText("亲密度:“" + userInfo.friendly + "”");
        }

        if (!StringUtils.isEmpty(userInfo.nickname)) {
            tvNickname.setText(userInfo.nickname);
        }
        // The height and ID chips are hidden when their field is null or empty; the null test
        // comes before the isEmpty call.
        if (userInfo.height != null && !StringUtils.isEmpty(userInfo.height)) {
            rbHeigh.setText("身高:" + userInfo.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        if (userInfo.usernum != null && !StringUtils.isEmpty(userInfo.usernum)) {
            rbID.setText("ID:" + userInfo.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty signature falls back to a fixed placeholder sentence.
        if (!StringUtils.isEmpty(userInfo.memotext)) {
            tvMemotext.setText(userInfo.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        if (userInfo.birthday != null && !StringUtils.isEmpty(userInfo.birthday)) {
            tvBirthday.setText(userInfo.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // The interest cell is always hidden, whatever the profile holds.
        llInterest.setVisibility(View.GONE);

        // The area is cut after its first '市', inclusive. For example, '广东省深圳市南山区' gives '广东省深圳市';
        // an area without that character is shown whole.
        if (!StringUtils.isEmpty(userInfo.area)) {
            String city = null;
            if (userInfo.area.contains("市")) {
                city = userInfo.area.substring(0, userInfo.area.indexOf("市") + 1);
            }
            if (!StringUtils.isEmpty(city)) {
                tvCity.setText(city);
            } else {
                tvCity.setText(userInfo.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
        if (userInfo.work != null && !StringUtils.isEmpty(userInfo.work)) {
            tvWork.setText(userInfo.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }
        // Only '1' selects the available text; empty, null and any other value select the other
        // one.
        if (!StringUtils.isEmpty(userInfo.canxxoo)) {
            if ("1".equals(userInfo.canxxoo)) {
                tvCanxxoo.setText("可约");
            } else {
                tvCanxxoo.setText("不约");
            }
        } else {
            tvCanxxoo.setText("不约");
        }

        // Codes '1', '2' and '3' map to three marital texts. Any other non-empty code leaves the
        // previous text, and an empty one falls back to the code-1 text.
        if (!StringUtils.isEmpty(userInfo.married)) {
            if ("1".equals(userInfo.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(userInfo.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(userInfo.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }
        if (!StringUtils.isEmpty(userInfo.isfollow) && userInfo.isfollow.equals("Y")) {
            isFollowing = true;
            // System users see a ban control here instead of follow. reqParam.status '2' offers
            // the unban text and anything else the ban text; the icon still follows isfollow.
            if (UserSession.isSystemUser()) {
                if (reqParam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }

            } else {
                dcbLadyFollowuser.setText("已关注");
            }
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, needs bounds already
            // set, so each icon is given its minimum width and height first.
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_follow_p);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            isFollowing = false;
            if (UserSession.isSystemUser()) {
                if (reqParam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("关注");
            }

            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_follow_n);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawableLeft, null, null, null);
        }

        // Anything other than isblack 'Y', including empty, counts as not blacklisted.
        if (!StringUtils.isEmpty(userInfo.isblack) && userInfo.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }

        // The memo voice row appears only when memoSound has a URL; tapping it calls
        // playMemoSound.
        if (!StringUtils.isEmpty(userInfo.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        if (null != userInfo.friendInfo) {

            // The other party's friend rows appear only when othersmallheadpho is non-null. An
            // empty string still shows the rows, but bindOtherFriend skips the avatar load.
            if (null == userInfo.friendInfo.othersmallheadpho) {
                rlOtherfriend.setVisibility(View.GONE);
                rlOtherfriendtitle.setVisibility(View.GONE);
            } else {
                bindOtherFriend(userInfo.friendInfo);
            }

            bindMyFriend(userInfo.friendInfo);

            // friendhide '0' marks the viewer hidden and '1' shown. Any other value leaves the
            // button text and isFriendShown as they were.
            if (!StringUtils.isEmpty(userInfo.friendInfo.friendhide) && userInfo.friendInfo.friendhide.equals("0")) {
                isFriendShown = false;
                dcbMyselfstate.setText("已隐身");

            } else if (!StringUtils.isEmpty(userInfo.friendInfo.friendhide) && userInfo.friendInfo.friendhide.equals("1")) {
                isFriendShown = true;
                dcbMyselfstate.setText("已现身");
            }
            // With a friend panel, the header is a square 16dp shorter than the width and the
            // banner is 4:3, as in initView. For example, width 1080 at density 3 gives a 1032px
            // header and an 810px banner.
            llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(this, 16), 0, ScreenUtil.dpToPx(this, 20));

            RelativeLayout.LayoutParams volleyImageParam = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth - ScreenUtil.dpToPx(this, 16));
            llHeader.setLayoutParams(volleyImageParam);

            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(screenWidth,
                    (screenWidth / 4) * 3);
            headbanner.setLayoutParams(imageParam);

            RelativeLayout.LayoutParams defaultImageParam = new RelativeLayout.LayoutParams(screenWidth,
                    (screenWidth / 4) * 3);
            ivHeader.setLayoutParams(defaultImageParam);

            RelativeLayout.LayoutParams friendLayoutParam = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth - ScreenUtil.dpToPx(this, 16));
            rlLadyFriendly.setLayoutParams(friendLayoutParam);

            rlLadyFriendly.setVisibility(View.VISIBLE);

        } else {
            // Without a friend panel, the header, banner and fallback image all become full-width
            // squares and the body padding matches: 1080 × 1080 with 1080px top padding.
            llContent.setPadding(0, screenWidth, 0, ScreenUtil.dpToPx(this, 20));

            RelativeLayout.LayoutParams volleyImageParam = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth);
            llHeader.setLayoutParams(volleyImageParam);

            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth);
            headbanner.setLayoutParams(imageParam);

            RelativeLayout.LayoutParams defaultImageParam = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth);
            ivHeader.setLayoutParams(defaultImageParam);

            rlLadyFriendly.setVisibility(View.GONE);

        }

        if (null != userInfo.sex) {
            // A null sex skips this block entirely, leaving both stat layouts as the previous bind
            // left them.
            if (!isLady) {
                //男性信息
                rbWc.setVisibility(View.GONE);
                //女性参数不显示
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.GONE);
                // Age '0' or null leaves the previous age text in place.
                if (null != userInfo.age && !userInfo.age.equals("0")) {
                    rbManAge.setText(userInfo.age);
                }
                // An empty charm value shows '0.0', and an empty wealth value shows '***'.
                if (!StringUtils.isEmpty(userInfo.charmvalue)) {
                    tvMancharm.setText(userInfo.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }
                if (!StringUtils.isEmpty(userInfo.plutevalue)) {
                    tvManplute.setText(userInfo.plutevalue);
                } else {
                    tvManplute.setText("***");
                }

            } else {
                //女性参数显示
                rbWc.setVisibility(View.GONE);
                // The female branch swaps in the lady stat and price rows and hides the male ones.
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                //昵称标签
                rbLadyverify.setVisibility(View.VISIBLE);
                // The badge text comes from reqParam.verify: '1' and '4' show two labels with
                // their own colors. '0', any other value and an empty verify hide the badge.
                if (!StringUtils.isEmpty(reqParam.verify)) {
                    rbLadyverify.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();
                    int color = getResources().getColor(R.color.TextColorbf);
                    if (reqParam.verify != null && reqParam.verify.equals("0")) {
                        rbLadyverify.setText("未认证");
                        color = getResources().getColor(R.color.TextColorbf);
                        myGrad.setColor(color);
                        rbLadyverify.setVisibility(View.GONE);
                    } else if (reqParam.verify != null && reqParam.verify.equals("1")) {
                        rbLadyverify.setText("已认证");
                        color = getResources().getColor(R.color.bgverify1);
                    } else if (reqParam.verify != null && reqParam.verify.equals("4")) {
                        rbLadyverify.setText("官方");
                        color = getResources().getColor(R.color.bgverify4);
                    } else {
                        rbLadyverify.setVisibility(View.GONE);
                    }
                    myGrad.setColor(color);
                    rbLadyverify.setBackgroundResource(R.drawable.bg_verify);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }

                //年龄
                if (null != userInfo.age && !userInfo.age.equals("0")) {
                    rbLadyAge.setText(userInfo.age);
                }
                //胸围
                if (null != userInfo.wc && !StringUtils.isEmpty(userInfo.wc)) {
                    rbWc.setText("胸围：" + userInfo.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                //价格
                if (!StringUtils.isEmpty(userInfo.videoprice) && !userInfo.videoprice.equals("0")) {
                    tvVideoprice.setText(userInfo.videoprice + " " + userInfo.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(userInfo.soundprice) && !userInfo.soundprice.equals("0")) {
                    tvSoundprice.setText(userInfo.soundprice + " " + userInfo.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                //魅力值
                if (!StringUtils.isEmpty(userInfo.charmvalue)) {
                    tvLadycharm.setText(userInfo.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }
                //响应率
                if (!StringUtils.isEmpty(userInfo.responseRate)) {
                    // responseRate is a fraction turned into a whole percent: '0.856' gives 85.6,
                    // which rounds to 86 and shows '86%'. An empty value shows '0%'.
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(userInfo.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }
                //评分
                if (!StringUtils.isEmpty(userInfo.assess) && !userInfo.assess.equals("0")) {
                    tvLadyassess.setText(userInfo.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    /**
     * Fills the other party's friend avatar and titles. The avatar loads only while connected and
     * not finishing. The view's tag holds the URL last requested, so an unchanged URL skips
     * reloading. A changed URL clears the tag and loads without storing the new one, so the next
     * bind loads again. Empty titles keep the previous text.
     */
    public void bindOtherFriend(FriendInfo friendInfo) {

        rlOtherfriend.setVisibility(View.VISIBLE);
        rlOtherfriendtitle.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(friendInfo.othersmallheadpho)) {

            if (NetworkUtil.isConnected() && !isFinishing()) {
                Log.i(TAG, "setOtherFriendInfo hadSetData = " + hasLoadedData);
                if (null == rivOtherfriendhead.getTag()) {
                    Log.i(TAG, "rivOtherfriendhead.getTag() first = ");
                    // Bypasses Glide's memory cache and keeps the original download on disk at
                    // high priority, without animation.
                    Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .priority(Priority.HIGH)
                            .into(rivOtherfriendhead);
                    rivOtherfriendhead.setTag(friendInfo.othersmallheadpho);
                } else {
                    Log.i(TAG, "rivOtherfriendhead.getTag() = " + rivOtherfriendhead.getTag());
                    if (!friendInfo.othersmallheadpho.equals(rivOtherfriendhead.getTag())) {
                        rivOtherfriendhead.setTag(null);
                        Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho).asBitmap().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate()
                                .priority(Priority.HIGH)
                                .into(rivOtherfriendhead);
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(friendInfo.otherfriendtitle)) {
            tvOtherfriendtitle.setText(friendInfo.otherfriendtitle);
        }
        if (!StringUtils.isEmpty(friendInfo.othernexttitle)) {
            tvOtherfriendtitlenext.setText(friendInfo.othernexttitle);
        }

    }

    /**
     * Fills the viewer's side of the friend panel: own avatar, own titles, and the profiled user's
     * small avatar.
     */
    public void bindMyFriend(FriendInfo friendInfo) {

        String myheadpho = UserSession.getHeadpho();

        if (!StringUtils.isEmpty(myheadpho)) {
            if (NetworkUtil.isConnected() && !isFinishing()) {
                // The viewer's own avatar uses memory and full disk caching, falls back to a
                // default image on error, and has no tag check.
                Glide.with(rivMyselfheadpho.getContext()).load(myheadpho).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(rivMyselfheadpho);
            }
        }

        if (!StringUtils.isEmpty(friendInfo.friendtitle)) {
            tvSelftitle.setText(friendInfo.friendtitle);
        }
        if (!StringUtils.isEmpty(friendInfo.nexttitle)) {
            tvFriendtitlenext.setText(friendInfo.nexttitle);
        }

        // The profiled user's avatar follows the same tag rule as bindOtherFriend, but reads
        // reqParam.smallheadpho rather than friendInfo.
        if (NetworkUtil.isConnected() && !isFinishing()) {
            if (null == rivFriendhead.getTag()) {
                Glide.with(rivFriendhead.getContext()).load(reqParam.smallheadpho).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(rivFriendhead);
                rivFriendhead.setTag(reqParam.smallheadpho);
            } else {
                if (!reqParam.smallheadpho.equals(rivFriendhead.getTag())) {
                    rivFriendhead.setTag(null);
                    Glide.with(rivFriendhead.getContext()).load(reqParam.smallheadpho).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .priority(Priority.HIGH)
                            .into(rivFriendhead);
                }
            }
        }

    }

    @Override
    public void onScrollDirectionChanged(int oldY, int currentY, boolean directionStatus) {
        // Drags the header along with the scroll. The limit is screenHeight minus titleBarHeight,
        // for example 1080 - 147 = 933px. Inside the limit, the header moves up by currentY (a
        // scroll of 400 gives -400px). Past it with directionStatus false, the header is pushed up
        // by the full screenHeight. Past it with directionStatus true, nothing changes. The back
        // and more icons are reset only in the true, inside-limit branch.
        if (directionStatus == false && currentY <= (screenHeight - titleBarHeight)) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            updateToolbarAlpha(currentY, screenHeight - titleBarHeight);
            moveHeaderY(currentY);
        } else if (directionStatus == false && currentY > (screenHeight - titleBarHeight)) {
            updateToolbarAlpha(1, 1.0f);
            moveHeaderY(screenHeight);
        } else if (directionStatus == true && currentY <= (screenHeight - titleBarHeight)) {
            updateToolbarAlpha(currentY, screenHeight - titleBarHeight);
            moveHeaderY(currentY);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without it the @Subscribe handlers below never
        // run; without the unregister, the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback of the memo stops once the page is no longer visible. ActivityLifecycleHelper
        // clears memory caches here and again in onDestroy.
        if (isMemoPlaying) {
            soundPlayer.stop();
        }

        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    /**
     * Scales the scroll offset to a 0–255 alpha. For example, 400 over a 933 limit gives 0.43 and
     * then 109; the (1, 1.0f) call gives 255.
     */
    private void updateToolbarAlpha(int scrollHeight, float limitYValue) {
        float alpha = Math.abs(scrollHeight) / Math.abs(limitYValue);
        int alpha255 = (int) (alpha * 255);
    }

    /**
     * The offset is negated, so a positive scroll moves the header up.
     */
    private void moveHeaderY(float translationY) {
        llHeader.setTranslationY(-translationY);
    }

    /**
     * Single click handler that ButterKnife binds to every listed id. Each case reads the shared
     * flags and reqParam as they stand at the moment of the tap.
     */
    @OnClick({R.id.iv_back, R.id.btv_sayhellow, R.id.btv_chat, R.id.btv_phone, R.id.btv_video, R.id.iv_more, R.id.stv_morepho, R.id.stv_morethends, R.id.rl_memosound, R.id.dcb_lady_followuser, R.id.dcb_myselfstate, R.id.stv_moregifts, R.id.stv_morehonors, R.id.otherevaluateinfo, R.id.dcb_kicking, R.id.riv_otherfriendhead, R.id.dcb_relieveRelation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Stops playback before finishing, so the memo does not keep playing after
                // leaving.
                if (isMemoPlaying) {
                    soundPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_more:
                UmengEventReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu");
                ActionSheetDialog.OnSheetItemClickListener item_listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The cases assume items are numbered from 1 in the order added below:
                        // remark, blacklist-or-verification, report, share.
                        switch (which) {
                            case 1:
                                UmengEventReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_remark");
                                new SetMemoNameDialog(userid, reqParam.headpho, reqParam.nickname, OtherUserInfoActivity.this).show(getSupportFragmentManager());
                                break;
                            // Item 2 always runs the blacklist toggle, whatever label item2 shows.
                            // A blacklisted user is removed at once; otherwise a confirmation
                            // dialog comes first.
                            case 2:
                                UmengEventReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_defriend");
                                //判断当前黑名单状态,来进行取消
                                if (isBlacklisted) {
                                    followRequest.removeFromBlacklist(userid, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // Broadcasts BlacklistEvent(userid, false) before
                                            // clearing the flag; the flag changes only on success.
                                            EventBus.getDefault().post(new BlacklistEvent(userid, false));
                                            isBlacklisted = false;
                                            ToastUtil.showToast(OtherUserInfoActivity.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            if (errCode == -1) {
                                                ToastUtil.showToast(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showToast(OtherUserInfoActivity.this, msg);
                                            }
                                        }
                                    });
                                } else {
                                    showBlacklistConfirm("是否拉黑 ");
                                }
                                break;
                            case 3:
                                UmengEventReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_report");
                                ActivityNavigator.startAccusationUserActivity(OtherUserInfoActivity.this, userid);
                                break;
                            case 4:
                                UmengEventReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_share");
                                new ShareBottomDialog(OtherUserInfoActivity.this, reqParam.share).show(getSupportFragmentManager());
                                break;
                        }
                    }
                };
                // System users get a verification label chosen by reqParam.verify: '1' and '0' map
                // to two labels, and any other value leaves it empty. Other users get the add or
                // remove blacklist label.
                String item2 = "";
                if (UserSession.isSystemUser()) {
                    if (reqParam.verify.equals("1")) {
                        item2 = "认证打回";
                    } else if (reqParam.verify.equals("0")) {
                        item2 = "认证成功";
                    }
                } else {
                    item2 = isBlacklisted ? "取消黑名单" : "拉入黑名单";
                }
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, item_listener)
                        .addSheetItem(item2, ActionSheetDialog.SheetItemColor.Blue, item_listener)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, item_listener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, item_listener)
                        .show();
                break;
            case R.id.stv_morepho:
                UmengEventReporter.getInstance().reportOtherPersonInfo("more_phpto");
                ActivityNavigator.startOtherUserPhotoActivity(this, userid);
                break;
            case R.id.stv_morethends:
                UmengEventReporter.getInstance().reportOtherPersonInfo("more_trends");
                ActivityNavigator.startTrendsActivity(this, userid);
                break;
            case R.id.stv_moregifts:
                ActivityNavigator.startOtherUserGiftsActivity(this, userid, isexclusivegift);
                break;
            case R.id.stv_morehonors:
                UmengEventReporter.getInstance().reportOtherPersonInfo("more_achievement");
                ActivityNavigator.startOtherUserHonorsActivity(this, userid, reqParam.medalsList);
                break;
            case R.id.rl_memosound:
                playMemoSound();
                break;
            case R.id.dcb_lady_followuser:
                UmengEventReporter.getInstance().reportOtherPersonInfo("follow");
                // isFollowing picks unfollow or follow. State, label and icon change only in the
                // success callbacks, so a failed request leaves the button as it was. For system
                // users, the same requests act as unban and ban and set reqParam.status to '0' or
                // '2', so a later bindUserInfo labels the button to match.
                if (isFollowing) {
                    // Nothing is sent when userid is empty.
                    if (!StringUtils.isEmpty(userid)) {
                        followRequest.cancelFollow(userid, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollowing = false;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    reqParam.status = "0";
                                    ToastUtil.showToast("已解禁该用户");
                                } else {
                                    ToastUtil.showToast("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                }

                                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_follow_n);
                                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawableLeft, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                if (errCode == -1) {
                                    ToastUtil.showToast("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showToast(msg);
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtils.isEmpty(userid)) {
                        followRequest.follow(userid, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollowing = true;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("解禁该用户");
                                    reqParam.status = "2";
                                    ToastUtil.showToast("已禁用该用户");
                                } else {
                                    dcbLadyFollowuser.setText("已关注");
                                    ToastUtil.showToast("关注成功");
                                }

                                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawableLeft, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                // Unlike the unfollow path, a failed follow shows the server
                                // message even for errCode -1.
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                }
                break;
            case R.id.dcb_myselfstate:
                // Sends the opposite of the current visibility; isFriendShown flips only in
                // setFriendHidden's success path.
                if (isFriendShown) {
                    setFriendHidden("0");
                } else {
                    setFriendHidden("1");
                }
                break;
            case R.id.btv_sayhellow:
                UmengEventReporter.getInstance().reportOtherPersonInfo("hello");
                // The greeting dialog gets the user id, nickname and avatar from the current
                // profile.
                new SayHellowDialog(userid, reqParam.nickname, reqParam.headpho).show(getSupportFragmentManager());
                break;
            // Creates the conversation in ChatListCache before navigating, so the chat screen
            // opens on an existing conversation; the event is reported afterwards.
            case R.id.btv_chat:
                //开启指定用户的会话
                ChatListCache.createConversation(reqParam.userid);
                //进入指定用户的会话
                ChatIntentManager.navToChat(this, reqParam);
                UmengEventReporter.getInstance().reportOtherPersonInfo("chat");
                break;
            case R.id.btv_phone:
                // The audio call uses type 1001. When the viewer's own sex is '2' and the
                // 'ladycallhintswitch' preference is false, a notice dialog must be confirmed
                // first; cancelling does nothing. The same preference key is handed to the dialog.
                UmengEventReporter.getInstance().reportOtherPersonInfo("call_audio");

                if (UserSession.getSex().equals("2")) {
                    PreferenceStore sysSetStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    if (!sysSetStore.getBoolean("ladycallhintswitch", false)) {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(this);
                        demandDialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        demandDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        demandDialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {
                            @Override
                            public void onChecked(boolean checked) {
                            }
                        });
                        demandDialog.setSwitchKey("ladycallhintswitch");
                        demandDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                    } else {
                        startCall(1001);
                    }
                } else {
                    startCall(1001);
                }
                break;
            case R.id.btv_video:
                // Same flow as the audio case, with call type 1000.
                UmengEventReporter.getInstance().reportOtherPersonInfo("call_video");

                if (UserSession.getSex().equals("2")) {
                    PreferenceStore sysSetStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    if (!sysSetStore.getBoolean("ladycallhintswitch", false)) {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(this);
                        demandDialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });
                        demandDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        demandDialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {
                            @Override
                            public void onChecked(boolean checked) {
                            }
                        });
                        demandDialog.setSwitchKey("ladycallhintswitch");
                        demandDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                    } else {
                        startCall(1000);
                    }
                } else {
                    startCall(1000);
                }
                break;
            case R.id.otherevaluateinfo:
                ActivityNavigator.startOtherUserEvaluateActivity(this, userid);
                UmengEventReporter.getInstance().reportOtherPersonInfo("assess");
                break;
            case R.id.dcb_kicking:
            // The kick button and the other friend's avatar open the same guard dialog, and only
            // when the profile has friendInfo.
            case R.id.riv_otherfriendhead:
                UmengEventReporter.getInstance().reportOtherPersonInfo("kick");
                if (null != reqParam.friendInfo) {
                    new GuardDialog2(reqParam.friendInfo, reqParam.smallheadpho, reqParam.userid, reqParam.nickname).show(getSupportFragmentManager());
                }
                break;
            case R.id.dcb_relieveRelation:
                // Builds a minimal UserListItem from the current profile and its friend info for
                // the relieve dialog; nothing happens without friendInfo.
                if (null != reqParam.friendInfo) {
                    UserListItem friend = new UserListItem();
                    friend.userid = userid;
                    friend.nickname = reqParam.nickname;
                    friend.friendtitle = reqParam.friendInfo.friendtitle;
                    friend.goldcoin = reqParam.friendInfo.goldcoin;
                    new RelieveFriendlyDialog(friend).show(getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Handles only types 1001 and 1000; any other value does nothing. Each branch fills a
     * SendCallCustomParam from reqParam, but only its userid, the type and the source tag
     * 'userinfo' reach startCallCheck.
     */
    private void startCall(int callType) {
        if (callType == 1001) {
            SendCallCustomParam bean = new SendCallCustomParam();
            bean.userid = reqParam.userid;
            bean.sex = reqParam.sex;
            bean.headpho = reqParam.headpho;
            bean.plutevalue = reqParam.plutevalue;
            bean.charmvalue = reqParam.charmvalue;
            bean.nickname = reqParam.nickname;
            MiChatActivity.getInstance().startCallCheck(this, 1001, bean.userid, "userinfo");

        } else if (callType == 1000) {
            SendCallCustomParam bean = new SendCallCustomParam();
            bean.userid = reqParam.userid;
            bean.sex = reqParam.sex;
            bean.headpho = reqParam.headpho;
            bean.plutevalue = reqParam.plutevalue;
            bean.charmvalue = reqParam.charmvalue;
            bean.nickname = reqParam.nickname;
            MiChatActivity.getInstance().startCallCheck(this, 1000, bean.userid, "userinfo");
        }
    }

    //相册编辑
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK with request code 108. The base onActivityResult is not called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);

                    // An empty selection leaves the switch before any upload is started.
                    if (selectList.size() == 0) {
                        break;
                    }

                    for (LocalMedia media : selectList) {
                        File imgFile;
                        // The compressed file is preferred when the picker produced one; otherwise
                        // the original path is used.
                        if (media.isCompressed()) {
                            imgFile = FileUtil.getFile(media.getCompressPath());
                        } else {
                            imgFile = FileUtil.getFile(media.getPath());
                        }

                        // Items whose path gives no file are skipped without a message.
                        if (null != imgFile) {
                            userInfoApi.uploadPhoto("N", imgFile, new DataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    handlePhotoUploaded((PhotoInfo) data);
                                }

                                private void handlePhotoUploaded(PhotoInfo data) {
                                }

                                @Override
                                public void onFail(int errCode, String msg) {
                                    Logger.d(msg);
                                    ToastUtil.showToast(OtherUserInfoActivity.this, msg);
                                }
                            });
                        }

                    }
                    dismissLoading();
                    break;
            }

        }
    }

    /**
     * Sends the viewer's friend-panel visibility: '0' hides and anything else shows. In both
     * branches a null result counts as failure. A non-empty istop hides the other-friend rows,
     * then the icon, text and isFriendShown are set. Any onFail shows the same network message.
     */
    private void setFriendHidden(String friendvalue) {
        if ("0".equals(friendvalue)) {
            userInfoApi.setFriendVisibility(userid, friendvalue, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    applyFriendInfo((FriendInfo) data);
                }

                private void applyFriendInfo(FriendInfo data) {
                    if (null != data) {
                        if (!StringUtils.isEmpty(data.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtils.isEmpty(data.otherfriendly)) {
                            }
                        }
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawableLeft, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendShown = false;

                        ToastUtil.showToast("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showToast("隐身失败，稍后再试下吧");
                    }

                }

                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showToast("网络请求失败，请检查下您的网络哦~");
                }
            });
        } else {
            userInfoApi.setFriendVisibility(userid, friendvalue, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    applyFriendInfo((FriendInfo) data);
                }

                private void applyFriendInfo(FriendInfo data) {
                    if (null != data) {

                        if (!StringUtils.isEmpty(data.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtils.isEmpty(data.otherfriendly)) {
                            }
                        }
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawableLeft, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        dcbMyselfstate.setText("已现身");
                        isFriendShown = true;

                        ToastUtil.showToast("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtil.showToast("现身失败，稍后再试下吧");
                    }

                }

                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showToast("网络请求失败，请检查下您的网络哦~");

                }
            });
        }
    }


    /**
     * Toggles playback of the memo voice. The local name is the URL's part after the last '/', so
     * '.../v/abc.amr' gives 'abc.amr' under FileUtil.VOICE_DIR. A file already there plays
     * directly; otherwise it is downloaded to that path first.
     */
    private void playMemoSound() {
        if (!StringUtils.isEmpty(reqParam.memoSound)) {
            String fileName = reqParam.memoSound.substring(reqParam.memoSound.lastIndexOf("/") + 1, reqParam.memoSound.length());
            memoSoundPath = FileUtil.VOICE_DIR + fileName;
            memoSoundFile = new File(memoSoundPath);
        }

        if (null != memoSoundFile) {
            // The listener drives isMemoPlaying, which decides between stopping and playing below.
            soundPlayer.setPlayListener(soundCallback);
            if (isMemoPlaying) {
                soundPlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    if (memoSoundFile.exists()) {
                        soundPlayer.play(memoSoundPath, completionListener, errorListener);
                    } else {
                        // Only the first failure downloads; after memoLoadFailed is set, taps show
                        // the failure toast without retrying.
                        if (!memoLoadFailed) {
                            AudioDownloader downloader = new AudioDownloader(reqParam.memoSound, new AudioDownloader.DownloadListener() {
                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onComplete(String url) {
                                    // Plays the location the downloader reports back, not
                                    // memoSoundPath.
                                    soundPlayer.play(url, completionListener, errorListener);
                                }

                                @Override
                                public void onFailure(int errCode) {
                                    // Removes any partial file, so a later tap does not pass the
                                    // exists() check and play it.
                                    if (null != memoSoundFile && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    memoLoadFailed = true;
                                    ToastUtil.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                                }
                            }, true);
                            downloader.setSavePath(memoSoundPath);
                            downloader.start();
                        } else {
                            ToastUtil.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or the download also deletes the local
                    // file and shows the failure toast.
                    if (null != memoSoundFile && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtil.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * The casts require ivMemosound's background to be an AnimationDrawable. The start and stop
     * events run and halt that animation and keep isMemoPlaying in step.
     */
    VoicePlayer.PlayListener soundCallback = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayStop() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isMemoPlaying = false;
        }

        @Override
        public void onPlayPause() {
        }
    };


    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end of the clip the player is stopped, so the next tap starts from the
            // beginning.
            soundPlayer.stop();
        }
    };

    final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, which under its
            // contract leads to the completion listener being called.
            return false;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLockPho(ChatItemState unlockEvent) {
        if (unlockEvent.isEnabled()) {
            List<OtherUserInfoTrends> trendsList = trendsAdapter.getAllData();
            for (int x = 0; x < trendsList.size(); x++) {
                if (trendsList.get(x).trendid.equals(unlockEvent.getId())) {
                    trendsList.get(x).islock = "N";
                    trendsAdapter.notifyItemChanged(x);
                }
            }
        } else {
            String photoid = unlockEvent.getId();
            for (int x = 0; x < photoAdapter.getAllData().size(); x++) {
                if (photoAdapter.getAllData().get(x).id.equals(photoid)) {
                    photoAdapter.getAllData().get(x).islock = "N";
                    photoAdapter.notifyItemChanged(x);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent refreshInfoEvent) {
        // Ignores events once the activity is finishing or destroyed; the check runs only on API
        // 18 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (refreshInfoEvent != null) {
            SendGiftBean mEvent = refreshInfoEvent.getGift();

            // Relation title and intimacy come from the gift event; empty fields keep the old
            // text.
            if (mEvent != null) {
                if (!StringUtils.isEmpty(mEvent.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + mEvent.friendlytitle + "”");
                }
                if (!StringUtils.isEmpty(mEvent.friendly)) {
                    tvFriend.setText(",亲密度：“" + mEvent.friendly + "”");
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MemoNameChangedEvent refreshNicknameEvent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Keeps reqParam.nickname in step with the shown name, so later dialogs and chats use the
        // new memo name. Empty names are ignored.
        if (refreshNicknameEvent != null && !StringUtils.isEmpty(refreshNicknameEvent.getNickname())) {
            reqParam.nickname = refreshNicknameEvent.getNickname();
            tvNickname.setText(refreshNicknameEvent.getNickname());
        }

    }

    /**
     * Renders one carousel entry: the cover image always, plus a play icon for video entries.
     */
    public final class HeadbannerViewHolder implements BannerHolder<UserHeadphoBean> {
        private ImageView ivBanner;
        private ImageView ivRecordPreview;
        private ImageView ivCover;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the carousel attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            ivBanner = (ImageView) view.findViewById(R.id.normal_banner_image);
            ivRecordPreview = (ImageView) view.findViewById(R.id.record_preview);
            ivCover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean headBanner) {
            // Resets visibility on each bind, because holders are reused across entries.
            ivBanner.setVisibility(View.GONE);
            ivRecordPreview.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);

            // The cover's tag holds the URL last loaded, so rebinding the same URL skips Glide. A
            // changed URL clears the tag and loads again.
            if (!StringUtils.isEmpty(headBanner.getHeadpho())) {
                if (null == ivCover.getTag()) {
                    Glide.with(context)
                            .load(headBanner.getHeadpho())
                            .asBitmap()
                            .crossFade()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(ivCover.getDrawable())
                            .into(ivCover);
                    ivCover.setTag(headBanner.getHeadpho());
                } else {
                    if (!ivCover.getTag().equals(headBanner.getHeadpho())) {
                        ivCover.setTag(null);
                        Glide.with(context)
                                .load(headBanner.getHeadpho())
                                .asBitmap()
                                .crossFade()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .placeholder(ivCover.getDrawable())
                                .into(ivCover);
                    }
                }
            } else {
                // With no headpho, the default drawable is loaded and the tag is left untouched.
                Glide.with(context)
                        .load(R.drawable.head_default)
                        .asBitmap()
                        .dontAnimate()
                        .crossFade()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(ivCover);
            }

            // Video entries open the player from the preview icon with the video URL and cover.
            if (headBanner.isIsvideo()) {
                ivRecordPreview.setVisibility(View.VISIBLE);
                ivRecordPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageRouter.playVideo(OtherUserInfoActivity.this, headBanner.getVideourl(), headBanner.getHeadpho());
                    }
                });
            } else {
                ivRecordPreview.setVisibility(View.GONE);
                // Tapping a photo entry previews every banner entry's headpho URL, starting at
                // this entry's position.
                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> photoUrl = new ArrayList<>();
                        for (UserHeadphoBean bean : headBannerList) {
                            photoUrl.add(bean.getHeadpho());
                        }
                        PageRouter.openImagePreview(OtherUserInfoActivity.this, photoUrl, position);
                    }
                });
            }

        }
    }

    /**
     * Photo strip cell. The image view is also looked up with findView in the constructor, so it
     * does not depend on ButterKnife binding the holder.
     */
    public class PhotoViewHolder extends BaseRecyclerViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_otheruserinfopho);

            roundimageview = (RoundImageView) findView(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel data) {
            bindPhoto(data);
        }

        /**
         * Prefers converurl (a null check only, so an empty string is still loaded) and otherwise
         * url. The current drawable is the placeholder, so a rebind does not blank the cell.
         */
        public void bindPhoto(PhotoModel data) {
            if (null != data.converurl) {
                Glide.with(getContext()).load(data.converurl)
                        .skipMemoryCache(true)
                        .placeholder(roundimageview.getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(roundimageview.getDrawable())
                        .into(roundimageview);
            }
        }
    }

    /**
     * Trend cell built on the same layout as photos, with a fixed default placeholder instead of
     * the current drawable.
     */
    public class TrendsViewHolder extends BaseRecyclerViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;

        public TrendsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_otheruserinfopho);

            roundimageview = (ImageView) findView(R.id.roundimageview);
        }

        @Override
        public void setData(OtherUserInfoTrends data) {
            bindTrends(data);
        }

        public void bindTrends(OtherUserInfoTrends data) {
            if (null != data.converurl) {
                Glide.with(getContext()).load(data.converurl).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            } else {
                Glide.with(getContext()).load(data.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            }
        }
    }

    /**
     * Gift cell: picture, optional marker badge, name and count.
     */
    public class GiftsViewHolder extends BaseRecyclerViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;

        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum;

        public GiftsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_otheruserinfogifts);

            roundimageview = (ImageView) findView(R.id.roundimageview);
            ivNewgift = (ImageView) findView(R.id.iv_newgift);
            tvGiftname = (TextView) findView(R.id.tv_giftname);
            rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);
        }

        @Override
        public void setData(OtherUserInfoGifts data) {
            bindGifts(data);
        }

        public void bindGifts(OtherUserInfoGifts data) {

            if (!StringUtils.isEmpty(data.url)) {
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
            // A mark other than empty or '0' selects a badge at giftUrl + mark + '.png'; for
            // example, prefix P and mark 3 give 'P3.png'. An empty prefix hides the badge.
            if (!StringUtils.isEmpty(data.mark) && !data.mark.equals("0")) {
                String url = "";
                if (!StringUtils.isEmpty(giftUrl)) {
                    url = giftUrl + data.mark + ".png";
                }

                if (!StringUtils.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // Name and count are written only when present, so a reused cell otherwise keeps its
            // earlier text. The count shows as 'x' followed by num, for example 'x3'.
            if (!StringUtils.isEmpty(data.name)) {
                tvGiftname.setText(data.name);

            }
            if (!StringUtils.isEmpty(data.num)) {
                rbGiftnum.setText("x" + data.num);

            }
        }
    }

    /**
     * Honor cell: medal image and name.
     */
    public class HonorsViewHolder extends BaseRecyclerViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_otheruserinfohonors);

            roundimageview = (ImageView) findView(R.id.roundimageview);
            tvHonorsname = (TextView) findView(R.id.tv_honorsname);
        }

        @Override
        public void setData(OtherUserInfoHonors data) {
            bindHonors(data);
        }


        public void bindHonors(OtherUserInfoHonors data) {
            // Also hands the item to the base holder's setData.
            super.setData(data);
            // An is_own value ending in '1' selects the owned image; anything else selects the
            // plain one.
            if (!StringUtils.isEmpty(data.is_own) && (data.is_own.endsWith("1"))) {
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            if (!StringUtils.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);

            }

        }
    }


    /**
     * 拉黑
     */
    void blacklistUser() {

        // Adds the user to the blacklist. On success it broadcasts BlacklistEvent(userid, true)
        // and sets isBlacklisted; failures use the same -1 rule as the other requests.
        followRequest.addBlacklist(userid, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {

                EventBus.getDefault().post(new BlacklistEvent(userid, true));

                isBlacklisted = true;

                ToastUtil.showToast(OtherUserInfoActivity.this, "拉黑成功~");
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    ToastUtil.showToast(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(OtherUserInfoActivity.this, msg);
                }
            }
        });
    }

    /**
     * 拉黑确认对话框
     */

    void showBlacklistConfirm(String actionText) {
        // Both choices dismiss the dialog; only confirming calls blacklistUser. actionText is
        // passed as the dialog's text.
        new TextConfirmDialog(this, R.style.CustomDialog, actionText, new TextConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {

                if (confirmed) {
                    dialog.dismiss();
                    blacklistUser();
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

}
