/*
 * Shows a tabbed pager of short-video trend lists under a title bar that can slide out of view.
 * Setup arguments carry a SysParamBean and a status bar height. initView sizes the status bar
 * strip from the height. lazyLoad then turns the "trends" menu's sub-entries into matching titles
 * and VideoTrendsListFragment pages, builds the tab indicator from those titles and attaches the
 * pager adapter. An EventBus subscription, live from onCreate to onDestroy, receives
 * TitlebarVisibilityEvent and animates the title bar, while titlebarHidden keeps repeated events
 * from replaying the same animation.
 */
package com.mm.michat.home.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.TitlebarVisibilityEvent;
import unnamed.ScreenUtil;
import unnamed.IndicatorViewPagerBinder;
import unnamed.TabNavigatorAdapter;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;

public class ShortVideoFragment extends MichatBaseFragment {
    public static final String TITLE_KEY = "title";
    private String mTitle = "DefaultValue";
    @BindView(R.id.video_magic_indicator)
    public MagicIndicator videoMagic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitlebar;
    private int statusBarHeight = 0;
    private int currentPage = 0;
    /**
     * Kept in step with fragments: entry i labels page i, and lazyLoad rebuilds both lists
     * together.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> unusedTitles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> menus = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();
    private boolean unusedFlag;
    private boolean unusedFlagTwo = false;
    private int unusedCounter = 0;

    /**
     * Stores the SysParamBean under TITLE_KEY and the height under "STATUS_HIGH", the two keys
     * initView reads back, so the fragment needs to be created here for initView to find its
     * arguments.
     */
    public static ShortVideoFragment newInstance(SysParamBean sysParam, int status_hight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParam);
        args.putInt("STATUS_HIGH", status_hight);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyed by the class's simple name so that this start and the end reported in onPause name
        // the same page.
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
        // Matches the register call in onCreate, so events can still arrive while only the view
        // has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shortvideo;
    }

    @Override
    public void initView() {
        // sysParam may be null here, and lazyLoad checks for that before reading menus.
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        // With a height of 72 px the strip becomes 72 px tall and also gets 72 px of top padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // If sysParam or hallmenu is null, or the menu list is empty, no tabs are built, but the
        // adapter below is still set with an empty page list.
        if (null != sysParam) {
            if (sysParam.hallmenu == null) return;
            menus = sysParam.hallmenu;
            if (menus.size() > 1) {
                for (SysParamBean.MenuBean menu : menus) {
                    // Clearing inside the loop means that when several "trends" menus have
                    // entries, only the last one's pages and titles remain.
                    if (menu.type.equals("trends") && null != menu.summenu && menu.summenu.size() > 0) {
                        titles.clear();
                        fragments.clear();
                        for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
                            titles.add(sumMenu.name);
                            fragments.add(VideoTrendsListFragment.newInstance(sumMenu.type));
                        }
                    }

                }
                // Runs even when no "trends" menu matched, in which case the indicator is shown
                // with zero tabs.
                singletitle.setVisibility(View.GONE);
                videoMagic_indicator.setVisibility(View.VISIBLE);
                // Has to run after titles is filled, because the navigator adapter reads titles
                // for its count and labels.
                setupMagicIndicator();
            } else if (menus.size() == 1) {
                if (menus.get(0).type.equals("trends") && null != menus.get(0).summenu && menus.get(0).summenu.size() > 0) {
                    titles.clear();
                    fragments.clear();
                    for (SysParamBean.MenuBean.SumMenu sumMenu : menus.get(0).summenu) {
                        titles.add(sumMenu.name);
                        fragments.add(VideoTrendsListFragment.newInstance(sumMenu.type));
                    }
                }
                singletitle.setVisibility(View.GONE);
                videoMagic_indicator.setVisibility(View.VISIBLE);
                setupMagicIndicator();
            }
        }

        // The adapter is handed the fragments list built above, so the pages line up with the
        // titles used by the indicator.
        viewPager.setAdapter(new SafeFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is tracked; scroll callbacks are left empty.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titles, so the indicator shows exactly as many tabs as
                // lazyLoad added pages.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index ranges from 0 to getCount() - 1, so it always points into titles.
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setTextSize(18);

                int padding = ScreenUtil.dpToPx(getContext(), 16);
                commonPagerTitleView.setPadding(padding, 0, padding, 0);

                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the page with the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(6);
                indicator.setRoundRadius(6);
                // The line uses the same color as the selected title text, so the underline
                // matches the active tab.
                indicator.setColors(getResources().getColor(R.color.TitleBarTextColorPrimary1));//TitleBarTextColorPrimary1
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        videoMagic_indicator.setNavigator(commonNavigator);
        // Binding happens only after the navigator is set, so the indicator already has its tabs
        // when it is linked to the pager.
        IndicatorViewPagerBinder.bind(videoMagic_indicator, viewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the inflated view fills the @BindView fields before initView and lazyLoad use
        // them. The unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        Logger.d( "onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, and viewCreated is reset so it tracks only
        // the time the view exists.
        unbinder.unbind();
        viewCreated = false;
        Logger.d( "onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    private String adurl;

    boolean viewCreated = false;

    long animationDuration = 800;
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TitlebarVisibilityEvent hideTitlebarEvent) {
        // On API 18 and later, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // A toggled event hides the bar and any other event shows it. The titlebarHidden check
            // skips requests that match the current state.
            if (hideTitlebarEvent.isToggled()) {
                if (!titlebarHidden) {
                    hideTitlebar();
                }
                return;
            } else {
                if (titlebarHidden) {
                    showTitlebar();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean titlebarHidden = false;

    private void showTitlebar() {
        // Starts from the bar's current y rather than a fixed value, so it also works if a hide
        // animation is still running.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rltitlebar, "y", rltitlebar.getY(), 0);
        animator.setDuration(animationDuration);
        animator.start();
        titlebarHidden = false;
    }

    private void hideTitlebar() {
        // With a bar 120 px tall, y moves from 0 to -120 over animationDuration (800 ms), which
        // places the whole bar above its parent's top edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rltitlebar, "y", 0, -rltitlebar.getHeight());
        animator.setDuration(animationDuration);
        animator.start();
        titlebarHidden = true;
    }

}
