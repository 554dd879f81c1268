/*
 * Shows the signed-in user's own profile. The screen has a square header banner built from the
 * avatar, the video and cover photos, label groups, horizontal strips of photos, trends, gifts and
 * honors, and stats that differ by sex. Profile data comes as an OtherUserInfoReqParam from three
 * places: the intent parcel, the OtherUserInfoDb cache, or a UserInfoApi request in initData. Each
 * of these ends in bindUserInfo, which decides what is visible. Scrolling fades the toolbar in and
 * slides the header away. Clicks open editors, upload picked photos, toggle follow and visibility
 * state, and play a voice memo. EventBus events received between onCreate and onDestroy rerun
 * initData.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import com.bumptech.glide.Glide;
import com.mm.michat.utils.NetworkUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityNavigator;
import unnamed.AudioDownloader;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.BannerHolder;
import unnamed.BannerHolderFactory;
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.ImagePicker;
import unnamed.Logger;
import unnamed.OtherUserInfoDb;
import unnamed.PageRouter;
import unnamed.PhotoEvents;
import unnamed.PhotoInfo;
import unnamed.PhotoSelectEvent;
import unnamed.PictureResultParser;
import unnamed.PreferenceStore;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.RoundAllCornersTransform;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.VoicePlayer;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录用户本人资料
 */

public class MyselfUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Butter Knife injects these views by id from activity_myselfuserinfo, so each id must exist
     * in that layout with a compatible view type.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    /**
     * Square banner sized to the screen width in initView. It is shown only when
     * buildHeadBannerList yields at least one page; otherwise ivHeader takes its place.
     */
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    /**
     * Flow container that showLabels refills with one LabelTextviewForUserinfo chip per label.
     */
    @BindView(R.id.selectlabel)
    public FlowLayout selectLabel;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.labelhint)
    public TextView labelHint;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.tv_trendhint)
    public TextView tvTrendhint;
    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.tv_photohint)
    public TextView tvPhotohint;
    @BindView(R.id.tv_likelabelhint)
    public TextView tvLikelabelhint;
    /**
     * Flow container that showLikeLabels refills with one chip per liked label.
     */
    @BindView(R.id.selectlikelabel)
    public FlowLayout selectLikelabel;
    @BindView(R.id.layout_likelabel)
    public RelativeLayout layoutLikelabel;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    @BindView(R.id.lv_bottom)
    public LinearLayout lvBottom;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.ll_canxxoo)
    public LinearLayout llCanxxoo;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.iv_addphoto)
    public ImageView ivAddphoto;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.layout_selflabel)
    public LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    public LinearLayout layoutSelflikeable;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.rb_editUserinfo)
    public RoundButton rbEditUserinfo;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;
    @BindView(R.id.content)
    public LinearLayout content;
    /**
     * Scroll container whose callbacks reach onScrollDirectionChanged after initView registers
     * this activity as its listener.
     */
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    /**
     * Photo list of the last bound model. bindUserInfo replaces it on each bind and uses it to
     * choose between the photo strip and the empty hint.
     */
    private List<PhotoModel> photoList;
    /**
     * Adapters for the four horizontal strips, created in initView and refilled by bindUserInfo
     * with clear then addAll. bindUserInfo checks each for null, so a bind before initView creates
     * them still sets section visibility but skips the refill.
     */
    BaseRecyclerAdapter<PhotoModel> photoAdapter;
    BaseRecyclerAdapter<OtherUserInfoTrends> trendsAdapter;
    BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * Toolbar height in pixels (49dp), excluding the status bar. It is subtracted from
     * maxScrollOffset to get the scroll range over which the toolbar fades in.
     */
    float toolbarHeight;
    /**
     * Set to the screen width, which is also the header's height. It marks how far the page
     * scrolls before the square header has fully moved away.
     */
    float maxScrollOffset;
    int screenWidth;
    /**
     * Last parsed label strings; showLabels replaces the whole list rather than appending to it.
     */
    private List<String> labelList = new ArrayList<>();
    private List<String> likeLabelList = new ArrayList<>();
    /**
     * Status bar height in pixels, read in beforeCreate. A value of 0 means it could not be read,
     * and initView then substitutes 20dp.
     */
    int statusBarHeight = 0;
    /**
     * Id of the profile shown, taken from the intent extra. An otheruserinfo parcel, when present,
     * overrides it in initView. An empty id makes initData skip the server request.
     */
    private String userid = "";
    /**
     * Current profile model, shared by binding, click handlers and the voice memo player. initData
     * swaps in the cached object and then the server reply, so handlers read whichever object was
     * stored last.
     */
    OtherUserInfoReqParam userInfoParam;
    UserInfoApi userApi = new UserInfoApi();
    /**
     * Set by bindUserInfo from sex; it picks which stat block is shown.
     */
    private boolean isLady = false;
    /**
     * Follow state behind the follow button. It changes only inside the follow and unfollow
     * success callbacks.
     */
    private boolean isFollowing = false;
    private boolean isBlacklisted = false;
    /**
     * True when userid equals the session user's id; computed in initData.
     */
    private boolean isSelf = false;
    /**
     * Decides what the visibility button sends: true sends "0" (hide), false sends "1" (show). It
     * is updated only on a successful non-null reply.
     */
    private boolean isStatusVisible = false;
    /**
     * Set by voicePlayListener's start and stop callbacks. playMemoSound uses it as a play/stop
     * toggle, and onStop stops playback while it is true.
     */
    boolean isVoicePlaying = false;
    VoicePlayer voicePlayer = new VoicePlayer();
    /**
     * Local copy of the voice memo under FileUtil.SOUND_DIR. It is kept between taps, so a memo
     * downloaded once plays from disk the next time.
     */
    private File voiceFile;
    private String voiceFilePath;
    /**
     * Set to true after a download failure and not reset anywhere in this class. Later taps then
     * show only the failure toast for the rest of this activity's life.
     */
    private boolean voiceLoadFailed = false;
    /**
     * Pages of the header banner. HeadBannerHolder's cover click reads this field when tapped, so
     * preview positions follow the pages of the latest bind.
     */
    private List<UserHeadphoBean> headBannerList = new ArrayList<>();
    /**
     * Base URL for gift tag images, reread from preferences in bindUserInfo. Because the field is
     * static, every instance of this activity shares the last value read.
     */
    static String giftTagUrl = "";
    FollowRequest followApi = new FollowRequest();
    /**
     * Passed to the gifts list screen. It stays "0" until a server reply carries a non-null value.
     */
    String isexclusivegift = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras may be absent. initView and initData handle a missing parcel by creating a
        // blank model, and handle an empty id by skipping the request.
        userid = getIntent().getStringExtra("userid");
        userInfoParam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Looks up the platform's status_bar_height dimension by name. A result of 0 means
            // there is no such resource, which leaves statusBarHeight at 0 for initView's
            // fallback.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // Failures are only logged; statusBarHeight stays 0 and initView falls back to 20dp.
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;//直接设置全屏，状态栏下移
    }

    @Override
    @SuppressLint("ResourceType")
    protected void initView() {
        super.initView();

        // Without a parcel, a blank model is created so later reads of userInfoParam find an
        // object. With a parcel, its userid replaces the intent's, and the screen is bound from it
        // at once, before any request.
        if (userInfoParam==null){
            userInfoParam =new OtherUserInfoReqParam();

        }else {
            userid  = userInfoParam.userid;
            bindUserInfo(userInfoParam);
        }
        // The nickname starts invisible; updateToolbarAlpha raises its alpha as the header scrolls
        // away.
        tvNickname.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));//透明度设为0（完全透明）
        tvFriend.setVisibility(View.GONE);
        tvFriendtitle.setVisibility(View.GONE);
        setImmersive(getResources().getColor(R.color.transparent30), false);
        ivMore.setVisibility(View.GONE);
        toolbarHeight = ScreenUtil.dpToPx(this, 49);
        // The header is a square of screen width, so scrolling that far moves it fully off. For
        // example, a 1080 px screen with a 147 px toolbar gives a fade range of 933 px.
        maxScrollOffset = ScreenUtil.getScreenWidth(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        // The toolbar is made taller by the status bar height and padded at the top by the same
        // amount. This keeps its 49dp of content below the status bar.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams toolBarParames = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolBarParames);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // Fallback when the system dimension could not be read: 20dp is assumed as the status
            // bar height, and the same toolbar sizing follows.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams toolBarParames = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolBarParames);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // The top padding of one screen width leaves room for the square header behind the
        // content, so the first section starts just under it.
        llContent.setPadding(0, screenWidth, 0, ScreenUtil.dpToPx(this, 20));//预留一个图片的位置
        // The header container, banner and fallback image are each sized screenWidth by
        // screenWidth, matching the padding above and maxScrollOffset.
        RelativeLayout.LayoutParams headerParames = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);
        llHeader.setLayoutParams(headerParames);
        RelativeLayout.LayoutParams bannerParames = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);
        headbanner.setLayoutParams(bannerParames);
        RelativeLayout.LayoutParams headPhoParames = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);
        ivHeader.setLayoutParams(headPhoParames);
        // Each info cell gets half the width left after subtracting 24dp. For example, 1080 px
        // minus 72 px is 1008, so each cell is 504 px wide.
        int availableWidht = screenWidth -  ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(availableWidht / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registers this activity so that scroll changes reach onScrollDirectionChanged.
        osvContent.setOnScrollListener(this);
        // Each of the four strips below gets a horizontal LinearLayoutManagerWrapper, 8dp item
        // spacing, its own holder type and a click action.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this,8)));
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int position) {
                // Opens the photo viewer at the tapped index within userInfoParam.photosList. That
                // is the same list bindUserInfo loaded into this adapter, so indices line up with
                // the last bound model.
                PageRouter.openPhotoViewer(MyselfUserInfoActivityformiliao.this, userid, userInfoParam.photosList, position,false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this,8)));
        trendsAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        trendsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every trend tap opens the user's full trend list; the tapped position is
                // ignored.
                ActivityNavigator.startTrendsActivity(MyselfUserInfoActivityformiliao.this, userid);
            }
        });
        easyrectclerviewTrends.setAdapter(trendsAdapter);
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this,8)));
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every gift tap opens the gift list with the current isexclusivegift value; the
                // position is ignored.
                ActivityNavigator.startOtherUserGiftsActivity(MyselfUserInfoActivityformiliao.this, userid, isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this,8)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every honor tap opens the honors screen with the current model's medals list.
                ActivityNavigator.startOtherUserHonorsActivity(MyselfUserInfoActivityformiliao.this, userid, userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    /**
     * 显示喜欢的标签
     */
    void showLikeLabels(String value) {
        // An empty value does nothing here, so any earlier like chips remain; unlike showLabels
        // there is no branch that restores the hint.
        if (!StringUtils.isEmpty(value)) {
            if (selectLikelabel.getChildCount()>0){
                // Old chips are removed first, so a repeated bind or an edited result does not add
                // duplicates.
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            // The regex "[|]" matches a literal pipe; for example, "music|travel" yields two
            // chips. A value made only of pipes splits into an empty array, leaving the container
            // visible but empty.
            String[] labels = value.split("[|]");
            if (labels.length > 0) {
                List<String> likeTemp = Arrays.asList(labels);
                // A new ArrayList is made because Arrays.asList returns a fixed-size view backed
                // by the array.
                likeLabelList = new ArrayList<>(likeTemp);
                for (String likeLabel : likeLabelList) {
                    LabelTextviewForUserinfo labelTv = new LabelTextviewForUserinfo(this);
                    labelTv.setText(likeLabel);
                    selectLikelabel.addView(labelTv);
                }
            }
        }
    }

    /**
     * 显示选择的标签
     */
    void showLabels(String value) {
        // With a non-empty value the hint is hidden and the chips are rebuilt. With an empty value
        // the hint is shown and the chip container hidden, so the section still offers a prompt.
        if (!StringUtils.isEmpty(value)) {
            if (selectLabel.getChildCount()>0){
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] labels = value.split("[|]");
            if (labels.length > 0) {
                List<String> labelTemp = Arrays.asList(labels);
                labelList = new ArrayList<>(labelTemp);
                for (String label : labelList) {
                    LabelTextviewForUserinfo labelTv = new LabelTextviewForUserinfo(this);
                    labelTv.setText(label);
                    selectLabel.addView(labelTv);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // With an id, this decides isSelf, binds the cached profile right away if there is one,
        // then asks the server and rebinds with the reply. Without an id, it rebinds whatever
        // model userInfoParam already holds.
        if (!StringUtils.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);
            // The cached object is reused as the request model. When nothing is cached, a blank
            // model is created so that the id and header flags can be set on it.
            userInfoParam = OtherUserInfoDb.loadOtherUserParam(userid);
            if (userInfoParam!=null){
                bindUserInfo(userInfoParam);
            }else {
                userInfoParam = new OtherUserInfoReqParam();
            }
            // The id is written explicitly so that a blank model still names whose profile to
            // fetch.
            userInfoParam.userid = userid;
            userInfoParam.getphotoheader="Y";
            userInfoParam.getphotoheader="Y";
            userInfoParam.gettrendheader="Y";
            userInfoParam.gethonorheader="Y";
            userInfoParam.getgiftheader="Y";
            // The success callback replaces userInfoParam with the reply, so later clicks read
            // server data. isexclusivegift keeps its old value when the reply has none.
            userApi.getOtherUserInfo(userInfoParam, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    OtherUserInfoReqParam resp = (OtherUserInfoReqParam) data;
                    userInfoParam = resp;
                    bindUserInfo(resp);
                    if(resp.isexclusivegift != null){
                        isexclusivegift = resp.isexclusivegift;
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // On failure, any cached profile already bound stays on screen; the only
                    // effects are a toast with the server message and a log line.
                    ToastUtil.showToast(MyselfUserInfoActivityformiliao.this, errMsg);
                    Logger.d(errMsg);
                }
            });
        } else {
            //刷新界面
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            }
        }

    }

    /**
     * Builds the banner pages. The first entry is chosen by priority: the video with headpho as
     * its cover, else headpho, else midleheadpho, else smallheadpho. After it comes one entry per
     * photo whose iscover is "1". For example, no video, a headpho, and photos marked "1", "0",
     * "1" give three pages. The leading entry comes from userInfoParam and the covers from the
     * argument, so callers keep the two in step.
     */
    private List<UserHeadphoBean> buildHeadBannerList(List<PhotoModel> createList) {
        List<UserHeadphoBean> list = new ArrayList<>();
        UserHeadphoBean videoBean = new UserHeadphoBean();
        videoBean.setIsvideo(false);
        if (!StringUtils.isEmpty(userInfoParam.videourl)) {
            UserHeadphoBean video = new UserHeadphoBean(true, userInfoParam.headpho, userInfoParam.videourl);
            list.add(video);

        } else if (!StringUtils.isEmpty(userInfoParam.headpho)) {
            UserHeadphoBean headPho = new UserHeadphoBean(false, userInfoParam.headpho);
            list.add(headPho);
        } else if (!StringUtils.isEmpty(userInfoParam.midleheadpho)) {
            UserHeadphoBean headPho = new UserHeadphoBean(false, userInfoParam.midleheadpho);
            list.add(headPho);
        } else if (!StringUtils.isEmpty(userInfoParam.smallheadpho)) {
            UserHeadphoBean headPho = new UserHeadphoBean(false, userInfoParam.smallheadpho);
            list.add(headPho);
        }
        if (createList == null || createList.size() == 0) return list;
        for (PhotoModel photoInfo : createList) {
            if ("1".equals(photoInfo.iscover)) {
                UserHeadphoBean headPho = new UserHeadphoBean(false, photoInfo.url);
                list.add(headPho);
            }
        }
        return list;
    }

    /**
     * Collects the url of each photo whose iscover is "1", in list order. It returns an empty list
     * for null or empty input.
     */
    private List<String> buildCoverUrls(List<PhotoModel> createList) {
        List<String> list = new ArrayList<>();
        if (createList == null || createList.size() == 0) return list;
        for (PhotoModel photoInfo : createList) {
            if ("1".equals(photoInfo.iscover)) list.add(photoInfo.url);
        }
        return list;
    }


    /**
     * Pushes one profile model into every section of the screen. It can run several times for one
     * screen (parcel, cache, server reply, refresh events), so most sections overwrite or clear
     * what an earlier bind left.
     */
    public void bindUserInfo(OtherUserInfoReqParam data) {
        //礼物标签地址
        PreferenceStore ps = new PreferenceStore(PreferenceStore.sysSettingFile);
        // Reread on every bind, so gift cells bound afterwards use the current base URL.
        giftTagUrl = ps.getString("gifttag_url");
        // A null sex is not female here. Only "2" counts as female, and any other value is handled as
        // male.
        if ("2".equals(data.sex)) {
            isLady = true;
        } else {
            isLady = false;
        }
        // An empty label string hides the whole section; the female branch further down shows it
        // again.
        if (!StringUtils.isEmpty(data.label)) {
            showLabels(data.label);
        }else {
            layoutSelflabel.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(data.likelabel)) {
            showLikeLabels(data.likelabel);
        } else {
            layoutSelflikeable.setVisibility(View.GONE);
        }

        //处理头像设置
        headBannerList = buildHeadBannerList(data.photosList);

        if (headBannerList.size() > 0) {
            headbanner.setPages(headBannerList, new BannerHolderFactory() {
                @Override
                public BannerHolder createViewHolder() {
                    return new HeadBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }
        //相册
        photoList = data.photosList;
        // The strip appears only when a list exists and the count is not "0". The section title
        // carries the count; for example, photoscount "5" gives "相册 (5)".
        if (photoList == null || data.photoscount.equals("0")) {
            easyrectclerviewPhoto.setVisibility(View.GONE);
            tvPhotohint.setVisibility(View.VISIBLE);
        } else {
            tvPhotohint.setVisibility(View.GONE);
            easyrectclerviewPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + data.photoscount + ")");
            if (photoAdapter != null) {
                photoAdapter.clear();
                if (photoList != null){
                    photoAdapter.addAll(photoList);
                }
            }
        }
        //动态
        if (data.trendsList == null || data.trendscount.equals("0")) {
            easyrectclerviewTrends.setVisibility(View.GONE);
            tvTrendhint.setVisibility(View.VISIBLE);
        } else {
            easyrectclerviewTrends.setVisibility(View.VISIBLE);
            tvTrendhint.setVisibility(View.GONE);
            stvMorethends.setLeftString("动态 (" + data.trendscount + ")");
            if (trendsAdapter != null) {
                trendsAdapter.clear();
                if (data.trendsList != null){
                    trendsAdapter.addAll(data.trendsList);
                }
            }
        }
        //礼物
        if (data.giftsList == null || data.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + data.giftscount + ")");
            if (giftsAdapter != null) {
                giftsAdapter.clear();
                if (data.giftsList != null){
                    giftsAdapter.addAll(data.giftsList);
                }
            }
        }
        //荣誉
        if (data.medalsList == null || data.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + data.medalsusercount + ")");
            if (honorsAdapter != null) {
                honorsAdapter.clear();
                if (data.medalsList != null){
                    honorsAdapter.addAll(data.medalsList);
                }
            }
        }
        //昵称
        if (!StringUtils.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        }
        //VIP标识
        if (data.vipInfo != null) {
            if (!StringUtils.isEmpty(data.vipInfo.yellow) && data.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(data.vipInfo.blue) && data.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(data.vipInfo.purple) && data.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(data.vipInfo.red) && data.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }
        //身高
        if (data.height != null && !StringUtils.isEmpty(data.height)) {
            rbHeigh.setText("身高：" + data.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        //用户id
        if (data.usernum != null && !StringUtils.isEmpty(data.usernum)) {
            rbID.setText("ID：" + data.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        //备注
        if (!StringUtils.isEmpty(data.memotext)) {
            tvMemotext.setText(data.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        //生日
        if (data.birthday != null && !StringUtils.isEmpty(data.birthday)) {
            tvBirthday.setText(data.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        llInterest.setVisibility(View.GONE);
        //城市处理，只展示市
        if (!StringUtils.isEmpty(data.area)) {
            String province = null;
            if (data.area.contains("市")) {
                province = data.area.substring(0, data.area.indexOf("市") + 1);
            }
            if (!StringUtils.isEmpty(province)) {
                tvCity.setText(province);

            } else {
                tvCity.setText(data.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
        //工作
        if (data.work != null && !StringUtils.isEmpty(data.work)) {
            tvWork.setText(data.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Only "1" counts as yes; an empty or any other value shows the "no" text.
        if (!StringUtils.isEmpty(data.canxxoo) && "1".equals(data.canxxoo)) {
            tvCanxxoo.setText("可约");
        } else {
            tvCanxxoo.setText("不约");
        }
        //婚姻状态
        if (!StringUtils.isEmpty(data.married)) {
            if ("1".equals(data.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(data.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(data.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }
        //黑名单
        if (!StringUtils.isEmpty(data.isblack) && data.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }
        //个性留言声音
        if (!StringUtils.isEmpty(data.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }
        //如果是男性
        if (data.sex != null) {
            if (!isLady) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                dcbRelieveRelation.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                layoutSelflikeable.setVisibility(View.VISIBLE);
                layoutSelflabel.setVisibility(View.GONE);
                // A null or "0" age counts as unknown and leaves the age button untouched.
                if ( data.age != null && !data.age.equals("0")) {
                    rbManAge.setText(data.age);
                    rbManAge.setVisibility(View.VISIBLE);
                }
                // Empty charm and plutevalue fields display "0.0" rather than keeping stale text.
                if (!StringUtils.isEmpty(data.charmvalue)) {
                    tvMancharm.setText(data.charmvalue);
                }else {
                    tvMancharm.setText("0.0");
                }
                if (!StringUtils.isEmpty(data.plutevalue)) {
                    tvManplute.setText(data.plutevalue);
                }else {
                    tvManplute.setText("0.0");
                }

            } else {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                layoutSelflikeable.setVisibility(View.GONE);
                layoutSelflabel.setVisibility(View.VISIBLE);
                if (data.age != null && !data.age.equals("0")) {
                    rbLadyAge.setText(data.age);
                    rbLadyAge.setVisibility(View.VISIBLE);
                }
                if (data.wc != null && !StringUtils.isEmpty(data.wc)) {

                    rbWc.setText("胸围：" + data.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // A price is shown with pricedesc after a space; for example, "30" gives "30 "
                // followed by pricedesc. Empty or "0" makes the view INVISIBLE, which keeps its
                // space in the row.
                if (!StringUtils.isEmpty(data.videoprice) && !data.videoprice.equals("0")) {
                    tvVideoprice.setText(data.videoprice + " " + data.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(data.soundprice) && !data.soundprice.equals("0")) {
                    tvSoundprice.setText(data.soundprice + " " + data.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(data.charmvalue)) {
                    tvLadycharm.setText(data.charmvalue);
                }else {
                    tvLadycharm.setText("0.0");
                }
                if (!StringUtils.isEmpty(data.responseRate)) {
                    // responseRate is treated as a fraction: "0.856" becomes 85.6, rounds to 86,
                    // and shows as "86%". A non-numeric value makes Float.valueOf throw
                    // NumberFormatException.
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(data.responseRate) * 100) + "%");
                }else {
                    tvLadyresponseRate.setText("0%");
                }
                // An empty or "0" assessment shows "0.0" and hides its row with INVISIBLE, so the
                // row keeps its space.
                if (!StringUtils.isEmpty(data.assess) && !data.assess.equals("0")) {
                    tvLadyassess.setText(data.assess);
                }else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    /**
     * Fills the two avatar circles and the titles from a FriendInfo. Each image loads only when
     * its URL is non-empty, the network is connected and the activity is not finishing; otherwise
     * the view keeps its current image.
     */
    public void bindFriendInfo(FriendInfo data) {
        //绘制自己的头像信息
        String myHeadPho = UserSession.getHeadpho();
        if (!StringUtils.isEmpty(myHeadPho) && NetworkUtil.isConnected() && !isFinishing()) {
            Glide.with(rivMyselfheadpho.getContext()).load(myHeadPho)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .into(rivMyselfheadpho);
        }
        //绘制对方的头像信息
        if (!StringUtils.isEmpty(data.otherheadpho) && NetworkUtil.isConnected() && !isFinishing()) {
            Glide.with(rivFriendhead.getContext()).load(data.otherheadpho)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .into(rivFriendhead);
        }
        //绘制其他信息
        if (!StringUtils.isEmpty(data.otherfriendtitle)) {
            tvSelftitle.setText(data.otherfriendtitle);
        }
        if (!StringUtils.isEmpty(data.othernexttitle)) {
            tvFriendtitlenext.setText(data.othernexttitle);
        }
    }

    /**
     * Handles four cases, based on direction and on the offset compared with the fade range
     * maxScrollOffset - toolbarHeight. Scrolling down inside the range fades the toolbar and
     * shifts the header. Scrolling down past it pins the toolbar opaque and switches to the "2"
     * icons and the divider. Scrolling up past it does nothing. Scrolling up inside it fades back
     * and restores the first icons.
     */
    @Override
    public void onScrollDirectionChanged(int position, int visibleOffset, boolean isScrollUp) {
        float maxVisableOffset = maxScrollOffset - toolbarHeight;
        if (!isScrollUp && visibleOffset <= maxVisableOffset) {
            // White is set first, because updateToolbarAlpha changes the alpha of whatever
            // background the toolbar currently has.
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            updateToolbarAlpha(visibleOffset, maxVisableOffset);
            updateHeaderOffset(visibleOffset);
        } else if (!isScrollUp && visibleOffset > maxVisableOffset) {
            // (1, 1) yields alpha 255: the toolbar and nickname become fully opaque, and the back
            // and more backgrounds become fully transparent.
            updateToolbarAlpha(1, 1);
            // Moves the header by its full height, so it has fully scrolled away.
            updateHeaderOffset(maxScrollOffset);
            ivBack.setImageResource(R.drawable.ic_userinfo_return2);
            ivMore.setImageResource(R.drawable.ic_userinfo_more2);
            spiteLine.setVisibility(View.VISIBLE);
        } else if (isScrollUp && visibleOffset > maxVisableOffset) {
        } else if (isScrollUp && visibleOffset <= maxVisableOffset) {
            updateToolbarAlpha(visibleOffset, maxVisableOffset);
            updateHeaderOffset(visibleOffset);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
            spiteLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; the @Subscribe methods receive events only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // Stops a playing memo when the screen is no longer visible, then clears image memory
        // through the helper.
        if (isVoicePlaying) {
            voicePlayer.stop();
        }
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    /**
     * Maps the offset to 0–255 linearly across the fade range. For example, offset 466 of 933
     * gives 466/933*255 ≈ 127 for the toolbar and nickname. The back and more backgrounds move the
     * opposite way and get 255 - 127 = 128. Math.abs means a negative offset fades just like its
     * positive value.
     */
    private void updateToolbarAlpha(int visibleOffset, float maxVisableOffset) {
        int alpha = (int) ((Math.abs(visibleOffset) / Math.abs(maxVisableOffset)) * 255);
        // change module alpha to design changed alpha
        toolbar.getBackground().setAlpha(alpha);
        // change text alpha to design changed alpha
        tvNickname.setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
        // change module alpha to design changed alpha
        ivBack.getBackground().setAlpha(255 - alpha);
        // change module alpha to design changed alpha
        ivMore.getBackground().setAlpha(255 - alpha);

    }

    /**
     * Moves the header container up by the full offset and the fallback image down by half of it.
     * For example, 200 gives -200 and +100.
     */
    private void updateHeaderOffset(float offset) {
        llHeader.setTranslationY(-offset);
        ivHeader.setTranslationY(offset / 2);
    }

    @OnClick({R.id.iv_back, R.id.tv_selftitle, R.id.stv_morepho, R.id.iv_addphoto, R.id.stv_morethends, R.id.iv_addtrends,
            R.id.layout_label, R.id.layout_likelabel, R.id.stv_moregifts, R.id.stv_morehonors, R.id.rl_memosound,
            R.id.dcb_lady_followuser, R.id.dcb_myselfstate, R.id.rl_myselftitle, R.id.rb_editUserinfo})
    public void onViewClicked(View view) {
        // tv_selftitle is listed in the annotation but has no case here, and rl_myselftitle's case
        // is empty, so taps on either do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_myselftitle:
                break;
            case R.id.stv_morepho:
                PageRouter.openMyPhotos(this);
                break;
            case R.id.iv_addphoto:
                // Request code 108 is the one onActivityResult handles for picked photos.
                ImagePicker.pickImages(this, 9, 108);
                break;
            case R.id.stv_morethends:
                // Opens the session user's trends, not the list for userid.
                PageRouter.openUserTrends(UserSession.getUserid(), this);
                break;
            case R.id.iv_addtrends:
                PageRouter.openAddTrend(this, 1);
                break;
            case R.id.layout_label:
                // ensureUserLists("0") is called before the label editor opens. The current labels
                // go along as labeltext, and the edited text comes back through onActivityResult.
                MiChatApplication.ensureUserLists("0");
                Intent intentLabel = new Intent();
                intentLabel.setClass(this, SetUserLabelActivity.class);
                Bundle bundleLabel = new Bundle();
                bundleLabel.putString("labeltext", userInfoParam.label);
                bundleLabel.putBoolean("needReturn", true);
                intentLabel.putExtras(bundleLabel);
                // Request code 110; onActivityResult applies the returned labels.
                startActivityForResult(intentLabel, 110);
                break;
            case R.id.layout_likelabel:
                MiChatApplication.ensureUserLists("0");
                Intent intentLikeLabel = new Intent(this, SetUserLikeLabelActivity2.class);
                Bundle bundleLikeLabel = new Bundle();
                bundleLikeLabel.putString("likelabeltext", userInfoParam.likelabel);
                bundleLikeLabel.putBoolean("needReturn", true);
                intentLikeLabel.putExtras(bundleLikeLabel);
                // Request code 111 for liked labels, handled the same way as 110.
                startActivityForResult(intentLikeLabel, 111);
                break;
            case R.id.stv_moregifts:
                ActivityNavigator.startOtherUserGiftsActivity(this, userid, isexclusivegift);
                break;
            case R.id.stv_morehonors:
                ActivityNavigator.startOtherUserHonorsActivity(this, userid, userInfoParam.medalsList);
                break;
            case R.id.rl_memosound:
                playMemoSound();
                break;

            case R.id.dcb_lady_followuser:
                // Requests go to friendInfo.otheruserid. isFollowing, the button text and its icon
                // change only in the success callback, so a failed call leaves them as they were.
                if (isFollowing) {
                    if (!StringUtils.isEmpty(userInfoParam.friendInfo.otheruserid)) {
                        followApi.cancelFollow(userInfoParam.friendInfo.otheruserid, new DataCallback<String>() {

                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast("取消关注~");
                                isFollowing = false;
                                dcbLadyFollowuser.setText("关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                // A drawable needs bounds before setCompoundDrawables will draw
                                // it; they are set to its intrinsic minimum size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showToast("取消关注失败，稍后再试下吧~");
                            }
                        });
                    }
                } else {
                    if (!StringUtils.isEmpty(userInfoParam.friendInfo.otheruserid)) {
                        followApi.follow(userInfoParam.friendInfo.otheruserid, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast("关注成功");
                                isFollowing = true;
                                dcbLadyFollowuser.setText("已关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showToast("关注失败，稍后再试下吧~");
                            }
                        });
                    }
                }
                break;
                case R.id.dcb_myselfstate:
                    // Sends the opposite of the current state. isStatusVisible starts false, so
                    // the first tap asks to show.
                    if (isStatusVisible) {//展示现身
                        updateStatusVisibility("0");//请求隐身接口
                    } else {//展示隐身
                        updateStatusVisibility("1");//请求现身接口
                    }
                    break;
            case R.id.rb_editUserinfo:
                PageRouter.openEditMyInfo(MyselfUserInfoActivityformiliao.this,true);
                break;

        }
    }

    /**
     * Sends the label string to the server; the screen already shows the new labels before this
     * call. Success is silent. errCode -1 gets a fixed network message, and other codes show the
     * server's message.
     */
    void saveLabel(String label) {
        UserInfoApi roleApi = new UserInfoApi();
        roleApi.updateLabels(label, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showToast("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Same as saveLabel but for liked labels, through updateLikeLabels.
     */
    void saveLikeLabel(String label) {
        UserInfoApi roleApi = new UserInfoApi();
        roleApi.updateLikeLabels(label, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showToast("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The label branches test resultCode 110 and 111, not requestCode, so the label editors
        // must finish with those values as their result codes. Each non-empty returned text is
        // stored in userInfoParam, redrawn and saved.
        if (resultCode == 110) {//选择标签之后返回
            String labeltext = data.getStringExtra("labeltext");
            if (!StringUtils.isEmpty(labeltext)) {
                userInfoParam.label = labeltext;
                showLabels(userInfoParam.label);
                saveLabel(userInfoParam.label);
            }
        }

        if (resultCode == 111) {//选择标签之后返回
            String likelabeltext = data.getStringExtra("likelabeltext");
            if (!StringUtils.isEmpty(likelabeltext)) {
                userInfoParam.likelabel = likelabeltext;
                showLikeLabels(userInfoParam.likelabel);
                saveLikeLabel(userInfoParam.likelabel);
            }
        }
        // Photo picks come back as RESULT_OK with request code 108.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108://选择照片之后回到展示頁面
                    showLoading("上传照片中");
                    // Each picked item is uploaded by its own request, using the compressed file
                    // when the picker produced one. Every successful upload calls initData, so
                    // three photos can cause three profile reloads.
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    if (selectList.size() != 0){
                        for (LocalMedia localMedia : selectList) {
                            File file;
                            if (localMedia.isCompressed()) {
                                file = FileUtil.getFile(localMedia.getCompressPath());
                            } else {
                                file = FileUtil.getFile(localMedia.getPath());
                            }
                            if (file != null) {
                                userApi.uploadPhoto("N", file, new DataCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        PhotoInfo photoInfo = (PhotoInfo) data;
                                        initData();
                                    }
                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        Logger.d(errMsg);
                                        ToastUtil.showToast(errMsg);
                                    }
                                });
                            }
                        }
                            dismissLoading();
                    }
                    break;
            }
        }
    }

    /**
     * Renders one header banner page. createView caches the three image views in fields, and
     * onBind fills them for the page at hand.
     */
    public final class HeadBannerHolder implements BannerHolder<UserHeadphoBean> {
        private ImageView normalBannerImage;
        private ImageView previewImage;
        private ImageView coverImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            previewImage = (ImageView) view.findViewById(R.id.record_preview);
            coverImage = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean data) {
            // Each page hides the plain image and uses the cover view; the preview icon's final
            // visibility is decided by the video check below.
            normalBannerImage.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            // An empty headpho falls back to the default drawable, loaded by its resource id.
            if (!StringUtils.isEmpty(data.getHeadpho())) {
                Glide.with(context)
                        .load(data.getHeadpho())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(coverImage);
            } else {
                Glide.with(context)
                        .load(Integer.valueOf(R.drawable.head_default))
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(coverImage);
            }
            // Video pages put a play action on the preview icon. Photo pages open a preview of
            // every banner URL at this page's position; the URL list is built from headBannerList
            // at tap time and includes the video page's cover.
            if (data.isIsvideo()) {
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageRouter.playVideo(MyselfUserInfoActivityformiliao.this, data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                previewImage.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<>();
                        for (UserHeadphoBean headphoBean : headBannerList){
                            list.add(headphoBean.getHeadpho());
                        }
                        PageRouter.openImagePreview(MyselfUserInfoActivityformiliao.this, list, position);
                    }
                });
            }

        }
    }

    /**
     * Photo strip cell. Field initializers run after the super constructor, so findView runs once
     * the base holder has been built with item_otheruserinfopho.
     */
    public class PhotoViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = (RoundImageView) findView(R.id.roundimageview);

        @Override
        public void setData(Object data) {
            bindPhoto((PhotoModel) data);
        }
        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        /**
         * converurl is used instead of url whenever it is non-null. Locked photos ("Y") get
         * RoundAllCornersTransform, and unlocked ones load without it. The memory cache is skipped
         * and the disk cache keeps all variants.
         */
        public void bindPhoto(PhotoModel data) {
            if (data.islock.equals("Y")) {
                if (data.converurl != null){
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundAllCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundAllCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }

            } else {
                if (data.converurl != null){
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }

            }
        }
    }

    /**
     * Trend cell that reuses the photo item layout; bindTrend follows the same lock and URL rules
     * as bindPhoto over OtherUserInfoTrends fields.
     */
    public class TrendsViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        @Override
        public void setData(Object data) {
            bindTrend((OtherUserInfoTrends) data);
        }

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        public void bindTrend(OtherUserInfoTrends data) {
            if (data.islock.equals("Y")) {
                if (data.converurl != null){
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundAllCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundAllCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }

            } else {
                if (data.converurl != null){
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }

            }
        }
    }

    /**
     * Gift cell with an image, an optional tag badge, a name and a count.
     */
    public class GiftsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);

        @Override
        public void setData(Object data) {
            bindGift((OtherUserInfoGifts) data);
        }

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        public void bindGift(OtherUserInfoGifts data) {
            if (!StringUtils.isEmpty(data.url)) {
                Glide.with(getContext()).load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
            // The badge URL is giftTagUrl + mark + ".png"; for example, mark "2" gives giftTagUrl
            // + "2.png". An empty or "0" mark, or no base URL, hides the badge.
            if (!StringUtils.isEmpty(data.mark) && !data.mark.equals("0")) {
                String picUrl = "";
                if (!StringUtils.isEmpty(giftTagUrl)) {
                    picUrl = giftTagUrl + data.mark + ".png";
                }
                if (!StringUtils.isEmpty(picUrl)) {
                    Glide.with(ivNewgift.getContext()).load(picUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // Name and count are written only when non-empty; a count of "3" displays as "x3".
            if (!StringUtils.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }
            if (!StringUtils.isEmpty(data.num)) {
                rbGiftnum.setText("x" + data.num);
            }
        }
    }

    /**
     * Honor cell showing one medal image and its name.
     */
    public class HonorsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

        @Override
        public void setData(Object data) {
            bindHonors((OtherUserInfoHonors) data);
        }

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        public void bindHonors(OtherUserInfoHonors data) {
            super.setData(data);
            // endsWith("1") accepts any value whose last character is 1, such as "1" or "11"; any
            // other value shows the not-owned image.
            if (!StringUtils.isEmpty(data.is_own) && data.is_own.endsWith("1")) {//已获得
                Glide.with(getContext()).load(data.image_owner).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {//未获得
                Glide.with(getContext()).load(data.image).dontAnimate()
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
     * 播放语音，展示语音播放动画
     */
    VoicePlayer.PlayListener voicePlayListener = new VoicePlayer.PlayListener() {
        // Start and stop drive the memo row's frame animation and the isVoicePlaying flag. The
        // cast requires ivMemosound's background to be an AnimationDrawable, or a
        // ClassCastException is thrown.
        @Override
        public void onPlayStart() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isVoicePlaying = true;
        }

        @Override
        public void onPlayStop() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isVoicePlaying = false;
        }

        @Override
        public void onPlayPause() {

        }
    };
    /**
     * 现身隐身
     */
    private void updateStatusVisibility(String status) {
        // "0" asks to hide and any other value asks to show. Each branch updates the button and
        // isStatusVisible only on a non-null reply. A null reply counts as failure, and errCode -1
        // shows the network message.
        if ("0".equals(status)) {//隐藏申请
            userApi.setFriendVisibility(userInfoParam.friendInfo.otheruserid, status, new DataCallback<FriendInfo>() {

                @Override
                public void onSuccess(FriendInfo resp) {
                    if (resp != null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isStatusVisible = false;
                        ToastUtil.showToast("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showToast("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtil.showToast("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });
        } else {//开放申请
            // The show request is sent only when a model and its friendInfo exist; otherwise the
            // tap has no effect.
            if (userInfoParam != null && userInfoParam.friendInfo != null) {
                userApi.setFriendVisibility(userInfoParam.friendInfo.otheruserid, status, new DataCallback<FriendInfo>() {

                    @Override
                    public void onSuccess(FriendInfo resp) {
                        if (resp != null) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                            dcbMyselfstate.setText("已现身");
                            isStatusVisible = true;
                            ToastUtil.showToast("现身成功,你已在她的资料中显示");
                        } else {
                            ToastUtil.showToast("现身失败，稍后再试下吧");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == -1) {
                            ToastUtil.showToast("网络请求失败，请检查下您的网络哦~");
                        } else {
                            ToastUtil.showToast(errMsg);
                        }
                    }
                });
            }

        }
    }
    /**
     * 语音播放配置
     */
    MediaPlayer.OnCompletionListener playCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Ends playback when the memo finishes; stop also lets the player's listener halt the
            // animation.
            voicePlayer.stop();
        }
    };
    /**
     * Returning false marks the error as unhandled, after which MediaPlayer calls the completion
     * listener, so a playback error also ends in voicePlayer.stop().
     */
    final MediaPlayer.OnErrorListener playErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * 播放个性签名声音
     */
    private void playMemoSound() {
        // The local file name is the part of memoSound after the last "/"; for example,
        // ".../voice/abc.mp3" maps to FileUtil.SOUND_DIR + "abc.mp3". With no "/", the whole
        // string is used.
        if (!StringUtils.isEmpty(userInfoParam.memoSound)) {
            int lastLinePosition = userInfoParam.memoSound.lastIndexOf("/");
            String memeSoundVoiceName = userInfoParam.memoSound.substring(lastLinePosition+1,userInfoParam.memoSound.length());
            voiceFilePath = FileUtil.SOUND_DIR + memeSoundVoiceName;
            voiceFile = new File(voiceFilePath);
        }
        // voiceFile survives from an earlier tap, so an empty memoSound can still replay the last
        // memo file.
        if (voiceFile != null) {
            voicePlayer.setPlayListener(voicePlayListener);
            // A tap during playback stops the player and the animation instead of restarting.
            if (isVoicePlaying) {
                voicePlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    // A file already on disk plays directly. Otherwise it is downloaded to
                    // voiceFilePath and played from the file name the downloader reports.
                    if (voiceFile.exists()) {
                        voicePlayer.play(voiceFilePath, playCompletionListener, playErrorListener);
                    } else {
                        if (!voiceLoadFailed) {
                            AudioDownloader loader = new AudioDownloader(
                                    userInfoParam.memoSound,
                                    new AudioDownloader.DownloadListener() {
                                        @Override
                                        public void onProgress(int progress) {
                                        }
                                        @Override
                                        public void onComplete(String fileName) {
                                            voicePlayer.play(fileName,
                                                    playCompletionListener,
                                                    playErrorListener);
                                        }
                                        @Override
                                        public void onFailure(int errorCode) {
                                            // The partial file is deleted so a later check does
                                            // not mistake it for a finished download;
                                            // voiceLoadFailed then blocks further attempts.
                                            if (voiceFile != null && voiceFile.exists()) {
                                                voiceFile.delete();
                                            }
                                            voiceLoadFailed = true;
                                            ToastUtil.showToast(MyselfUserInfoActivityformiliao.this,"语音加载失败~");
                                        }}, true);

                            loader.setSavePath(voiceFilePath);
                            loader.start();
                        } else {
                            ToastUtil.showToast(MyselfUserInfoActivityformiliao.this,"语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or the download deletes the local file
                    // and shows the same failure toast.
                    if (voiceFile != null && voiceFile.exists()) {
                        voiceFile.delete();
                    }
                    ToastUtil.showToast(MyselfUserInfoActivityformiliao.this,"语音加载失败~");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        // On JELLY_BEAN_MR2 and newer, events are ignored once the activity is finishing or
        // destroyed; on older versions no check runs. Otherwise, a non-null event reloads the
        // profile through initData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }

    /**
     * 添加动态后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(PhotoSelectEvent.AddTrendEvent event) {
        // Same guard and reload as the profile refresh event, run after a trend is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }

    /**
     * 添加照片后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvents.RefreshPhotoEvent event) {
        // Same guard and reload, run after a photo change is announced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }
    /**
     * 刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvents.DeletePhotoEvent event) {
        // Same guard and reload, run after a photo is deleted, so the strips and cover pages drop
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }
}
