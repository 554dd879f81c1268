/*
 * Shows a list of gifts as pages of a ViewPager, with a row of dots marking the current page.
 * newInstance packs the gift list, user id and gift mode into the arguments. initView reads them
 * back, splits the list into pages of eight grid cells, and wires each cell to open a dialog for
 * choosing how many of that gift to send. setOvalLayout builds one dot per page and keeps curIndex
 * in step with the pager so the old dot can be cleared. Views are bound with ButterKnife in
 * onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.chat.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.GiftPageGridAdapter;
import unnamed.ViewPagerAdapter;

public class GiftFragment extends BaseFragment {

    public static final String TAG = GiftFragment.class.getSimpleName();
    private int pageCount;
    List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    /**
     * Starts empty and is replaced by one adapter per page in initView.
     */
    private GiftPageGridAdapter[] gridAdapters = new GiftPageGridAdapter[0];
    private List<View> pageViews;
    //定义当前的索引下标，方便做效果处理
    private int curIndex = 0;
    String userid;
    String giftMode;

    Unbinder unbinder;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.ll_dot)
    public LinearLayout llDot;

    private LayoutInflater mInflater;


    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> gifts, String userid, String giftMode) {
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type fails here with
        // ClassCastException.
        args.putParcelableArrayList("GiftList", (ArrayList<? extends Parcelable>) gifts);
        args.putString("userid", userid);
        args.putString("giftMode", giftMode);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keys must match those written in newInstance; a fragment not created through newInstance
        // would have no arguments to read.
        gifts = getArguments().getParcelableArrayList("GiftList");
        userid = getArguments().getString("userid");
        giftMode = getArguments().getString("giftMode");
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        // Pages hold eight gifts each, rounded up: 17 gifts give ceil(2.125) = 3 pages, 16 give 2,
        // and an empty list gives 0 pages and no dots.
        pageCount = (int) Math.ceil((float) (gifts.size() * 1.0 / 8));
        pageViews = new ArrayList<View>();
        pageViews = new ArrayList<View>();
        gridAdapters = new GiftPageGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            GridView gv = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            // Each page adapter gets the whole gift list plus its own page index.
            GiftPageGridAdapter adp = new GiftPageGridAdapter(getContext(), gifts, i);
            gv.setAdapter(adp);
            gridAdapters[i] = adp;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row id, not the position within the page, is used as the index into the
                    // full gifts list.
                    GiftsListsInfo.GiftBean giftBean = gifts.get((int) id);
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, giftMode);
                    chooseGiftCountDialog.show(getFragmentManager());
                }
            });
            pageViews.add(gv);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews, getContext()));
        // Reset before setOvalLayout so that curIndex matches the first dot, which is the one
        // marked selected.
        curIndex = 0;
        setOvalLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on onCreateView having run for this
        // fragment.
        unbinder.unbind();
    }

    /**
     * 初始化翻页工具点
     */
    public void setOvalLayout() {
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // The child-count guard skips marking a dot when there are no pages.
        if (llDot.getChildCount() != 0) {
            llDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        // setOnPageChangeListener replaces any earlier listener, so calling setOvalLayout again
        // does not stack listeners.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Clears the dot at curIndex and highlights the dot at position. For example, moving
            // from page 0 to page 2 turns dot 0 normal, turns dot 2 selected, and stores 2 as the
            // new curIndex.
            @Override
            public void onPageSelected(int position) {
                // 切换到第i个屏幕
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Writes an int into a private ViewPager field looked up by name through reflection. Any
     * failure, such as the field not existing, is only printed and leaves the pager unchanged.
     */
    void setViewPagerIntField(ViewPager v, int dp) {
        Field mField;
        try {
            mField = ViewPager.class.getDeclaredField("hn");
            mField.setAccessible(true);
            mField.setInt(v, dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
