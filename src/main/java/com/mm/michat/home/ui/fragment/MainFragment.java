/*
 * Builds the home tab's screen: a pager of child fragments made from the SysParamBean passed in, a
 * search bar that looks up users by ID, a floating-window permission notice and an optional
 * advertisement WebView. newInstance stores the bean and status-bar height as arguments; initView
 * reads them and runs the permission check; lazyLoad builds the pages, tab indicator, ad area and
 * listeners. The flags floatPermissionOk, hasAd, adGateOpen and adHidden, together with the
 * app-wide MiChatApplication.mainAdClosed, decide when loadAdPage runs and when the ad container
 * is shown. EventBus events from other screens hide the search bar, switch the ad's cache mode or
 * toggle the ad card, and AdCloseTimer hides the ad's close button three seconds after each touch.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AdVisibilityEvent;
import unnamed.DataCallback;
import unnamed.FastScrollEvent;
import unnamed.FloatPermissionManager;
import unnamed.IndicatorViewPagerBinder;
import unnamed.Logger;
import unnamed.NotificationSettings;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;
import unnamed.PreferenceStore;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabNavigatorAdapter;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UrlSchemeHandler;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.VisibleToUserEvent;
import unnamed.WebViewHelper;

/**
 * Registers with EventBus for its whole lifetime and listens for clicks on the search, clear,
 * settings and permission-hint views through onClick.
 */
public class MainFragment extends MichatBaseFragment implements View.OnClickListener {

    public static final String ARG_TITLE = "title";

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    private String searchText;
    @BindView(R.id.goto_setting)
    public RoundButton gotoSetting;
    @BindView(R.id.notice_layout)
    public RelativeLayout notice_layout;
    @BindView(R.id.tv_persionhint)
    public TextView tvPersionhint;
    private String adurl;

    Unbinder unbinder;
    /**
     * Set by the WebView's error callback and reset at the start of every loadAdPage, so
     * onPageFinished can keep the ad hidden after a failed load.
     */
    boolean adLoadFailed = false;
    /**
     * Gates ad loading. It becomes true when the app-check flag is "1", when the random gate
     * opens, when the permission is detected, or when the user taps either notice control.
     */
    boolean floatPermissionOk = false;
    /**
     * True only when lazyLoad found a non-empty nearList whose first entry has a non-zero
     * adheight; a null nearList leaves it false.
     */
    boolean hasAd = false;
    /**
     * Lets the WebView callbacks skip touching rlAd and wvAd between onDestroyView and the next
     * onViewCreated.
     */
    boolean viewVisible = false;//视图是否已创建

    private int statusHeight = 0;
    /**
     * Assigned here but never read in the code shown.
     */
    private String mTitle = "DefaultValue";
    /**
     * Only the page-change listener writes this; the value is passed to the analytics report as
     * the index into keys.
     */
    private int currentPage = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> keys = new ArrayList<>();
    List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    /**
     * The bean is stored under ARG_TITLE even though it is not a title, and the height under
     * "STATUS_HIGH". initView reads both keys back, so renaming either side alone breaks the
     * fragment.
     */
    public static MainFragment newInstance(SysParamBean nearlist, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, nearlist);
        args.putInt("STATUS_HIGH", statusHeight);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Performs the remote user lookup for searchUser; results come back through a DataCallback.
     */
    UserInfoApi userInfoApi = new UserInfoApi();
    /**
     * Built together with the fragment, so its handler is bound to the Looper of the thread that
     * creates the fragment.
     */
    AdCloseTimer adTimer = new AdCloseTimer();

    @Override
    public void initView() {
        // Any exception from the permission check is swallowed here, which leaves
        // floatPermissionOk false and the notice in whatever state it reached.
        try {
            checkNoticePermission();
        } catch (Exception e) {
        }

        // getArguments() and the parcelable are assumed present, so only instances made through
        // newInstance work; a missing bean throws at the nearList line.
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        nearList = sysParam.nearlist;
        //设置状态栏占位高度
        LinearLayout.LayoutParams mCardBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        // The status-bar image acts as a spacer; a height of 0 collapses it, and the top padding
        // pushes content below the system bar.
        ivStatusbg.setLayoutParams(mCardBtnParams);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);


    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

        // Sex "2" gets a hint asking for a male user's ID, and any other value gets one asking for
        // a female user's ID. A null sex throws here.
        if (UserSession.getSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }
        if (nearList != null) {
            // With no pages, nothing is added and the pager adapter is created over an empty list.
            if (nearList.size() == 0) {
            } else if (nearList.size() > 1) {
                // Each entry adds one title, one key and one fragment in the same order, so tab
                // index i, key i and page i always match. Key "web" selects PartyFragment; every
                // other key, including an unknown one, selects RecommendFragment.
                for (SysParamBean.NearlistBean nearlistbean : nearList) {
                    titles.add(nearlistbean.title);
                    keys.add(nearlistbean.key);
                    if (nearlistbean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(nearlistbean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(nearlistbean));
                    }
                }
                singletitle.setVisibility(View.GONE);
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (nearList.size() == 1) {
                singletitle.setVisibility(View.VISIBLE);
                singletitle.setText(nearList.get(0).title);
                if (nearList.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearList.get(0)));
                } else {
                    fragments.add(RecommendFragment.newInstance(nearList.get(0)));
                }
            }

            // Only the first entry's adheight controls the ad, and it must be a decimal integer
            // string. For example, "0" hides rlAd, while "60" sizes the WebView to 60 converted by
            // ScreenUtil.dpToPx. isEmpty short-circuits before get(0), so an empty list is safe.
            if (nearList.isEmpty() || Integer.valueOf(nearList.get(0).adheight) == 0) {
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            } else {
                hasAd = true;
                //渲染广告布局
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(),Integer.valueOf(nearList.get(0).adheight)));
                wvAd.setLayoutParams(layoutParams);
                // The URL is kept so that later permission grants, notice taps and "first"
                // visibility events can reload the same page.
                adurl = nearList.get(0).mainadurl;
                //已经有悬浮窗权限时才去加载广告
                if (floatPermissionOk) {
                    loadAdPage(adurl);
                }
                //点击关闭广告
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the application, so once the ad is closed it stays
                        // hidden in onPageFinished and the touch listener stops re-showing the
                        // close button for the rest of the process.
                        MiChatApplication.mainAdClosed = true;
                        rlAd.setVisibility(View.GONE);

                        // Clearing the gate makes later AdVisibilityEvents ignored, so a closed ad
                        // is never brought back by scrolling. Cancelling the timer drops any
                        // pending hide of the close button.
                        adGateOpen = false;
                        adTimer.cancelHide();

                    }
                });
            }
        }

        // Keeps the keyboard from opening automatically when the page first appears.
        etSearch.clearFocus();

        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);//清空编辑框
        gotoSetting.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);


        // A phone-style input type brings up a numeric keypad, which suits searching by numeric
        // user ID.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);

        // Only the IME search action is consumed. Unlike the tv_search button, this path does not
        // check for empty text, so an empty string is sent to searchUser as is.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) { //隐藏虚拟键盘
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    searchText = etSearch.getText().toString();
                    searchUser(searchText);                                   //查询用户
                    handled = true;
                }
                return handled;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon tracks whether the field has text, so it appears after the first
                // character and vanishes when the field is emptied.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter receives the same fragments list that lazyLoad filled above, so every page
        // must be added before this line.
        pagerAdapter = new SafeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//选中page标签
                // Keeps currentPage in step with swipes and tab taps; both paths go through this
                // listener.
                currentPage = position;
                //统计切换mian界面子项数据
                UmengEventReporter.getInstance().reportMainTabSubPageSwitch(keys, currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置viewpaper的触摸监听，手指抬起时显示关闭广告按钮并重置自动隐藏的定时器
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP matters: after each finger lift the close button reappears and
                // its three-second hide timer restarts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!MiChatApplication.mainAdClosed) {
                            adTimer.showCloseButton();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the ViewPager still handles
                // swiping.
                return false;
            }
        });
        //统计切换mian界面子项数据
        UmengEventReporter.getInstance().reportMainTabSubPageSwitch(keys, 0);
    }

    SafeFragmentPagerAdapter pagerAdapter;

    /**
     * Runs only when there are two or more pages. It builds a scrollable tab strip from titles and
     * ties it to viewPager.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Disabling adjust mode lets tabs keep their own width and scroll, instead of being
        // stretched to fill the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                // Each tab title scales with selection, at 24 text size with 8dp horizontal
                // padding, and switches between the two resource colours.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(24);
                int padding = ScreenUtil.dpToPx(getContext(), 8);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured index matches the page index, because titles and fragments
                        // were filled in the same order.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Draws a 17-pixel-high square-cornered bar in the primary colour, 30 pixels from
                // the bottom, as wide as the tab's text.
                linePagerIndicator.setYOffset(30f);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(17);
                linePagerIndicator.setRoundRadius(0);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        // After binding, pager scrolling moves the indicator and the indicator follows the
        // selected page.
        IndicatorViewPagerBinder.bind(mainMagicIndicator, viewPager);

    }

    //未开启悬浮窗权限时显示提醒
    public void checkNoticePermission() {
        // When the app-check flag is "1", the notice is skipped, the permission is treated as
        // granted, and adGateOpen is left untouched (false on first use), so AdVisibilityEvents do
        // nothing.
        if (MiChatApplication.isappcheck.equals("1")) {
            notice_layout.setVisibility(View.GONE);
            floatPermissionOk = true;
        } else {
            //随机决定是否跳过悬浮窗权限提醒
            adGateOpen = rollAdChance();


            // When the random roll passes, the notice is skipped and the ad may load without any
            // permission check. Otherwise the real floating-window permission decides.
            if (adGateOpen) {
                //不需要再去设置权限
                notice_layout.setVisibility(View.GONE);
                floatPermissionOk = true;
            } else {
                tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">去查看帮助 &gt;&gt;</a>"));
                // The permission is checked against the application context; when it is missing,
                // the notice stays visible and floatPermissionOk stays false until the user taps
                // the notice.
                if (FloatPermissionManager.getInstance().checkPermission(MiChatApplication.getInstance())) {
                    notice_layout.setVisibility(View.GONE);
                    floatPermissionOk = true;
                } else {
                    notice_layout.setVisibility(View.VISIBLE);
                    floatPermissionOk = false;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FastScrollEvent event) {
        // Below API 18 the event is always handled; from API 18 up, only while the fragment is
        // attached and not hidden. This keeps background instances from changing their views.
        if (android.os.Build.VERSION.SDK_INT < 18 || (!isDetached() && !isHidden())) {
            // Any fast-scroll event collapses an open search bar; an already hidden bar is left
            // alone.
            if (event != null && llSearch.getVisibility() == View.VISIBLE)
                llSearch.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent event) {
        if (android.os.Build.VERSION.SDK_INT < 18 || (!isDetached() && !isHidden())) {
            if (event != null) {
                // Position "first" reloads the ad with normal caching, but only when permission is
                // settled and an ad exists. Any other position switches the WebView to cache-only,
                // which stops network loads while another tab is showing.
                if (event.getPosition().equals("first")) {
                    if (floatPermissionOk) {       //是否开启必定要权限下
                        wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        if (hasAd) {
                            loadAdPage(adurl);
                        }
                    }

                } else {
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                }

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdPage(final String adPageUrl) {
        // Cleared before every load, so a failure from an earlier page does not keep a new one
        // hidden.
        adLoadFailed = false;
        // The header map is built once per call and reused by the redirect handler below for each
        // followed link.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers go only to URLs that WebViewHelper.isAppServer accepts; every other URL gets an
        // empty map.
        wvAd.loadUrl(adPageUrl, WebViewHelper.isAppServer(adPageUrl) ? headers : new HashMap<String, String>());
        wvAd.setVisibility(View.VISIBLE);
        // The client is installed right after loadUrl and replaced on every call, so each reload
        // gets a fresh client tied to the same header map.
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                // Links without an http or https scheme go to UrlSchemeHandler instead of the
                // WebView. For example, a custom app scheme opens an in-app screen.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    UrlSchemeHandler.handleUrl(url, getContext());
                    handled = true;
                } else {
                    if (wvAd != null) {
                        // the user's headers go only to the app's own server
                        wvAd.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());
                    }
                    // Both branches return true: http links are loaded manually so that each one
                    // gets the right header map, rather than letting the WebView follow them
                    // itself.
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload exists only on API 21 and later, so older devices never mark a
                // failure here.
                adLoadFailed = true;
                // The visibility changes are guarded because the view may already be destroyed and
                // unbound when the callback arrives.
                if (rlAd != null && viewVisible) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null && viewVisible) {
                    // onPageFinished also fires after a failed load, so checking adLoadFailed
                    // keeps an error page hidden. A user-closed ad also stays hidden.
                    if (MiChatApplication.mainAdClosed || adLoadFailed) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        rlAd.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {


            }
        });

    }


    /**
     * Asks for the user by the typed number with all five header sections flagged "Y". On success
     * it opens that user's profile screen.
     */
    private void searchUser(final String usernum) {
        OtherUserInfoReqParam userInfoParams = new OtherUserInfoReqParam();
        userInfoParams.usernum = usernum;
        userInfoParams.getgiftheader = "Y";
        userInfoParams.gethonorheader = "Y";
        userInfoParams.getphotoheader = "Y";
        userInfoParams.gettrendheader = "Y";
        userInfoParams.getevalheader = "Y";
        userInfoApi.getOtherUserInfo(userInfoParams, new DataCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam userInfo) {
                //平台其他用户
                gotoOtherUserActivity(userInfo);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Error code -1 shows a generic network-failure toast; any other code shows the
                // server's message.
                if (errorCode == -1) {
                    ToastUtil.showToast(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showToast(getActivity(), message);
                }
            }
        });
    }


    private void gotoOtherUserActivity(OtherUserInfoReqParam object) {
        String from = "search";
        ActivityNavigator.startOtherUserInfoActivity(from, getContext(), object);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before the base call so the WebView callbacks can touch views as soon as the view
        // exists.
        viewVisible = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and removal in onDestroy, so subscriptions outlive each
        // individual view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts and stops analytics page timing under the class's simple name on each resume and
        // pause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the layout; every @BindView field is null
        // until this runs.
        unbinder = ButterKnife.bind(this, view);
       Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are cleared, which is why viewVisible is reset here
        // and checked in the WebView callbacks.
        unbinder.unbind();
        viewVisible = false;
       Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The clear icon works in two steps: the first tap empties the text, and a tap on an
            // empty field hides the keyboard and closes the search bar.
            case R.id.iv_clean:
                if (!StringUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_search:
                // The search icon toggles the bar open or closed, and hides the keyboard when
                // closing.
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // Blank input shows a prompt toast and makes no network call.
                if (!StringUtils.isEmpty(searchText)) {
                    searchUser(searchText);                                   //查询用户
                } else {
                    ToastUtil.showToast(getActivity(), "请输入您要查询的用户~");
                }
                break;
            // Opens the system setting and then treats the permission as granted without checking
            // again. The notice is dismissed and the ad loads if one was configured.
            case R.id.goto_setting://跳到开启悬浮窗的权限设置界面
                NotificationSettings.openFloatWindowSetting(getContext());
                notice_layout.setVisibility(View.GONE);
                floatPermissionOk = true;
                //只有在有广告的情况下去加载广告
                if (hasAd) {
                    loadAdPage(adurl);
                }
                break;
            case R.id.tv_persionhint:
                //点击跳去查看开启权限教程
                PreferenceStore sharedPreferences = new PreferenceStore(PreferenceStore.sysSettingFile);
                // The help link is read from system settings storage; when it is empty, no page
                // opens, but the notice is still dismissed below.
                String helps_url = sharedPreferences.getString("helps_url", "");
                if (!StringUtils.isEmpty(helps_url)) {
                    UrlSchemeHandler.handleUrl(helps_url, getContext());
                }

                // Dismissing through the hint has the same effect as the settings button:
                // permission is treated as granted and any configured ad loads.
                notice_layout.setVisibility(View.GONE);
                floatPermissionOk = true;
                //只有在有广告的情况下去加载广告
                if (hasAd) {
                    loadAdPage(adurl);
                }
                break;
        }

    }

    //判断是否触发广告逻辑
    private boolean adGateOpen = false;

    /**
     * 随机得到100到1000之间的数字，大于300时返回true
     */
    public boolean rollAdChance() {
        // Math.random() is in [0,1), so the value runs from 100 to 999. For example, 0.2 gives
        // (1.8+1)*100 = 280, which returns false, and 0.5 gives 550, which returns true. About
        // seven in nine rolls exceed 300.
        int randomResult = (int) ((Math.random() * 9 + 1) * 100);
        Logger.d("------------------" + randomResult);
        if (randomResult > 300) {
            return true;
        } else return false;
    }

    /**
     * Controls the ad's close button: showCloseButton makes it visible and schedules a hide three
     * seconds later, while cancelHide and resetHideTimer drop or restart that pending hide.
     */
    public class AdCloseTimer {
        public static final int MSG_HIDE_CLOSE = 1;
        /**
         * The runnable only sends a message, so the actual visibility change happens in
         * CloseHandler on the handler's thread.
         */
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_HIDE_CLOSE).sendToTarget();
            }
        };

        public class CloseHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE_CLOSE:
                        // The null check covers the case where the delayed message arrives after
                        // the view was unbound.
                        if (tvCloseadweb != null) {
                            tvCloseadweb.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        private CloseHandler handler;

        public AdCloseTimer() {
            handler = new CloseHandler();
        }

        public void showCloseButton() {
            // Removing the pending hide first means repeated touches extend the visible time
            // instead of stacking hides. For example, touches at 0 s and 2 s hide the button at 5
            // s.
            handler.removeCallbacks(hideRunnable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Stops the pending hide, so a close button that is already visible stays on screen.
         */
        public void cancelHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

        /**
         * Restarts the three-second countdown without changing the button's current visibility.
         */
        public void resetHideTimer() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }
    }

    long delayMs = 800;
    /**
     * Mirrors whether hideAdCard last ran, so repeated events of the same kind cause no extra
     * visibility changes.
     */
    boolean adHidden = false;

    //根据事件隐藏或显示广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AdVisibilityEvent event) {
        // The same attached-and-not-hidden guard as the other events. Any exception while toggling
        // the ad is printed and does not propagate.
        if (android.os.Build.VERSION.SDK_INT < 18 || (!isDetached() && !isHidden())) {
            try {
                // Events only act while the random gate is open; closing the ad or the app-check
                // path leaves it false, so the card is never moved by scrolling then.
                if (adGateOpen) {
                    // A toggled event hides a shown card, and an untoggled event shows a hidden
                    // one. For example, two toggled events in a row hide the card only once.
                    if (event.isToggled()) {
                        if (!adHidden) {
                            hideAdCard();
                        }
                    } else if (adHidden) {
                        showAdCard();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the container regardless of mainAdClosed or a failed load; those flags are only
     * consulted in onPageFinished.
     */
    private void showAdCard() {
        adHidden = false;
        rlAd.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole ad container, including the close button, and records that state for the
     * next untoggled event.
     */
    private void hideAdCard() {
        adHidden = true;
        rlAd.setVisibility(View.GONE);
    }

}
