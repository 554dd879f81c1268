/*
 * Pages through a user's honors, one HonorsDetailFragment per entry. getIntentData reads the honor
 * list, the start index and the user id from the launching Intent. initView then sets up the title
 * bar and builds the fragment list from the honors. It attaches that list to the ViewPager through
 * a SafeFragmentPagerAdapter and jumps to the start index. A page listener keeps position in step
 * with the pager, and onStop asks ActivityLifecycleHelper to clear the memory cache.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleHelper;
import unnamed.SafeFragmentPagerAdapter;

public class HonorsDetailActivity extends GiftBaseActivity {
    @BindView(R.id.honorsdetail)
    public ViewPager honorsdetail;
    @BindView(R.id.iv_leftindicator)
    public ImageView ivLeftindicator;
    @BindView(R.id.iv_rightindicator)
    public ImageView ivRightindicator;
    String userid;
    List<OtherUserInfoHonors> honorsList;
    SafeFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Current page index: it starts as the "position" extra (default 0), and the page listener
     * updates it as the user scrolls or selects.
     */
    int position;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_honorsdetail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initView depends on honorsList, position and userid read here; a missing "honorslist"
        // extra leaves honorsList null and the pager empty.
        honorsList = getIntent().getParcelableArrayListExtra("honorslist");
        position = getIntent().getIntExtra("position", 0);
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // Each honor becomes one fragment, in list order, and every fragment gets the same userid;
        // a null or empty list yields no pages.
        if (honorsList != null && honorsList.size() > 0) {
            for (int i = 0; i < honorsList.size(); i++) {
                fragments.add(HonorsDetailFragment.newInstance(honorsList.get(i), userid));
            }
        }
        pagerAdapter = new SafeFragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        honorsdetail.setAdapter(pagerAdapter);
        honorsdetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                // While dragging, onPageScrolled reports the leftmost visible page, so position
                // can briefly differ from the final selection until onPageSelected fires.
                position = page;
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jump only when the index exists. With 3 honors, position 2 passes (2 >= 2), but position
        // 3 fails and the pager stays on page 0. With no honors, -1 >= 0 fails.
        if (fragments.size() - 1 >= position) {
            honorsdetail.setCurrentItem(position);
        }
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields (the pager and both indicator images) from this activity's
        // views.
        ButterKnife.bind(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The memory cache is cleared each time the activity stops, not only when it is destroyed.
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
