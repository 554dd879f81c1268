/*
 * Shows the gift catalogue in tabs, one grid fragment per category, and returns the tapped gift's
 * id, name, price and url to the caller as an OK result. initData first shows any catalogue cached
 * in preferences for the current mode, then requests a fresh list from GiftApi; on failure it
 * falls back to the cache, then to an error panel. showGifts rebuilds the shared fragmentList and
 * allGifts lists used by the pager and the search box. Typing in the search box filters allGifts
 * by name into a separate recycler that replaces the pager. Grid taps and fragment callbacks both
 * end in selectGift.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftGridFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.OnTabSelectListener;
import unnamed.AppConstants;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.PreferenceStore;
import unnamed.StringUtils;

/**
 * 礼物列表
 */
public class ChooseGiftPicActivity extends MichatBaseActivity implements ChooseGiftGridFragment.OnGiftSelectListener {


    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.commonTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    public ViewPager vpGiftshop;
    @BindView(R.id.search_rectcleview)
    public EasyRecyclerView searchRectcleview;

    GiftsListsInfo giftsInfo;
    /**
     * Flattened list of every gift shown in the tabs; it is the only list searched, so search
     * finds nothing until showGifts has run.
     */
    List<GiftsListsInfo.GiftBean> allGifts = new ArrayList<>();
    /**
     * Scratch list, refilled on every keystroke with the gifts whose names match.
     */
    List<GiftsListsInfo.GiftBean> searchResults = new ArrayList<>();

    private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    SafeFragmentPagerAdapter pagerAdapter;
    /**
     * Backing list of the pager adapter; showGifts clears and refills it in place so the adapter
     * picks up the new fragments.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * mode sets both the suffix of the cache key and the mode argument of the gift-list request.
     */
    String mode = GiftConstants.defaultMode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosegiftpic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same simple class name, so each
        // start has a matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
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
        titleBar.setCenterText("礼物选择", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // The search recycler's empty view is reused to show a gift-specific picture and message
        // when nothing matches.
        emptyView = searchRectcleview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有您想要的礼物~");


        giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ChooseGiftGridFragment.GiftInfoViewHolder(parent);
            }

        };
        searchRectcleview.setAdapter(giftAdapter);
        // Four-column grid; the spacing decoration gets the same span count of 4 so its gaps line
        // up with the columns.
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data, which is the filtered search
                // result list.
                selectGift(giftAdapter.getAllData().get(position));
            }
        });

        // The adapter and pager start empty; pages appear only when showGifts fills fragmentList.
        pagerAdapter = new SafeFragmentPagerAdapter<>(getSupportFragmentManager(), fragmentList);
        vpGiftshop.setAdapter(pagerAdapter);
        // This listener and the page-change listener below keep the tabs and the pager in step in
        // both directions.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpGiftshop.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
            }
        });
        // Tapping the error panel hides it and runs initData again, retrying both the cache and
        // the network.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llError.setVisibility(View.GONE);
                initData();
            }
        });
    }

    @Override
    protected void initData() {

        // Cached JSON is shown at once so the screen isn't empty while the request is pending; the
        // key is the GIFT_LIST key with mode appended.
        String mPaseJson = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + mode, "");
        if (!StringUtils.isEmpty(mPaseJson)) {
            giftsInfo = GiftsListsInfo.PaseJsonData(mPaseJson);
            if (giftsInfo != null){
                showGifts(giftsInfo);
            }
        }

        GiftApi giftApi = new GiftApi();
        // The empty-string arguments are passed as they are; only mode changes between calls.
        giftApi.getGiftList("", mode, "", "", "", new DataCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                if (data != null) {
                    showGifts(data);
                } else {
                    // A null result in the success callback is handled as an error: the pager and
                    // tabs are hidden and the retry panel is shown.
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // On failure the cache is read again; the error panel appears only when there is
                // no cached JSON or it doesn't parse.
                String mPaseJson = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + mode, "");
                if (!StringUtils.isEmpty(mPaseJson)) {
                    GiftsListsInfo cachedInfo = GiftsListsInfo.PaseJsonData(mPaseJson);
                    if (cachedInfo != null) {
                        showGifts(cachedInfo);
                    } else {
                        vpGiftshop.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                    }
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }
        });

        //  搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds the results from scratch: the adapter and result list are
                // cleared, then allGifts is filtered by a case-sensitive substring match on name.
                // Typing "rose" lists every gift whose name contains "rose"; clearing the text
                // brings the pager back.
                String mSearchMsg = etSearch.getText().toString().trim();
                giftAdapter.clear();
                searchResults.clear();
                if (!StringUtils.isEmpty(mSearchMsg)) {
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    for (GiftsListsInfo.GiftBean giftBean : allGifts) {
                        if (giftBean.name.contains(mSearchMsg)) {
                            searchResults.add(giftBean);
                        }
                    }
                    // No match shows the empty view instead of the grid.
                    if (searchResults.size() > 0) {
                        searchRectcleview.showRecycler();
                        giftAdapter.addAll(searchResults);
                        giftAdapter.notifyDataSetChanged();
                    }else {
                        searchRectcleview.showEmpty();
                    }
                }else {
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);
                }


                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 显示list
     *
     * @param giftsInfo
     */
    private void showGifts(GiftsListsInfo giftsInfo) {
        // Both lists are cleared first, so a second call (cached data, then network data) replaces
        // the content instead of adding to it.
        fragmentList.clear();
        allGifts.clear();

        try {
            List<String> arrays = new ArrayList<>();
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsInfo.allgifts.entrySet()) {
                // The category whose key equals giftsInfo.custom is skipped: it gets no tab, and
                // its gifts can't be found by search.
                if (!entry.getKey().equals(giftsInfo.custom)) {
                    arrays.add(entry.getKey());
                    fragmentList.add(ChooseGiftGridFragment.newInstance(entry.getValue()));
                    allGifts.addAll(entry.getValue());
                }
            }

            // Titles are copied in the order the fragments were added, so tab i labels page i.
            String[] mTitles1 = new String[arrays.size()];
            for (int i = 0; i < arrays.size(); i++) {
                mTitles1[i] = arrays.get(i);
            }

            // Notifying and re-setting the adapter makes the pager rebuild its pages from the
            // refilled fragmentList before the tab layout is attached to it.
            pagerAdapter.notifyDataSetChanged();
            vpGiftshop.setAdapter(pagerAdapter);
            slidingTabLayout.setViewPager(vpGiftshop, mTitles1);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // While the search box has text, the icon works as a clear button and only empties
                // the box; the text watcher then restores the pager.
                if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                    break;
                }
                // With an empty box the icon toggles between the search bar and the tab strip,
                // swapping its image between search and close.
                if (llSearch.getVisibility() == View.VISIBLE) {
                    llSearch.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.VISIBLE);
                    ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                    slidingTabLayout.setVisibility(View.GONE);
                    ivSearch.setImageResource(R.drawable.gift_seach_close);
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void selectGift(GiftsListsInfo.GiftBean data) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // All four values are sent as strings under fixed keys that the caller reads from the
        // result bundle.
        bundle.putString("giftBeanId", data.id);
        bundle.putString("giftBeanName", data.name);
        bundle.putString("giftBeanPrice", data.price);
        bundle.putString("giftBeanUrl", data.url);
        intent.putExtras(bundle);
        // Calling finish right after setResult hands the OK result to the launching activity.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGiftSelected(GiftsListsInfo.GiftBean gift) {
        selectGift(gift);
    }
}
