/*
 * Shows a tab strip above a ViewPager of ranking lists, with one tab and one LoveRankListFragment
 * for each sub-menu of the MenuBean passed in the arguments. initView reads the bean, works out
 * the starting page from the optional type argument, and fills parallel lists of tab entries and
 * child fragments. lazyLoad expects those lists to be filled already: it hands them to the tab
 * layout and the pager, then links the two so that tapping a tab moves the pager and swiping moves
 * the tab. Views are bound with ButterKnife in onCreateView and released in onDestroyView.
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

import unnamed.BottomTabItem;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.TabEntity;

public class LoveRankContentFragment extends MichatBaseFragment {
    public static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "selected_type";

    /**
     * Replaced in initView by the bean from the arguments, so it can become null if the arguments
     * lack one.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    /**
     * tabItems and fragments are filled together, so index i in each (and pager position i)
     * matches summenu entry i.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private List<Fragment>       fragments = new ArrayList<>();
    private SafeFragmentPagerAdapter pagerAdapter       ;
    /**
     * Pager position shown first, computed by findMenuIndex in initView and applied at the end of
     * lazyLoad.
     */
    private int initialPage=0;

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager          viewPager;
    Unbinder unbinder;

    /**
     * Stores no type, so initView passes getString's default to findMenuIndex and the start page
     * depends on that lookup or its fallback of 0.
     */
    public static  LoveRankContentFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE,menuBean);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static  LoveRankContentFragment newInstance(SysParamBean.MenuBean menuBean, String type) {
        // The type is kept in this fragment's own arguments.
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE,menuBean);
        args.putString(ARG_TYPE, type);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public void initView() {

        menuBean = getArguments().getParcelable(ARG_TITLE);
        // The index is computed before the null check below; findMenuIndex catches the exception a
        // null menu or summenu causes and returns 0.
        initialPage = findMenuIndex(menuBean,getArguments().getString(ARG_TYPE, ""));
        // Returning here leaves both lists empty, so lazyLoad later sets up an empty tab layout
        // and pager.
        if(menuBean==null||menuBean.summenu==null||menuBean.summenu.size()==0)
            return;
        for (SysParamBean.MenuBean.SumMenu mMenuBean:menuBean.summenu) {
            tabItems.add(new BottomTabItem(mMenuBean.name,0,0));
            // The parent menu's type becomes the child's datatype and the sub-menu's type becomes
            // its timetype.
            fragments.add(LoveRankListFragment.newInstance(menuBean.type, mMenuBean.type));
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
            public void onTabReselect(int position) {

            }
            @Override
            public void onTabSelect(int position) {
                // Passing true makes the pager animate to the tapped tab's page.
                viewPager.setCurrentItem(position,true);
            }
        });
        pagerAdapter = new SafeFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set so that the position refers to pages that exist.
        viewPager.setCurrentItem(initialPage);

    }
    /**
     * Linear search that returns the first sub-menu whose type equals the given type, e.g. types
     * [a, b, c] with "b" gives 1. If there is no match, the result is 0. Any exception, from a
     * null menu, a null summenu or a null item type met before a match, is caught and also gives
     * 0.
     */
    int findMenuIndex(SysParamBean.MenuBean menu,String type)
    {
        try {
            for (int i=0;i<menu.summenu.size() ;i++ ) {

                if(menu.summenu.get(i).type.equals(type)){
                    return  i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView drops the references to commonTabLayout and
        // viewPager for the destroyed view.
        unbinder.unbind();
        Logger.d("onDestroyView" + getClass().getName() + "====" + toString());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
