/*
 * Builds a gift panel whose categories are separate GiftFragment pages in a ViewPager, with the
 * pager and a SlidingTabLayout each following the other. The constructor only inflates the layout;
 * nothing is bound or filled until setData. setData stores the target user, the gift map and the
 * source tag, then calls buildFragments and initView. buildFragments makes one fragment and one
 * title per map entry, and initView binds the views, wires the buttons, sets the balance label and
 * connects the pager with the tabs.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.fragment.GiftFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import unnamed.GiftConstants;
import unnamed.GiftPageGridAdapter;
import unnamed.OnTabSelectListener;
import unnamed.PageRouter;
import unnamed.SafeFragmentPagerAdapter;

public class SendGiftsViewPager2 extends RelativeLayout {

    String TAG = SendGiftsViewPager2.class.getSimpleName();

    protected View view;
    protected Context mContext;
    FragmentManager fragmentManager;

    SafeFragmentPagerAdapter pagerAdapter;
    LinearLayout giftLayout;
    LinearLayout moneyLayout;
    LinearLayout moreLayout;
    protected ViewPager viewPager;

    GiftsListsInfo giftsInfo;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private GiftPageGridAdapter[] gridAdapters = new GiftPageGridAdapter[0];
    private String userid;
    String sourceTag = "";

    /**
     * giftsData must not be null, because its allgifts field is read at once. userid and sourceTag
     * are set before buildFragments, which hands them to each fragment.
     */
    public void setData(GiftsListsInfo giftsData, String touserid, String srcTag) {
        this.userid = touserid;
        this.giftsInfo = giftsData;
        allGifts = giftsData.allgifts;
        this.sourceTag = srcTag;

        buildFragments();
        initView();
    }

    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;

    String[] pageTitles;
    TextView[] typeTabs;
    TextView moreText;
    SlidingTabLayout tabLayout;


    /**
     * Fragment i and title i come from the same map entry, so tab positions match pager pages.
     * Clearing the list first lets a repeated setData replace the pages rather than add to them.
     */
    private void buildFragments() {


        if (giftsInfo == null || allGifts == null ) {
            return;
        }
        if (allGifts == null || allGifts.size() == 0) {
            return;
        }
        if (allGifts.size() > 0) {
            pageTitles = new String[allGifts.size()];
        }
        fragments.clear();
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> e : allGifts.entrySet()) {
            keyList.add(e.getKey());
            fragments.add(GiftFragment.newInstance(e.getValue(), userid, sourceTag));
        }
        for (int i = 0; i < keyList.size(); i++) {
            pageTitles[i] = keyList.get(i).toString();
        }

    }


    protected void initView() {
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.gifttype);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        moneyText = (TextView) findViewById(R.id.tv_money);

        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);

        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);

        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        moreText = (TextView) findViewById(R.id.tv_more);

        // userid is read when the click happens, so it is the latest value from setData.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startGiftShopActivity(mContext, GiftConstants.GIFT_SHOP_PAGE, GiftConstants.GIFT_SHOP_SOURCE, userid,"","","");
            }
        });


        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPayPage(mContext);
            }
        });

        // The balance label changes only when gift data is present; a null money value shows the
        // placeholder text.
        if (giftsInfo != null) {
            if (giftsInfo.money != null) {
                moneyText.setText(MiChatApplication.goldName + ": " + giftsInfo.money);
            } else {
                moneyText.setText(MiChatApplication.goldName + ": 未知");
            }
        }

        // The fragment manager given to the constructor owns the fragments, and pageTitles may be null if
        // buildFragments returned early.
        pagerAdapter = new SafeFragmentPagerAdapter<>(fragmentManager, fragments);
        // Each call sets a fresh adapter over the current fragment list.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, pageTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap scrolls the pager with animation, and the listener below moves the tab
                // when the user swipes, so the two stay in step either way.
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }





    protected RoundButton payButton;
    protected TextView moneyText;


    private LayoutInflater mInflater;


    public SendGiftsViewPager2(Context context, FragmentManager fm) {
        this(context, null, fm);
    }


    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager fm) {
        super(context, attrs);
        mContext = context;
        fragmentManager = fm;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only inflates and sets the background; views are looked up in initView, once setData is
        // called.
        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);
        setBackgroundColor(this.getResources().getColor(R.color.background_gray1));

    }

    public SendGiftsViewPager2(Context context) {
        // Contexts that are not a FragmentActivity pass a null manager.
        this(context, context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null);
    }

}
