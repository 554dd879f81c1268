/*
 * Shows a price-setting screen with two tabs, voice and video, each backed by a
 * SetUserPriceFragment in a ViewPager. The tab layout and the pager update each other through
 * their listeners, so a change on either side moves the other. The type value from the intent
 * picks the starting tab. tabItems and fragments are filled in the same order, which lets one
 * position index both.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomTabItem;
import unnamed.OnTabSelectListener;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.TabEntity;

public class SetUserPriceActivity extends MichatBaseActivity {

    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.vp_pricecontent)
    public ViewPager vpPricecontent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpriceactivity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // Overwrites the "sound" field default with the type extra from the launching intent.
        type = getIntent().getStringExtra("type");
    }

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;

    private ArrayList<TabEntity> tabItems = new ArrayList<TabEntity>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private SafeFragmentPagerAdapter pagerAdapter;

    /**
     * Chooses the starting tab at the end of initView: "sound" opens the voice tab at 0, and any
     * other value opens the video tab at 1.
     */
    String type = "sound";

    @Override
    protected void initView() {
        super.initView();
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Labels are added in the same order as the fragments below, voice then video, so a tab
        // position and a page index always refer to the same price type.
        tabItems.add(new BottomTabItem("语音", 0, 0));
        tabItems.add(new BottomTabItem("视频", 0, 0));

        fragments.add(SetUserPriceFragment.newInstance("sound"));
        fragments.add(SetUserPriceFragment.newInstance("video"));
        commonTabLayout.setTabData(tabItems);
        // A tab tap scrolls the pager smoothly to the matching page; reselecting the current tab
        // only logs.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                vpPricecontent.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);

            }
        });
        pagerAdapter = new SafeFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(pagerAdapter);
        // A swipe updates the selected tab, which completes the two-way sync with the tab listener
        // above.
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the tab and the page together, so both start on the same position.
        if (type.equals("sound")) {
            commonTabLayout.setCurrentTab(0);
            vpPricecontent.setCurrentItem(0);
        } else {
            commonTabLayout.setCurrentTab(1);
            vpPricecontent.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-arrow click handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }

}
