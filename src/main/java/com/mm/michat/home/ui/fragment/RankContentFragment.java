/*
 * Shows one rank menu as tabs over a ViewPager, with one RankListFragment per sub-menu. The menu
 * and an optional selected type come in the arguments. initView turns each sub-menu into a tab
 * item and a fragment and finds the tab to open. lazyLoad, which needs those lists filled first,
 * hands them to the tab layout and the pager adapter and opens that tab. Tab taps move the pager,
 * page changes move the tab highlight, and views are bound with Butter Knife in onCreateView and
 * unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.BottomTabItem;
import unnamed.SafeFragmentPagerAdapter;

public class RankContentFragment extends MichatBaseFragment {

    public static final String TITLE_KEY = "title";
    private static final String TYPE_KEY = "selected_type";

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder binder;
    /**
     * Replaced by the argument in initView; it is null there if the arguments carry no menu.
     */
    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    /**
     * tabItems and tabFragments are filled in the same loop, so tab i always matches page i.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private SafeFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the first sub-menu whose type matches the requested one, or 0 when none matches.
     */
    private int selectedIndex = 0;

    public static RankContentFragment newInstance(SysParamBean.MenuBean menu) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, menu);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RankContentFragment newInstanceWithType(SysParamBean.MenuBean menu, String type) {
        // The type is kept in the arguments, so each fragment keeps its own type, also after
        // the fragment is recreated.
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, menu);
        args.putString(TYPE_KEY, type);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public void initView() {
        menu = getArguments().getParcelable(TITLE_KEY);
        // Computed before the null check below; findMenuIndex returns 0 for a null menu.
        selectedIndex = findMenuIndex(menu, getArguments().getString(TYPE_KEY, ""));

        // Without sub-menus the lists stay empty, and lazyLoad still sets up an empty tab layout
        // and pager.
        if (menu == null || menu.summenu == null || menu.summenu.size() == 0)
            return;

        for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
            tabItems.add(new BottomTabItem(sumMenu.name, 0, 0));
            // Each page gets the menu's type together with its own sub-menu's type.
            tabFragments.add(RankListFragment.newInstance(menu.type, sumMenu.type));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        commonTabLayout.setTabData(tabItems);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                // Scrolls smoothly to the tapped tab's page.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });
        // Uses the child fragment manager, so the rank pages belong to this fragment.
        pagerAdapter = new SafeFragmentPagerAdapter<>(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight on the page shown after a swipe.
                commonTabLayout.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set after the listener is added, so opening any tab but the first also moves the
        // highlight; for sub-menu types a, b and c with type b, index 1 opens.
        viewPager.setCurrentItem(selectedIndex);
    }

    int findMenuIndex(SysParamBean.MenuBean menu, String selectType) {
        int selectedIndex = 0;

        try {
            // The first match wins; if the menu, its sub-menu list or an item's type is null, the
            // loop throws, the catch logs the exception, and 0 is returned.
            for (int i = 0; i < menu.summenu.size(); i++) {
                if (menu.summenu.get(i).type.equals(selectType)) {
                    selectedIndex = i;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //重写此方法以返回View
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        binder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is only set in onCreateView, which runs before this.
        binder.unbind();
        Logger.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
