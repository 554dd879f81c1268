/*
 * Shows a friends screen made of an optional ad web strip above a tab bar and a pager of list
 * fragments, both built from a MenuBean passed in through the arguments. newInstance stores the
 * bean, initView reads it back, and lazyLoad sizes and loads the web strip, then builds matching
 * tab titles and child fragments in one pass. Tab and page selection are kept in step through two
 * listeners, and each page switch reloads the ad and reports the switch. loadAdUrl attaches
 * session headers only to URLs that WebViewHelper.isAppServer accepts, and it applies the same
 * rule to links followed inside the page.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BottomTabItem;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.ScreenUtil;
import unnamed.TabEntity;
import unnamed.UmengEventReporter;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.WebViewHelper;

public class FriendListFragment extends MichatBaseFragment {
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.webview)
    public WebView webview;

    public static final String TITLE_KEY = "title";
    /**
     * initView replaces this with the bean from the arguments; if that is null, lazyLoad
     * substitutes an empty bean with an empty submenu list.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    /**
     * Filled in step with fragments, so tab i and pager page i come from the same submenu entry.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    SafeFragmentPagerAdapter tabAdapter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    Unbinder unbinder;

    /**
     * The bean is the only argument and is stored under TITLE_KEY. initView reads it back from
     * there, so the fragment needs arguments set this way before initView runs.
     */
    public static FriendListFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menuBean);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void initView() {
        // getArguments() is null for an instance created without newInstance, and then this call
        // throws.
        menuBean = getArguments().getParcelable(TITLE_KEY);

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // adheight is parsed with Integer.valueOf, so a value such as "120" gives 120, which is
        // passed to ScreenUtil.dpToPx. A non-numeric or null string makes this throw before
        // anything is loaded.
        if (menuBean != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(params);
            // Kept in a field so that onPageSelected can reload the same URL on every page switch.
            adurl = menuBean.adurl;
            loadAdUrl(adurl);
        }

        if (menuBean == null) {
            menuBean = new SysParamBean.MenuBean();
            menuBean.summenu = new ArrayList<>();
        }
        // Each submenu entry adds a tab titled with its name. For the types all, follow and
        // follower it also adds one child fragment. The types are compared case-sensitively, and a
        // null type throws.
        if (menuBean.summenu != null && menuBean.summenu.size() > 0) {
            for (SysParamBean.MenuBean.SumMenu subMenu : menuBean.summenu) {
                tabItems.add(new BottomTabItem(subMenu.name, 0, 0));
                if (subMenu.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                }
                if (subMenu.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                }
                if (subMenu.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                }
            }
        } else {
            // Without a server menu, three fixed titles are paired in order with the same three
            // fragment kinds used for the all, follow and follower types.
            tabItems.add(new BottomTabItem("聊友", 0, 0));
            tabItems.add(new BottomTabItem("关注", 0, 0));
            tabItems.add(new BottomTabItem("粉丝", 0, 0));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }
        commonTabLayout.setTabData(tabItems);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        tabAdapter = new SafeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // Tab clicks scroll the pager with animation. When the user swipes instead, onPageSelected
        // sets the tab, which keeps the two in step either way.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                // Each selection reloads the ad URL, so the strip is refreshed and shown again
                // even after onReceivedError hid it.
                loadAdUrl(adurl);
                UmengEventReporter.getInstance().reportMainMessageTabChatFriendSubSwitch(menuBean.summenu,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts on page 0 and fires no onPageSelected for it, so the first page is
        // reported here.
        UmengEventReporter.getInstance().reportMainMessageTabChatFriendSubSwitch(menuBean.summenu,0);
    }

    String adurl;

    public void loadAdUrl(String adurl) {
        // The WebViewClient below captures this map, so links followed inside the page reuse the
        // session values read at this call.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(adurl, WebViewHelper.isAppServer(adurl) ? headers : new HashMap<String, String>());
        webview.setVisibility(View.VISIBLE);
        // A fresh client is installed on each call and replaces the previous one.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String adurl2) {
                //这里打开http开头的链接，其他的通过urlschemehandler来打开
                if (adurl2.startsWith("http://") || adurl2.startsWith("https://")) {
                    if (webview != null) {
                        // the user's headers go only to the app's own server
                        webview.loadUrl(adurl2, WebViewHelper.isAppServer(adurl2) ? headers : new HashMap<String, String>());
                    }
                    // Returning true means the WebView does not load the URL itself, so every
                    // http(s) navigation goes through the header choice above.
                    return true;

                } else {
                    UrlSchemeHandler.handleUrl(adurl2, getContext());
                    return true;
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the whole strip on a load error; the next loadAdUrl call makes it visible
                // again.
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views; onDestroyView
        // assumes this ran.
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
        unbinder.unbind();

    }

}
