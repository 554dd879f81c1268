/*
 * Shows another user's profile. The screen has a square header banner built from the avatar (or
 * avatar video) and the cover photos, a verification badge and the nickname. Below them sit three
 * tabbed fragment pages in a pager, and a bottom bar offers greeting, chat, voice and video calls.
 * Profile data can arrive from the intent parcel, a local cache in OtherUserInfoDb, and a network
 * fetch through UserInfoApi. Each arrival replaces reqParam and calls bindUserInfo, which rebuilds
 * the banner, tabs and fragments. The click handlers, call setup and memo voice playback all read
 * reqParam. EventBus is registered in onCreate and unregistered in onDestroy; it delivers nickname
 * and relationship updates.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import unnamed.Logger;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.ChatIntentManager;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
import unnamed.BottomTabItem;
import unnamed.ActivityLifecycleHelper;
import unnamed.VoicePlayer;
import unnamed.BannerHolderFactory;
import unnamed.BannerHolder;
import unnamed.OtherUserInfoDb;
import unnamed.ActivityNavigator;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.MemoNameChangedEvent;
import unnamed.RefreshInfoEvent;
import unnamed.PageSelectEvent;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.PhotoInfo;
import unnamed.BlacklistEvent;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.AudioDownloader;
import unnamed.ChatListCache;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ObservableScrollView.ScrollViewListener so that osvContent, registered in initView,
 * reports scrolls to onScrollDirectionChanged.
 */
public class OtherUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * Square banner sized to the screen width in initView and filled with the list from
     * buildHeaderItems; hidden in favour of ivHeader when that list is empty.
     */
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    /**
     * Receives resetObjects before each rebuild and resetHeight with the index of the page being
     * shown.
     */
    @BindView(com.mm.michat.R.id.viewPager)
    public MyViewPager viewPager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(com.mm.michat.R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    @BindView(R.id.tv_otherfriendtitle)
    public TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    public TextView tvOtherfriendtitlenext;
    @BindView(R.id.rl_otherfriendtitle)
    public RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.riv_otherfriendhead)
    public CircleImageView rivOtherfriendhead;
    /**
     * Toggles whether the current user is hidden in this user's profile; the label and icon are
     * set from setMyselfVisibility results.
     */
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.rl_otherfriend)
    public RelativeLayout rlOtherfriend;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    /**
     * Its background is cast to AnimationDrawable by playListener and playMemoSound, so the layout
     * must give it an animation-list background.
     */
    @BindView(com.mm.michat.R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(com.mm.michat.R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(com.mm.michat.R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(com.mm.michat.R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(com.mm.michat.R.id.dcb_kicking)
    public DrawableCenterButton dcbKicking;

    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    /**
     * Follow button; for system users the same button bans and unbans the user, as the follow
     * callbacks below show.
     */
    @BindView(com.mm.michat.R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    /**
     * Sized in initView to the screen width by the screen width minus 16dp.
     */
    @BindView(com.mm.michat.R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;

    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    /**
     * Fallback header image, shown only when buildHeaderItems returns nothing.
     */
    @BindView(com.mm.michat.R.id.iv_header)
    public ImageView ivHeader;
    @BindView(com.mm.michat.R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.mm.michat.R.id.iv_more)
    public ImageView ivMore;
    @BindView(com.mm.michat.R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(com.mm.michat.R.id.osv_content)
    public ObservableScrollView osvContent;

    @BindView(com.mm.michat.R.id.ll_content)
    public LinearLayout llContent;

    /**
     * The profile being shown, shared by binding, click handlers, calls and memo playback. It can
     * be replaced by the intent parcel, the cache and the network result, in that order. initView
     * creates an empty one when the intent carried none.
     */
    OtherUserInfoReqParam reqParam;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfoformiliao;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        reqParam = (OtherUserInfoReqParam) getIntent().getParcelableExtra("otheruserinfo");
    }

    /**
     * Stays 0 unless beforeCreate finds the framework status_bar_height dimen; initView
     * substitutes 20dp when it is still 0.
     */
    int statusBarHeight = 0;
    /**
     * Empty means initData makes no cache lookup or request and only binds reqParam; initView
     * overwrites it with the parcel's userid when a parcel is present.
     */
    private String userid = "";
    /**
     * The value "search" makes initData stop after the cache lookup, so no network request is
     * sent.
     */
    private String useScene = "";
    UserInfoApi userInfoApi = new UserInfoApi();
    String giftTagUrl = "";
    FollowRequest followRequest = new FollowRequest();
    private boolean isFemale = false;
    /**
     * Starts false and changes only after a follow or unfollow request succeeds on this screen;
     * binding does not set it.
     */
    private boolean isFollowed = false;
    /**
     * Starts false and flips only after a blacklist add or remove succeeds here; it chooses both
     * the sheet label and which request is sent.
     */
    private boolean isBlacklisted = false;
    private boolean isSelf = false;
    /**
     * The dcbMyselfstate toggle sends "0" (hide) when this is true and "1" (show) when it is
     * false; it is set only by successful visibility requests.
     */
    private boolean isMyselfVisible = false; // 默认在对方资料中隐藏自己

    /**
     * Set and cleared by playListener; it decides whether a tap on the memo stops or starts
     * playback, and whether back and onStop stop the player.
     */
    boolean isMemoPlaying = false;
    VoicePlayer voicePlayer = new VoicePlayer();

    /**
     * Built in playMemoSound from the last path segment of reqParam.memoSound under
     * FileUtil.SOUND_DIR; it doubles as the download target.
     */
    private File memoSoundFile;
    private String memoSoundPath;
    /**
     * Once a download fails, later taps only show the failure toast for the rest of this
     * activity's life, with no retry.
     */
    private boolean memoLoadFailed = false;
    /**
     * The items the banner currently shows; the cover click handler in CoverBannerHolder reads it
     * to build the preview URL list.
     */
    private List<UserHeadphoBean> headerItems = new ArrayList<>();
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Passes FLAG_TRANSLUCENT_STATUS as the flags and FLAG_FULLSCREEN as the mask to
        // Window.setFlags, which changes only the bits inside the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Looks up the framework status bar height by resource name; an identifier of 0 means
            // it was not found and leaves statusBarHeight at 0.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier  > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
    @Override
    protected boolean hasTitleBar() {
        // The layout supplies its own toolbar, so the base class title bar is turned off.
        return false;
    }
    @Override
    @SuppressLint("ResourceType")
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.transparent30), false);
        // The header is square, so the distance it can scroll is measured against the screen
        // width; toolbarHeight is 49dp converted to pixels.
        toolbarHeight = ScreenUtil.dpToPx(OtherUserInfoActivityformiliao.this, 49);
        headerHeight = ScreenUtil.getScreenWidth(OtherUserInfoActivityformiliao.this);
        screenWidth = ScreenUtil.getScreenWidth(OtherUserInfoActivityformiliao.this);
        // The toolbar is made taller by the status bar height and padded by the same amount, so
        // its icons sit below the translucent status bar. Example: a 72px status bar and 49dp at
        // density 3 (147px) give a 219px toolbar with 72px top padding.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(params);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(params);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        osvContent.setOnScrollListener(this);
        llContent.setPadding(0, 0, 0, ScreenUtil.dpToPx(this, 20));
        // Makes the header container, banner and fallback image square at the screen width; at
        // 1080px wide each is 1080×1080, and rlLadyFriendly becomes 1080×1032 at density 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        llHeader.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        headbanner.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        ivHeader.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(this, 16));
        rlLadyFriendly.setLayoutParams(params3);

        // A missing parcel is replaced with an empty param so later code can dereference reqParam.
        // A present parcel supplies the userid and is shown at once, before any cache or network
        // data.
        if(reqParam == null){
            reqParam = new OtherUserInfoReqParam();
        }else{
            userid = reqParam.userid;
            bindUserInfo(reqParam);
        }
        String check = MiChatApplication.isappcheck;
        // Only the value "1" hides the video call button; any other value shows it.
        if (!check.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The cache and the network are used only when a target userid is known.
        if (!StringUtils.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);
            // A cached profile wins over the intent parcel and is shown immediately while the
            // network request runs.
            OtherUserInfoReqParam cachedParam = OtherUserInfoDb.loadOtherUserParam(userid);
            if (cachedParam != null) {
                reqParam = cachedParam;
                bindUserInfo(reqParam);
            }else if (reqParam == null) {
                reqParam = new OtherUserInfoReqParam();
            }

            if (!StringUtils.isEmpty(useScene)) {
                if(useScene.equals("search")){
                    return;
                }
            }
            // Every header flag is set to "Y" so the response includes the photo, trend, honor and
            // gift headers that the tab fragments receive through the param.
            reqParam.userid = userid;
            reqParam.getphotoheader = "Y";
            reqParam.getphotoheader = "Y";
            reqParam.gettrendheader = "Y";
            reqParam.gethonorheader = "Y";
            reqParam.getgiftheader = "Y";

            userInfoApi.getOtherUserInfo(reqParam, new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    applyUserInfo((OtherUserInfoReqParam) model);
                }

                // Assigns reqParam before binding because buildHeaderItems and the badge code read
                // the field rather than the argument.
                public void applyUserInfo(OtherUserInfoReqParam model) {
                    reqParam = model;
                    bindUserInfo(model);

                    // isexclusivegift keeps its previous value, "0" by default, when the response
                    // omits it.
                    if (model.isexclusivegift != null) {
                        isexclusivegift = model.isexclusivegift;
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // An errCode of -1 is treated as a network failure and gets a fixed message;
                    // other codes show the server's text.
                    if (errCode == -1) {
                        ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtil.showToast(OtherUserInfoActivityformiliao.this, msg);
                    }
                    Logger.d(msg);
                }
            });
        }else{
            // With no userid, whatever reqParam holds is shown and no request is sent.
            if(reqParam != null){
                bindUserInfo(reqParam);
            }
        }
    }

    /**
     * The first item is one avatar entry, picked in this priority: a video with headpho as its
     * poster, then headpho, then midleheadpho, then smallheadpho. If all are empty there is no
     * avatar entry. Each photo whose iscover is "1" is then appended. Example: no video, headpho
     * "a", photos p1 (cover "1"), p2 ("0") and p3 ("1") give [a, p1, p3]. The avatar fields come
     * from reqParam.
     */
    private List<UserHeadphoBean> buildHeaderItems(List<PhotoModel> photos) {
        List<UserHeadphoBean> uhbList = new ArrayList<>();
        UserHeadphoBean model = new UserHeadphoBean();
        model.setIsvideo(false);
        if (!StringUtils.isEmpty(reqParam.videourl)) {
            uhbList.add(new UserHeadphoBean(true, reqParam.headpho, reqParam.videourl));
        } else if (!StringUtils.isEmpty(reqParam.headpho)) {
            uhbList.add(new UserHeadphoBean(false, reqParam.headpho));
        }else if (!StringUtils.isEmpty(reqParam.midleheadpho)) {
            uhbList.add(new UserHeadphoBean(false, reqParam.midleheadpho));
        }else if (!StringUtils.isEmpty(reqParam.smallheadpho)) {
            uhbList.add(new UserHeadphoBean(false, reqParam.smallheadpho));
        }

        if (photos == null || photos.size() == 0) {
            return uhbList;
        }
        for (PhotoModel photo : photos) {
            if ("1".equals(photo.iscover)) {
                uhbList.add(new UserHeadphoBean(false, photo.url));
            }
        }
        return uhbList;
    }

    /**
     * Returns the URLs of photos whose iscover is "1", in list order; a null or empty list gives
     * an empty list.
     */
    private List<String> coverPhotoUrls(List<PhotoModel> photos) {
        List<String> urlList = new ArrayList<>();
        if (photos == null || photos.size() == 0) {
            return urlList;
        }
        for (PhotoModel photo : photos) {
            if ("1".equals(photo.iscover)) {
                urlList.add(photo.url);
            }
        }
        return urlList;
    }

    /**
     * Rebinds the whole screen from param. It can run several times (intent, cache, network), so
     * the tabs and fragments are cleared before being rebuilt.
     */
    public void bindUserInfo(OtherUserInfoReqParam param) {
        PreferenceStore prf = new PreferenceStore(PreferenceStore.sysSettingFile);
        // The gift tag URL is re-read from system settings on every bind.
        giftTagUrl = prf.getString("gifttag_url");

        // Only a sex value of "2" counts as female; null or any other value gives false.
        if ("2".equals(param.sex)) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        rbLadyverify.setVisibility(View.VISIBLE);
        // The badge depends on reqParam.verify. "1" shows 已认证, "4" shows 官方, and "0", any other
        // value or an empty value hides the badge. The background is cast to GradientDrawable, so
        // the view's background must be one.
        if (!StringUtils.isEmpty(reqParam.verify)) {
            rbLadyverify.setVisibility(View.VISIBLE);

            GradientDrawable mGradientDrawable = (GradientDrawable) rbLadyverify.getBackground();
            int mColorId = getResources().getColor(R.color.TextColorbf);
            if (reqParam.verify != null && reqParam.verify.equals("0")) {
                rbLadyverify.setText("未认证");
                mColorId = getResources().getColor(R.color.TextColorbf);
                mGradientDrawable.setColor(mColorId);
                rbLadyverify.setVisibility(View.GONE);
            } else if (reqParam.verify != null && reqParam.verify.equals("1")) {
                rbLadyverify.setText("已认证");
                mColorId = getResources().getColor(R.color.bgverify1);
            } else if (reqParam.verify != null && reqParam.verify.equals("4")) {
                rbLadyverify.setText("官方");
                mColorId = getResources().getColor(R.color.bgverify4);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }
            mGradientDrawable.setColor(mColorId);
            rbLadyverify.setBackgroundResource(R.drawable.bg_verify);
        } else {
            rbLadyverify.setVisibility(View.GONE);
        }

        // The nickname is overwritten only when non-empty, so an empty response keeps the name
        // already shown.
        if (!StringUtils.isEmpty(param.nickname)) {
            tvNickname.setText(param.nickname);
        }

        headerItems = buildHeaderItems(param.photosList);
        // The banner and the fallback image are mutually exclusive: a non-empty list shows the
        // banner, an empty one shows ivHeader.
        if (headerItems.size() > 0) {
            headbanner.setPages(headerItems, new BannerHolderFactory() {
                @Override
                public BannerHolder createViewHolder() {
                    return new CoverBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }
        if (param != null){
            // Clearing the tabs and fragments first keeps repeated binds (parcel, cache, network)
            // at three tabs. Each fragment gets the param, the pager and its own index, which
            // matches the tab order 0, 1, 2.
            viewPager.resetObjects();

            tabItems.clear();
            fragments.clear();

            tabItems.add(new BottomTabItem("资料", 0, 0));
            tabItems.add(new BottomTabItem("相册", 0, 0));
            tabItems.add(new BottomTabItem("动态", 0, 0));


            fragments.add(new OtherUserInfoFormiliao(param, viewPager, 0));
            fragments.add(new OtherUserInfoPhofoFormiliao(param, viewPager, 1));
            fragments.add(new OtherUserInfoTrendFormiliao(param, viewPager, 2));

        }
        commonTabLayout.setTabData(tabItems);
        // Tab clicks move the pager with a smooth scroll; the page listener below syncs the tab
        // back, so the two stay aligned in both directions.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {


                System.out.println("---onTabSelect---position=" + position);

                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });

        // A new adapter is built over the freshly filled fragments list on every bind.
        pagerAdapter = new SafeFragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("viewPager setpos = " + position);
                commonTabLayout.setCurrentTab(position);

                // The pager height is recalculated for the selected page, and a PageSelectEvent
                // carries the index to EventBus subscribers.
                viewPager.resetHeight(position);

                EventBus.getDefault().post(new PageSelectEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for the first page right after binding.
        viewPager.resetHeight(0);


    }
    float toolbarHeight;
    /**
     * Equals the screen width because the header is square; in pixels.
     */
    float headerHeight;
    int screenWidth;

    @Override
    public void onScrollDirectionChanged(int oldl, int l, boolean direction) {

        // offsetY is how far the content scrolls before the header's bottom reaches the toolbar.
        // Example: 1080 minus 147 gives 933px. The branches depend on the direction flag and
        // whether l is within that distance. With the flag false and l inside the distance, the
        // toolbar gets the transparent15 background. With the flag true and l inside, the back and
        // more icons are reset to their profile drawables. With the flag true beyond the distance,
        // nothing changes.
        float offsetY = headerHeight - toolbarHeight;
        if (!direction && l <= offsetY) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            updateToolbarAlpha(l, offsetY);
            updateHeaderOffset(l);
        } else if (!direction && l > offsetY) {
            updateToolbarAlpha(1, 1);
            updateHeaderOffset(headerHeight);
        } else if (direction && l > offsetY) {

        } else if (direction && l <= offsetY) {
            updateToolbarAlpha(l, offsetY);
            updateHeaderOffset(l);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
        }
    }

    private void updateToolbarAlpha(int currentY, float offsetY) {
        // Maps the scroll position to 0–255 by its share of offsetY; the division is in float.
        // Example: 466 over 933 is about 0.4995, giving 127.
        int toolbarAlpha = (int) ((Math.abs(currentY) / Math.abs(offsetY)) * 255);
    }

    private void updateHeaderOffset(float currentY) {
    }

    /**
     * String flag, "0" by default, copied from the network result when the result carries it.
     */
    String isexclusivegift = "0";

    /**
     * Rebuilt on every bindUserInfo; fragments is the list handed to the pager adapter.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private SafeFragmentPagerAdapter pagerAdapter;

    @OnClick({R.id.iv_back, R.id.btv_sayhellow, R.id.btv_chat, R.id.btv_phone, R.id.btv_video, R.id.iv_more, R.id.rl_memosound, R.id.dcb_lady_followuser, R.id.dcb_myselfstate, R.id.dcb_kicking, R.id.riv_otherfriendhead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                // Stops memo playback before finishing so audio does not continue after the screen
                // closes.
                if (isMemoPlaying) {
                    voicePlayer.stop();
                }
                finish();
                break;
            case R.id.iv_more: // 更多
                ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            // The cases are handled as 1 for remark, 2 for blacklist, 3 for report
                            // and 4 for share.
                            case 1: // 备注
                                SetMemoNameDialog dialog = new SetMemoNameDialog(userid, reqParam.headpho, reqParam.nickname, OtherUserInfoActivityformiliao.this);
                                dialog.show(getSupportFragmentManager());
                                break;
                            case 2: // 黑名单
                                // The blacklist action toggles on isBlacklisted. On success it
                                // posts a BlacklistEvent so other subscribers learn the new state,
                                // then flips the flag. An errCode of -1 gets a fixed network
                                // message.
                                if (isBlacklisted) {
                                    followRequest.removeFromBlacklist(userid, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String model) {
                                            EventBus.getDefault().post(new BlacklistEvent(userid, false));
                                            isBlacklisted = false;
                                            ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            if (errCode == -1) {
                                                ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showToast(OtherUserInfoActivityformiliao.this, msg);
                                            }
                                        }
                                    });
                                } else {
                                    followRequest.addBlacklist(userid, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String model) {
                                            EventBus.getDefault().post(new BlacklistEvent(userid, true));
                                            isBlacklisted = true;
                                            ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "拉黑成功~");
                                        }

                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            if (errCode == -1) {
                                                ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showToast(OtherUserInfoActivityformiliao.this, msg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3: // 举报
                                ActivityNavigator.startAccusationUserActivity(OtherUserInfoActivityformiliao.this, userid);
                                break;
                            case 4: // 分享
                                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(OtherUserInfoActivityformiliao.this, reqParam.share);
                                shareBottomDialog.show(getSupportFragmentManager());
                                break;
                            default:
                                break;
                        }
                    }
                };
                // System users see a verification label: 认证打回 when verify is "1" and 认证成功 when it
                // is "0", otherwise an empty label. Other users see the blacklist label that
                // matches isBlacklisted.
                String blacklistSheet = "";
                if (UserSession.isSystemUser()) {
                    if ("1".equals(reqParam.verify)) {
                        blacklistSheet = "认证打回";
                    } else if ("0".equals(reqParam.verify)) {
                        blacklistSheet = "认证成功";
                    }
                } else {
                    blacklistSheet = isBlacklisted ? "取消黑名单" : "拉入黑名单";
                }
                new ActionSheetDialog(OtherUserInfoActivityformiliao.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                        .addSheetItem(blacklistSheet, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
                break;
            case R.id.rl_memosound: // 留言
                playMemoSound();
                break;
            case R.id.dcb_lady_followuser: // 关注
                // With an empty userid no request is made. A successful unfollow or follow swaps
                // the icon and label. For system users it also sets reqParam.status to "0" or "2"
                // and uses the unban or ban wording.
                if (isFollowed) {
                    if (!StringUtils.isEmpty(userid)) {
                        followRequest.cancelFollow(userid, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String model) {
                                isFollowed = false;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    reqParam.status = "0";
                                    ToastUtil.showToast("已解禁该用户");
                                } else {
                                    ToastUtil.showToast("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                }
                                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_follow_n);
                                // setCompoundDrawables draws using the drawable's bounds, so the
                                // bounds are set to the intrinsic minimum size first.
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
                            public void onSuccess(String model) {
                                isFollowed = true;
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
                                // Follow failures show the server message as-is, without the -1
                                // network mapping used for unfollow.
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                }
                break;
            case R.id.dcb_myselfstate: // 在对方资料中隐藏自己|现身
                // Sends the opposite of the current visibility: "0" hides, "1" shows.
                if (isMyselfVisible) {
                    setMyselfVisibility("0");
                } else {
                    setMyselfVisibility("1");
                }
                break;
            case R.id.btv_sayhellow: // 打招呼
                SayHellowDialog dialog = new SayHellowDialog(userid, reqParam.nickname, reqParam.headpho);
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.btv_chat: // 私信
                // The conversation is created in the chat list cache before navigating, so the
                // chat screen opens on an existing entry.
                ChatListCache.createConversation(reqParam.userid);
                ChatIntentManager.navToChat(this, reqParam);
                break;
            case R.id.btv_phone: // 语音通话
                // A female current user (sex "2") whose ladycallhintswitch preference is false
                // first sees a hint dialog, and only its confirm button starts the call. Other
                // users, or that preference being true, start the call at once; 1001 is the voice
                // type.
                if (UserSession.getSex().equals("2")) {
                    PreferenceStore prefst =  new PreferenceStore(PreferenceStore.sysSettingFile);
                    boolean ladycallhint = prefst.getBoolean("ladycallhintswitch",false);
                    if(!ladycallhint){
                        DemandPhotoDialog hintdialog = new DemandPhotoDialog(this);
                        hintdialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {

                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        hintdialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        hintdialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {
                            @Override
                            public void onChecked(boolean check) {

                            }
                        });
                        hintdialog.setSwitchKey("ladycallhintswitch");
                        hintdialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        hintdialog.setCancelable(false);
                        hintdialog.show();
                    }else{
                        startCall(1001);
                    }
                }else{
                    startCall(1001);
                }
                break;
            case R.id.btv_video: // 视频通话
                // Same gate as the voice button, but the call type is 1000 for video.
                if (UserSession.getSex().equals("2")) {
                    PreferenceStore prefst = new PreferenceStore(PreferenceStore.sysSettingFile);
                    boolean ladycallhint = prefst.getBoolean("ladycallhintswitch", false);
                    if (!ladycallhint) {
                        DemandPhotoDialog hintdialog = new DemandPhotoDialog(this);
                        hintdialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {

                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });
                        hintdialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        hintdialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {
                            @Override
                            public void onChecked(boolean check) {

                            }
                        });
                        hintdialog.setSwitchKey("ladycallhintswitch");
                        hintdialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        hintdialog.setCancelable(false);
                        hintdialog.show();
                    } else {
                        startCall(1000);
                    }
                } else {
                    startCall(1000);
                }
                break;
            case R.id.dcb_kicking:
            // The kicking button and the friend avatar open the same guard dialog, and only when
            // the profile carries friendInfo.
            case R.id.riv_otherfriendhead:
                if (reqParam.friendInfo != null) {
                    GuardDialog2 dialog2 = new GuardDialog2(reqParam.friendInfo, reqParam.smallheadpho, reqParam.userid, reqParam.nickname);
                    dialog2.show(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the profile fields into a SendCallCustomParam, but only the userid, the call type and
     * the source tag "userinfo" reach startCallCheck. Types other than 1001 and 1000 do nothing.
     */
    private void startCall(int callType) {
        if(callType == 1001) { // 语音通话
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = reqParam.userid;
            customParam.sex = reqParam.sex;
            customParam.headpho = reqParam.headpho;
            customParam.plutevalue = reqParam.plutevalue;
            customParam.charmvalue = reqParam.charmvalue;
            customParam.nickname = reqParam.nickname;
            MiChatActivity.getInstance().startCallCheck(OtherUserInfoActivityformiliao.this, 1001, customParam.userid, "userinfo");
        }else if(callType == 1000){ // 视频通话
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = reqParam.userid;
            customParam.sex = reqParam.sex;
            customParam.headpho = reqParam.headpho;
            customParam.plutevalue = reqParam.plutevalue;
            customParam.charmvalue = reqParam.charmvalue;
            customParam.nickname = reqParam.nickname;
            MiChatActivity.getInstance().startCallCheck(OtherUserInfoActivityformiliao.this, 1000, customParam.userid, "userinfo");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled, and only request code 108, the album picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108: // 相册
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    File file;
                    // Each selected file uses its compressed path when compression happened,
                    // otherwise the original path; files that FileUtil cannot resolve are skipped.
                    for (LocalMedia localFile : selectList) {
                        if (localFile.isCompressed()) {
                            file = FileUtil.getFile(localFile.getCompressPath());
                        } else {
                            file = FileUtil.getFile(localFile.getPath());
                        }
                        if (file == null) {
                            continue;
                        }
                        userInfoApi.uploadPhoto("N", file, new DataCallback() {
                            @Override
                            public void onSuccess(Object model) {
                                handlePhotoUploaded((PhotoInfo) model);
                            }

                            public void handlePhotoUploaded(PhotoInfo photo) {
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                Logger.d(msg);
                                ToastUtil.showToast(OtherUserInfoActivityformiliao.this, msg);
                            }
                        });
                    }
                    // dismissLoading runs once the loop has issued every upload call.
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在对方资料中显示或隐藏自己
     */
    private void setMyselfVisibility(final String visibility) {
        // The two branches differ only in the value sent and in the icon, label, flag and toast
        // applied on success. A non-null result with istop set hides the other-friend rows. A null
        // result counts as failure. Any onFail shows a generic network message whatever the code.
        if ("0".equals(visibility)) {
            userInfoApi.setFriendVisibility(userid, visibility, new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    applyFriendInfo((FriendInfo) model);
                }

                public void applyFriendInfo(FriendInfo info) {
                    if (info != null) {
                        if (!StringUtils.isEmpty(info.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else if (!StringUtils.isEmpty(info.otherfriendly)) {
                        }
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawableLeft, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isMyselfVisible = false;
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
            userInfoApi.setFriendVisibility(userid, visibility, new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    applyFriendInfo((FriendInfo) model);
                }

                public void applyFriendInfo(FriendInfo info) {
                    if (info != null) {
                        if (!StringUtils.isEmpty(info.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else if (!StringUtils.isEmpty(info.otherfriendly)) {
                        }
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawableLeft, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        dcbMyselfstate.setText("已现身");
                        isMyselfVisible = true;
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
     * Drives the memo animation and isMemoPlaying from the player's start and stop callbacks, so
     * that flag mirrors actual playback.
     */
    VoicePlayer.PlayListener playListener = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            ((AnimationDrawable) (ivMemosound.getBackground())).start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayStop() {
            ((AnimationDrawable) (ivMemosound.getBackground())).stop();
            isMemoPlaying = false;
        }

        @Override
        public void onPlayPause() {
        }
    };
    /**
     * Ends playback through voicePlayer.stop when the clip finishes.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            voicePlayer.stop();
        }
    };
    /**
     * 音频播放失败回调
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            return false;
        }
    };

    private void playMemoSound() {
        if (!StringUtils.isEmpty(reqParam.memoSound)) {
            // The local name is the text after the last "/"; for example "voice/abc.amr" gives
            // "abc.amr", stored at SOUND_DIR + "abc.amr". With no memo URL, memoSoundFile keeps
            // its last value, and nothing happens if it was never set.
            String fileName = reqParam.memoSound.substring(reqParam.memoSound.lastIndexOf("/") + 1, reqParam.memoSound.length());
            memoSoundPath = FileUtil.SOUND_DIR + fileName;
            memoSoundFile = new File(memoSoundPath);
        }
        if (memoSoundFile != null) {
            voicePlayer.setPlayListener(playListener);
            // A tap while playing stops the player and the animation; otherwise it plays the
            // cached file or downloads and then plays.
            if (isMemoPlaying) { // 停止播放
                voicePlayer.stop();
                ((AnimationDrawable) (ivMemosound.getBackground())).stop();
            } else { // 开始/重新播放
                try {
                    if (memoSoundFile.exists()) { // 文件已下载,开始/重新播放
                        voicePlayer.play(memoSoundPath, onCompletionListener, onErrorListener);
                    } else { // 文件不存在,下载后立即播放
                        if (!memoLoadFailed) {
                            // The download is saved to memoSoundPath so the next tap finds the
                            // file and plays it locally. A failure deletes any partial file and
                            // sets memoLoadFailed to block retries.
                            AudioDownloader download = new AudioDownloader(reqParam.memoSound, new AudioDownloader.DownloadListener() {
                                @Override
                                public void onProgress(int size) {

                                }

                                @Override
                                public void onComplete(String fileSavedPath) {
                                    voicePlayer.play(fileSavedPath, onCompletionListener, onErrorListener);
                                }

                                @Override
                                public void onFailure(int status) { // 下载失败提示并做异常处理
                                    if (memoSoundFile != null && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    memoLoadFailed = true;
                                    ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                                }
                            }, true);
                            download.setSavePath(memoSoundPath);
                            download.start();
                        } else { // 下载失败第二次点击提示并做异常处理
                            ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or the download removes the local
                    // file, so a bad file is not replayed on the next tap.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtil.showToast(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy.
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
        // Stops memo audio when the screen leaves the foreground, before the memory cache is
        // cleared through ActivityLifecycleHelper.
        if (isMemoPlaying) {
            voicePlayer.stop();
        }
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent event) {
        // From JELLY_BEAN_MR2 up, events reaching a finishing or destroyed activity are ignored;
        // older levels skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            // This local reqParam is the gift bean from the event and shadows the profile field,
            // which stays unchanged. The relationship title and intimacy text are updated only
            // when non-empty.
            SendGiftBean reqParam = event.getGift();
            if (reqParam != null) {
                if (!StringUtils.isEmpty(reqParam.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + reqParam.friendlytitle + "”");
                }
                if (!StringUtils.isEmpty(reqParam.friendly)) {
                    tvFriend.setText(",亲密度：“" + reqParam.friendly + "”");
                }

            }

        }

    }

    /**
     * 刷新备注名
     * @param refreshNicknameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MemoNameChangedEvent refreshNicknameEvent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (refreshNicknameEvent != null) {
            if (!StringUtils.isEmpty(refreshNicknameEvent.getNickname())) {
                // Updates reqParam as well as the label, so dialogs opened later, such as the
                // greeting, remark and call dialogs, use the new name.
                reqParam.nickname = refreshNicknameEvent.getNickname();
                tvNickname.setText(refreshNicknameEvent.getNickname());
            }

        }
    }

    /**
     * Banner page view. createView inflates one page and keeps its three image views, and onBind
     * fills them for one UserHeadphoBean. Video items open the player from the preview image.
     * Other items open an image preview of every headerItems entry, starting at the tapped index.
     */
    public final class CoverBannerHolder implements BannerHolder<UserHeadphoBean> {
        private ImageView normalImage;
        private ImageView previewImage;
        private ImageView coverImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            previewImage = (ImageView) view.findViewById(R.id.record_preview);
            coverImage = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int index, final UserHeadphoBean item) {
            normalImage.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            /** 后台返回头像 **/
            if (!StringUtils.isEmpty(item.getHeadpho())) {
                // Uses the cover's current drawable as the placeholder, so a reused page keeps its
                // old image until the new bitmap arrives; an empty URL loads the default head
                // drawable instead.
                Glide.with(context).load(item.getHeadpho()).asBitmap().crossFade()
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).placeholder(coverImage.getDrawable())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                coverImage.setImageBitmap(resource);
                            }
                        });
            }else{
                Glide.with(context).load(Integer.valueOf(R.drawable.head_default)).asBitmap().crossFade()
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH).into(coverImage);
            }
            // Only video items keep the preview overlay and get a click that plays the video with
            // the avatar as its poster.
            if (item.isIsvideo()) {
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageRouter.playVideo(OtherUserInfoActivityformiliao.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                previewImage.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview URLs are read from headerItems when the click happens, so
                        // they reflect the most recent bind.
                        List<String> headUrls = new ArrayList<>();
                        for (UserHeadphoBean headpho : headerItems) {
                            headUrls.add(headpho.getHeadpho());
                        }
                        PageRouter.openImagePreview(OtherUserInfoActivityformiliao.this, headUrls, index);
                    }
                });
            }
        }
    }
}
