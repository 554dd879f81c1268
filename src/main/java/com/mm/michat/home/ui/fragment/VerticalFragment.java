/*
 * Pages vertically through a list of TrendsModel items, one VideoFragment per item, starting at
 * the index passed to newInstance. initView reads the list and start index back from the
 * arguments, sets a FragmentPagerAdapter over the list, and records each selected page in
 * currentPosition, which getSelectedPosition returns. ButterKnife binds the pager in onCreateView
 * and releases it in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.widget.VerticalViewPager;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentPagerAdapter;

public class VerticalFragment extends MichatBaseFragment{
    public static final String TAG = VerticalFragment.class.getSimpleName();
    @BindView(R.id.vertical_view_pager)
    public VerticalViewPager verticalViewPager;

    Unbinder unbinder;

    List<TrendsModel> trendsModels = new ArrayList<>();

    /**
     * Start index read from the arguments; it is only used for the first setCurrentItem.
     */
    public int selectedPosition;

    /**
     * Updated on every onPageSelected callback, and 0 until one fires.
     */
    public int currentPosition;

    public static VerticalFragment newInstance(List<TrendsModel> trendsModel,int selectedPosition) {

        Bundle args = new Bundle();
        // The list must actually be an ArrayList, or this cast throws ClassCastException.
        args.putParcelableArrayList("trendsModel", (ArrayList) trendsModel);
        args.putInt("selectedPosition",selectedPosition);
        VerticalFragment fragment = new VerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    public void initView() {
        trendsModels = getArguments().getParcelableArrayList("trendsModel");
        selectedPosition = getArguments().getInt("selectedPosition");
        verticalViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return trendsModels.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its item and its own index; the adapter caches created fragments
                // in the child manager, so getItem runs once per page.
                return VideoFragment.newInstance(trendsModels.get(position),position);
            }
        });

        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e(TAG,"onPageSelected: "+position);
                currentPosition =  position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added before this call, so a start index other than 0 fires
        // onPageSelected and sets currentPosition; for index 0 no event fires, and the default 0
        // already matches.
        verticalViewPager.setCurrentItem(selectedPosition);
    }

    /**
     * Returns the page last selected, by the user or by the initial setCurrentItem, and not the
     * start index held in selectedPosition.
     */
    public int getSelectedPosition(){
        return currentPosition;
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
