/*
 * Plays short videos full screen in a two-page horizontal pager: page 0 is a VerticalFragment
 * built from the intent's trends list and starting position, page 1 a UserinfoFragment for the
 * trend at that starting position. Each page selection toggles the pager's setNoScroll flag and
 * posts a PageSelectedEvent with the vertical fragment's selected item and the new horizontal
 * page. Back on page 1 and any UserInfoBackEvent return to page 0, while back on page 0 closes the
 * activity. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.UserinfoFragment;
import com.mm.michat.home.ui.fragment.VerticalFragment;
import com.mm.michat.home.ui.widget.HorizontalViewPager;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.PageSelectedEvent;
import unnamed.UserInfoBackEvent;
import android.support.v4.app.FragmentPagerAdapter;
import org.greenrobot.eventbus.Subscribe;

public class PlayShortVideoActivity extends MichatBaseActivity {
    public static final String TAG = PlayShortVideoActivity.class.getSimpleName();

    @BindView(R.id.horizontalViewPager)
    public HorizontalViewPager horizontalViewPager;

    UserinfoFragment userInfoFragment;

    VerticalFragment verticalFragment;

    /**
     * Replaced by the intent's list in getIntentData; the caller must pass "TrendsModelList",
     * since the fragments index into it directly.
     */
    private List<TrendsModel> trendsModels = new ArrayList<>();

    /**
     * Index into trendsModels taken from the intent and used to create both fragments; nothing in
     * this class changes it afterwards.
     */
    public int currentPosition = 0;

    /**
     * Last horizontal page selected, 0 or 1, read by onBackPressed.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playshortvideo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        trendsModels = getIntent().getParcelableArrayListExtra("TrendsModelList");
        currentPosition = getIntent().getIntExtra("position",0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before content is added to the window, so
        // these window settings belong in this early hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // a position; a restored fragment comes back through instantiateItem instead, which is why
        // that method also assigns verticalFragment.
        horizontalViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Exactly two pages: the video list and the user info.
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    verticalFragment = (VerticalFragment) item;
                }
                return item;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment=null;
                if(position==0){
                    verticalFragment = VerticalFragment.newInstance(trendsModels,currentPosition);
                    fragment = verticalFragment;
                }else if (position==1){
                    // currentPosition must be a valid index into trendsModels when page 1 is first
                    // created.
                    userInfoFragment = UserinfoFragment.newInstance(trendsModels.get(currentPosition));
                    fragment = userInfoFragment;
                }
                return fragment;
            }
        });

        horizontalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setNoScroll is set true while page 0 is selected and false on page 1.
                if(position==0){
                    horizontalViewPager.setNoScroll(true);
                }else {
                    horizontalViewPager.setNoScroll(false);
                }
                Logger.d(TAG,"onPageSelected: "+position);
                // verticalFragment is set when the adapter creates or restores page 0, so this expects
                // that page to exist before any page is selected.
                Logger.d(TAG,"verticalFragment"+": getCurrPosition ="+verticalFragment.getSelectedPosition());
                // The event carries the vertical fragment's selected item and the horizontal page
                // just chosen.
                EventBus.getDefault().post(new PageSelectedEvent(verticalFragment.getSelectedPosition(),position));
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.d(TAG,"onPageScrollStateChanged: "+state);
            }
        });

        horizontalViewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onBackPressed() {
        // Back closes the activity only from page 0; from page 1 it first returns to page 0.
        if(currentPage==0){
            finish();
        }else {
            horizontalViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(UserInfoBackEvent userInfoBackEvent) {
        // isDestroyed is only consulted on SDK 18 and above; on older versions just the
        // isFinishing check is skipped too, and the event is handled.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Any non-null event returns to page 0; its contents are not read.
        if(userInfoBackEvent!=null){
            horizontalViewPager.setCurrentItem(0);
        }
    }
}
