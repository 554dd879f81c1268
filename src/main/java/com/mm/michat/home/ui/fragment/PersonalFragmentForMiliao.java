/*
 * Shows the signed-in user's personal page: the profile header, the balance or earnings panel,
 * call and chat price settings with on/off switches, three server-configured menus and an image
 * carousel. initData first renders a JSON copy cached in a PreferenceStore, then asks PersonalApi
 * for fresh data, and both paths end in showPersonalInfo. That method swaps the menu lists the
 * click listeners read by position. Toggling a switch calls updateSwitch, which asks UserInfoApi
 * to change the setting and flips the switch back on failure. Event-bus registration covers the
 * fragment's whole lifetime, so view-touching handlers first check viewCreated, which
 * onViewCreated sets and onDestroyView clears.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.CustomDialog;
import unnamed.StringTriple;
import unnamed.AppConstants;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.BannerHolderFactory;
import unnamed.BannerHolder;
import unnamed.ActivityNavigator;
import unnamed.ServiceStatusEvent;
import unnamed.PriceChangeEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.BoxMenuAdapter;
import unnamed.LineMenuAdapter;
import unnamed.PersonalHintTime;
import unnamed.PersonalApi;
import unnamed.UserInfoApi;
import unnamed.UrlUtils;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own OnCheckedChangeListener, so the video, voice and chat switches all
 * report to the one onCheckedChanged, which tells them apart by view id.
 */
public class PersonalFragmentForMiliao extends MichatBaseFragment implements
    CompoundButton.OnCheckedChangeListener {

  /**
   * Stays 0 until initView reads the value that newInstance stored in the arguments.
   */
  private int statusBarHeight = 0;

  /**
   * True from onViewCreated until onDestroyView. Event handlers that can arrive while no view
   * exists test it before touching bound views.
   */
  boolean viewCreated = false;

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder binder;

  /**
   * Source of the personal-page data used by initData.
   */
  PersonalApi personalPresenter = new PersonalApi();

  /**
   * Sends the video, voice and chat-charge switch changes made in updateSwitch.
   */
  UserInfoApi priceSettingPresenter = new UserInfoApi();

  @BindView(R.id.civ_userhead)               public CircleImageView civUserhead;
  @BindView(R.id.tv_rechargemoney)           public TextView    tvRechargemoney;
  @BindView(R.id.tv_rechargemoneydesc)       public TextView    tvRechargemoneydesc;
  @BindView(R.id.ll_yuebiyue)                public RelativeLayout llYuebiyue;
  @BindView(R.id.tv_earnedmoney)             public TextView    tvEarnedmoney;
  @BindView(R.id.tv_earnedmoneydesc)         public TextView    tvEarnedmoneydesc;
  @BindView(R.id.layout_earnedmoney)         public RelativeLayout layoutEarnedmoney;
  @BindView(R.id.tv_videoprice)              public TextView    tvVideoprice;
  @BindView(R.id.ll_videopricesetting)       public RelativeLayout llVideopricesetting;
  @BindView(R.id.sb_videopricecid)           public SwitchButton   sbVideopricecid;
  @BindView(R.id.videohinttext)                  public TextView            videohinttext;
  @BindView(R.id.tv_soundprice)              public TextView    tvSoundprice;
  @BindView(R.id.sb_soundpricecid)           public SwitchButton   sbSoundpricecid;
  @BindView(R.id.ll_soundpricesetting)       public RelativeLayout       llSoundpricesetting;
  @BindView(R.id.charhinttext)                  public TextView            charhinttext;
  @BindView(R.id.sb_charpricecid)                public SwitchButton    sbCharpricecid;
  @BindView(R.id.ll_charpricesetting)            public RelativeLayout      llCharpricesetting;
  @BindView(R.id.soundhinttext)                  public TextView            soundhinttext;
  @BindView(R.id.tv_usernum)                 public TextView    tvUsernum;
  @BindView(R.id.tv_nickname)                 public TextView    tvNickname;
  @BindView(R.id.rb_ladyverify)              public TextView            rbLadyverify;
  @BindView(R.id.ll_carmen)                  public LinearLayout  llCarmen;
  @BindView(R.id.adbanner)                   public MZBannerView  adbanner;
  @BindView(R.id.rl_adbanner)                public RelativeLayout rlAdbanner;

  @BindView(R.id.iv_statusbg)                public ImageView ivStatusbg;
  @BindView(R.id.tv_setting)                 public TextView          tvSetting;
  @BindView(R.id.iv_goldcarmen)              public ImageView          ivGoldcarmen;
  @BindView(R.id.iv_bluecarmen)              public ImageView          ivBluecarmen;
  @BindView(R.id.iv_purplecarmen)            public ImageView          ivPurplecarmen;
  @BindView(R.id.iv_redcarmen)               public ImageView          ivRedCarmen;

  @BindView(R.id.ll_lady_pricesetting)       public LinearLayout llLadyPricesetting;
  @BindView(R.id.lluserinfo)                 public LinearLayout       lUserinfo;
  @BindView(R.id.rl_boxmenu)                 public CardView rlBoxmenu;
  @BindView(R.id.rlv_boxmenu)                public RecyclerView rlvBoxmenu;
  @BindView(R.id.rl_linemenu)                public RelativeLayout rlLinemenu;
  @BindView(R.id.rlv_linemenu)               public RecyclerView rlvLinemenu;
  @BindView(R.id.rl_linemenu2)               public RelativeLayout rlLinemenu2;
  @BindView(R.id.rlv_linemenu2)              public RecyclerView rlvLinemenu2;
  /**
   * Each adapter starts on the matching empty list below. showPersonalInfo later points the list
   * field and the adapter at the same server list, because the click listeners read url, name and
   * right_* from the field by position.
   */
  BoxMenuAdapter boxMenuAdapter;
  LineMenuAdapter lineMenuAdapter;
  LineMenuAdapter lineMenuAdapter2;
  List<PersonalListBean.BoxMenuItem>  boxMenuItems = new ArrayList<>();
  List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
  List<PersonalListBean.LineMenuItem> lineMenu2Items = new ArrayList<>();
  /**
   * Pages given to the banner. The banner click listener indexes this list, so it must stay the
   * list last passed to setPages.
   */
  private  List<PersonalListBean.CarouselContent> carouselContents=new ArrayList<>();

  /**
   * Last non-empty head photo URL taken from the server data.
   */
  String headPho;

  /**
   * Stores the status bar height under "STATUS_HIGH". initView reads it back through
   * getArguments(), so a fragment built without this factory has no arguments to read.
   */
  public static PersonalFragmentForMiliao newInstance(int statuBarHeight) {

    Bundle args = new Bundle();
    args.putInt("STATUS_HIGH",statuBarHeight);
    PersonalFragmentForMiliao fragment = new PersonalFragmentForMiliao();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public int getContentView() {
    return R.layout.fragment_personalformiliao;
  }

  @Override
  public void initView() {
    // The placeholder image is sized to exactly the status bar height. For example, 72 gives a
    // full-width view 72 px tall, which pushes the page content below the bar.
    statusBarHeight = getArguments().getInt("STATUS_HIGH");
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
    ivStatusbg.setLayoutParams(params);
    ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

    // These layout managers refuse vertical scrolling, so each menu lays out all its rows inside
    // the page instead of scrolling on its own. Each RecyclerView needs its own manager instance.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL,false){
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL,false){
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    // Box menu grid with 4 columns and no scrolling in either direction, e.g. 6 items fill one row
    // of 4 and a second row of 2.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
      @Override
      public boolean canScrollHorizontally() {
        return false;
      }
    };
    // The adapters are created over the initial empty lists, so the menus stay blank until cached
    // or fetched data reaches showPersonalInfo.
    boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
    lineMenuAdapter = new LineMenuAdapter(lineMenuItems, getContext());
    lineMenuAdapter2 = new LineMenuAdapter(lineMenu2Items, getContext());

    rlvBoxmenu.setAdapter(boxMenuAdapter);
    rlvLinemenu.setAdapter(lineMenuAdapter);
    rlvLinemenu2.setAdapter(lineMenuAdapter2);
    rlvBoxmenu.setLayoutManager(gridLayoutManager);
    rlvLinemenu.setLayoutManager(linearLayoutManager);
    rlvLinemenu2.setLayoutManager(linearLayoutManager2);
    // A separate decoration instance is built for each of the two line menus, with the same colour
    // and dimensions.
    ColorDividerDecoration decoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);
    ColorDividerDecoration decoration2 = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);
    rlvLinemenu.addItemDecoration(decoration);
    rlvLinemenu2.addItemDecoration(decoration2);
    rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }
    });
    initListeners();

  }

  /**
   * Wires the click handling for the three menus, the banner and the three switches. It is called
   * from initView, after the adapters exist.
   */
  private void initListeners() {
    BoxMenuAdapter.BoxMenuClickListener boxMenuClickListener=new BoxMenuAdapter.BoxMenuClickListener() {
      @Override
      public void onClick(View view, int position) {
        // Negative positions are ignored. All other positions index boxMenuItems directly.
        if(position>=0){
          PersonalHintTime personalHintTime=new PersonalHintTime();
          PersonalListBean.BoxMenuItem item=boxMenuAdapter.getItem(position);
          // A box item's hint has the form "<kind>,<number>". The text after the first comma must
          // parse as an integer, e.g. "red,3" gives time 3. With no comma, indexOf returns -1, so
          // the whole hint is parsed.
          if(!StringUtils.isEmpty(item.hint)){
            personalHintTime.type=item.id;
            String time=item.hint.substring(item.hint.indexOf(",")+1,item.hint.length());
            personalHintTime.time=Integer.valueOf(time);
            personalHintTime.isClick=true;
            // Stores the click against the item id and time, then removes the hint from the
            // adapter so the badge disappears at once.
            personalHintTime.update();
            boxMenuAdapter.clearHint(position);
          }
          // The link fields come from boxMenuItems while the hint came from the adapter.
          // showPersonalInfo gives both the same list, which keeps these lookups on the same item.
          String url=boxMenuItems.get(position).url;
          String name=boxMenuItems.get(position).name;
          String right_name=boxMenuItems.get(position).right_name;
          String right_url=boxMenuItems.get(position).right_url;
          // The unread-refresh event is posted on every box click, whether or not the item had a
          // hint, and before the target page opens.
          EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
          // The target page kind is derived from the URL by UrlUtils.parseUrlType and passed with
          // the item's title and optional right-hand button label and link.
          PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url),url, name, right_name, right_url);
        }
      }
    };

    LineMenuAdapter.LineMenuClickListener lineMenuClickListener=new LineMenuAdapter.LineMenuClickListener() {
      @Override
      public void onClick(View view, int position) {
        if(position>=0){
          PersonalHintTime personalHintTime=new PersonalHintTime();
          PersonalListBean.LineMenuItem item=lineMenuAdapter.getItem(position);
          // Unlike the box menu, line menu hints are recorded only when they start with "red". Other
          // hint styles stay visible after a click.
          if(!StringUtils.isEmpty(item.hint)&&item.hint.startsWith("red")){
            personalHintTime.type=item.id;
            String time=item.hint.substring(item.hint.indexOf(",")+1,item.hint.length());
            personalHintTime.time=Integer.valueOf(time);
            personalHintTime.isClick=true;
            personalHintTime.update();
            lineMenuAdapter.clearHint(position);
          }
          String url=lineMenuItems.get(position).url;
          String name=lineMenuItems.get(position).name;
          String right_name=lineMenuItems.get(position).right_name;
          String right_url=lineMenuItems.get(position).right_url;
          if("in://lockaccount".equals(url)){
            new LockSelfAccountDialog().show(getChildFragmentManager());
          }else {
            PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url),url, name, right_name, right_url);
          }
          // Here the unread-refresh event follows navigation, where the box menu posts it before.
          EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
        }
      }
    };

    // Same handling as the first line menu, but over lineMenuAdapter2 and lineMenu2Items.
    LineMenuAdapter.LineMenuClickListener lineMenu2ClickListener=new LineMenuAdapter.LineMenuClickListener() {
      @Override
      public void onClick(View view, int position) {
        if(position>=0){
          PersonalHintTime personalHintTime=new PersonalHintTime();
          PersonalListBean.LineMenuItem item=lineMenuAdapter2.getItem(position);
          if(!StringUtils.isEmpty(item.hint)&&item.hint.startsWith("red")){
            personalHintTime.type=item.id;
            String time=item.hint.substring(item.hint.indexOf(",")+1,item.hint.length());
            personalHintTime.time=Integer.valueOf(time);
            personalHintTime.isClick=true;
            personalHintTime.update();
            lineMenuAdapter2.clearHint(position);
          }
          String url=lineMenu2Items.get(position).url;
          String name=lineMenu2Items.get(position).name;
          String right_name=lineMenu2Items.get(position).right_name;
          String right_url=lineMenu2Items.get(position).right_url;
          if("in://lockaccount".equals(url)){
            new LockSelfAccountDialog().show(getChildFragmentManager());
          }else {
            PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url),url, name, right_name, right_url);
          }
          EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
        }
      }
    };
    boxMenuAdapter.setOnItemClickListener(boxMenuClickListener);
    lineMenuAdapter.setOnItemClickListener(lineMenuClickListener);
    lineMenuAdapter2.setOnItemClickListener(lineMenu2ClickListener);
    adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
      @Override
      public void onPageClick(View view, int position) {
        // The page position indexes carouselContents, and the item's carouselUrl is handed to
        // UrlSchemeHandler.
        UrlSchemeHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
      }
    });
    // Programmatic updates elsewhere in this class use setCheckedImmediatelyNoEvent rather than
    // setChecked when they move these switches.
    sbSoundpricecid.setOnCheckedChangeListener(this);
    sbVideopricecid.setOnCheckedChangeListener(this);
    sbCharpricecid.setOnCheckedChangeListener(this);

  }


  @Override
  public void initData() {

    // Cached copy of the last personal list, stored under PERSONAL_LIST. An empty value skips the
    // cached render.
    PreferenceStore personalStore = new PreferenceStore(AppConstants.systemSettingTable);
    final String personalJson = personalStore.getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");
    if (!StringUtils.isEmpty(personalJson)) {
      // Sets the field that onViewClicked also reads for the pay and exchange links.
      personalInfo = PersonalListBean.parseJsonData(personalJson);

      if (personalInfo != null) {
        showPersonalInfo(personalInfo);
      }

    }

    // Always requests fresh data after the cached render. On failure nothing changes, so the
    // cached data stays on screen.
    personalPresenter.fetchPersonalList(new DataCallback() {
      @Override
      public void onSuccess(Object data) {

        // The callback data is cast to PersonalListBean. A null result leaves the current display
        // as it is.
        handlePersonalInfo((PersonalListBean) data);
      }

      public void handlePersonalInfo(PersonalListBean bean) {
        Logger.d("personalFragment", android.R.attr.data);
        personalInfo = bean;
        if (personalInfo != null) {
          showPersonalInfo(personalInfo);
        }
      }

      @Override
      public void onFail(int code, String msg) {

      }
    });
  }

  @Override
  public void lazyLoad() {
    // Every lazy load repeats the whole cached-then-network sequence.
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Page-timing start and end are paired by the fragment's simple class name in onResume and
    // onPause.
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewCreated = true;
  }



  /**
   * Reloads only while the view exists. Events that arrive before onViewCreated or after
   * onDestroyView are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {

    if (refreshPersonalFragment != null) {
      if (viewCreated) {
        initData();
      }
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {

    // The detached check runs only on API 18 and above, so older devices reload even when
    // detached. Drawing still depends on showPersonalInfo's own isViewCreated check.
    if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
      return;
    }

    if (refreshMySelfInfoEvent != null) {
      initData();
    }

  }

  /**
   * Last data shown, or null until the cache or network has supplied some.
   */
  PersonalListBean personalInfo;

  /**
   * Applies one PersonalListBean to every section in turn: menus, carousel, prices and switches,
   * chat row, balance, header, verify badge, head photo and VIP icons. It does nothing when the
   * data is null or isViewCreated is false.
   */
  public void showPersonalInfo(PersonalListBean personalInfo) {
    if (personalInfo == null || !isViewCreated) {
      return;
    }
    // A null menu hides its card and leaves the old list in place. A non-null one replaces both
    // the field and the adapter items, so a later click at position N reads the new list.
    if(personalInfo.boxmenu!=null){
      rlBoxmenu.setVisibility(View.VISIBLE);
      boxMenuItems=personalInfo.boxmenu;
      boxMenuAdapter.setItems(boxMenuItems);
    }else{
      rlBoxmenu.setVisibility(View.GONE);
    }
    if(personalInfo.linemenu!=null){
      rlLinemenu.setVisibility(View.VISIBLE);
      lineMenuItems=personalInfo.linemenu;
      lineMenuAdapter.setItems(lineMenuItems);
    }else{
      rlLinemenu.setVisibility(View.GONE);
    }
    if(personalInfo.linetwo!=null){
      rlLinemenu2.setVisibility(View.VISIBLE);
      lineMenu2Items=personalInfo.linetwo;
      lineMenuAdapter2.setItems(lineMenu2Items);
    }else{
      rlLinemenu2.setVisibility(View.GONE);
    }

    // The banner is shown only for a non-empty content list with a positive height. The height is
    // in dp, e.g. 150 is converted by dpToPx to pixels for the current screen.
    if(personalInfo.carouselInfo!=null&&personalInfo.carouselInfo.carouselContentList!=null&&personalInfo.carouselInfo.carouselContentList.size()>0){
      carouselContents=personalInfo.carouselInfo.carouselContentList;
      if(personalInfo.carouselInfo.height>0){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtil.dpToPx(MiChatApplication.getInstance(),personalInfo.carouselInfo.height) );
        adbanner.setLayoutParams(params);
        adbanner.setVisibility(View.VISIBLE);
        adbanner.setPages(carouselContents, new BannerHolderFactory() {
          @Override
          public BannerHolder createViewHolder() {
            return new CarouselHolder();
          }
        });
        // Auto-play, at 3000 ms per page, starts only with two or more pages. A single page stays
        // still.
        if (carouselContents.size() > 1&& adbanner != null) {
          adbanner.setDelayedTime(3000);
          adbanner.start();
        }
      }else{
        adbanner.setVisibility(View.GONE);
      }
    }else{
      adbanner.setVisibility(View.GONE);
    }

    // The whole price block needs both the video and the voice price. Each price is shown with the
    // currency name appended, e.g. "30" becomes "30" followed by goldName.
    if (StringUtils.isEmpty(personalInfo.videoprice) || StringUtils.isEmpty(personalInfo.soundprice)) {
      llLadyPricesetting.setVisibility(View.GONE);
    }else{
      llLadyPricesetting.setVisibility(View.VISIBLE);
      tvVideoprice.setText(personalInfo.videoprice+MiChatApplication.goldName);
      tvSoundprice.setText(personalInfo.soundprice+MiChatApplication.goldName);
      tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
      tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

      soundhinttext.setText(personalInfo.voicehinttext);
      videohinttext.setText(personalInfo.videohinttext);
      charhinttext.setText(personalInfo.charhinttext);
      // Without a hint colour the hint texts keep their current colour.
      if (!StringUtils.isEmpty(personalInfo.colorhinttext)) {
          // colorhinttext must be a string Color.parseColor accepts, such as "#ff5a5a". The same
          // colour is applied to all three hint lines.
          int color=Color.parseColor(personalInfo.colorhinttext);
          soundhinttext.setTextColor(color);
          videohinttext.setTextColor(color);
          charhinttext.setTextColor(color);
      }

      // The switches appear only when both canvideo and canvoice are present, whatever their
      // values.
      if (StringUtils.isEmpty(personalInfo.canvideo) || StringUtils.isEmpty(personalInfo.canvoice)) {
        sbSoundpricecid.setVisibility(View.GONE);
        sbVideopricecid.setVisibility(View.GONE);
        sbCharpricecid.setVisibility(View.GONE);
      }

      else {
        sbSoundpricecid.setVisibility(View.VISIBLE);
        sbVideopricecid.setVisibility(View.VISIBLE);
        sbCharpricecid.setVisibility(View.VISIBLE);
        // Only when show_call_switch is "1" do the video and voice switches show their server
        // state, where "1" means on and any other value means off. Otherwise those two become
        // INVISIBLE, which keeps their layout space.
        if (!StringUtils.isEmpty(personalInfo.show_call_switch) && personalInfo.show_call_switch.equals("1")) {
          if(!StringUtils.isEmpty(personalInfo.canvoice)&&personalInfo.canvoice.equals("1")){
            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
          }else{
            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
          }
          if(!StringUtils.isEmpty(personalInfo.canvideo)&&personalInfo.canvideo.equals("1")){
            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
          }else{
            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
          }
        } else {
          sbSoundpricecid.setVisibility(View.INVISIBLE);
          sbVideopricecid.setVisibility(View.INVISIBLE);
        }

        // The chat-charge switch follows ischarcharge regardless of show_call_switch.
        if(!StringUtils.isEmpty(personalInfo.ischarcharge)&&personalInfo.ischarcharge.equals("1")){
          sbCharpricecid.setCheckedImmediatelyNoEvent(true);
        }else{
          sbCharpricecid.setCheckedImmediatelyNoEvent(false);
        }

      }
    }

    // The chat price row is controlled by show_char_set alone, independent of the price block
    // above.
    if(!StringUtils.isEmpty(personalInfo.show_char_set)&&personalInfo.show_char_set.equals("1")){
      llCharpricesetting.setVisibility(View.VISIBLE);
    }else{
      llCharpricesetting.setVisibility(View.GONE);
    }

    // With pay_or_exchange "1", the earnings panel replaces the recharge balance panel. Any other
    // value, including empty, shows the balance.
    if (!StringUtils.isEmpty(personalInfo.pay_or_exchange) && personalInfo.pay_or_exchange.equals("1")) {
        llYuebiyue.setVisibility(View.GONE);
        layoutEarnedmoney.setVisibility(View.VISIBLE);
        tvEarnedmoney.setText(personalInfo.earnedmoney);
        tvEarnedmoneydesc.setText(personalInfo.earnedmoneydesc);
    } else {
        layoutEarnedmoney.setVisibility(View.GONE);
        llYuebiyue.setVisibility(View.VISIBLE);
        tvRechargemoney.setText(personalInfo.rechargemoney);
        tvRechargemoneydesc.setText(personalInfo.rechargemoneydesc);
    }

    // Stops here when the header views are not bound, because everything after this line writes to
    // them.
    if(tvUsernum==null){
      return;
    }

    if (personalInfo != null&&!StringUtils.isEmpty(personalInfo.usernum))
    {
      tvUsernum.setText("ID:" + personalInfo.usernum);
    }
    // Without a nickname the user number is shown in its place.
    if(!StringUtils.isEmpty(personalInfo.nickname)){
      tvNickname.setText(personalInfo.nickname);
    }else {
      tvNickname.setText(personalInfo.usernum);
    }

    rbLadyverify.setVisibility(View.VISIBLE);

    // The badge background must be a GradientDrawable for this cast. Its colour is changed only
    // while the fragment is added, because getResources needs an attached fragment.
    GradientDrawable up = (GradientDrawable) rbLadyverify.getBackground();
    if(isAdded()){
      int color = getResources().getColor(R.color.TextColorbf);
      // verify "0" shows an unverified label in grey, "1" a verified label, and "4" an official
      // label. Any other value, including null, hides the badge and keeps the grey colour.
      if (personalInfo.verify != null&&personalInfo.verify.equals("0"))
      {
          rbLadyverify.setText("未认证");
          color = getResources().getColor(R.color.TextColorbf);
      } else  if (personalInfo.verify != null&&personalInfo.verify.equals("1"))
      {
          rbLadyverify.setText("已认证");
          color = getResources().getColor(R.color.bgverify1);
      }else
      if (personalInfo.verify != null&&personalInfo.verify.equals("4"))
      {
          rbLadyverify.setText("官方");
          color= getResources().getColor(R.color.bgverify4);
      }else {
          rbLadyverify.setVisibility(View.GONE);
      }
      up.setColor(color);
    }

    rbLadyverify.setBackgroundDrawable(up);

    // helps_url is persisted only when present. An empty value keeps the previously stored URL.
    if(!StringUtils.isEmpty(personalInfo.helps_url)){
      new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("helps_url", personalInfo.helps_url);
    }

    // A non-empty head photo is stored in UserSession, both the saved and the current copy, and
    // loaded with a default image on error. An empty one clears both copies and shows the default.
    if(!StringUtils.isEmpty(personalInfo.headpho)){
      headPho = personalInfo.headpho;
      UserSession.saveHeadpho(headPho);
      UserSession.setHeadpho(headPho);
      Glide
          .with(getContext())
          .load(personalInfo.headpho)
          .asBitmap()
          .priority(Priority.HIGH)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .dontAnimate()
          .error(R.drawable.head_default)
          .into(civUserhead);
    }else{
      civUserhead.setImageResource(R.drawable.head_default);
      UserSession.saveHeadpho("");
      UserSession.setHeadpho("");
    }

    // Each colour flagged "Y" shows its icon and the container. Other values hide only the icon.
    // The container is never hidden here, so once shown it stays visible for the life of the view.
    if(personalInfo.vipInfo!=null){

      if(!StringUtils.isEmpty(personalInfo.vipInfo.yellow)&&personalInfo.vipInfo.yellow.equals("Y")){
        ivGoldcarmen.setVisibility(View.VISIBLE);
        llCarmen.setVisibility(View.VISIBLE);

      }else{
        ivGoldcarmen.setVisibility(View.GONE);
      }

      if(!StringUtils.isEmpty(personalInfo.vipInfo.blue)&&personalInfo.vipInfo.blue.equals("Y")){
        ivBluecarmen.setVisibility(View.VISIBLE);
        llCarmen.setVisibility(View.VISIBLE);
      }else{
        ivBluecarmen.setVisibility(View.GONE);
      }
      if(!StringUtils.isEmpty(personalInfo.vipInfo.purple)&&personalInfo.vipInfo.purple.equals("Y")){
        ivPurplecarmen.setVisibility(View.VISIBLE);
        llCarmen.setVisibility(View.VISIBLE);
      }else{
        ivPurplecarmen.setVisibility(View.GONE);
      }
      if(!StringUtils.isEmpty(personalInfo.vipInfo.red)&&personalInfo.vipInfo.red.equals("Y")){
        ivRedCarmen.setVisibility(View.VISIBLE);
        llCarmen.setVisibility(View.VISIBLE);
      }else{
        ivRedCarmen.setVisibility(View.GONE);
      }

    }

  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration spans onCreate to onDestroy, which outlives the view. That is why the
    // view-touching handlers check viewCreated.
    EventBus.getDefault().register(this);
  }

  /**
   * Loads thirdValue of the event as the new head image. Any exception from the load is printed
   * and ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(StringTriple faceAuthOkEvent)
  {
    try
    {
      Glide
          .with(getContext())
          .load(faceAuthOkEvent.thirdValue)
          .asBitmap()
          .priority(Priority.HIGH)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .dontAnimate()
          .error(R.drawable.head_default)
          .into(civUserhead);
      Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.thirdValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(PriceChangeEvent refreshMatchPriceEvent) {
    // Ignored before the view exists, and on API 18 and above also while detached or hidden.
    if (!viewCreated || (Build.VERSION.SDK_INT >= 18 && (isDetached()||isHidden()))) {
      return;
    }

    // A title of "voice" updates the voice price. Any other title updates the video price with the
    // raw price text.
    if (refreshMatchPriceEvent.getTitle().equals("voice")) {
      tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
    }else{
      tvVideoprice.setText(refreshMatchPriceEvent.getPrice());

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so no events reach the fragment after it is
    // destroyed.
    EventBus.getDefault().unregister(this);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding happens here, so the bound views used by initView and showPersonalInfo exist only
    // after this call.
    binder = ButterKnife.bind(this, view);
    Logger.d("onCreateView" + getClass().getName() + "====" + toString());
    return view;
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbinding, the views are released and viewCreated is cleared, so the guarded event
    // handlers stop drawing.
    binder.unbind();
    viewCreated = false;
    Logger.d("onDestroyView" + getClass().getName() + "====" + toString());
  }

  /**
   * Logs the heap limit and memory classes in megabytes. For example, a maxMemory of 268435456
   * bytes logs 256.
   */
  public static void logMaxMemory() {
    Log.e("MaxMemory:", java.lang.Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
    ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    Log.e("MemoryClass:", java.lang.Long.toString(activityManager.getMemoryClass()));
    Log.e("LargeMemoryClass:", java.lang.Long.toString(activityManager.getLargeMemoryClass()));
  }

  /**
   * Logs system total, free and low-memory threshold in whole megabytes, and the app's current
   * heap as a fractional megabyte value.
   */
  public static void logMemoryStatus() {
    ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");

    Log.e("Memory", "应用占用dalvik内存:" + java.lang.Runtime
        .getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
    Log.e("Memory", "系统剩余内存:" + (memoryInfo.availMem / (1024 * 1024)) + "M");
    Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
    Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M" + "时为低内存运行");
  }


  /**
   * Clicks on ids without a matching case below do nothing.
   */
  @OnClick({R.id.ll_videopricesetting, R.id.ll_yuebiyue, R.id.layout_earnedmoney,R.id.tv_setting,R.id.lluserinfo,R.id.ll_soundpricesetting, 2131755353})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_videopricesetting:
        PageRouter.openPriceSetting(getContext(),"video");
        break;
      // personalInfo is null until cached or fetched data arrives, so the pay and exchange clicks
      // do nothing until it has loaded.
      case R.id.ll_yuebiyue:
        // personalInfo is null until cached or fetched data arrives, so these clicks do nothing
        // until it has loaded.
        if (personalInfo != null && !StringUtils.isEmpty(personalInfo.gopay)) {

          UrlSchemeHandler.handleUrl(personalInfo.gopay, getContext());
        }
        break;
      case R.id.layout_earnedmoney:
        if (personalInfo != null && !StringUtils.isEmpty(personalInfo.goexchange)) {
          // Opens the exchange page under the fixed title 兑换记录, passing exchangelog alongside it.
          PageRouter.openWebPage("兑换记录", "", personalInfo.goexchange, getContext(), personalInfo.exchangelog);
        }
        break;
      case R.id.tv_setting:
        PageRouter.openSettings(getContext());
        break;
      case R.id.lluserinfo:
        ActivityNavigator.startMyselfUserInfoActivity(getContext(), UserSession.getUserid());
        break;
      case R.id.ll_soundpricesetting:
        PageRouter.openPriceSetting(getContext(),"sound");
        break;
    }
  }



  /**
   * Banner page view: createView builds one ImageView per page and keeps it, and onBind fills that
   * same view. Being an inner class lets it use the fragment's context for Glide.
   */
  public class CarouselHolder implements BannerHolder<PersonalListBean.CarouselContent> {

    private ImageView bannerImage;

    @Override
    public View createView(Context context) {
      bannerImage = new ImageView(context);
      return bannerImage;
    }

    @Override
    public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
       // An item with an empty image URL leaves the page view without a loaded image.
       if (!StringUtils.isEmpty(carouselContent.carouselImg))
      {
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide
            .with(getContext())
            .load(carouselContent.carouselImg)
            .dontAnimate()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .into(bannerImage);
      }
    }
  }

  /**
   * Maps each switch to an updateSwitch call. Type "1" is video, "0" is voice and "2" is chat
   * charging, and the value is "1" for on and "0" for off.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.sb_videopricecid:
        if (isChecked) {
          updateSwitch("1", "1");
        } else {
          updateSwitch("1", "0");
        }
        break;
      case R.id.sb_soundpricecid:
        if (isChecked) {
          updateSwitch("0", "1");
        } else {
          updateSwitch("0", "0");
        }
        break;
      case R.id.sb_charpricecid:
        if (isChecked) {
          updateSwitch("2", "1");
        } else {
          updateSwitch("2", "0");
        }
        break;
    }
  }
  /**
   * Sends one switch change. Any type other than "1" or "0" goes to the chat-charge call. Each
   * failure handler sets the switch back to the opposite of the requested value, so the UI matches
   * the unchanged server state.
   */
  private void updateSwitch(final String type , final String value){
    if("1".equals(type)){
      priceSettingPresenter.setVideoCallSwitch(value, new DataCallback<String>() {
        @Override
        public void onSuccess(String data) {
          String hint;
          if ("1".equals(value)) {
            hint = "视频上线成功";
            // ServiceStatusEvent carries the same type and value codes. This fragment receives it
            // too, in the handler at the end of the class, along with any other subscribers.
            EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
          } else {
            hint = "视频下线成功";
            EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
          }
          Logger.e(data);
          ToastUtil.showToast(hint);
        }

        @Override
        public void onFail(int code, String msg) {
          Logger.e(msg);
          if ("1".equals(value)) {
            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
          } else {
            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
          }
          // Code -1 gets a fixed network-failure message. Other codes show the server message as
          // it is.
          if (code == -1) {
            showShortToast("设置失败，请检查网络");
          } else {
            showShortToast(msg);
          }
        }
      });
    }else if("0".equals(type)){
      priceSettingPresenter.setVoiceCallSwitch(value, new DataCallback<String>() {
        @Override
        public void onSuccess(String data) {

          String hint;
          if ("1".equals(value)) {
            hint = "语音上线成功";
            EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));

          } else {
            hint = "语音下线成功";
            EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
          }
          Logger.e(data);
          ToastUtil.showToast(hint);
        }

        @Override
        public void onFail(int code, String msg) {
          Logger.e(msg);
          if ("1".equals(value)) {
            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
          } else {
            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
          }
          if (code == -1) {
            showShortToast("设置失败，请检查网络");
          } else {
            showShortToast(msg);
          }
        }
      });
    }else{
      // Chat charging posts no ServiceStatusEvent on success, unlike video and voice.
      priceSettingPresenter.setChatChargeSwitch(value, new DataCallback<String>() {
        @Override
        public void onSuccess(String data) {

          String hint;
          if ("1".equals(value)) {
            hint = "聊天收费开启";

          } else {
            hint = "聊天收费关闭";
          }

          ToastUtil.showToast(hint);
        }

        @Override
        public void onFail(int code, String msg) {
          if ("1".equals(value)) {
            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
          } else {
            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
          }
          if (code == -1) {
            showShortToast("设置失败，请检查网络");
          }else if(code==-11){
            try{
              String content="";
              String tips="";
              String link="";
              JsonParser parser = new JsonParser();
              JsonElement element = parser.parse(msg);
              if (element != null&&element.isJsonObject()) {
                JsonObject object = parser.parse(msg).getAsJsonObject();
                if(object.has("content")){
                  content =object.get("content").getAsString();
                }
                if(object.has("tips")){
                  tips=object.get("tips").getAsString();
                }
                if(object.has("link")){
                  link=object.get("link").getAsString();
                }
              }
              showTipDialog("提示",content,tips,link);
            }catch (Exception e){
              showShortToast("设置失败，请稍后重试");
            }

          }
          else {
            showShortToast(msg);
          }
        }
      });
    }

  }


  /**
   * Shows content under the title, with tips as the confirm label and a cancel button. Confirm
   * dismisses the dialog and passes link to UrlSchemeHandler, while cancel only dismisses.
   */
  void showTipDialog(String title,String content,String tips,String link)
  {

    new CustomDialog(getActivity(), R.style.CustomDialog,content, new CustomDialog.OnCustomDialogClickListener()
    {
      @Override
      public void onClick(Dialog dialog, boolean confirm)
      {
        if (confirm)
        {
              dialog.dismiss();
          UrlSchemeHandler.handleUrl(link, getContext());
        }
        else
        {
          dialog.dismiss();
        }
      }
    })
        .hideCloseButton()
        .setNegativeTextColor("#9a9a9a")
        .setPositiveTextColor("#ffce21")
        .setPositiveName(tips)
        .setNegativeName("取消")
        .setDialogTitle(title)
        .show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(ServiceStatusEvent refreshCanCallEvent) {
    // Applies the same visibility guard as the price handler, so status changes are not drawn
    // while detached or hidden on API 18 and above.
    if (!viewCreated || (Build.VERSION.SDK_INT >= 18 && (isDetached()||isHidden()))) {
      return;
    }
    if (refreshCanCallEvent != null) {
      // Type "1" sets the video switch. Any other type sets the voice switch. A query of "1" means
      // checked.
      if ("1".equals(refreshCanCallEvent.getType())) {
        if ("1".equals(refreshCanCallEvent.getQuery())) {
          sbVideopricecid.setCheckedImmediatelyNoEvent(true);
        } else {
          sbVideopricecid.setCheckedImmediatelyNoEvent(false);
        }
      } else {
        if ("1".equals(refreshCanCallEvent.getQuery())) {
          sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
        } else {
          sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
        }

      }

    }
  }
}
