/*
 * Builds a gift-picker panel that shows one gift category at a time as a paged grid with a dot
 * indicator, under a row of category tabs, a balance label, a pay button and a "more" link.
 * setData stores the inputs and then makes three calls in order. loadGiftTypes collects the
 * category titles and calls showGiftPage(0), which rebuilds the grid pages and dots. setupControls
 * then creates one tab per title and sizes the tab strip, and highlightTypeTab(0) colours the
 * first tab. Tapping a tab repeats the page rebuild and the highlight for that index, and tapping
 * a gift opens ChooseGiftCountDialog. The constructors run the same three calls before any data
 * exists, so at that point only views and button listeners are set up.
 */
package com.mm.michat.chat.ui.emoticons;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import unnamed.GiftConstants;
import unnamed.GiftPageGridAdapter;
import unnamed.ActivityNavigator;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.UmengEventReporter;
import unnamed.ViewPagerAdapter;

public class SendGiftsViewPager extends RelativeLayout {

    /**
     * Used only as the log tag in the tab click handler.
     */
    String TAG = SendGiftsViewPager.class.getSimpleName();

    protected View view;
    protected Context mContext;
    FragmentManager fragmentManager;

    LinearLayout typeLayout;
    protected ViewPager viewPager;
    private List<View> pageViews;
    private LinearLayout dotLayout;
    LinearLayout giftLayout;
    LinearLayout moneyLayout;
    LinearLayout moreLayout;

    GiftsListsInfo giftsInfo;
    /**
     * Holds the gift list of the category on screen; showGiftPage replaces it, and the grid click
     * handlers read it when the tap happens.
     */
    private List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<GiftsListsInfo.GiftBean>();
    private int pageCount;
    /**
     * Gifts per grid page; showGiftPage divides the category size by this to get pageCount.
     */
    private int pageSize = 8;
    /**
     * Index of the dot currently marked selected, so a page change only has to reset that one dot.
     */
    private int curIndex = 0;
    private GiftPageGridAdapter[] gridAdapters = new GiftPageGridAdapter[0];
    private String userid;
    String sourceTag = "";
    /**
     * Category index last asked for, read by the page-change listener when it reports the visited
     * page.
     */
    int selectedIndex = 0;

    /**
     * giftsData must not be null, because its allgifts field is read before any check. Calling
     * this again rebuilds pages, tabs and highlight from the new data.
     */
    public void setData(GiftsListsInfo giftsData, String touserid, String srcTag) {
        this.userid = touserid;
        this.giftsInfo = giftsData;
        allGifts = giftsData.allgifts;
        this.sourceTag = srcTag;

        loadGiftTypes(allGifts);
        setupControls(getContext(), pageTitles);
        highlightTypeTab(0);
    }

    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;

    String[] pageTitles;
    TextView[] typeTabs;
    TextView moreText;

    /**
     * Looks up viewPager and dotLayout before the null checks, so the data-less call from the
     * constructor still binds them. Titles follow the map's iteration order, the same order
     * showGiftPage walks, so tab i always opens entry i.
     */
    private void loadGiftTypes(Map<String, List<GiftsListsInfo.GiftBean>> allGifts) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        if (giftsInfo == null || allGifts == null) {
            return;
        }
        if (allGifts == null || allGifts.size() == 0) {
            return;
        }
        if (allGifts.size() > 0) {
            pageTitles = new String[allGifts.size()];
        }
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> e : allGifts.entrySet()) {
            keyList.add(e.getKey());
        }
        for (int i = 0; i < keyList.size(); i++) {
            pageTitles[i] = keyList.get(i).toString();
        }
        showGiftPage(0);

    }


    /**
     * selectedIndex is stored before the guard, so it changes even when there is no data to show.
     * If index is past the last entry, the loop never matches and currentGifts keeps the previous
     * category's list.
     */
    void showGiftPage(int index) {
        selectedIndex = index;

        if (giftsInfo == null || allGifts == null || allGifts.size() == 0) {
            return;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        int ix = -1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> e : allGifts.entrySet()) {
            ix++;
            if (ix == index) {
                currentGifts = e.getValue();
                break;
            }
        }

        // Rounds up to whole pages: 17 gifts give 17 / 8 = 2.125, so 3 pages; an empty category
        // gives 0 pages, an empty pager and no dots.
        pageCount = (int) Math.ceil((float) (currentGifts.size() * 1.0 / pageSize));
        pageViews = new ArrayList<>();
        gridAdapters = new GiftPageGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {

            GridView gridView = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            // Every page's adapter gets the whole category list together with its own page number
            // i.
            GiftPageGridAdapter gridAdapter = new GiftPageGridAdapter(mContext, currentGifts, i);
            gridView.setAdapter(gridAdapter);
            gridAdapters[i] = gridAdapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the adapter's item id is the index into the whole gift list
                    GiftsListsInfo.GiftBean gift = currentGifts.get((int) id);
                    // The dialog needs the fragment manager passed to the constructor, so a null manager fails
                    // here on the first tap.
                    new ChooseGiftCountDialog(mContext, gift, userid, sourceTag).show(fragmentManager);

                    UmengEventReporter.getInstance().reportGiftMenu("choose_gift_count");
                }
            });
            pageViews.add(gridView);
        }
        // A new pager adapter is set on each call, which moves the pager back to its first page.
        viewPager.setAdapter(new ViewPagerAdapter(pageViews, mContext));
        setScrollerDuration(viewPager, 15);
        // Reset to match the pager's first page, which setOvalLayout marks as the selected dot.
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * If the field lookup or the write throws, the exception is printed and the pager keeps its
     * default value.
     */
    void setScrollerDuration(ViewPager viewPager, int duration) {
        // writes a private int field of ViewPager by reflection
        try {
            Field field = ViewPager.class.getDeclaredField("hn");
            field.setAccessible(true);
            field.setInt(viewPager, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An index with no matching tab leaves every tab grey. moreText is never null here, because
     * setupControls assigns it before it creates typeTabs.
     */
    void highlightTypeTab(int index) {

        if (typeTabs == null || typeTabs.length == 0) {
            return;
        }

        for (int i = 0; i < typeTabs.length; i++) {
            if (i == index) {
                typeTabs[i].setTextColor(getResources().getColor(R.color.gold) );
            } else {
                typeTabs[i].setTextColor(Color.rgb(122, 122, 122));
            }
        }
        moreText.setTextColor(Color.rgb(122, 122, 122));

    }

    /**
     * The mirror of highlightTypeTab: every category tab goes grey and only the "more" label is
     * gold.
     */
    void highlightMoreTab() {

        if (typeTabs == null || typeTabs.length == 0) {
            return;
        }

        for (int i = 0; i < typeTabs.length; i++) {

            typeTabs[i].setTextColor(Color.rgb(122, 122, 122));

        }
        moreText.setTextColor(getResources().getColor(R.color.gold) );
    }


    protected RoundButton payButton;
    protected TextView moneyText;


    private void reserved() {


    }


    private LayoutInflater mInflater;

    /**
     * titles may be null, as in the constructor's call; then no tabs are made and the strip width
     * becomes min(0, width2).
     */
    protected void setupControls(Context context, final String[] titles) {
        typeLayout = (LinearLayout) findViewById(R.id.layout_gift_type);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        moneyText = (TextView) findViewById(R.id.tv_money);

        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);

        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);

        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        moreText = (TextView) findViewById(R.id.tv_more);

        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightMoreTab();
                // userid is read when the click happens, so it is the value from the latest
                // setData.
                ActivityNavigator.startGiftShopActivity(context, GiftConstants.GIFT_SHOP_PAGE, GiftConstants.GIFT_SHOP_SOURCE, userid,"","","");
            }
        });


        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPayPage(mContext);
            }
        });


        // measure(0, 0) passes UNSPECIFIED specs, giving each layout its natural width before any
        // layout pass.
        moneyLayout.measure(0, 0);
        int w22 = moneyLayout.getMeasuredWidth();

        moreLayout.measure(0, 0);
        int w33 = moreLayout.getMeasuredWidth();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Room left for the tab strip, in pixels: for example 1080 - 300 - 150 - 50 = 580.
        int width2 = width - w22 - w33 - 50;

        if (typeLayout != null) {
            // Clears the tabs from an earlier call so that a repeated setData does not add a
            // second row.
            typeLayout.removeAllViews();
        }
        int viewsWidth = 0;
        if (giftsInfo != null) {
            if (giftsInfo.money != null) {
                moneyText.setText(MiChatApplication.goldName + ": " + giftsInfo.money);
            } else {
                moneyText.setText(MiChatApplication.goldName + ": 未知");
            }
        }

        if (titles != null) {
            int length = titles.length;
            if (length > 0) {

                typeTabs = new TextView[length];
                final int X = 40;

                for (int i = 0; i < typeTabs.length; i++) {
                    typeTabs[i] = new TextView(context);
                    typeTabs[i].setText(titles[i]);
                    // Adding the tab first makes its layout params the LinearLayout kind that
                    // typeLayout creates, which the cast on the next line relies on.
                    typeLayout.addView(typeTabs[i]);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeTabs[i].getLayoutParams();

                    typeTabs[i].measure(0, 0);
                    int wh = typeTabs[i].getMeasuredHeight();
                    // Top margin that centres the text in the 35dp strip: at 3x density 35dp is
                    // 105 px, and a 45 px text height gives (105 - 45) / 2 = 30.
                    int t = (ScreenUtil.dpToPx(context,35.f) - wh) / 2;
                    params.rightMargin = X;
                    params.topMargin = t;
                    // Sum of each tab's width plus its 40 px right margin: three 100 px tabs give
                    // 3 × 140 = 420.
                    viewsWidth += typeTabs[i].getMeasuredWidth() + X;
                    typeTabs[i].setLayoutParams(params);

                }

                for (int i = 0; i <= typeTabs.length - 1; i++) {
                    // The tab's position is stored as its tag and read back in the click handler
                    // to choose the category and the title to report.
                    typeTabs[i].setTag(i);
                    typeTabs[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (int) v.getTag();
                            Log.i(TAG, "onclick = " + tag);
                            showGiftPage(tag);
                            highlightTypeTab(tag);

                            UmengEventReporter.getInstance().reportGiftMenu("礼物菜单切换:" + titles[tag]);
                        }
                    });

                }
            }
        }

        // Strip width is min(viewsWidth, width2): 420 stays 420 against 580, while 700 would be
        // cut to 580. The cast needs giftLayout to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
        if (viewsWidth >= width2) {
            params2.width = width2;
        } else {
            params2.width = viewsWidth;
        }
        params2.height = ScreenUtil.dpToPx(context,35.f);
        giftLayout.setLayoutParams(params2);

    }

    private int reservedWidth;


    public SendGiftsViewPager(Context context, FragmentManager fm) {
        this(context, null, fm);
    }


    /**
     * Inflates the layout into this view so that the later findViewById calls on this can find its
     * children. No data is loaded until setData.
     */
    public SendGiftsViewPager(Context context, AttributeSet attrs, FragmentManager fm) {
        super(context, attrs);
        mContext = context;
        fragmentManager = fm;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview, this);
        setBackgroundColor(this.getResources().getColor(R.color.background_gray1));

        loadGiftTypes(allGifts);
        setupControls(getContext(), pageTitles);
        highlightTypeTab(0);
    }

    /**
     * Has an effect only once moneyText is bound, which the constructor already does; an empty
     * value shows the placeholder text.
     */
    public void setMoneyData(String moneyData) {
        if (moneyText != null) {
            if (!StringUtils.isEmpty(moneyData)) {
                moneyText.setText(MiChatApplication.goldName + ": " + moneyData);
            } else {
                moneyText.setText(MiChatApplication.goldName + ": 未知");
            }
        }
    }

    /**
     * Adds one dot per page and marks the first one. setOnPageChangeListener replaces any earlier
     * listener, so rebuilding pages does not stack listeners.
     */
    public void setOvalLayout() {

        dotLayout.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        if (dotLayout.getChildCount() != 0) {
            dotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Unmarks the dot held in curIndex before marking the new page's dot, then records
                // the new page so the next change can undo it.
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);

                dotLayout.getChildAt(arg0).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);

                curIndex = arg0;

                UmengEventReporter.getInstance().reportGiftMenu("礼物菜单:"+pageTitles[selectedIndex]+"-- 停留页面："+arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

    }

    public SendGiftsViewPager(Context context) {
        this(context, fragmentManagerOf(context));
    }

    /**
     * Contexts that are not a FragmentActivity yield a null manager.
     */
    private static FragmentManager fragmentManagerOf(Context context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

}
