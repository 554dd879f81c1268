/*
 * Hosts two gift lists for one user in a ViewPager, with exclusive gifts at index 0 and platform
 * gifts at index 1, under a MagicIndicator tab strip. getIntentData reads userid, and initView
 * builds both fragments with it and wires up the pager. initIndicator builds the tab titles from
 * the same titles list, so each tab index matches its page index. Tapping a tab moves the pager, a
 * page change records selectedIndex, and the back button finishes the activity.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityLifecycleHelper;
import unnamed.IndicatorViewPagerBinder;
import unnamed.PagerIndicator;
import unnamed.PagerTitle;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.TabEntity;
import unnamed.TabNavigatorAdapter;

/**
 * 个人礼物列表详情
 */
public class OtherUserGiftsActivity2 extends GiftBaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.gift_magic_indicator)
    public MagicIndicator giftMagicIndicator;
    @BindView(R.id.vpgift)
    public ViewPager vpgift;

    /**
     * Read in getIntentData and passed to both fragments' newInstance in initView. getIntentData
     * therefore has to run before initView for the fragments to receive the id.
     */
    private String userid;
    static String giftTagUrl = "";
    SafeFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the last selected page, updated from onPageSelected. It stays 0 until the user
     * changes page.
     */
    private int selectedIndex = 0;
    /**
     * fragments and titles are parallel lists: entry i of titles labels the page built from entry
     * i of fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ArrayList<TabEntity> categories = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid=getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts2;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // The titles are added before initIndicator runs, because its adapter's getCount and
        // getTitleView read this list.
        titles.add("专属礼物");
        titles.add("平台礼物");

        fragments.add(ExclusiveGiftFragment.newInstance(userid));
        fragments.add(PlatformGiftFragment.newInstance(userid));

        initIndicator();
        // The pager adapter receives the support fragment manager and the same fragments list that
        // the tabs are indexed against.
        SafeFragmentPagerAdapter adapter = new SafeFragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        vpgift.setAdapter(adapter);
        vpgift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only this listener method does anything. It keeps selectedIndex in step with
                // swipes and with tab clicks.
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when titles is null, and the strip then builds no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitle getTitleView(Context context, final int index) {
                // Each tab is a scale-transition title at text size 18 with separate normal and
                // selected colours. Clicking a tab sets the pager to that tab's index.
                SimplePagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setTextSize(18);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpgift.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
               return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The weights are 2 for index 0, 1.2 for index 1, and 1 for any other index.
                float weight = 1f;
                if (index==0){
                    weight = 2f;
                }else if (index==1){
                    weight = 1.2f;
                }else {
                    weight = 1f;
                }
                return weight;
            }
        });
        giftMagicIndicator.setNavigator(commonNavigator);
        //结合viewpager
        IndicatorViewPagerBinder.bind(giftMagicIndicator,vpgift );

    }
    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_clean})
    public void onViewClicked(View view) {
        // Back finishes the activity. The search and clear ids match cases that perform no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                break;
            case R.id.iv_clean:
                break;
        }
    }

}
