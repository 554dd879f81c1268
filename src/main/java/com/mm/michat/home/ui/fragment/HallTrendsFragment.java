/*
 * Shows a trends hall made of a tab strip tied to a ViewPager of TrendsListFragment pages, with an
 * optional ad WebView strip above it that has a close button. newInstance stores a MenuBean,
 * initView reads it back, and lazyLoad builds the ad and the pages from it. The ad is reloaded
 * when the page changes and when a VisibleToUserEvent for "trends" arrives. AdCloseTimer shows the
 * close button after a touch ends and hides it three seconds later. The visible flag, set from
 * onViewCreated until onDestroyView, guards the WebView callbacks that change rlAd, and
 * MiChatApplication.adClosed is an app-wide flag set by the close button.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogUtil;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.UrlSchemeHandler;
import unnamed.BottomTabItem;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.VisibleToUserEvent;
import unnamed.UserSession;
import unnamed.ScreenUtil;
import unnamed.UmengEventReporter;
import unnamed.WebViewHelper;
import org.greenrobot.eventbus.Subscribe;

public class HallTrendsFragment extends MichatBaseFragment {

    /**
     * Bundle key that newInstance writes the menu under and initView reads it back from.
     */
    public static final String KEY_TITLE = "title";
    public String TAG = getClass().getSimpleName();

    /** tab */
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /** 广告 */
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * initView replaces this default with the argument, which can be null; lazyLoad then does
     * nothing.
     */
    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();
    /**
     * True only when the menu gives a nonzero adheight; page switches and trends-visible events
     * reload the ad only while it is set.
     */
    private boolean hasAd = false;
    /**
     * Reset at the start of every load and set by onReceivedError, so onPageFinished keeps the
     * strip hidden after a failed load.
     */
    private boolean pageError;
    private String adurl;
    HallTrendsFragment.AdCloseTimer adTimer = new HallTrendsFragment.AdCloseTimer();

    public static HallTrendsFragment newInstance(SysParamBean.MenuBean title) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, title);
        HallTrendsFragment fragment = new HallTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hall_trends;
    }

    @Override
    public void initView() {
        // Runs before lazyLoad, which depends on this value being set.
        menu = getArguments().getParcelable(KEY_TITLE);
    }

    @Override
    public void lazyLoad() {
        if (menu != null) {
            /** 配置广告 */
            if (Integer.valueOf(menu.adheight) != 0) {
                hasAd = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menu.adheight)));
                webview.setLayoutParams(params);

                adurl = menu.adurl;
                loadAdWebView(adurl);

                // Closing sets the shared flag, so later page switches skip the reload and
                // finished loads hide the strip. It also drops any pending auto-hide.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MiChatApplication.adClosed = true;
                        rlAd.setVisibility(View.GONE);
                        adTimer.cancelHide();
                    }
                });
            } else {
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            }

            /** 配置tab和viewpager */
            if (menu.summenu == null || menu.summenu.size() == 0) {
                tabItems.clear();
                pages.clear();

                tabItems.add(new BottomTabItem("推荐", 0, 0));
                tabItems.add(new BottomTabItem("最新", 0, 0));
                tabItems.add(new BottomTabItem("关注", 0, 0));

                pages.add(TrendsListFragment.newInstance("recomm"));
                pages.add(TrendsListFragment.newInstance("new"));
                pages.add(TrendsListFragment.newInstance("follow"));

            } else {
                // Clearing both lists first means a repeated lazyLoad replaces the tabs instead of
                // adding to them.
                tabItems.clear();
                pages.clear();

                for (SysParamBean.MenuBean.SumMenu subMenu : menu.summenu) {
                    tabItems.add(new BottomTabItem(subMenu.name, 0, 0));
                    pages.add(TrendsListFragment.newInstance(subMenu.type));
                }
            }

            // Tabs and pages share indexes. Choosing a tab scrolls the pager to it, and
            // onPageSelected moves the tab back, so both stay in step.
            commonTabLayout.setTabData(tabItems);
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

            pagerAdapter = new SafeFragmentPagerAdapter<>(getChildFragmentManager(), pages);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    commonTabLayout.setCurrentTab(position);

                    // Each page switch reloads the ad, but only while an ad is configured and has
                    // not been closed.
                    if (!MiChatApplication.adClosed && hasAd) {
                        /** 切换页面时重新加载广告 */
                        loadAdWebView(adurl);
                    }
                    // summenu is passed as it is, so it is null or empty when the fallback tabs
                    // are in use.
                    UmengEventReporter.getInstance().reportMainTrendsTabSwitch(menu.summenu,position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // When a touch ends, the close button shows for three seconds. Returning false leaves
            // the swipe to the ViewPager.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (!MiChatApplication.adClosed) {
                                adTimer.showCloseButton();
                            }
                            break;
                    }
                    return false;
                }
            });

            /** 首个tab的统计 */
            UmengEventReporter.getInstance().reportMainTrendsTabSwitch(menu.summenu, 0);
        }
    }

    /**
     * Built from pages in lazyLoad, with the child fragment manager.
     */
    private SafeFragmentPagerAdapter pagerAdapter;

    @Override
    public void initData() { }

    /**
     * Each call resets pageError, applies the WebView settings, starts the load and then installs
     * a new WebViewClient. That client captures this call's headers map.
     */
    @TargetApi(21)
    public void loadAdWebView(final String url) {
        pageError = false;

        // The session's password and user id headers are captured by the client below, so links
        // followed inside the ad send them again.
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        // If setting a WebView option throws, the error is printed and the load still goes ahead.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // Mixed-content settings exist only from API 21 on.
            if(Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webview.setVisibility(View.VISIBLE);
        // The credential headers go only to URLs that WebViewHelper.isAppServer accepts; every
        // other URL gets an empty header map.
        webview.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Callbacks can arrive after onDestroyView has unbound the views, so rlAd is only
                // touched while the view exists.
                if (rlAd != null && visible){
                    if (!MiChatApplication.adClosed && !pageError) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Marks the load as failed, so a later onPageFinished for the same load hides the
                // strip instead of showing it.
                pageError = true;
                LogUtil.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null && visible){
                    rlAd.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                //如果访问url是基础http协议，走普通的页面跳转流程
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")){
                    // http and https links load in the same WebView, with headers chosen for the
                    // new URL. Returning true stops the default navigation.
                    if (webview!=null)
                        // the user's headers go only to the app's own server
                        webview.loadUrl(requestUrl, WebViewHelper.isAppServer(requestUrl) ? headers : new HashMap<String, String>());
                    return true;
                }else{
                    // Any other scheme is passed to UrlSchemeHandler and reported as an ad banner
                    // tap, and the WebView does not load it.
                    UrlSchemeHandler.handleUrl(requestUrl,getContext());
                    UmengEventReporter.getInstance().reportTrendsTabSwitchByName("trends_ad_banner");
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        });
    }

    /**
     * Keeps at most one pending hide. Every show or restart removes the earlier runnable first, so
     * the three-second countdown starts again from the latest call.
     */
    public class AdCloseTimer {
        public static final int MSG_HIDE = 1;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable only sends MSG_HIDE; HideHandler.handleMessage is what changes the
                // button's visibility.
                hideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        private HideHandler hideHandler = new HideHandler();

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        tvCloseadweb.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * For example, a touch ending at 0 s and another at 2 s leave only the second post, so the
         * button hides at 5 s.
         */
        public void showCloseButton() {
            hideHandler.removeCallbacks(hideRunnable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            hideHandler.postDelayed(hideRunnable, 3 * 1000);
        }

        /**
         * Called by the close button and by onDestroyView, so no hide runs after the button is
         * gone or unbound.
         */
        public void cancelHide() {
            if (hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
        }

        /**
         * Restarts the three-second countdown without changing whether the button is visible.
         */
        public void restartHideTimer() {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 3 * 1000);
        }
    }

    /** 视图是否已创建 */
    boolean visible = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, WebView callbacks may change rlAd.
        visible = true;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view that the base class inflates. onDestroyView
        // releases the binding through unbinder.
        unbinder = ButterKnife.bind(this, view);
        LogUtil.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending hide is cancelled before unbinding, so it cannot reach tvCloseadweb after
        // the binding is released.
        adTimer.cancelHide();
        unbinder.unbind();
        visible = false;
        LogUtil.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is registered for the whole time between onCreate and onDestroy, so events
        // can arrive while no view exists; the handler checks webview for null for this reason.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On API 18 and later, events are ignored while the fragment is detached or hidden. A "trends"
     * position restores normal caching and reloads the ad when one is configured, without checking
     * adClosed. Any other position switches the WebView to cache-only loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        /** 页面可见性变化时切换广告的缓存模式 */
        if(Build.VERSION.SDK_INT>=18){
            if (isDetached() || isHidden()){
                return;
            }
        }

        if (isVisibleToUserEvent != null) {
            if (isVisibleToUserEvent.getPosition().equals("trends")) {
                if (webview != null) {
                    webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    if (hasAd) { loadAdWebView(adurl); }
                }
            } else {
                if (webview != null) {
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                }
            }
        }
    }

}
