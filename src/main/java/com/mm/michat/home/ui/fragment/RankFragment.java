/*
 * A ranking screen: it builds one tab per rank menu from a SysParamBean, puts the menus' content
 * fragments in a ViewPager, and shows an optional WebView banner whose height and URL come from
 * the first menu. The menu data arrives as a fragment argument. When the "rank" position becomes
 * visible and no menus were loaded, the data is instead parsed from the cached system parameters.
 * initView sizes the status-bar spacer and lazyLoad builds the tabs, pages and banner. EventBus
 * events re-run both steps or reload the banner. loadAdUrl configures the WebView and installs a
 * client that routes links and shows or hides the banner container.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.IndicatorViewPagerBinder;
import unnamed.Logger;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;
import unnamed.PreferenceStore;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabNavigatorAdapter;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.VisibleToUserEvent;
import unnamed.WebViewHelper;

public class RankFragment extends MichatBaseFragment {

    /**
     * Argument key for the parcelable SysParamBean, not for a title string.
     */
    public static final String ARG_TITLE = "title";

    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    private String mTitle = "DefaultValue";
    private String adurl;
    /**
     * Reset by each loadAdUrl and set by onReceivedError, so onPageFinished hides the banner after
     * a failed load.
     */
    boolean adLoadFailed = false;
    /**
     * The WebView client changes the banner's visibility only while this is true; onDestroyView
     * clears it.
     */
    boolean adVisible = false;//广告是否可见
    
    private int statusHeight = 0;
    Unbinder unbinder;
    private int currentPage = 0;
    boolean hasAd = false;
    /**
     * While true, initView keeps the sysParam parsed from preferences instead of overwriting it
     * with the argument.
     */
    boolean loadedFromCache= false;//是否从缓存中读取数据广告


    /**
     * titles and types are filled in the same loop, so they stay index-aligned with the tabs.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> menus = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    /**
     * The status-bar height travels in the arguments because initView reads it back from there on
     * every call.
     */
    public static RankFragment newInstance(SysParamBean menu,int statusHigh) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, menu);
        args.putInt("STATUS_HIGH",statusHigh);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause so analytics times each visit to this page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initView() {
        if (!loadedFromCache){
            sysParam = getArguments().getParcelable(ARG_TITLE);
        }
        statusHeight = getArguments().getInt("STATUS_HIGH");
        // The spacer is as tall as the status bar. Its top padding of the same height pushes any
        // image content below the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0,statusHeight,0,0);

    }

    /**
     * Runs once from the base fragment and again from onEventBus after cached data has been
     * parsed, so every list is rebuilt from scratch.
     */
    @Override
    public void lazyLoad() {
        //设置排名说明的显示
        final PreferenceStore rankHelpStore = new PreferenceStore(AppConstants.systemSettingTable);
        // The help icon appears only when a ranking help URL is stored. A tap hands that URL to
        // the scheme handler.
        final String rankingHelpUrl = rankHelpStore.getString("ranking_help");
        if (!StringUtils.isEmpty(rankingHelpUrl)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到新的页面
                    UrlSchemeHandler.handleUrl(rankingHelpUrl, getContext());
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }
        
         
        // If sysParam is null, nothing is cleared or built, but the pager below is still given the
        // current fragment list.
        if (sysParam != null) {
            //设置titles和type
            titles.clear();
            types.clear();
            //初始化 fragments
            fragments.clear();

            // A missing or empty menu list returns before the pager gets an adapter, which leaves
            // the screen without pages.
            if (sysParam.rankmenu == null) {
                return;
            }
            menus = sysParam.rankmenu;
            if (menus.size() == 0) {
                return;
            } else if (menus.size() > 1) {
                for (SysParamBean.MenuBean item : menus) {
                    titles.add(item.titlename);
                    types.add(item.type);
                    if (item.type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(item));
                    } else {
                        fragments.add(RankContentFragment.newInstance(item));
                    }

                }
                singletitle.setVisibility(View.GONE);
                rankMagicIndicator.setVisibility(View.VISIBLE);
                initIndicator();
            } else if (menus.size() == 1) {
                //有两位当做只有一个处理
                singletitle.setVisibility(View.VISIBLE);
                rankMagicIndicator.setVisibility(View.GONE);
                singletitle.setText(menus.get(0).titlename);
                if (menus.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragment.newInstance(menus.get(0)));
                } else {
                    fragments.add(RankContentFragment.newInstance(menus.get(0)));
                }
                fragments.add(RankContentFragment.newInstance(menus.get(0)));
            }

            // The first menu's adheight is in dp. For example, "60" becomes
            // ScreenUtil.dpToPx(activity, 60) pixels for the WebView height, while "0" hides the
            // banner container.
            if (Integer.valueOf(menus.get(0).adheight)!= 0) {
                hasAd = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menus.get(0).adheight)));
                wvAd.setLayoutParams(params);
                adurl = menus.get(0).adurl;
                loadAdUrl(adurl);

                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adClosed is an application-wide flag. onPageFinished reads it, so the
                        // banner stays hidden after later loads too.
                        MiChatApplication.adClosed = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            }else {
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        
        // Setting the limit to the page count keeps every page's fragment alive instead of
        // recreating them on swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SafeFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage only records the selected position. Nothing shown here reads it.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the scrolling tab strip from titles and ties it to the ViewPager. lazyLoad calls it
     * only after titles is filled.
     */
    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }


            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching page, because title and fragment
                        // indexes are aligned.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn under the tabs.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With adjust mode off, the tabs are weighted 2 for the first, 1.2 for the second
                // and 1.0 for the rest, so with three tabs the first is widest.
                return index == 0 ? 2f : index == 1 ? 1.2f : 1.0f;
            }
        });

        rankMagicIndicator.setNavigator(commonNavigator);
        // Keeps the strip's selection in step with pager scrolling in both directions.
        IndicatorViewPagerBinder.bind(rankMagicIndicator, viewPager);
    }

    @Override
    public void initData() {

    }

    /**
     * Handles visibility events on the main thread. A "rank" position either loads the menus late
     * or refreshes the banner, and any other position switches the WebView to cache-only loads.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        // isHidden and isDetached are checked only from API 18 up; on older versions the event
        // goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) return;
        }
        // ButterKnife's unbind in onDestroyView clears the bound views, but the EventBus
        // registration lasts until onDestroy, so events can arrive without a view.
        if (wvAd == null) return;
        if (isVisibleToUserEvent != null) {
            if (isVisibleToUserEvent.getPosition().equals("rank")) {//控制WebView的跟随刷新
                // rankmenu is null when the argument had no menus. The cached parameter string is
                // then parsed, and initView and lazyLoad are re-run to build the screen from it.
                if (sysParam.rankmenu==null){
                    PreferenceStore preferenceStore = new PreferenceStore(AppConstants.systemSettingTable);
                    String chatParam = preferenceStore.getString(AppConstants.PrefKeyNames.SYS_PARAM,"");
                    if (!StringUtils.isEmpty(chatParam)){
                        loadedFromCache = true;
                        sysParam =  SysParamBean.paseSysPamData(chatParam);
                    }
                    // If the cache was empty, loadedFromCache stays false and initView reads the
                    // argument again.
                    initView();
                    lazyLoad();
                }else {
                    // LOAD_DEFAULT lets the visible rank tab fetch fresh banner content, the
                    // opposite of the cache-only mode set for other positions.
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    if (hasAd){
                        loadAdUrl(adurl);
                    }
                }
                
                
            } else {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
            
            
        }
    }

    /**
     * Resets the failure flag, applies the WebView settings, starts the load, then installs the
     * client that controls the banner's visibility for this and later navigations.
     */
    public void loadAdUrl(final String targetUrl) {
        adLoadFailed = false;
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        // Settings are wrapped so an exception while configuring them is only printed and the URL
        // is still loaded.
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);

            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);

            // The mixed-content setting exists only from Lollipop, hence the version check.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(targetUrl, WebViewHelper.isAppServer(targetUrl) ? headers : new HashMap<String, String>());

        wvAd.setVisibility(View.VISIBLE);

        wvAd.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links without an http or https prefix go to the app's scheme handler. Returning
                // true stops the WebView from opening them itself.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    UrlSchemeHandler.handleUrl(url, getContext());
                    return true;
                } else {
                    // http(s) links are reloaded through loadUrl so that each URL is checked again
                    // for whether the headers are attached.
                    if (wvAd != null) {
                        // the user's headers go only to the app's own server
                        wvAd.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adLoadFailed = true;
                // The error hides both the container and the WebView, and the flag also makes
                // onPageFinished keep the container hidden.
                if (rlAd != null && adVisible) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null && adVisible) {
                    // The container is shown only if the user has not closed the banner and no
                    // error arrived during this load.
                    if (!MiChatApplication.adClosed && !adLoadFailed) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription outlives the view
        // between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        Logger.d("onCreateView"+ this.getClass().getName()+"===="+this.toString());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops late WebView callbacks from changing the banner's visibility once the view is
        // gone.
        adVisible = false;
        Logger.d("onDestroyView"+ this.getClass().getName()+"===="+this.toString());
    }

  
}
