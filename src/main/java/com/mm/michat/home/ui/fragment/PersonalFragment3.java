/*
 * Shows the signed-in user's personal center: the profile header, three server-driven menu lists,
 * an ad carousel, a balance or earnings panel and, when UserSession.getSex() is "2", the call and
 * chat price switches. initData first binds a JSON copy cached in preferences, then fetches fresh
 * data from PersonalApi and binds it again, both through bindPersonalInfo. EventBus events,
 * registered in onCreate and unregistered in onDestroy, either trigger a refetch or patch single
 * views. The isViewCreated flag, set in onViewCreated and cleared in onDestroyView, keeps binding
 * and most event handling away from views that don't exist. Toggling a switch goes through
 * onCheckedChanged to setPriceSwitch, which calls UserInfoApi and puts the switch back if the call
 * fails.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.StringTriple;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.BannerHolderFactory;
import unnamed.BannerHolder;
import unnamed.ActivityNavigator;
import unnamed.ServiceStatusEvent;
import unnamed.PriceChangeEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.BoxMenuAdapter;
import unnamed.LineMenuAdapter;
import unnamed.PersonalHintTime;
import unnamed.PersonalApi;
import unnamed.UserInfoApi;
import unnamed.UrlUtils;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is also the checked-change listener for all three price switches, telling them
 * apart by view id. Because it stays registered on EventBus from onCreate to onDestroy, events can
 * arrive while it has no view.
 */
public class PersonalFragment3 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;


    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;

    @BindView(R.id.adbanner)
    public MZBannerView adbanner;

    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;

    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;

    @BindView(R.id.tv_nickname)
    public TextView tvNickname;

    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;

    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;

    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;

    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;

    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;

    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;

    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;

    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;

    @BindView(R.id.rlv_boxmenu)
    public
    RecyclerView rlvBoxmenu;

    @BindView(R.id.rl_linemenu)
    public
    RelativeLayout rlLinemenu;

    @BindView(R.id.rlv_linemenu)
    public
    RecyclerView rlvLinemenu;

    @BindView(R.id.rl_linemenu2)
    public
    RelativeLayout rlLinemenu2;

    @BindView(R.id.rlv_linemenu2)
    public
    RecyclerView rlvLinemenu2;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    @BindView(R.id.tv_setting)
    public TextView tvSetting;

    //声音、视频
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;


    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;

    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    //余额，聊币
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.videohinttext)
    public
    TextView videohinttext;
    @BindView(R.id.charhinttext)
    public
    TextView charhinttext;

    /**
     * Holds the last non-empty head photo URL that bindPersonalInfo loaded into the avatar.
     */
    String headPhotoUrl;
    /**
     * True only between onViewCreated and onDestroyView. bindPersonalInfo and the event handlers
     * test it, so async results that arrive after the view is gone don't touch unbound views.
     */
    boolean isViewCreated = false;
    /**
     * Fetches the personal center data. Its success callback hands over a PersonalListBean that is
     * bound into the views.
     */
    PersonalApi personalPresenter = new PersonalApi();
    PersonalListBean personalInfo;
    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;
    LineMenuAdapter lineMenu2Adapter;
    /**
     * These lists start empty and are handed to the adapters in initView. bindPersonalInfo later
     * swaps in the server lists and passes the same references to setItems, so the click listeners
     * that index these fields by position read the same items the adapters show.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuList = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenuList = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenu2List = new ArrayList<>();
    /**
     * Read by the banner click listener by page position, and replaced whenever a non-empty
     * carousel is bound.
     */
    private List<PersonalListBean.CarouselContent> carouselContentList = new ArrayList<>();
    /**
     * Sends the video, voice and chat charge switch changes made in setPriceSwitch.
     */
    UserInfoApi priceSettingPresenter = new UserInfoApi();

    /**
     * Stores the title in the arguments under the key "title". Nothing in this class reads it
     * back.
     */
    public static PersonalFragment3 newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        PersonalFragment3 fragment = new PersonalFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout resource id for this fragment, supplied to the base fragment.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_personal3;
    }

    /**
     * Builds the adapters on the empty field lists before any data arrives, so bindPersonalInfo
     * only has to call setItems. initListeners runs last because it attaches listeners to those
     * adapters.
     */
    @Override
    public void initView() {
        // The overridden canScrollVertically (and canScrollHorizontally on the grid) returning
        // false stops each list from scrolling on its own.
        LinearLayoutManagerWrapper lineLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper lineLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Box menu items are laid out four per row.
        GridLayoutManager boxLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        boxMenuAdapter = new BoxMenuAdapter(boxMenuList, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuList, getContext());
        lineMenu2Adapter = new LineMenuAdapter(lineMenu2List, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenu2Adapter);
        rlvBoxmenu.setLayoutManager(boxLayoutManager);
        rlvLinemenu.setLayoutManager(lineLayoutManager);
        rlvLinemenu2.setLayoutManager(lineLayoutManager2);
        // Each line list gets its own decoration instance with the same color and sizes in dp,
        // converted to pixels for the current screen.
        ColorDividerDecoration driver1 = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12.0f), 0);
        ColorDividerDecoration driver2 = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12.0f), 0);
        rlvLinemenu.addItemDecoration(driver1);
        rlvLinemenu2.addItemDecoration(driver2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        initListeners();
    }

    /**
     * Wires the item clicks of all three menus, the banner pages and the three switches. It must
     * run after the adapters and ButterKnife views exist.
     */
    private void initListeners() {
        BoxMenuAdapter.BoxMenuClickListener boxMenuListener = new BoxMenuAdapter.BoxMenuClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Negative positions are ignored, so a click without a valid adapter position
                // opens nothing.
                if (position >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.BoxMenuItem menuInfo2 = boxMenuAdapter.getItem(position);
                    // For a box item, any non-empty hint is recorded as clicked and its badge is
                    // cleared.
                    if (!StringUtils.isEmpty(menuInfo2.hint)) {
                        personalHintTime.type = menuInfo2.id;
                        // The time is the integer after the first comma, so a hint of "red,1700"
                        // gives 1700. With no comma, indexOf gives -1 and the whole hint is parsed
                        // as the number.
                        personalHintTime.time = Integer.valueOf(menuInfo2.hint.substring(menuInfo2.hint.indexOf(",") + 1, menuInfo2.hint.length()));
                        personalHintTime.isClick = true;
                        // Saves the clicked hint under the menu item's id together with that time.
                        personalHintTime.update();
                        boxMenuAdapter.clearHint(position);
                    }
                    // Reads the item from boxMenuList, which holds the same reference the adapter
                    // was given, so position matches what was tapped.
                    String url = boxMenuList.get(position).url;
                    String name = boxMenuList.get(position).name;
                    String rightName = boxMenuList.get(position).right_name;
                    String rightUrl = boxMenuList.get(position).right_url;
                    // Every valid box click posts an unread refresh before the target page is
                    // opened.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                    // The URL type chosen by UrlUtils decides how PageRouter opens the URL, with
                    // the name and optional right-hand button label and URL passed along.
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, rightName, rightUrl);
                }
            }
        };
        LineMenuAdapter.LineMenuClickListener lineMenuListener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    final PersonalListBean.LineMenuItem menuInfo1 = lineMenuAdapter.getItem(position);
                    if (StringUtils.isEmpty(menuInfo1.hint)) {

                    } else {
                        // Unlike box menu items, a line menu item records its hint click and
                        // clears the badge only when the hint starts with "red". Other non-empty
                        // hints stay as they are.
                        if (menuInfo1.hint.startsWith("red")) {
                            personalHintTime.type = menuInfo1.id;
                            personalHintTime.time = Integer.valueOf(menuInfo1.hint.substring(menuInfo1.hint.indexOf(",") + 1, menuInfo1.hint.length()));
                            personalHintTime.isClick = true;
                            personalHintTime.update();
                            lineMenuAdapter.clearHint(position);
                        }
                    }
                    String url = lineMenuList.get(position).url;
                    String name = lineMenuList.get(position).name;
                    String rightName = lineMenuList.get(position).right_name;
                    String rightUrl = lineMenuList.get(position).right_url;

                    // This one URL is handled locally by showing the account lock dialog in the
                    // child fragment manager instead of routing it.
                    String LOCK_SELF_ACCOUNT = "in://lockaccount";
                    if (LOCK_SELF_ACCOUNT.equals(url)) {
                        LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                        dialog.show(PersonalFragment3.this.getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, rightName, rightUrl);
                    }
                    // Unlike the box menu, the unread refresh is posted after the page or dialog
                    // has been opened.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));

                }
            }
        };
        // Same handling as the first line menu, but it works on the second line list,
        // lineMenu2List, and its adapter.
        LineMenuAdapter.LineMenuClickListener lineMenu2Listener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    final PersonalListBean.LineMenuItem menuInfo1 = lineMenu2Adapter.getItem(position);
                    if (StringUtils.isEmpty(menuInfo1.hint)) {

                    } else {
                        // As in the first list, only hints starting with "red" are recorded and
                        // cleared.
                        if (menuInfo1.hint.startsWith("red")) {
                            personalHintTime.type = menuInfo1.id;
                            personalHintTime.time = Integer.valueOf(menuInfo1.hint.substring(menuInfo1.hint.indexOf(",") + 1, menuInfo1.hint.length()));
                            personalHintTime.isClick = true;
                            personalHintTime.update();
                            lineMenu2Adapter.clearHint(position);
                        }
                    }
                    String url = lineMenu2List.get(position).url;
                    String name = lineMenu2List.get(position).name;
                    String rightName = lineMenu2List.get(position).right_name;
                    String rightUrl = lineMenu2List.get(position).right_url;
                    // The same lock-account URL check applies to items in the second line menu.
                    String LOCK_SELF_ACCOUNT = "in://lockaccount";
                    if (LOCK_SELF_ACCOUNT.equals(url)) {
                        LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                        dialog.show(PersonalFragment3.this.getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, rightName, rightUrl);
                    }

                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));

                }
            }
        };
        boxMenuAdapter.setOnItemClickListener(boxMenuListener);
        lineMenuAdapter.setOnItemClickListener(lineMenuListener);
        lineMenu2Adapter.setOnItemClickListener(lineMenu2Listener);
        // The page position indexes carouselContentList, the list last passed to setPages, and its
        // URL goes to UrlSchemeHandler.
        adbanner.setBannerPageClickListener((view, position) -> {
            UrlSchemeHandler.handleUrl(carouselContentList.get(position).carouselUrl, getContext());
        });
        // All three switches share onCheckedChanged, which tells them apart by id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(PersonalFragment3.this);
        sbCharpricecid.setOnCheckedChangeListener(PersonalFragment3.this);

    }


    /**
     * Binds the cached copy at once when the preference holds one that parses, then replaces it
     * with the server result. A failed fetch is ignored, so the cached data stays on screen.
     */
    @Override
    public void initData() {
        // An empty string is the default when nothing has been cached yet, and in that case no
        // parsing happens.
        String personPager = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");
        if (!StringUtils.isEmpty(personPager)) {
            //初始化读取本地个人中心的缓存
            personalInfo = PersonalListBean.parseJsonData(personPager);

            if (personalInfo != null) {
                bindPersonalInfo(personalInfo);
            }
        }
        //下载后台个人中心数据
        personalPresenter.fetchPersonalList(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback is untyped, so the result is cast to PersonalListBean here.
                PersonalListBean dataInfo = (PersonalListBean) data;
                Logger.d("personalFragment", android.R.attr.data);
                // Overwrites the field even with null, but binding happens only when the result is
                // non-null.
                personalInfo = dataInfo;
                if (null != personalInfo) {
                    bindPersonalInfo(personalInfo);
                }
            }

            @Override
            public void onFail(int errorNo, String message) {

            }
        });
    }

    /**
     * Loading is deferred to lazyLoad, and both cache and network reads start from here.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    /**
     * onResume and onPause report page start and page end to the analytics agent under the class's
     * simple name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The flag is set only after super.onViewCreated returns, so bindPersonalInfo runs its body
     * only once the base class has finished with the view.
     */
    @Override
    public void onViewCreated(View view2, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view2, savedInstanceState);
        isViewCreated = true;
    }

    /**
     * A refresh request starts a new load only while the view exists. Otherwise the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        if (refreshPersonalFragment != null && isViewCreated) {
            initData();
        }
    }

    /**
     * On API 18 and above a detached fragment ignores this event. In every other case it
     * refetches, and bindPersonalInfo still checks isViewCreated before drawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
        } else if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * Each section is bound on its own. A null menu list hides its container, and the other
     * sections still update.
     */
    public void bindPersonalInfo(PersonalListBean personalInfo) {
        // Nothing is bound until the base fragment reports isViewCreated. A result that arrives
        // before the views exist is dropped, not queued.
        if (null != personalInfo && isViewCreated) {
            //获取boxMenu列表
            if (personalInfo.boxmenu != null) {
                rlBoxmenu.setVisibility(View.VISIBLE);
                // The field is reassigned before setItems so the click listeners keep indexing the
                // list the adapter shows.
                boxMenuList = personalInfo.boxmenu;
                boxMenuAdapter.setItems(boxMenuList);
            } else {
                rlBoxmenu.setVisibility(View.GONE);
            }
            //获取lineMenu列表
            if (personalInfo.linemenu != null) {
                rlLinemenu.setVisibility(View.VISIBLE);
                lineMenuList = personalInfo.linemenu;
                lineMenuAdapter.setItems(lineMenuList);
            } else {
                rlLinemenu.setVisibility(View.GONE);
            }
            //获取lineMenu列表
            if (personalInfo.linetwo != null) {
                rlLinemenu2.setVisibility(View.VISIBLE);
                lineMenu2List = personalInfo.linetwo;
                lineMenu2Adapter.setItems(lineMenu2List);
            } else {
                rlLinemenu2.setVisibility(View.GONE);
            }

            //广告
            if (personalInfo.carouselInfo != null && personalInfo.carouselInfo.carouselContentList != null && personalInfo.carouselInfo.carouselContentList.size() > 0) {
                carouselContentList = personalInfo.carouselInfo.carouselContentList;
                if (personalInfo.carouselInfo.height > 0) {
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalInfo.carouselInfo.height));
                    adbanner.setLayoutParams(lParams);
                    adbanner.setVisibility(View.VISIBLE);
                    // Each page gets a new CarouselHolder built by this factory.
                    adbanner.setPages(carouselContentList, new BannerHolderFactory() {
                        @Override
                        public BannerHolder createViewHolder() {
                            return new CarouselHolder();
                        }
                    });
                    // Auto-rotation every 3000 ms starts only with two or more pages, so a single
                    // page stays still.
                    if (carouselContentList.size() > 1 && adbanner != null) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                } else {
                    adbanner.setVisibility(View.GONE);
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }


            // Sex "2" gets the earnings panel and, when the data allows it, the price block. Every
            // other value gets the recharge balance panel with the price block hidden.
            if (UserSession.getSex().equals("2")) {
                // The price block needs both the video and the sound price. If either is empty,
                // the whole block is hidden.
                if (StringUtils.isEmpty(personalInfo.videoprice) || StringUtils.isEmpty(personalInfo.soundprice)) {
                    llLadyPricesetting.setVisibility(View.GONE);
                } else {
                    llLadyPricesetting.setVisibility(View.VISIBLE);
                    // Each price is shown with the app's gold name appended, e.g. "30" followed by
                    // goldName.
                    tvVideoprice.setText(personalInfo.videoprice + MiChatApplication.goldName);
                    tvSoundprice.setText(personalInfo.soundprice + MiChatApplication.goldName);
                    //写代码给字体设置下划线
                    tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    soundhinttext.setText(personalInfo.voicehinttext);
                    videohinttext.setText(personalInfo.videohinttext);
                    charhinttext.setText(personalInfo.charhinttext);
                    //获取颜色
                    if (!StringUtils.isEmpty(personalInfo.colorhinttext)) {
                        try {
                            int textcolor = Color.parseColor(personalInfo.colorhinttext);
                            soundhinttext.setTextColor(textcolor);
                            videohinttext.setTextColor(textcolor);
                            charhinttext.setTextColor(textcolor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // The chat switch follows ischarcharge, but all three switches are shown or
                    // hidden together based only on canvideo and canvoice.
                    if (StringUtils.isEmpty(personalInfo.canvideo) || StringUtils.isEmpty(personalInfo.canvoice)) {
                        sbSoundpricecid.setVisibility(View.GONE);
                        sbVideopricecid.setVisibility(View.GONE);
                        sbCharpricecid.setVisibility(View.GONE);
                    } else {
                        sbSoundpricecid.setVisibility(View.VISIBLE);
                        sbVideopricecid.setVisibility(View.VISIBLE);
                        sbCharpricecid.setVisibility(View.VISIBLE);
                        // Only the value "1" turns a switch on. Empty or any other value turns it
                        // off. The same call, setCheckedImmediatelyNoEvent, is used in
                        // setPriceSwitch to revert switches.
                        if (!StringUtils.isEmpty(personalInfo.canvoice) && personalInfo.canvoice.equals("1")) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        }

                        if (!StringUtils.isEmpty(personalInfo.canvideo) && personalInfo.canvideo.equals("1")) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        }
                        if (!StringUtils.isEmpty(personalInfo.ischarcharge) && personalInfo.ischarcharge.equals("1")) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        }
                    }
                }
                tvEarnedmoney.setText(personalInfo.earnedmoney);
                tvEarnedmoneydesc.setText(personalInfo.earnedmoneydesc);
                layoutEarnedmoney.setVisibility(View.VISIBLE);
                llYuebiyue.setVisibility(View.GONE);
            } else {
                tvRechargemoney.setText(personalInfo.rechargemoney);
                tvRechargemoneydesc.setText(personalInfo.rechargemoneydesc);
                llLadyPricesetting.setVisibility(View.GONE);
                layoutEarnedmoney.setVisibility(View.GONE);
                llYuebiyue.setVisibility(View.VISIBLE);
            }

            // The whole header section depends on tvUsernum being bound.
            if (null != tvUsernum) {
                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.usernum)) {
                    tvUsernum.setText("ID:" + personalInfo.usernum);
                }

                // When the nickname is empty, the user number is shown as the name.
                if (!StringUtils.isEmpty(personalInfo.nickname)) {
                    tvNickname.setText(personalInfo.nickname);
                } else {
                    tvNickname.setText(personalInfo.usernum);
                }
                // The verify badge appears only for sex "2". Its text and background color come
                // from verify: "0", "1" and "4" each have a label, and any other value, including
                // null, hides the badge.
                if (UserSession.getSex().equals("2")) {
                    rbLadyverify.setVisibility(View.VISIBLE);
                    // The badge background must be a GradientDrawable so its fill color can be
                    // changed here.
                    GradientDrawable drawable = (GradientDrawable) rbLadyverify.getBackground();
                    int ccolor;
                    // Resources are read only while the fragment is added. Otherwise the
                    // background is set back unchanged.
                    if (isAdded()) {
                        ccolor = getResources().getColor(R.color.TextColorbf);
                        if (personalInfo.verify != null && personalInfo.verify.equals("0")) {
                            rbLadyverify.setText("未认证");
                            ccolor = getResources().getColor(R.color.TextColorbf);
                        } else if (personalInfo.verify != null && personalInfo.verify.equals("1")) {
                            rbLadyverify.setText("已认证");
                            ccolor = getResources().getColor(R.color.bgverify1);
                        } else if (personalInfo.verify != null && personalInfo.verify.equals("4")) {
                            rbLadyverify.setText("官方");
                            ccolor = getResources().getColor(R.color.bgverify4);
                        } else {
                            rbLadyverify.setVisibility(View.GONE);
                        }
                        drawable.setColor(ccolor);
                    }
                    rbLadyverify.setBackgroundDrawable(drawable);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }

                // Stores the help URL in the system settings preferences only when the server
                // sends a non-empty one.
                if (!StringUtils.isEmpty(personalInfo.helps_url)) {
                    PreferenceStore sysTable = new PreferenceStore(PreferenceStore.sysSettingFile);
                    sysTable.putStringPref("helps_url", personalInfo.helps_url);
                }
                // A non-empty photo URL is stored in the session and loaded into the avatar, with
                // the default head shown if loading fails. An empty one clears the stored URL and
                // shows the default head.
                if (!StringUtils.isEmpty(personalInfo.headpho)) {
                    headPhotoUrl = personalInfo.headpho;
                    UserSession.saveHeadpho(headPhotoUrl);
                    UserSession.setHeadpho(headPhotoUrl);
                    Glide.with(getContext())
                            .load(personalInfo.headpho)
                            .asBitmap()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(civUserhead);
                } else {
                    civUserhead.setImageResource(R.drawable.head_default);
                    //把headpho地址情空
                    UserSession.saveHeadpho("");
                    UserSession.setHeadpho("");
                }

                // Each VIP flag equal to "Y" shows its icon and the icon container. A value other
                // than "Y" leaves the current visibility unchanged.
                if (personalInfo.vipInfo != null) {
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.yellow) && personalInfo.vipInfo.yellow.equals("Y")) {
                        ivGoldcarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.blue) && personalInfo.vipInfo.blue.equals("Y")) {
                        ivBluecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.purple) && personalInfo.vipInfo.purple.equals("Y")) {
                        ivPurplecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.red) && personalInfo.vipInfo.red.equals("Y")) {
                        ivRedCarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }


    /**
     * Registering here and unregistering in onDestroy keeps the subscription alive across view
     * destruction and recreation, so the handlers guard on isViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    /**
     * Loads the image URL from the event's third value into the avatar. Any exception, for example
     * when there is no context to load with, is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple faceAuthOkEvent) {
        try {
            Glide.with(getContext())
                    .load(faceAuthOkEvent.thirdValue)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event's title is compared with "voice", so the title must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangeEvent refreshMatchPriceEvent) {
        // A call type of "voice" updates the sound price text. Any other type updates the video
        // price text. Nothing is updated without a view.
        if (isViewCreated && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden())) {
            if (refreshMatchPriceEvent.getTitle().equals("voice")) {
                tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
            } else {
                tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
            }
        }
    }

    /**
     * The unregister here pairs with the register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view2 = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view2);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view2;
    }

    /**
     * Clearing the flag after unbind stops later fetch results and events from binding into
     * released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        isViewCreated = false;
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @OnClick({2131756489, 2131755321, 2131756490, 2131756484, 2131756480, 2131756498, 2131755353})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_videopricesetting:
                PageRouter.openPriceSetting(getContext(), "video");
                break;
            case R.id.ll_yuebiyue:
                if (!StringUtils.isEmpty(personalInfo.gopay)) {
                    UrlSchemeHandler.handleUrl(personalInfo.gopay, getContext());
                }
                break;
            case R.id.layout_earnedmoney:
                if (!StringUtils.isEmpty(personalInfo.goexchange)) {
                    PageRouter.openWebPage("兑换记录", "", personalInfo.goexchange, getContext(), personalInfo.exchangelog);
                }
                break;
            case R.id.tv_setting:
                PageRouter.openSettings(getContext());
                break;
            case R.id.lluserinfo:
                ActivityNavigator.startMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.ll_soundpricesetting:
                PageRouter.openPriceSetting(getContext(), "sound");
                break;
        }
    }

    //查看程序使用内存
    public static void logMaxMemory() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    //查看手机剩余内存
    public static void logMemoryInfo() {
        ActivityManager activityMgr = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityMgr.getMemoryInfo(memInfo);
        Log.e("Memory", "系统总内存:" + memInfo.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + memInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memInfo.threshold / (1024 * 1024) + "M时为低内存运行");
    }

    /**
     * 轮播holder
     */
    public class CarouselHolder implements BannerHolder<PersonalListBean.CarouselContent> {
        private ImageView ivBanner;

        @Override
        public View createView(Context context) {
            ivBanner = new ImageView(context);
            return ivBanner;
        }

        @Override
        public void onBind(Context context, final int position, final PersonalListBean.CarouselContent data) {
            if (!StringUtils.isEmpty(data.carouselImg)) {
                ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext())
                        .load(data.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivBanner);
            }
        }
    }



    /**
     * Maps each switch to a type code, "1" for video, "0" for sound and "2" for chat, and passes
     * "1" for on or "0" for off to setPriceSwitch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setPriceSwitch("1", "1");
                } else {
                   setPriceSwitch("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setPriceSwitch("0", "1");
                } else {

                    setPriceSwitch("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setPriceSwitch("2", "1");
                } else {
                    setPriceSwitch("2", "0");
                }
                break;
        }
    }

    /**
     * Sends one switch change to the server. On success, video and voice post a ServiceStatusEvent
     * with the same type and state, which this fragment also receives. Chat posts nothing. On
     * failure the switch is set back to the opposite of the requested state, and a message is
     * shown.
     */
    private void setPriceSwitch(String type, String state) {

        if ("1".equals(type)) {
            final String canCall = state;
            priceSettingPresenter.setVideoCallSwitch(canCall, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The success message depends only on the requested state, not on the returned
                    // data.
                    String info = "1".equals(canCall) ? "视频上线成功" : "视频下线成功";
                    if ("1".equals(canCall)) {
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
                    } else {
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(info);
                }
                @Override
                public void onFail(int errno, String strMsg) {
                    Logger.d(strMsg);
                    // Reverts the switch, so a request for "1" that fails leaves it unchecked, and
                    // a failed "0" leaves it checked.
                    if ("1".equals(canCall)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    // errno -1 gets a fixed network message. Any other code shows the server's
                    // message.
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(strMsg);
                    }
                }
            });

        } else if ("0".equals(type)) {
            final String canCall = state;
            priceSettingPresenter.setVoiceCallSwitch(canCall, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String info = "1".equals(canCall) ? "语音上线成功" : "语音下线成功";
                    if ("1".equals(canCall)) {
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(info);
                }

                @Override
                public void onFail(int errno, String strMsg) {
                    Logger.d(strMsg);
                    if ("1".equals(canCall)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(strMsg);
                    }
                }
            });
        } else {
            // Any type other than "1" or "0" is treated as the chat charge switch.
            final String isopenqued = state;
            priceSettingPresenter.setChatChargeSwitch(isopenqued, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    String info = "1".equals(isopenqued) ? "聊天收费开启" : "聊天收费关闭";
                    ToastUtil.showToast(info);
                }

                @Override
                public void onFail(int errno, String strMsg) {
                    if ("1".equals(isopenqued)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    // For chat, errno -11 reverts the switch silently without showing a message.
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errno == -11) {

                    } else {
                        showShortToast(strMsg);
                    }

                }
            });
        }


    }

    /**
     * A type of "1" drives the video switch, and any other type drives the sound switch. A query
     * of "1" checks it, and anything else unchecks it, so the event ("0", "1") checks the sound
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ServiceStatusEvent refreshCanCallEvent) {

        // Updates are skipped without a view, and while the fragment is detached or hidden on API
        // 18 and above.
        if (!isViewCreated || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
        } else if (refreshCanCallEvent != null) {

            if ("1".equals(refreshCanCallEvent.getType())) {
                if ("1".equals(refreshCanCallEvent.getQuery())) {

                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);

                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(refreshCanCallEvent.getQuery())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
    }

}
