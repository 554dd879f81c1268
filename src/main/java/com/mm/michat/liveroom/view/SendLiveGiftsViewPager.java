/*
 * Builds a gift panel: a tab strip of gift categories, a paged grid of gifts for the chosen
 * category with dot indicators, and a balance and top-up bar. The constructors only inflate the
 * layout and look up views, because giftsInfo and allGifts are still null at that point. setData
 * supplies the gift map and reruns initTabs and initViews, which fill in the tabs, pages and
 * listeners. Selecting a tab calls loadTabPages, which rebuilds the pager adapter and dots for
 * that category. Tapping a gift opens ChooseGiftCountDialog with the userid, source and room_id
 * last set by setData or reset.
 */
package com.mm.michat.liveroom.view;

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

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.BottomTabItem;
import android.support.v4.app.FragmentManager;
import unnamed.GiftConstants;
import unnamed.GiftPageGridAdapter;
import unnamed.OnTabSelectListener;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.TabEntity;
import unnamed.ViewPagerAdapter;

/**
 * 礼物面板
 */
public class  SendLiveGiftsViewPager extends RelativeLayout {

	protected View view;

	protected ViewPager viewPager;//礼物面板的viewpager

	protected TextView moneyText;//余额
	protected RoundButton payButton;//充值按钮

	protected Context mContext;

	String TAG = SendLiveGiftsViewPager.class.getSimpleName();
	private List<View> pageViews;
	private List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<>();//当前tab的礼物集合
	private int pageSize = 8;//每页显示8个礼物
	private int pageCount;//总共页数
	/**
	 * Index of the highlighted dot; loadTabPages resets it to 0 and the page-change listener
	 * updates it.
	 */
	private int curIndex = 0;//当前页码

	private GiftPageGridAdapter[] pageAdapters = new GiftPageGridAdapter[0];//面板页适配器
	private LinearLayout dotLayout;
	private int unusedCount;
	private String userid;
	private String room_id;
	String source = "";

	private LayoutInflater mInflater;

	LinearLayout giftTypeLayout;//礼物类型布局 tab
	LinearLayout moneyLayout;
	LinearLayout moreLayout;
	CommonTabLayout commonTabLayout;

	FragmentManager fragmentManager;
	LinearLayout giftLayout;

	TextView[] tabViews;
	TextView moreText;
	GiftsListsInfo giftsInfo;
	/**
	 * Keyed by category name; LinkedHashMap keeps insertion order, so tab i maps to the i-th
	 * entry.
	 */
	public LinkedHashMap<String,List<GiftsListsInfo.GiftBean>> allGifts;//所有类型的礼物集合
	String[] tabNames;

	private ArrayList<TabEntity> tabItems = new ArrayList<>();

	public SendLiveGiftsViewPager(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
		super(context, attrs);
		mContext = context;
		this.fragmentManager = fragmentManager;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.view_sendlivegifts, this);

		setBackgroundColor(getResources().getColor(R.color.background_gray1));

		// giftsInfo and allGifts are null here, so initTabs returns after finding its views and
		// initViews skips listener setup; setData repeats both calls with real data.
		initTabs(allGifts);
		initViews(getContext(), tabNames);
    }

	public SendLiveGiftsViewPager(Context context) {
		// This resolves to the (Context, FragmentManager) constructor, so attrs and
		// fragmentManager are both null.
		this(context,null);
	}

	public SendLiveGiftsViewPager(Context context, FragmentManager fragmentManager) {
		this(context,null,fragmentManager);
	}

	/**
	 * 设置礼物集合
	 * @param giftsInfo
	 * @param userid
	 */
	public void setData(GiftsListsInfo giftsInfo, String userid, String source, String room_id){
		// giftsInfo must be non-null, because its allgifts field is read directly before any
		// check.
		this.userid = userid;
		this.giftsInfo = giftsInfo;
		this.room_id = room_id;
		allGifts = giftsInfo.allgifts;
		this.source = source;

		initTabs(allGifts);
		initViews(getContext(), tabNames);
	}

	/**
	 * 重置userid
	 * @param userid
	 * @param room_id
	 */
	public void reset(String userid, String room_id){
		// Only the ids are replaced and the panel is not rebuilt; click listeners read these
		// fields at click time, so later dialogs pick up the new values.
		this.userid = userid;
		this.room_id = room_id;
	}


	private void initTabs(Map<String,List<GiftsListsInfo.GiftBean>> allGifts){
		// Views are looked up before the data check so they are set even when there is no data
		// yet.
		viewPager = (ViewPager) findViewById(R.id.viewpager);//礼物面板
		dotLayout = (LinearLayout) findViewById(R.id.ll_dot);//包裹着小圆点的容器
		commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
		if(giftsInfo == null  || allGifts == null || allGifts.size() == 0) return;
		if(allGifts.size() > 0 ){
			tabNames = new String[allGifts.size()];
		}
		// Keys are copied in map iteration order; loadTabPages walks entries in the same order, so
		// tab positions line up with categories.
		List<String> key = new ArrayList(); // 定义一个集合来装Map的键
		for(Map.Entry entry:allGifts.entrySet()){
			key.add((String) entry.getKey());
		}

		for (int i = 0, j = key.size(); i < j; i++) {
			tabNames[i] = key.get(i).toString();
		}
		// Shows the first category's pages before the tab strip is filled.
		loadTabPages(0);
		//礼物tab栏集合
		for (String tab:tabNames) {
			tabItems.add(new BottomTabItem(tab,0,0));
		}

		// 设置指示器颜色的方法
		commonTabLayout.setIndicatorColor(Color.parseColor("#ff7a21"));

		commonTabLayout.setTabData(tabItems);
		// Selecting a tab reloads pages for that index; reselecting the current tab does nothing.
		commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				loadTabPages(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}
	void loadTabPages(int position ){
		if(giftsInfo == null  || allGifts == null || allGifts.size() == 0) return;
		//清空礼物面板
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
	  int i = -1;
		// Stops at the position-th entry; if position is past the end, currentGifts keeps its
		// previous list.
		for(Map.Entry<String,List<GiftsListsInfo.GiftBean>> entry:allGifts.entrySet()){
			i++;
			if(i == position){
				currentGifts = entry.getValue();
				break;
			}
		}
		// Example: 17 gifts at 8 per page gives ceil(2.125) = 3 pages; an empty list gives 0
		// pages, no grids and no dots.
		pageCount = (int) Math.ceil((float) (currentGifts.size() * 1.0 / pageSize));
		pageViews = new ArrayList<View>();
		pageAdapters = new GiftPageGridAdapter[pageCount];
		for (int j = 0; j < pageCount; ++j) {
			final GridView gridView = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
			// Each page adapter receives the whole gift list together with its page index j.
			final GiftPageGridAdapter adapter = new GiftPageGridAdapter(mContext, currentGifts, j);
			gridView.setAdapter(adapter);
			pageAdapters[j] = adapter;
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row id, not the in-page position, indexes currentGifts, so the id has to
					// be the gift's index in the whole list.
					GiftsListsInfo.GiftBean item = currentGifts.get((int) id);
					ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(mContext, item, userid, source, room_id);
					chooseGiftCountDialog.show(fragmentManager);
					view.setSelected(!view.isSelected());
					Log.i(TAG, "view = " + view);
					Log.i(TAG, "parent.getCount()=" + parent.getCount());
					gridView.setSelection((int) id);
					Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
				}
			});
			pageViews.add(gridView);
		}
		viewPager.setAdapter(new ViewPagerAdapter(pageViews, mContext));
		setPagerIntField(viewPager,15);
		// Returns to the first page so that it matches the first dot, which setOvalLayout marks as
		// selected.
		curIndex = 0;
		setOvalLayout();
	}
	/**
	 * Colours the tab at tabIndex gold and every other tab and the "more" label gray; does nothing
	 * when tabViews is null or empty.
	 */
	void highlightTab(int tabIndex){
		if(tabViews == null || tabViews.length == 0) return;
		for(int i = 0; i < tabViews.length; i++){
			if(i == tabIndex){
				tabViews[i].setTextColor(getResources().getColor(R.color.gold));
			}else{
				tabViews[i].setTextColor(Color.rgb(122,122,122));
			}
		}
		moreText.setTextColor(Color.rgb(122,122,122));
	}
	/**
	 * Turns all tabs gray and the "more" label gold; the "more" click handler calls it before
	 * opening the gift shop.
	 */
	void resetTabColors(){
		if(tabViews == null || tabViews.length == 0) return;
		for(int i = 0; i < tabViews.length; i++){
			tabViews[i].setTextColor(Color.rgb(122,122,122));
		}
		moreText.setTextColor(getResources().getColor(R.color.gold));
	}

	protected void initViews(final Context context, String[] tabTexts) {

		giftTypeLayout = (LinearLayout) view.findViewById(R.id.layout_gift_type);
		payButton = (RoundButton) view.findViewById(R.id.btn_pay);
		moneyText = (TextView) view.findViewById(R.id.tv_money);
		giftLayout = (LinearLayout)view.findViewById(R.id.gift_layout);
		moneyLayout = (LinearLayout) view.findViewById(R.id.ll_money);
		moreLayout = (LinearLayout) view.findViewById(R.id.layout_more);
		moreText = (TextView)view.findViewById(R.id.tv_more);
		commonTabLayout = (CommonTabLayout)view.findViewById(R.id.commonTabLayout);

		// Listeners and sizing run only when tab names exist, that is, after setData has supplied
		// a non-empty gift map.
		if(tabTexts != null){
			//更多
			moreText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					resetTabColors();
					ActivityNavigator.startGiftShopActivity(context,GiftConstants.SHOP_TYPE,GiftConstants.SHOP_TAB,userid,"","","");
				}
			});
			//充值按钮
			payButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageRouter.openPayPage(mContext);
				}
			});
			moneyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageRouter.openPayPage(mContext);
				}
			});

			// UNSPECIFIED specs measure each bar at its natural width, independent of the parent's
			// size.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

			moneyLayout.measure(w,h);
			int moneyW = moneyLayout.getMeasuredWidth();

			moreLayout.measure(w,h);
			int moreW = moreLayout.getMeasuredWidth();


			WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();

			if(giftTypeLayout != null){
				giftTypeLayout.removeAllViews();
			}
			if(giftsInfo != null){
				moneyText.setText(giftsInfo.money != null ? giftsInfo.money : ": 未知");
			}
			// Example: a 1080 px screen with a 300 px money bar and a 150 px more bar leaves 1080
			// - 300 - 150 - 50 = 580 px for the tab area.
			int giftTypeW = width - moneyW - moreW - 50;
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) giftLayout.getLayoutParams();
			// A positive giftTypeW is copied into the layout params, and a zero or negative result
			// leads to width 0.
			if (giftTypeW > 0){
				layoutParams.width = giftTypeW;
			}else{
				layoutParams.width = 0;
			}
			// The tab area gets a fixed height of 35 dp, converted to pixels.
			layoutParams.height = ScreenUtil.dpToPx(context,35.0F);
			giftLayout.setLayoutParams(layoutParams);

		}
	}

	public void setOvalLayout() {
		dotLayout.removeAllViews();
		// Adds one dot per page, so the dot count always equals pageCount.
		for (int i = 0; i < pageCount; i++) {
			dotLayout.addView(mInflater.inflate(R.layout.gift_dot,null));
		}
		if (dotLayout.getChildCount()!= 0) {
			dotLayout.getChildAt(0).findViewById(R.id.v_dot)
					.setBackgroundResource(R.drawable.dot_selected);
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Clears the dot at the old curIndex and lights the dot for the new page; curIndex
				// must still be the previous page for this to work.
				dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				dotLayout.getChildAt(arg0).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	/**
	 * Writes defaultValue into ViewPager's declared field hn by reflection; any exception is
	 * printed and the pager is left as it was.
	 */
	void setPagerIntField( ViewPager viewPager, int defaultValue){
		try{
			Field field = ViewPager.class.getDeclaredField("hn");
			field.setAccessible(true);
			field.setInt(viewPager, defaultValue);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public void setMoneyData(String money) {
		if (moneyText!=null) {
			// A null or empty amount shows the placeholder text; moneyText is already set because
			// the constructor runs initViews.
			moneyText.setText(StringUtils.isEmpty(money) ? "未知":money);
		}

	}




}
