/*
 * Shows a ranking screen. On view setup it reads system parameters from preferences, builds one
 * page fragment per rank menu entry and puts them in a ViewPager, with a tab strip only when there
 * are two or more entries. Intent extras choose the starting page by menu type, and each fragment
 * also receives the sub-tab name. The first menu entry can also give an ad height and URL, which
 * size and load a closable WebView banner. Analytics page tracking runs in onResume and onPause,
 * and onDestroy undoes the EventBus registration made in initView.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.LoveRankContentFragment;
import com.mm.michat.home.ui.fragment.RankContentFragment;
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

public class RankActivity extends MichatBaseActivity {
    /**
     * Log tag for the ad WebView's error callbacks below.
     */
    private String TAG = getClass().getSimpleName();
    private String mTitle = "DefaultValue";

    public static final String EXTRA_TITLE = "title";

    Unbinder unbinder;

    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;


    /**
     * Reset to false at the start of each loadAdPage and set true by onReceivedError, so
     * onPageFinished can hide the banner after a failed load.
     */
    boolean adLoadFailed = false;
    /**
     * Gates both WebView callbacks: while it is false they leave rlAd and wvAd visibility
     * untouched.
     */
    boolean adEnabled = false;
    private List<View> unusedViews = new ArrayList<View>();

    /**
     * Tracks the selected page and is updated only by the pager's onPageSelected.
     */
    private int currentPosition = 0;

    /**
     * Set true only when the first menu entry has a non-empty, non-zero adheight.
     */
    boolean hasAd = false;
    /**
     * While false, initView replaces sysParam with the data parsed from preferences.
     */
    boolean sysParamLoaded = false;


    /**
     * titles and types are filled only when there are two or more menus, so index i matches
     * menus.get(i) and the pager page at i.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> types = new ArrayList<>();

    /**
     * Pager pages in menu order, one per menu entry.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<SysParamBean.MenuBean> menus = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();
    int initialIndex = 0;

    String mainTabName = "";
    String subTabName = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.rank_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking keyed by the simple class name, paired with onPageEnd in onPause.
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
        // Pairs with the register call at the start of initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the position of the first menu whose type equals name, or 0 if none matches.
     * Example: types ["wealth", "love"] with name "love" gives 1. A null name matches nothing and
     * gives 0, and a menu with a null type throws, which is caught and also gives 0.
     */
    int findMenuIndex(String name) {
        try {
            for (int i = 0; i < menus.size(); i++) {
                SysParamBean.MenuBean menu = menus.get(i);
                if (menu.type.equals(name))
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events reach onEventBus only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Either extra may be null if the launching intent did not set it.
        mainTabName = intent.getStringExtra("mainTabName");
        subTabName = intent.getStringExtra("subTabName");
        initBackButton();

        // The help icon is shown and wired only when a ranking_help URL is stored.
        String rankingHelpUrl = new PreferenceStore(PreferenceStore.sysSettingFile).getString("ranking_help");
        if (!StringUtils.isEmpty(rankingHelpUrl)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeHandler.handleUrl(rankingHelpUrl, RankActivity.this);
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }

        if (!sysParamLoaded) {
            // Parses the system-parameter JSON string, defaulting to an empty string when nothing
            // is stored.
            sysParam = SysParamBean.paseSysPamData(new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.SYS_PARAM, ""));
        }

        if (sysParam != null) {
            // Cleared so a repeated initView does not add duplicate tabs or fragments.
            titles.clear();
            types.clear();
            fragments.clear();

            // A null rankmenu returns here, before the pager adapter and the ad check are set up.
            if (sysParam.rankmenu == null)
                return;
            else
                menus = sysParam.rankmenu;

            // Must run after menus is assigned, because the lookup searches menus.
            initialIndex = findMenuIndex(mainTabName);

            if (menus.size() > 1) {
                for (SysParamBean.MenuBean tab : menus) {
                    titles.add(tab.titlename);
                    types.add(tab.type);
                    // Menus of type "love" get their own fragment class, and all other types share
                    // RankContentFragment.
                    if (tab.type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(tab, subTabName));
                    } else {
                        fragments.add(RankContentFragment.newInstanceWithType(tab, subTabName));
                    }
                }

                rankMagicIndicator.setVisibility(View.VISIBLE);
                initIndicator();
            } else if (menus.size() == 1) {
                rankMagicIndicator.setVisibility(View.GONE);
                if (menus.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragment.newInstance(menus.get(0), subTabName));
                } else {
                    fragments.add(RankContentFragment.newInstanceWithType(menus.get(0), subTabName));
                }
            }
            if (!menus.isEmpty() && !StringUtils.isEmpty(menus.get(0).adheight) && Integer.valueOf(menus.get(0).adheight) != 0) {//如果adheight!=0时，才显示广告视图
                hasAd = true;
                // adheight is in dp. For example, "60" becomes a banner 60 dp tall converted to
                // pixels. A non-numeric value makes Integer.valueOf throw out of initView.
                RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, Integer.valueOf(menus.get(0).adheight)));
                wvAd.setLayoutParams(Params);
                adurl = menus.get(0).adurl;
                loadAdPage(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag lives on the application, so it outlasts this activity, and
                        // onPageFinished keeps the banner hidden while it is set.
                        MiChatApplication.adClosedByUser = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            } else {
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            }
        }


        // Keeps every page alive, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter is set, so initialIndex chosen from mainTabName becomes the first
        // visible page.
        viewPager.setCurrentItem(initialIndex);

    }


    @Override
    protected void initData() {

    }

    void initBackButton() {
        layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the tabs are laid out at their own widths and the strip can
        // scroll.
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
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // No indicator view is drawn under the tabs, so only the title colours and scale
                // mark the selection.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The first tab gets weight 2.0, the second 1.2 and every later tab 1.0.
                if (index == 0) {
                    return 2.0f;
                }
                if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        // Links the pager and the tab strip so swipes and tab taps stay in sync.
        IndicatorViewPagerBinder.bind(rankMagicIndicator, viewPager);
    }

    RelativeLayout layoutBack;
    private String adurl;

    /**
     * Delivered on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!isFinishing() && isDestroyed()) {

            }
        }
    }

    /**
     * Configures the ad WebView, loads url and installs a client that keeps http(s) links inside
     * the banner and routes other schemes to the app's URL handler.
     */
    public void loadAdPage(String url) {
        adLoadFailed = false;
        final String url2 = url;
        final Map<String, String> headers = new HashMap<String, String>();
        // The user's password and id are sent as headers only when WebViewHelper.isAppServer
        // accepts the URL; other URLs get an empty header map.
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Mode 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, available from API 21.
                wvAd.getSettings().setMixedContentMode(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the WebView's own navigation: web links
                // are reloaded through wvAd with per-URL headers, and other schemes are passed to
                // UrlSchemeHandler.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (wvAd != null) {
                        // the user's headers go only to the app's own server
                        wvAd.loadUrl(url, WebViewHelper.isAppServer(url) ? headers : new HashMap<String, String>());
                    }
                    return true;
                } else {
                    UrlSchemeHandler.handleUrl(url, RankActivity.this);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Set before the visibility check so onPageFinished also sees the failure.
                adLoadFailed = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null && adEnabled) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null && adEnabled) {
                    // Hides the banner if the user closed it or the load failed, and shows it
                    // otherwise.
                    if (MiChatApplication.adClosedByUser == true || adLoadFailed == true) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        rlAd.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Only logs the SSL error description under TAG.
                Log.i(TAG, "onReceivedSslError error =  desrc = " + error.toString());
            }
        });
    }


}
