/*
 * Gift shop screen that loads a gift catalogue keyed by tab name, first from a preference cache
 * and then from GiftApi, and shows each tab as a fragment in a ViewPager linked to a
 * SlidingTabLayout. renderGifts rebuilds the shared tabFragments list, tabTitles and the flat
 * allGifts list, and the search box filters allGifts into a separate four-column recycler. Tapping
 * a gift in any of the three grids opens ChooseGiftCountDialog for the recipient userid. The
 * static giftBaseUrl, set while loading, is read by both nested holders to build badge image URLs.
 * EventBus events either reload the catalogue or update the balance text.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.OnTabSelectListener;
import unnamed.PageRouter;
import unnamed.PreferenceStore;
import unnamed.RefreshInfoEvent;
import unnamed.RoundedCornerTransform;
import unnamed.SafeFragmentPagerAdapter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.AvatarLoader;
import unnamed.UmengEventReporter;
import unnamed.UserSession;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.RefreshTailorGiftEvent;
import unnamed.GridSpacingItemDecoration;

public class GiftShopActivity extends GiftBaseActivity {

    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.rb_pay)
    public RoundButton rbPay;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.vp_giftshop)
    public ViewPager vpGiftshop;
    @BindView(R.id.commonTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.search_rectcleview)
    public EasyRecyclerView searchRectcleview;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.ll_moneyinfo)
    public RelativeLayout llMoneyinfo;
    /**
     * Built-in empty layout of the search recycler, fetched in initView and given a gift-specific
     * image and message.
     */
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Flattened union of every tab's gifts, rebuilt by renderGifts; the search filter scans only
     * this list.
     */
    List<GiftsListsInfo.GiftBean> allGifts = new ArrayList<>();
    /**
     * Scratch list for the current search key, cleared and refilled on every text change.
     */
    List<GiftsListsInfo.GiftBean> searchResults = new ArrayList<>();

    /**
     * This same list instance is handed to pagerAdapter in initView, so renderGifts clears and
     * refills it in place and then notifies the adapter.
     */
    List<Fragment> tabFragments = new ArrayList<>();
    SafeFragmentPagerAdapter pagerAdapter;
    /**
     * Index-parallel to tabFragments. It stays null until the first successful render and is read
     * by onPageSelected for the analytics label.
     */
    String[] tabTitles;
    /**
     * Holds only the catalogue parsed from the cache in initData; the network result is never
     * stored here.
     */
    GiftsListsInfo giftsInfo;
    private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_giftshop;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is keyed by the simple class name and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Defaults replaced in getIntentData. getStringExtra returns null for a missing key, so each
     * can become null. mode is also appended to the cache key, so each mode keeps its own cached
     * list.
     */
    String mode = "";
    String inMode = "";
    String userid = "";
    String type = "";
    String timeType = "";
    String fromUserId = "";

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mode = getIntent().getStringExtra("mode");
        // The extra key for inMode is "immode", and the one for timeType is "timetype".
        inMode = getIntent().getStringExtra("immode");
        userid = getIntent().getStringExtra("userid");
        type = getIntent().getStringExtra("type");
        timeType = getIntent().getStringExtra("timetype");
        fromUserId = getIntent().getStringExtra("fromuserid");


    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Sets up the title bar, the search grid with its empty state, the pager and tab syncing, and
     * the retry view. renderGifts uses pagerAdapter, which is created here, so this must run
     * before any data is rendered.
     */
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back); // 返回图标
        titleBar.setTitleBarCall(this);
        titleBar.setCenterText("礼物商城", R.color.TitleBarTextColorPrimary);

        // The image and text children of the empty layout are restyled for the case where a search
        // matches nothing.
        emptyView = searchRectcleview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有您想要的礼物~");
        // Search results reuse the plain grid's holder, so they look the same as the four-column
        // tabs.
        giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftGridFragment.GiftInfoViewHolder(parent);
            }
        };

        searchRectcleview.setAdapter(giftAdapter);
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        // Uses the same column count and spacing arguments as GiftGridFragment, so search results
        // line up with the tab grids.
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                giftBean = giftAdapter.getItem(position);
                // Passes 0 as the final argument, as GiftGridFragment does; the special tab passes
                // 1.
                ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(GiftShopActivity.this, giftBean, userid, GiftConstants.FROM_GIFT_SHOP, timeType, 0);
                chooseGiftCountDialog.show(getSupportFragmentManager());
            }
        });


        // Wraps tabFragments, which is still empty at this point until renderGifts fills it.
        pagerAdapter = new SafeFragmentPagerAdapter(getSupportFragmentManager(), tabFragments);

        vpGiftshop.setAdapter(pagerAdapter);
        // Tab taps drive the pager with a smooth scroll, and the page listener below drives the
        // tab highlight, so the two stay in step in both directions.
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
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                // The label is looked up by the same index as the page, so tabTitles must match
                // tabFragments in length and order.
                UmengEventReporter.getInstance().reportGiftMenu("gift_shop_swtich:" + tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Retry hides the error view and reruns the whole load, cache first and then network.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llError.setVisibility(View.GONE);
                initData();
            }
        });
        UmengEventReporter.getInstance().reportGiftMenu("entry_gift_shop");
    }

    /**
     * Draws the cached catalogue at once, then asks GiftApi for a fresh copy; the callback either
     * redraws or falls back to the cache. The cache key is the GIFT_LIST constant followed by
     * mode. Also attaches the search text watcher.
     */
    @Override
    protected void initData() {
        String giftInfo = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + mode, "");
        if (!StringUtils.isEmpty(giftInfo)) {
            // If parsing returns null, the cached copy is ignored and only the network result can
            // draw the tabs.
            giftsInfo = GiftsListsInfo.PaseJsonData(giftInfo);

            if (giftsInfo != null) {
                // giftBaseUrl must be set before renderGifts so that holders bound afterwards
                // build badge URLs from it. The same value is also saved under "gifttag_url" in
                // the sysSettingFile preference store.
                giftBaseUrl = giftsInfo.base;

                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("gifttag_url", giftBaseUrl);
                renderGifts(giftsInfo);
            }

        }

        // This request runs even when the cache was drawn, so a successful response redraws the
        // tabs a second time with fresh data.
        GiftApi api = new GiftApi();
        api.getGiftList(timeType, mode, userid, fromUserId, type, new DataCallback() {
            @Override
            public void onSuccess(Object args) {
                applyInfo((GiftsListsInfo) args);
            }

            // A null result counts as a failure: the pager and tabs are hidden and the retry view
            // is shown, even if cached data was drawn just before.
            public void applyInfo(GiftsListsInfo info) {
                if (info != null) {
                    giftBaseUrl = info.base;
                    renderGifts(info);
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                // When the request fails, the cached list is reparsed and drawn. If nothing is
                // cached, the error view is shown. Unlike the success path, giftBaseUrl is not
                // updated here.
                String giftInfo = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + mode, "");
                if (!StringUtils.isEmpty(giftInfo)) {
                    GiftsListsInfo info = GiftsListsInfo.PaseJsonData(giftInfo);
                    if (info != null) {
                        renderGifts(info);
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


        // Filtering runs on every keystroke, matching the trimmed text against gift names in
        // allGifts.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String key = etSearch.getText().toString().trim();
                // Both lists are cleared first, so each change recomputes from scratch and
                // deleting characters widens the results again.
                giftAdapter.clear();
                searchResults.clear();
                if (!StringUtils.isEmpty(key)) {
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    for (GiftsListsInfo.GiftBean g : allGifts) {

                        // Case-sensitive substring match: for example, the key "ro" matches "rose"
                        // but not "Rose".
                        if (g.name.contains(key)) {
                            searchResults.add(g);
                        }
                    }
                    // When there are matches the list is shown; when there are none, the recycler
                    // switches to the empty layout set up in initView.
                    if (searchResults.size() > 0) {
                        searchRectcleview.showRecycler();
                        giftAdapter.addAll(searchResults);
                        giftAdapter.notifyDataSetChanged();
                    } else {
                        searchRectcleview.showEmpty();
                    }
                } else {
                    // An empty key hides the search results and restores the pager. The tab
                    // strip's visibility is left to the search toggle in onViewClicked.
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);
                }

                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Static so that the static nested holders can read it, which means it is shared by every
     * instance of this activity for the life of the process. While it is empty, badges stay
     * hidden.
     */
    static String giftBaseUrl = "";

    /**
     * Builds one fragment per entry of info.allgifts, in map iteration order. The entry whose key
     * is "专属" gets SpecicalGiftGridFragment and every other entry gets GiftGridFragment. Each
     * entry's gifts are also appended to allGifts for search. Any exception, such as a value that
     * is not a gift list, hides the pager and tabs and shows the retry view.
     */
    private void renderGifts(GiftsListsInfo info) {
        tabFragments.clear();
        allGifts.clear();
        try {
            // Sized from the map before iterating; for example, three entries give three title
            // slots.
            tabTitles = new String[info.allgifts.size()];
            // Keys are collected in the same loop that adds fragments, so title i always names
            // page i.
            List strs = new ArrayList();
            for (Map.Entry e : info.allgifts.entrySet()) {
                strs.add(e.getKey());
                if (((String) (e.getKey())).equals("专属")) {
                    tabFragments.add(SpecicalGiftGridFragment.newInstance(timeType, inMode, (List<GiftsListsInfo.GiftBean>) e.getValue(), userid));
                } else {
                    tabFragments.add(GiftGridFragment.newInstance(timeType, inMode, (List<GiftsListsInfo.GiftBean>) e.getValue(), userid));
                }

                allGifts.addAll((Collection<? extends GiftsListsInfo.GiftBean>) e.getValue());
            }
            for (int i = 0; i < strs.size(); i++) {
                tabTitles[i] = (String) strs.get(i);
            }
            // Shows the balance from the catalogue. RefreshOtherUserInfo overwrites it later when
            // an event carries a gift with money.
            tvMoney.setText(MiChatApplication.goldName + "余额:" + info.money);
            pagerAdapter.notifyDataSetChanged();
            // The adapter is set again after the notify, and setViewPager then rebinds the tab
            // strip to the new titles.
            vpGiftshop.setAdapter(pagerAdapter);
            slidingTabLayout.setViewPager(vpGiftshop, tabTitles);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search icon does two jobs. When there is text, it only clears the text, and the watcher
     * then restores the pager. When there is no text, it toggles the search bar, swapping it with
     * the tab strip and switching the icon between search and close.
     */
    @OnClick({R.id.rb_pay, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                } else {
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                    } else {
                        llSearch.setVisibility(View.VISIBLE);
                        slidingTabLayout.setVisibility(View.GONE);
                        ivSearch.setImageResource(R.drawable.gift_seach_close);
                    }
                }
                break;
            case R.id.rb_pay:
                PageRouter.openPayPage(GiftShopActivity.this);
                break;
        }
    }

    @Override
    public void right_1_click() {

    }

    /**
     * Four-column grid for one tab. All its state comes from the argument bundle built by
     * newInstance, so the values survive fragment recreation.
     */
    public static class GiftGridFragment extends MichatBaseFragment {

        private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;

        private List<GiftsListsInfo.GiftBean> gifts;
        private String inMode;
        private String userid;
        private String timeType;

        /**
         * The list is cast to an ArrayList of Parcelable, so callers must pass an ArrayList; any
         * other List type throws ClassCastException.
         */
        public static GiftGridFragment newInstance(String timeType, String inMode, List<GiftsListsInfo.GiftBean> giftsInfos, String userId) {
            Bundle args = new Bundle();
            GiftGridFragment fragment = new GiftGridFragment();
            args.putString("timetype", timeType);
            args.putString("immode", inMode);
            args.putString("userid", userId);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftsInfos);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_gift_list;
        }

        /**
         * Arguments are read and the adapter is built here, because initData and lazyLoad are
         * empty; the whole list is shown at once.
         */
        @Override
        public void initView() {
            timeType = getArguments().getString("timetype");
            inMode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            giftAdapter.addAll(gifts);
            recyclerView.setAdapter(giftAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

            giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftAdapter.getItem(position);
                    // Shown with the child fragment manager because the dialog belongs to this
                    // fragment; passes 0 like the activity's search grid.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, GiftConstants.FROM_GIFT_SHOP, timeType, 0);
                    chooseGiftCountDialog.show(getChildFragmentManager());
                }
            });

        }

        @Override
        public void lazyLoad() {

        }

        @Override
        public void initData() {

        }

        /**
         * Inflates item_giftshop. The field initializers call findView after the super constructor
         * has inflated the layout, so the views exist by then.
         */
        public static class GiftInfoViewHolder extends BaseRecyclerViewHolder {

            @BindView(R.id.iv_gift)
            public ImageView ivGift = (ImageView) findView(R.id.iv_gift);
            @BindView(R.id.iv_newgift)
            public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
            @BindView(R.id.tv_giftname)
            public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
            @BindView(R.id.tv_giftprice)
            public TextView tvGiftprice = (TextView) findView(R.id.tv_giftprice);

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_giftshop);
            }

            @Override
            public void setData(Object data) {
                GiftsListsInfo.GiftBean giftBean = (GiftsListsInfo.GiftBean) data;
                bindGift(giftBean);
            }

            /**
             * The badge is shown only when mark is non-empty, is not "0" and giftBaseUrl is set;
             * for example, base B and mark "7" give B + "7.png". Name, price and image are written
             * only when present, so a reused holder keeps the previous gift's values for any field
             * that is empty.
             */
            public void bindGift(GiftsListsInfo.GiftBean g) {
                super.setData(g);
                if (!StringUtils.isEmpty(g.mark) && !g.mark.equals("0")) {
                    String giftMark = "";
                    if (!StringUtils.isEmpty(giftBaseUrl)) {
                        giftMark = giftBaseUrl + g.mark + ".png";
                    }

                    if (!StringUtils.isEmpty(giftMark)) {
                        // Badge images skip the memory cache, keep every disk cache variant and
                        // load at high priority.
                        Glide.with(ivNewgift.getContext()).load(giftMark).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }

                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(g.name)) {
                    tvGiftname.setText(g.name);
                }
                if (!StringUtils.isEmpty(g.price)) {
                    tvGiftprice.setText(g.price);
                }
                if (!StringUtils.isEmpty(g.url)) {
                    // Gift images cache the source on disk and fall back to the empty-gift icon on
                    // error.
                    Glide.with(getContext()).load(g.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty)
                            .into(ivGift);
                }
            }
        }
    }

    /**
     * Two-column variant used for the "专属" tab. Its holders also show two avatars, and it passes 1
     * as the dialog's last argument.
     */
    public static class SpecicalGiftGridFragment extends MichatBaseFragment {

        private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;

        private List<GiftsListsInfo.GiftBean> gifts;
        private String inMode;
        /**
         * Recipient for this page, read from the arguments and handed to each holder it creates.
         */
        private String userid;
        private String timeType;

        /**
         * Same argument contract as GiftGridFragment.newInstance, including the requirement that
         * the list is an ArrayList.
         */
        public static SpecicalGiftGridFragment newInstance(String timeType, String inMode, List<GiftsListsInfo.GiftBean> giftsInfos, String userId) {
            Bundle args = new Bundle();
            SpecicalGiftGridFragment fragment = new SpecicalGiftGridFragment();
            args.putString("timetype", timeType);
            args.putString("immode", inMode);
            args.putString("userid", userId);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftsInfos);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        public void initView() {
            timeType = getArguments().getString("timetype");
            inMode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    GiftInfoViewHolder holder = new GiftInfoViewHolder(parent);
                    // recipientId is set once, when the holder is created, and reused for every
                    // item that holder binds.
                    holder.recipientId = userid;
                    return holder;
                }
            };
            giftAdapter.addAll(gifts);
            recyclerView.setAdapter(giftAdapter);
            // Two columns with matching spacing, so each special gift gets a larger cell than in
            // the four-column tabs.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));

            giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftAdapter.getItem(position);
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, GiftConstants.FROM_GIFT_SHOP, timeType, 1);
                    chooseGiftCountDialog.show(getChildFragmentManager());
                }
            });

        }

        @Override
        public void lazyLoad() {

        }

        @Override
        public void initData() {

        }

        public static class GiftInfoViewHolder extends BaseRecyclerViewHolder {

            @BindView(R.id.iv_gift)
            public ImageView ivGift = (ImageView) findView(R.id.iv_gift);
            @BindView(R.id.iv_newgift)
            public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
            @BindView(R.id.tv_giftname)
            public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
            @BindView(R.id.tv_giftprice)
            public TextView tvGiftprice = (TextView) findView(R.id.tv_giftprice);
            @BindView(R.id.img_head1)
            public CircleImageView imgHead1 = (CircleImageView) findView(R.id.img_head1);
            @BindView(R.id.img_head2)
            public CircleImageView imgHead2 = (CircleImageView) findView(R.id.img_head2);
            /**
             * Set by the fragment's adapter right after construction and read on each bind for
             * imgHead1.
             */
            private String recipientId;

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_specical_giftshop);
            }

            @Override
            public void setData(Object data) {
                GiftsListsInfo.GiftBean giftBean = (GiftsListsInfo.GiftBean) data;
                bindGift(giftBean);
            }

            /**
             * Applies the same badge, name and price rules as the plain holder. The image is sized
             * to 500 by 500, center-cropped and given 6dp rounded corners.
             */
            public void bindGift(GiftsListsInfo.GiftBean g) {
                super.setData(g);
                if (!StringUtils.isEmpty(g.mark) && !g.mark.equals("0")) {
                    String giftMark = "";
                    if (!StringUtils.isEmpty(giftBaseUrl)) {
                        giftMark = giftBaseUrl + g.mark + ".png";
                    }

                    if (!StringUtils.isEmpty(giftMark)) {
                        Glide.with(ivNewgift.getContext()).load(giftMark).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }

                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(g.name)) {
                    tvGiftname.setText(g.name);
                }
                if (!StringUtils.isEmpty(g.price)) {
                    tvGiftprice.setText(g.price);
                }
                if (!StringUtils.isEmpty(g.url)) {
                    Glide.with(getContext())
                            .load(g.url)
                            .override(500, 500)
                            .centerCrop()
                            .transform(new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), ScreenUtil.dpToPx(getContext(), 6.0F)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty)
                            .into(ivGift);


                }

                // imgHead1 shows the recipient looked up by id, and imgHead2 shows the current
                // user's head photo from UserSession.
                AvatarLoader.loadAvatar(recipientId, imgHead1);
                AvatarLoader.loadImage(UserSession.getHeadpho(), imgHead2);
            }
        }
    }

    /**
     * Reloads the catalogue on the main thread unless the activity is finishing or destroyed.
     * isDestroyed exists only from API 17, so below that the check is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(RefreshTailorGiftEvent refreshTailorGiftEvent) {
        if (Build.VERSION.SDK_INT < 17 || (!this.isFinishing() && !this.isDestroyed())) {
            initData();
        }
    }

    /**
     * Updates only the balance text from the sent gift's money. Below API 18 the lifecycle check
     * is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent refreshInfoEvent) {
        if (Build.VERSION.SDK_INT < 18 || (!this.isFinishing() && !this.isDestroyed())) {
            //礼物更新用户信息
            if (null == refreshInfoEvent)
                return;
            SendGiftBean sendGiftBean = refreshInfoEvent.getGift();
            if (null != sendGiftBean) {
                if (!StringUtils.isEmpty(sendGiftBean.money) && tvMoney != null) {

                    tvMoney.setText(MiChatApplication.goldName + "余额:" + sendGiftBean.money);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy; both subscriber methods depend
        // on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events stop reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
