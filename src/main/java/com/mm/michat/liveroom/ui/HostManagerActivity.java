/*
 * Shows the host's moderation history as two swipeable pages, muted users and removed users, under
 * a CommonTabLayout. initView adds the tab titles and the fragments in the same order, so tab
 * index equals page index. Two listeners keep the two widgets in step in both directions: a tab
 * tap moves the pager, and a swipe selects the tab. The shared title bar is set up and then
 * hidden, and the layout's own back image closes the screen. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package com.mm.michat.liveroom.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.BottomTabItem;
import unnamed.SafeFragmentPagerAdapter;

public class HostManagerActivity extends MichatBaseActivity  {
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    ImageView ivBack;
    /**
     * Index 0 is mute history and index 1 is removal history. The order must match the fragments
     * list below.
     */
    private String[] tabTitles = {"禁言历史","移除历史"};
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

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
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_host_manager;
    }

    @Override
    protected void initView(){
        super.initView();
        try {
            setImmersive(getResources().getColor(
                    R.color.colorPrimary), true);

            titleBar.setLeftImage(R.drawable.ic_top_back);
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            titleBar.setCenterText("历史管理", R.color.TitleBarTextColorPrimary);
            titleBar.setTitleBarCall(this);
            // With the shared title bar hidden, navigation relies on the iv_back view wired up
            // next.
            titleBar.setVisibility(View.GONE);
            // 后退按钮
            ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // One tab entry per title, added in the same order as the fragments.
            tabEntities.add(new BottomTabItem(tabTitles[0], 0, 0));
            tabEntities.add(new BottomTabItem(tabTitles[1], 0, 0));

            fragments.add(LiveManagerNoSpeakListFragment.newInstance());
            fragments.add(LiveManagerRemoveListFragment.newInstance());
            commonTabLayout.setTabData(tabEntities);
            // A limit equal to the page count (2) keeps both list fragments alive while switching,
            // so neither is rebuilt.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new SafeFragmentPagerAdapter<>(getSupportFragmentManager(), fragments));
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener(){
                @Override
                public void onTabSelect(int position) {
                    // Smooth-scrolls to the tapped tab's page. onPageSelected below then selects
                    // the same tab again, so both widgets agree.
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
                    // Keeps the tab strip in step when the user swipes instead of tapping.
                    commonTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Opens on the mute history page.
            viewPager.setCurrentItem(0);
        }catch (Exception e){
            // A failure anywhere above is only printed, so the screen may show without tabs or
            // pages.
            e.printStackTrace();
        }
    }

}
