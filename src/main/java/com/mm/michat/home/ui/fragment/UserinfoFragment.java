/*
 * Shows another user's profile page. initView reads the TrendsModel passed to newInstance, builds
 * three child tabs kept in step with a pager that can lock swiping, and links the collapsing app
 * bar's offset to the title bar through updateTitleState. initData shows any locally cached
 * profile at once and then requests a fresh one from UserInfoApi. bindUserInfo fills the header
 * views and the isFemale, isFollowed and isBlacklisted flags from whichever profile arrives, and
 * each bound profile is also posted on EventBus as a UserInfoEvent. The "more" button opens an
 * action sheet whose items use those flags and the stored profile.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.BottomTabItem;
import unnamed.OtherUserInfoDb;
import unnamed.ActivityNavigator;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.UserInfoBackEvent;
import unnamed.UserInfoEvent;
import unnamed.UserSession;
import unnamed.BlacklistEvent;
import unnamed.UserInfoApi;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 用户资料页
 */
public class UserinfoFragment extends BaseFragment  {
    public static final String TAG = UserinfoFragment.class.getSimpleName();
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title_userinfo_avater)
    public CircleImageView titleUserinfoAvater;
    @BindView(R.id.title_userinfo_nickname)
    public TextView titleUserinfoNickname;
    @BindView(R.id.title_center_layout)
    public LinearLayout titleCenterLayout;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedcarmen;
    @BindView(R.id.tv_userinfo_nickname)
    public TextView tvUserinfoNickname;
    @BindView(R.id.rb_manage)
    public RoundButton rbManage;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyage;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.uc_avater)
    public CircleImageView ucAvater;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.userinfo_tablayout)
    public CommonTabLayout userinfoTablayout;
    @BindView(R.id.scroll)
    public NestedScrollView scroll;//内容滑动控件
    @BindView(R.id.middle_layout)
    public NestedScrollView middleLayout;
    @BindView(R.id.user_head_container)
    public LinearLayout userHeadContainer;
    @BindView(R.id.tv_followuser)
    public TextView tvFollowuser;
    @BindView(R.id.tv_chat)
    public TextView tvChat;
    @BindView(R.id.info_viewpager)
    public NoScrollViewPager infoViewpager;
    @BindView(R.id.container)
    public CoordinatorLayout container;

    Unbinder unbinder;

    /**
     * Id of the profile being shown, copied from the TrendsModel argument in initView; when it is
     * empty, initData makes no request and only rebinds an existing userInfoParam.
     */
    private String userid = "";
    /**
     * Entry-point tag: when it equals "search", initData shows only the cached profile and sends
     * no request.
     */
    private String source="";//入口分发
    /**
     * Set by bindUserInfo to true only when the profile's isfollow is "Y".
     */
    private boolean isFollowed = false;
    /**
     * Set by bindUserInfo from isblack == "Y" and flipped by the blacklist callbacks after server
     * success; it picks both the action-sheet label and whether item 2 adds or removes.
     */
    private boolean isBlacklisted = false;
    /**
     * Set in initData by comparing userid with the logged-in session's user id.
     */
    private boolean isSelf = false;
    /**
     * Profile currently shown: the cached copy first, then the server response. The action sheet
     * reads headpho, nickname and verify from it, so it must be non-null before "more" is tapped.
     */
    private OtherUserInfoReqParam userInfoParam;

    UserInfoApi userInfoApi = new UserInfoApi();
    /**
     * Replaced by the server response's isexclusivegift when that field is non-null; otherwise it
     * keeps its last value, starting at "0".
     */
    String isexclusivegift = "0";
    /**
     * True only when the bound profile's sex is "2"; it decides which of the two age badges is
     * shown.
     */
    private boolean isFemale = false;
    /**
     * Re-read from the system-settings preference "gifttag_url" on every bindUserInfo call.
     */
    String gifttagUrl = "";

    private SafeFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Last state passed to updateTitleState: 0 mid-scroll, 1 expanded, 2 collapsed.
     */
    private int titleState = 1;

    /**
     * Parallel to fragments: entry i labels page i, so both lists must keep the same order and
     * length.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    TrendsModel trendsModel;
    FollowRequest followRequest = new FollowRequest();
    /**
     * Stores the model under "trendsModel", the key initView reads back. The fragment must be
     * created here, because getArguments() is null on an instance built without arguments.
     */
    public static UserinfoFragment newInstance(TrendsModel trendsModel) {

        Bundle args = new Bundle();
        args.putParcelable("trendsModel", trendsModel);
        UserinfoFragment userinfoFragment = new UserinfoFragment();
        userinfoFragment.setArguments(args);
        return userinfoFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_userinfo;
    }

    @Override
    public void initView() {
        trendsModel = getArguments().getParcelable("trendsModel");
        userid = trendsModel.userid;
        // Both lists are cleared first so that running initView again on the same instance doesn't
        // append a second set of tabs and pages.
        tabEntities.clear();
        fragments.clear();
        tabEntities.add(new BottomTabItem("资料", 0, 0));
        tabEntities.add(new BottomTabItem("动态", 0, 0));
        tabEntities.add(new BottomTabItem("相册", 0, 0));

        fragments.add(UserInfoItemFragment.newInstance( userid));
        fragments.add(UserTrendItemFragment.newInstance(userid));
        fragments.add(UserPhotoItemFragment.newInstance( userid));

        userinfoTablayout.setTabData(tabEntities);

        // Tab taps move the pager, and the page listener below moves the tab back, so both stay on
        // the same index whichever one the user touches.
        userinfoTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            /**
             *
             * @param position
             * 0:资料
             * 1:动态
             * 2：相册
             *
             */
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position="+position);
                infoViewpager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position="+position);
            }
        });
        // The child fragment manager is used because the three pages are nested inside this
        // fragment.
        fragmentPagerAdapter = new SafeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        infoViewpager.setAdapter(fragmentPagerAdapter);
        infoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                userinfoTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only three pages, a limit of 3 keeps every page created once it has loaded, so
        // switching tabs doesn't rebuild them.
        infoViewpager.setOffscreenPageLimit(3);

        //标题栏状态监听
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Gives 0 when fully expanded and 1 when fully collapsed. For example, offset -150
                // with a scroll range of 300 gives 0.5, so the centre title is half opaque and the
                // state is 0.
                float fraction = Float.valueOf(Math.abs(offset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                // The bound views can be null once the view has been unbound, and in that case
                // this check skips the update.
                if (titleCenterLayout != null && ucAvater != null && ivBack != null && ivMore != null) {
                    titleCenterLayout.setAlpha(fraction);

                    // Three cases: at rest the icons are fully opaque; fully collapsed hides the
                    // large avatar and keeps the icons opaque; in between shows the avatar and
                    // fades the icons with the fraction.
                    if (fraction == 0) {
                        //未滑动
                        updateTitleState(1.0f, 1);

                    } else if (fraction == 1.0f) {
                        if (ucAvater.getVisibility() != View.GONE) {
                            ucAvater.setVisibility(View.GONE);
                        }
                        updateTitleState(1, 2);//隐藏
                    } else {
                        if (ucAvater.getVisibility() != View.VISIBLE) {
                            ucAvater.setVisibility(View.VISIBLE);
                        }
                        updateTitleState(fraction, 0);
                    }


                }


            }
        });


    }

    @Override
    public void initData() {
        // With a user id, the cached profile is shown first and then refreshed from the network;
        // without one, only an already-held userInfoParam is rebound.
        if (!StringUtils.isEmpty(userid)) {
            //判断是否是自己
            isSelf = UserSession.getUserid().equals(userid);
            // The cached copy is bound and broadcast immediately so the page has content while the
            // request runs; when nothing is cached, an empty param becomes the request body.
            userInfoParam = OtherUserInfoDb.loadOtherUserParam(userid);
            if(userInfoParam != null){
                bindUserInfo(userInfoParam);

                EventBus.getDefault().post(new UserInfoEvent(userInfoParam));
            }else {
                userInfoParam = new OtherUserInfoReqParam();
            }
            //非搜索入口时请求用户信息
            if (StringUtils.isEmpty(source) || !source.equals("search")) {
                // The request reuses the cached object, and the "Y" flags ask the server to
                // include each header section in its reply.
                userInfoParam.userid = userid;
                userInfoParam.getphotoheader = "Y";
                userInfoParam.getphotoheader = "Y";
                userInfoParam.gettrendheader = "Y";
                userInfoParam.gethonorheader = "Y";
                userInfoParam.getgiftheader = "Y";
                userInfoParam.getevalheader = "Y";
                userInfoApi.getOtherUserInfo(userInfoParam, new DataCallback() {
                    /**
                     * 回调成功方法
                     *
                     * @param data
                     */
                    @Override
                    public void onSuccess(Object data) {
                        // The callback is a raw DataCallback, so the result arrives as Object and
                        // is cast to the expected profile type.
                        onUserInfoLoaded((OtherUserInfoReqParam) data);
                    }

                    public void onUserInfoLoaded(OtherUserInfoReqParam param) {
                        // The profile is stored even when the view is gone, so later clicks use
                        // the newest data. Binding only runs while ivHeader is still bound and a
                        // context exists, because bindUserInfo touches views and calls
                        // Glide.with(getContext()).
                        UserinfoFragment.this.userInfoParam = param;
                        if (ivHeader != null && getContext() != null) {
                            bindUserInfo(userInfoParam);
                        }

                        // Posted whether or not the views were updated, so subscribers still get
                        // the fresh profile.
                        EventBus.getDefault().post(new UserInfoEvent(userInfoParam));

                        //是不是独家
                        if (param.isexclusivegift != null) {
                            isexclusivegift = param.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Error code -1 shows a fixed network-failure message; every other code
                        // shows the server's errorMsg.
                        if (errorCode == -1) {
                            ToastUtil.showToast("网络连接失败，请检查你的网络~");
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                        Logger.d(errorMsg);
                    }
                });
            }
        } else {
            if(userInfoParam!=null) {
                bindUserInfo(userInfoParam);
            }
        }
    }

    /**
     * Copies one profile into the header and title views and refreshes the isFemale, isFollowed
     * and isBlacklisted flags. It needs bound views and a context, and it expects param.sex to be
     * non-null; for system users it also expects userInfoParam.status to be non-null.
     */
    private void bindUserInfo(OtherUserInfoReqParam param) {
        PreferenceStore preferenceSys = new PreferenceStore(PreferenceStore.sysSettingFile);
        gifttagUrl = preferenceSys.getString("gifttag_url");

        if (param.sex.equals("2")) {
            isFemale = true;
        }else {
            isFemale = false;
        }


        if (!StringUtils.isEmpty(param.headpho)) {
            // Clears the view's tag, which Glide 3 uses to track the request attached to a view.
            ivHeader.setTag(null);
            // Three sizes go to three views: the large header image, the middle avatar in the
            // expanded header, and the small avatar in the collapsed title bar. Each load is
            // skipped when its URL is empty, so the view keeps its previous image.
            Glide.with(getContext())
                    .load(param.headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(ivHeader);
        }

        if (!StringUtils.isEmpty(param.midleheadpho)) {
            Glide.with(getContext())
                    .load(param.midleheadpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(ucAvater);
        }

        if (!StringUtils.isEmpty(param.smallheadpho)) {
            Glide.with(getContext())
                    .load(param.smallheadpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(titleUserinfoAvater);
        }

        // Each badge is only switched to VISIBLE here, when its flag is "Y"; its hidden state
        // comes from the layout.
        if(param.vipInfo!=null) {
            if (!StringUtils.isEmpty(param.vipInfo.yellow) && param.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.blue) && param.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.purple) && param.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.red) && param.vipInfo.red.equals("Y")) {
                ivRedcarmen.setVisibility(View.VISIBLE);
            }
        }

        // For example, a height of "170" shows as "身高:170CM"; an empty height hides the badge.
        if (param.height != null && !StringUtils.isEmpty(param.height)) {
            rbHeigh.setText("身高:" + param.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);

        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        // For example, a usernum of "123" shows as "ID:123"; an empty usernum hides the badge.
        if (param.usernum != null && !StringUtils.isEmpty(param.usernum)) {
            rbID.setText("ID:" + param.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty memo shows a fixed placeholder sentence instead.
        if (!StringUtils.isEmpty(param.memotext)) {
            tvMemotext.setText(param.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        // System users see a ban or unban label: unban when userInfoParam.status is "2", ban
        // otherwise. isFollowed is still taken from isfollow.
        if (!StringUtils.isEmpty(param.isfollow) && param.isfollow.equals("Y")) {
            isFollowed = true;
            if(UserSession.isSystemUser()){
                if(userInfoParam.status.equals("2")){
                    tvFollowuser.setText("解禁该用户");

                }else {
                    tvFollowuser.setText("禁用该用户");

                }
            }else {
                tvFollowuser.setText("已关注");
            }

        } else {
            isFollowed = false;
            if(UserSession.isSystemUser()){
                if(userInfoParam.status.equals("2")){
                    tvFollowuser.setText("解禁该用户");

                }else {
                    tvFollowuser.setText("禁用该用户");

                }
            }else {
                tvFollowuser.setText("关注");
            }
        }

        if (!StringUtils.isEmpty(param.isblack) && param.isblack.equals("Y")) {
            isBlacklisted = true;

        } else {
            isBlacklisted = false;

        }


        // With no nickname, both the header and the title bar fall back to usernum.
        if (!StringUtils.isEmpty(param.nickname)) {
            tvUserinfoNickname.setText(param.nickname);
            titleUserinfoNickname.setText(param.nickname);
        } else {
            tvUserinfoNickname.setText(param.usernum);
            titleUserinfoNickname.setText(param.usernum);
        }

        // Only one age badge is visible, chosen by isFemale; its text is replaced only when age is
        // non-null and not "0", otherwise it keeps its existing text.
        if (!isFemale) {
            rbManage.setVisibility(View.VISIBLE);
            rbLadyage.setVisibility(View.GONE);
            //年龄展示（男）
            if (param.age != null && !param.age.equals("0")) {

                rbManage.setText(param.age);

            }
        } else {
            rbManage.setVisibility(View.GONE);
            rbLadyage.setVisibility(View.VISIBLE);
            //年龄展示(女)
            if (param.age != null && !param.age.equals("0")) {

                rbLadyage.setText(param.age);

            }
        }
    }


    /**
     * Back posts a UserInfoBackEvent for the host to handle; "more" builds and shows a three-item
     * action sheet.
     */
    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new UserInfoBackEvent());
                break;
            case R.id.iv_more:
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClick = new ActionSheetDialog.OnSheetItemClickListener() {
                    /**
                     * 弹出框item点击事件
                     *
                     * @param which
                     */
                    @Override
                    public void onClick(int which) {
                        // The cases 1 to 3 match the three sheet items in the order they are added
                        // below: memo, blacklist toggle, report.
                        switch (which) {
                            case 1:
                                // The memo dialog is given the current avatar URL and nickname
                                // from userInfoParam.
                                SetMemoNameDialog dialog = new SetMemoNameDialog(userid, userInfoParam.headpho, userInfoParam.nickname, getContext());
                                dialog.show(getChildFragmentManager());
                                break;
                            case 2:
                                //拉黑或取消拉黑
                                if (isBlacklisted) {
                                    followRequest.removeFromBlacklist(userid, new DataCallback<String>() {
                                        /**
                                         * 回调成功方法
                                         *
                                         * @param data
                                         */
                                        @Override
                                        public void onSuccess(String data) {
                                            EventBus.getDefault().post(new BlacklistEvent(userid, false));
                                            isBlacklisted = false;
                                            ToastUtil.showToast("已取消~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            if (errorCode == -1) {
                                                ToastUtil.showToast("网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showToast(errorMsg);
                                            }
                                        }
                                    });
                                } else {
                                    followRequest.addBlacklist(userid, new DataCallback<String>() {
                                        /**
                                         * 回调成功方法
                                         *
                                         * @param data
                                         */
                                        @Override
                                        public void onSuccess(String data) {
                                            EventBus.getDefault().post(new BlacklistEvent(userid, true));
                                            isBlacklisted = true;
                                            ToastUtil.showToast("拉黑成功~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            if (errorCode == -1) {
                                                ToastUtil.showToast("网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showToast(errorMsg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3:
                                ActivityNavigator.startAccusationUserActivity(getContext(), userid);
                                break;
                        }
                    }

                };

                // Label of item 2: system users get a verify label chosen by verify "1" or "0"
                // (empty for any other value); other users get add or remove-blacklist text based
                // on isBlacklisted.
                String txt = "";
                if(UserSession.isSystemUser()){
                    if(userInfoParam.verify.equals("1")){
                        txt = "认证打回";
                    }else if(userInfoParam.verify.equals("0")){
                        txt = "认证成功";
                    }
                }else {
                    txt = isBlacklisted ? "取消黑名单" : "拉入黑名单";
                }
                new ActionSheetDialog(getContext()).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(true).addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClick)
                        .addSheetItem(txt, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClick)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClick).show();

                break;
        }
    }

    /**
     * 更新标题栏
     * @param alpha
     * @param state 0 滑动中 1 展开 2 收起
     */
    public void updateTitleState(float alpha, int state) {
        titleState = state;
        ivMore.setAlpha(alpha);
        ivBack.setAlpha(alpha);

        // State 0 locks the pager's swiping while the app bar moves; states 1 and 2 reset both
        // icons and unlock it.
        switch (state) {
            case 0:
                if (titleState != 0) {
                    ivMore.setImageResource(R.drawable.ic_userinfo_more);
                    ivBack.setImageResource(R.drawable.ic_userinfo_return);
                }
                //禁止viewpager滑动
                infoViewpager.setNoScroll(true);
                break;
            case 1:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                infoViewpager.setNoScroll(false);
                break;
            case 2:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                infoViewpager.setNoScroll(false);
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from the view returned by the base class, and the
        // handle is kept for unbinding.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown releases the view references held by this fragment.
        unbinder.unbind();
    }

}
