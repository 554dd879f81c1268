/*
 * Shows a gift picker in which the categories of a GiftsListsInfo become tabs. The chosen
 * category's gifts are split into pages of eight, shown as grids in a ViewPager with one dot per
 * page. Only the full constructor sets the inflater, the category map and the user id that
 * onCreate, initView, setupTabs and selectTab rely on. Choosing a tab rebuilds giftList, the
 * pages, the grid adapters and the dots; selectTab and the page-change listener share pageCount
 * and curIndex. A coin balance line with pay and more-gifts links sits above the tabs.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.tencent.qalsdk.service.QalService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送礼物提示
 *
 */
public class GiftSendDialog extends Dialog implements
        View.OnClickListener {

    String TAG = GiftSendDialog.class.getSimpleName();
    protected View view;
    private Context mContext;
     private LayoutInflater mInflater;
    /**
     * Rebuilt on every selectTab call, this holds one GridView per page in page order and is
     * handed to the ViewPager adapter.
     */
    private List<View> pageViews;// 放礼物gridview的容器
    private  int selectedTab;


    String[] tabNames;//标题头
    protected RoundButton payButton;
    TextView moreText;//全部礼物
    protected TextView moneyText;//金币余额标题
    TextView[] tabTextViews;//礼物列表标题
    LinearLayout giftLayout;//中间部分，礼物列表于礼物标题




    /**
     * Maps category name to gifts in the order the categories arrived. Tab position i is the i-th
     * entry of this map, which is why the order of a LinkedHashMap matters here.
     */
    public LinkedHashMap<String,List<GiftsListsInfo.GiftBean>> allGifts;


    private List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();//当前分类的礼物
    protected ViewPager viewPager;
    private LinearLayout dotsLayout;
    private int pageCount;// 页数
    private int pageSize = 8;// 页容量
    /**
     * Must stay below the number of dots, because the page listener reads the dot at this index;
     * selectTab resets it to 0 whenever the dots are rebuilt.
     */
    private int curIndex = 0;// 当前页所在的index
    /**
     * Starts empty so the array is never null before the first category is shown.
     */
    private GiftPageGridAdapter[] gridAdapters = new GiftPageGridAdapter[0];// 每页的适配器

    private OnGiftDialogListener listener;
    LinearLayout moneyLayout, moreLayout;


    LinearLayout giftTypeLayout;

    String sourceTag = "";
    /**
     * setupTabs appends one entry per category here and does not clear the list first.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    CommonTabLayout commonTabLayout;

    private String userid;
    GiftsListsInfo giftsInfo;

    public GiftSendDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GiftSendDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * With the other two constructors giftsInfo stays null, so setupTabs and selectTab return at
     * once and no gifts are shown. listsInfo must not be null here, because its allgifts field is
     * read immediately.
     */
    public GiftSendDialog(Context context, int theme,
                          GiftsListsInfo listsInfo, String userid,String tag,
                          OnGiftDialogListener listener) {
        super(context, theme);
        mContext = context;
        this.userid = userid;
        this.giftsInfo = listsInfo;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        allGifts = giftsInfo.allgifts;
        sourceTag = tag;
        this.listener = listener;
    }

    /**
     * 点击监听
     */
    public interface OnGiftDialogListener {
        public void onClick(Dialog dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        this.setContentView(R.layout.view_sendlivegifts);
        setCanceledOnTouchOutside(false);

        initView();
    }


    /**
     * Finds the fixed views, wires the more and pay links, writes the balance, then builds the
     * money bar and finally the tabs with their first page set.
     */
    void initView() {

        giftTypeLayout = (LinearLayout) findViewById(R.id.layout_gift_type);

        payButton = (RoundButton) findViewById(R.id.btn_pay);
        moneyText = (TextView) findViewById(R.id.tv_money);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        moreText = (TextView) findViewById(R.id.tv_more);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        // Greys the category tabs and golds the more link, then opens the gift shop with the
        // dialog's user id and empty values for the remaining arguments.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors();
                ActivityNavigator.startGiftShopActivity(QalService.context,
                        GiftConstants.shopTab,
                        GiftConstants.shopSource,
                        userid,"","","");
            }
        });
        payButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PageRouter.openPayPage(mContext);
            }
        });


        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the width the content
        // asks for rather than a laid-out size.
        moneyLayout.measure(0, 0);
        int moneyLength = moneyLayout.getMeasuredWidth();

        moreLayout.measure(0, 0);
        int moreLength = moreLayout.getMeasuredWidth();

        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();

        if (giftTypeLayout != null) {
            giftTypeLayout.removeAllViews();

        }
        // A missing balance shows the coin name followed by a fixed placeholder text instead of a
        // blank.
        if (giftsInfo != null)
            moneyText.setText(giftsInfo.money != null ?
                    MiChatApplication.goldName + ": " + giftsInfo.money :
                    MiChatApplication.goldName + ": 未知");


        // tabNames is only assigned in setupTabs, which runs next, so on this first pass it is
        // still null and setupMoneyBar returns without doing anything.
        setupMoneyBar(getContext(), tabNames);

        setupTabs(allGifts);

    }


    /**
     * Turns the category keys into tab titles, shows the first category, then gives the titles to
     * commonTabLayout so a tab click calls selectTab with the tapped position. With no data it
     * returns after finding viewPager and dotsLayout, leaving them empty.
     */
    private void setupTabs(Map<String,List<GiftsListsInfo.GiftBean>> datas) {
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dot);
        if (giftsInfo == null || datas == null || datas.size() == 0) {
            return;
        }
        // set up tabs

            if (datas.size()>0)
            {
                tabNames = new String[datas.size()];
            }

            // Keys are copied in map order so that tabNames[i] matches the i-th entry selectTab
            // picks for the same index. For example, with keys A, B, C, tab 1 shows B's gifts.
            List<String> listkey = new ArrayList<>();
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> me : datas.entrySet()) {
                listkey.add(me.getKey());

            }

                for(int i =0;i<listkey.size();i++)
                {
                    tabNames[i] = listkey.get(i).toString();
                }


        // The first category is shown before the tab bar is filled, so pages and dots exist even
        // if no tab is ever tapped.
        selectTab(0);

        int n = tabNames.length;
        for (int i = 0; i < n; i++) {
            tabEntities.add(new BottomTabItem(tabNames[i], 0, 0));
        }
        // Sets the orange underline used for the selected tab.
        int color = Color.parseColor("#" + "ff7a21");
        commonTabLayout.setIndicatorColor(color);
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Finds the index-th category by walking the map in order, then rebuilds the pager, adapters
     * and dots for its gifts. An index past the last category matches no entry, so the previous
     * giftList is kept.
     */
    void selectTab(int index) {
        if (giftsInfo == null)
            return;

        if (allGifts == null || allGifts.size() == 0)
            return;

        // Clears the old page views before the new adapter is set.
        if (viewPager != null)
            viewPager.removeAllViews();


        //判断礼物分类  取得礼物     赋值给giftlist

        int i = -1;
        for (Map.Entry<String,List<GiftsListsInfo.GiftBean>> me : allGifts.entrySet()) {
            i++;
            if (i == index){
                giftList = me.getValue();
                break;
            }
        }

        // 分页
        pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / pageSize));
        pageViews = new ArrayList<View>();
        gridAdapters = new GiftPageGridAdapter[pageCount];
        // pageCount rounds up. For example, 17 gifts with pageSize 8 give ceil(2.125) = 3 pages,
        // while an empty category gives 0 pages, no grids and no dots.
        for (i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) mInflater.inflate(
                    R.layout.item_sendgifts_gridview, viewPager, false);
            // Each adapter receives the whole category list plus its page index i, so the split
            // into pages is left to GiftPageGridAdapter.
            GiftPageGridAdapter adapter = new GiftPageGridAdapter(mContext,
                    giftList, i);
            gridView.setAdapter(adapter);

            gridAdapters[i] = adapter;

            // A tap only flips the tapped cell's selected state and logs it. Several cells can be
            // selected at once, and nothing is sent from this listener.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(16)
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    boolean isSelected = view.isSelected();

                    view.setSelected(!isSelected);
                    Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);

                }
            });

            pageViews.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews, mContext));
        setScrollSpeed(viewPager, 15);
        // Reset before setOvalLayout rebuilds the dots. The page listener clears the dot at
        // curIndex, so an index left over from a longer category could point past the new dots.
        curIndex = 0;
        setOvalLayout();

    }

    void resetState() {

    }

    /**
     * Colors the tab at index gold and the other tabs and the more link grey. Does nothing while
     * tabTextViews is null or empty.
     */
    void highlightTab(int index) {
        if (tabTextViews == null || tabTextViews.length == 0)
            return;

        int n = tabTextViews.length;
        for (int i = 0; i < n; i++) {
            if (i == index)
                tabTextViews[i].setTextColor(mContext.getResources().getColor(R.color.gold));
            else
                tabTextViews[i].setTextColor(Color.rgb(122, 122, 122));
        }
        moreText.setTextColor(Color.rgb(122, 122, 122));
    }

    /**
     * The reverse of highlightTab: all category tabs turn grey and the more link turns gold,
     * marking the shop as the chosen entry.
     */
    void resetTabColors() {
        if (tabTextViews == null || tabTextViews.length == 0)
            return;

        int n = tabTextViews.length;
        for (int i = 0; i < n; i++) {
            tabTextViews[i].setTextColor(Color.rgb(122, 122, 122));
        }
        moreText.setTextColor(mContext.getResources().getColor(R.color.gold));
    }




    /**
     * Rewires the more and pay links, refreshes the balance, and sizes giftLayout from the screen
     * width left beside the money and more blocks, with a height of 35 dp. Returns at once when
     * tabTitles is null.
     */
    protected void setupMoneyBar(final Context context, String[] tabTitles) {

        if (tabTitles == null)
            return;

        // Replaces the listener set in initView; this one opens the shop with the passed context
        // instead of QalService.context.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors();
                ActivityNavigator.startGiftShopActivity(context,
                        GiftConstants.shopTab,
                        GiftConstants.shopSource,
                        userid,"","","");
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageRouter.openPayPage(mContext);
            }
        });


        moneyLayout.measure(0, 0);
        int moneyLength = moneyLayout.getMeasuredWidth();

        moreLayout.measure(0, 0);
        int moreLength = moreLayout.getMeasuredWidth();

        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        if (giftTypeLayout != null) {
            giftTypeLayout.removeAllViews();

        }
        if (giftsInfo != null)
            moneyText.setText(giftsInfo.money != null ?
                    MiChatApplication.goldName + ": " + giftsInfo.money :
                    MiChatApplication.goldName + ": 未知");

        // The width left is the screen width minus both measured widths minus 50 px. For example,
        // 1080 - 300 - 200 - 50 = 530.
        int left = width - moneyLength - moreLength - 50;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
        if (0 >= left)
            params.width = left;
        else
            params.width = 0;
        params.height = ScreenUtil.dpToPx(context, 35);
        giftLayout.setLayoutParams(params);


    }

    /**
     * Rebuilds one dot per page, marks the first dot, and installs a page listener that moves the
     * mark from curIndex to the newly shown page. Must run after pageCount is set for the current
     * category.
     */
    public void setOvalLayout() {
        dotsLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            dotsLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // 设置第一个圆点选中
        if (dotsLayout.getChildCount() != 0) {
            dotsLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        // This replaces any earlier page listener, so swipes only update the latest set of dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int postion) {
                // 关闭当前选中圆点 开启点击选中圆点
                dotsLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                dotsLayout.getChildAt(postion).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = postion;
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
     * Writes duration into the ViewPager field named hn by reflection. If that field is missing or
     * not an int, the exception is printed and the pager keeps its default behaviour.
     */
    void setScrollSpeed(ViewPager viewPager, int duration) {

        try {
            // 通过反射找到ViewPager的内部属性
            Field field = ViewPager.class.getDeclaredField("hn");
            // 设置可访问
            field.setAccessible(true);
            // 设置此属性值
            field.setInt(viewPager, duration);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Updates the balance line after the dialog is built. Before onCreate moneyText is null and
     * the call does nothing. An empty money string shows the placeholder.
     */
    public void setMoneyData(String money){
        if(moneyText!=null){
            moneyText.setText(!StringUtils.isEmpty(money) ?
                    MiChatApplication.goldName + ": " + money :
                    MiChatApplication.goldName + ": 未知");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


}
