/*
 * Shows the hall screen: a strip of tabs over a ViewPager of TrendsListFragment pages, an optional
 * web banner above them, and a status-bar spacer at the top. newInstance packs a SysParamBean and
 * a status height into the arguments. initView reads them back and sizes the spacer. lazyLoad then
 * turns the bean's hallmenu entries into parallel titles and fragments lists, sizes and loads the
 * banner, and builds the tab strip bound to the pager. loadAdWebView and its WebViewClient
 * callbacks share the banner's load state through hasLoadError, and the callbacks change
 * visibility only while viewCreated is true, which lasts from onViewCreated until onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.IndicatorViewPagerBinder;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.ScreenUtil;
import unnamed.TabNavigatorAdapter;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.WebViewHelper;

public class HallFragment extends MichatBaseFragment {

    /**
     * Key under which newInstance stores the SysParamBean, not a title string; initView reads the
     * bean back with the same key.
     */
    public static final String TITLE_KEY = "title";
    private String mTitle = "DefaultValue";

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.hall_magic_indicator)
    public MagicIndicator hallMagicIndicator;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    /**
     * Banner address, taken from the first menu entry and set only when that entry's adheight is
     * non-zero.
     */
    private String adurl;
    /**
     * Cleared at the start of each loadAdWebView call and set by onReceivedError; onPageFinished
     * reads it to decide whether the banner stays hidden.
     */
    private boolean hasLoadError;
    private int currentPage = 0;//当前显示在最前面的Page
    /**
     * Value passed to newInstance under STATUS_HIGH; initView uses it as both the spacer's height
     * and its top padding.
     */
    private int statusHeight = 0;

    /**
     * titles and fragments are parallel: entry i of titles labels tab i and entry i of fragments
     * is page i, so lazyLoad clears and fills them together.
     */
    private List<String> titles = new ArrayList<>(); //页面标题
    private List<String> titleCache = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> menus = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    /**
     * Record whether the first menu entry asked for a banner, and the raw adheight number before
     * it is converted by ScreenUtil.dpToPx.
     */
    private boolean hasAd = false;
    private int adHeight = 0;

    /**
     * Arguments go through setArguments so the framework can recreate the fragment with them; for
     * example newInstance(bean, 72) makes initView give the spacer a height of 72.
     */
    public static HallFragment newInstance(SysParamBean sysParamBean, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParamBean);
        args.putInt("STATUS_HIGH", statusHeight);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket one analytics page under the simple
        // class name, so the two calls must stay paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    public void initView() {
        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the fragment's host context to be an Activity.
                PageRouter.openAddTrend((Activity) getContext(), 1);
            }
        });

        // Replaces the default SysParamBean with the one from the arguments, which may be null;
        // lazyLoad checks for null before reading it.
        Bundle bundle = this.getArguments();
        sysParam = bundle.getParcelable(TITLE_KEY);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        // Height and top padding both equal statusHeight, so with 72 the view is 72 tall and
        // padded 72 at the top.
        LinearLayout.LayoutParams statusbgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(statusbgParams);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        // A null bean skips menu parsing but still reaches the adapter setup below with empty
        // lists, while a bean whose hallmenu is null returns before any adapter is set.
        if (sysParam != null) {
            if (sysParam.hallmenu == null) {
                return;
            }
            menus = sysParam.hallmenu;
            // With two or more entries, each entry of type trends that has sub-menus clears and
            // refills titles and fragments, so the last such entry decides the tabs; for example
            // sub-menus named A and B give titles [A, B] and two TrendsListFragment pages built
            // from their types.
            if (menus.size() != 0 && menus.size() > 1) {
                for (SysParamBean.MenuBean menu : menus) {
                    if (menu.type.equals("trends")) {
                        if (menu.summenu != null && menu.summenu.size() > 0) {
                            titles.clear();
                            fragments.clear();
                            for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {

                                titles.add(sumMenu.name);
                                fragments.add(TrendsListFragment.newInstance(sumMenu.type));
                            }
                        }
                    }

                }
                // Banner settings always come from the first entry, whatever its type; an adheight
                // of 0 leaves the web view unresized and unloaded.
                if (Integer.valueOf(menus.get(0).adheight) == 0) {
                    hasAd = false;
                } else {
                    hasAd = true;
                    // The height is converted by ScreenUtil.dpToPx before use, while adHeight
                    // keeps the unconverted number.
                    AppBarLayout.LayoutParams curParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menus.get(0).adheight)));
                    webview.setLayoutParams(curParams);
                    adurl = menus.get(0).adurl;
                    adHeight = Integer.valueOf(menus.get(0).adheight);
                    loadAdWebView(adurl);
                }

                // The tab strip replaces the single title in this branch even when no trends entry
                // filled titles, in which case the strip has no tabs.
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }else if (menus.size()==1){
                if (menus.get(0).type.equals("trends")){
                    if (menus.get(0).summenu != null && menus.get(0).summenu.size() > 0) {
                        titles.clear();
                        fragments.clear();
                        for (SysParamBean.MenuBean.SumMenu sumMenu : menus.get(0).summenu) {
                            titles.add(sumMenu.name);
                            fragments.add(TrendsListFragment.newInstance(sumMenu.type));
                        }
                    }

                    if (Integer.valueOf(menus.get(0).adheight) == 0) {
                        hasAd = false;
                    } else {
                        hasAd = true;
                        AppBarLayout.LayoutParams curParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menus.get(0).adheight)));
                        webview.setLayoutParams(curParams);
                        adurl = menus.get(0).adurl;
                        adHeight = Integer.valueOf(menus.get(0).adheight);
                        loadAdWebView(adurl);
                    }
                }
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }
        }

        // The pager pages come from the same fragments list whose titles label the tabs, so tab i
        // opens page i.
        viewPager.setAdapter(new SafeFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the selected position.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the tab strip from titles and links it to viewPager; lazyLoad calls it after titles
     * has been filled.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(24);
                // 8 dp is converted to pixels and applied to both sides of each title.
                int padding = ScreenUtil.dpToPx(getContext(), 8.0f);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                titleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the third tab selects page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setYOffset(30);
                pagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                pagerIndicator.setLineHeight(17);
                pagerIndicator.setRoundRadius(0.0f);
                pagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return pagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        IndicatorViewPagerBinder.bind(hallMagicIndicator, viewPager);
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are null until this bind runs; unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, rootView);
        Logger.d("onCreateView" + getClass().getName() + "====" + HallFragment.this.toString());
        return rootView;
    }

    /**
     * True from onViewCreated until onDestroyView; the web view callbacks check it before changing
     * webview.
     */
    boolean viewCreated = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // viewCreated is already false here, so a web view callback that arrives later skips its
        // visibility change.
        unbinder.unbind();
        Logger.d("onDestroyView" + getClass().getName() + "====" + HallFragment.this.toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdWebView(final String url) {
        // Cleared first so an error from an earlier load does not keep this load hidden.
        hasLoadError = false;
        // Built once per call and captured by the client below, so links followed later reuse the
        // user id and password read at this moment.
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());

        // A failure while applying the settings is printed and ignored, and the load below still
        // runs.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webview.setVisibility(View.VISIBLE);
        // The headers are sent only when WebViewHelper.isAppServer accepts the address; any other
        // address gets an empty map.
        webview.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            }

            // Non-http links go to the app's scheme handler; http(s) links are loaded in the web view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Both branches return true, so the web view never follows a link on its own;
                // loading http(s) links here lets the header choice be made again for each link.
                boolean override = false;
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    override = true;
                    // ButterKnife sets bound fields to null on unbind, so a link followed after
                    // the view is gone is dropped.
                    if (webview != null) {
                        // the user's headers go only to the app's own server
                        webview.loadUrl(requestUrl, WebViewHelper.isAppServer(requestUrl) ? headers : new HashMap<String, String>());
                    }
                } else {
                    override = true;
                    UrlSchemeHandler.handleUrl(requestUrl, getContext());
                }
                return override;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The flag matters because onPageFinished can still run after an error and would
                // otherwise show the view again.
                hasLoadError = true;
                Logger.e("onReceivedError error =  desrc = " + error.toString());
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility is left alone after onDestroyView, when webview may no longer be
                // bound.
                if (viewCreated) {
                    if (hasLoadError) {
                        webview.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Moves the banner up by offset pixels; for example 40 sets translationY to -40, and 0 puts it
     * back in place.
     */
    private void setWebViewOffset(float offset) {
        webview.setTranslationY(-offset);
    }
}
