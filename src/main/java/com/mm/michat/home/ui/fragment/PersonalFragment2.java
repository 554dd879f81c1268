/*
 * Builds the signed-in user's personal page from one PersonalListBean: a box grid, two line menus,
 * an ad banner, a profile header, a balance row and the price and online switches. initData binds
 * a cached JSON copy first and then binds the network result over it. EventBus events, registered
 * from onCreate to onDestroy, either reload the data or patch single views. Menu and banner clicks
 * look up their item by position in the lists that bindData swaps in, then route through
 * PageRouter or UrlSchemeHandler. A switch toggle sends a request through setCallSwitch, and a
 * failed request sets the switch back with setCheckedImmediatelyNoEvent. A successful video or
 * voice toggle is posted as a ServiceStatusEvent, which this fragment also receives; the
 * viewCreated flag keeps event handlers from touching views that no longer exist.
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
import android.support.v7.widget.GridLayoutManager;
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
import com.mm.framework.widget.RoundButton;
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BannerHolder;
import unnamed.BannerHolderFactory;
import unnamed.BoxMenuAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.CustomDialog;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.LineMenuAdapter;
import unnamed.PageRouter;
import unnamed.PersonalApi;
import unnamed.PersonalHintTime;
import unnamed.PreferenceStore;
import unnamed.PriceChangeEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.ServiceStatusEvent;
import unnamed.StringTriple;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UrlSchemeHandler;
import unnamed.UrlUtils;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnCheckedChangeListener so the three switches share one handler, onCheckedChanged,
 * which tells them apart by view id.
 */
public class PersonalFragment2 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Loads the PersonalListBean for initData; the result comes back through a DataCallback.
     */
    PersonalApi personalPresenter = new PersonalApi();

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    /**
     * Height in pixels handed to newInstance. It stays 0 until initView reads it from the
     * arguments.
     */
    private int statusBarHeight = 0;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.tv_charge_hint)
    public RoundButton tvChargeHint;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;

    /**
     * Last non-empty head photo URL bound by bindData, which also saves it to UserSession.
     */
    String headUrl;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;//视频上下线
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;//音频上下线
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;//聊天收费开关

    /**
     * Backing lists for the three menus. bindData replaces each field with the bean's list and
     * passes that same list to the adapter's setItems, so the click listeners can index these
     * fields by adapter position.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuList = new ArrayList<PersonalListBean.BoxMenuItem>();
    List<PersonalListBean.LineMenuItem> lineMenuList = new ArrayList<PersonalListBean.LineMenuItem>();
    List<PersonalListBean.LineMenuItem> lineMenuList2 = new ArrayList<PersonalListBean.LineMenuItem>();
    /**
     * Created in initView; the click listeners read items back through getItem.
     */
    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;
    LineMenuAdapter lineMenuAdapter2;

    /**
     * Pages for the banner. The page click listener indexes this list, so bindData replaces it at
     * the same time it calls setPages.
     */
    private List<PersonalListBean.CarouselContent> carouselList = new ArrayList<PersonalListBean.CarouselContent>();


    /**
     * Most recently bound data, from either the cache or the network. It is null until one of them
     * supplies a bean, and the click handlers check for that before reading it.
     */
    PersonalListBean personalInfo;


    /**
     * Stores the status bar height under STATUS_HIGH in the arguments. initView reads it back from
     * getArguments, so it expects the arguments set here.
     */
    public static PersonalFragment2 newInstance(int statusBarHeight) {

        Bundle args = new Bundle();
        args.putInt("STATUS_HIGH", statusBarHeight);
        PersonalFragment2 fragment = new PersonalFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        // Layout resource handed to the base fragment; its view ids are the ones the BindView
        // fields and the OnClick handler use.
        return R.layout.fragment_personal2;
    }

    @Override
    public void initView() {
        // Sizes the status strip to the height from newInstance. For example, 72 px gives a
        // full-width strip 72 px tall with 72 px of top padding.
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        // Both line menus and the box grid get layout managers that refuse to scroll, so these
        // lists never scroll on their own.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Four-column grid for the box menu, with scrolling turned off in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The adapters start on the empty field lists; bindData swaps in the bean's lists later
        // through setItems.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuList, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuList, getContext());
        lineMenuAdapter2 = new LineMenuAdapter(lineMenuList2, getContext());

        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenuAdapter2);

        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);

        // Two separate divider instances with the same light grey colour and dp-converted sizes,
        // one for each line menu.
        ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        ColorDividerDecoration divider2 = new ColorDividerDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        rlvLinemenu.addItemDecoration(divider);
        rlvLinemenu2.addItemDecoration(divider2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }
        });
        // Listeners are attached only after the adapters exist, because setClickListeners calls
        // methods on them.
        setClickListeners();
    }

    /**
     * True between onViewCreated and onDestroyView. The event handlers read it because the
     * EventBus registration lasts from onCreate to onDestroy, which outlives the view.
     */
    boolean viewCreated = false;

    /**
     * Wires the three menu adapters, the banner and the three switches. Each menu listener reports
     * the item name as an analytics event, updates the hint record, posts
     * RefreshUnReadEvent.UnReadInfo(true, 4) and opens the item's url.
     */
    private void setClickListeners() {
        BoxMenuAdapter.BoxMenuClickListener boxMenuClickListener = new BoxMenuAdapter.BoxMenuClickListener() {

            @Override
            public void onClick(View view, int position) {

                // Negative positions are ignored completely, with no analytics and no navigation.
                if (position >= 0) {
                    // Builds a hint record with the item's id, the time parsed from the hint and
                    // isClick set. It then calls update() and clears the hint shown by the
                    // adapter.
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.BoxMenuItem boxMenuItme = boxMenuAdapter.getItem(position);
                    UmengEventReporter.getInstance().reportEvent(boxMenuItme.name);
                    if (!StringUtils.isEmpty(boxMenuItme.hint)) {
                        personalHintTime.type = boxMenuItme.id;
                        // The hint is read as "<something>,<number>" and only the part after the
                        // first comma is parsed. For a hint of "red,1700000000" the stored time is
                        // 1700000000. A hint with no comma parses the whole string, and a
                        // non-numeric tail leaves the time unset.
                        try {
                            personalHintTime.time = Integer.valueOf(boxMenuItme.hint.substring(boxMenuItme.hint.indexOf(",") + 1, boxMenuItme.hint.length()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        boxMenuAdapter.clearHint(position);

                    }
                    // Route fields are read from boxMenuList at the same position as the adapter
                    // item; bindData passes this same list to setItems.
                    String url = boxMenuList.get(position).url;
                    String name = boxMenuList.get(position).name;
                    String right_name = boxMenuList.get(position).right_name;
                    String right_url = boxMenuList.get(position).right_url;
                    // The unread refresh is posted before the page opens, on every click with a
                    // valid position, whether or not the item had a hint.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                    // UrlUtils.parseUrlType picks the link type from url, and the name and the
                    // right-side name and url go along to the opened page.
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                }

            }
        };

        LineMenuAdapter.LineMenuClickListener lineMenuClickListener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    // The first line menu works like the box menu, except for the hint rule and
                    // one special url.
                    PersonalListBean.LineMenuItem lineMenuItme = lineMenuAdapter.getItem(position);
                    UmengEventReporter.getInstance().reportEvent(lineMenuItme.name);
                    // Line menus only record the click and clear the hint when the hint starts
                    // with "red"; box menus clear any non-empty hint.
                    if (!StringUtils.isEmpty(lineMenuItme.hint) && lineMenuItme.hint.startsWith("red")) {
                        personalHintTime.type = lineMenuItme.id;
                        personalHintTime.time = Integer.valueOf(lineMenuItme.hint.substring(lineMenuItme.hint.indexOf(",") + 1, lineMenuItme.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        lineMenuAdapter.clearHint(position);
                    }
                    String url = lineMenuList.get(position).url;
                    String name = lineMenuList.get(position).name;
                    String right_name = lineMenuList.get(position).right_name;
                    String right_url = lineMenuList.get(position).right_url;

                    if ("in://lockaccount".equals(url)) {
                        LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                        lockSelfAccountDialog.show(getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                    }

                    // Here the unread refresh is posted after the page or dialog opens, the
                    // reverse of the box menu order.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));

                }
            }
        };

        // Same handling as the first line menu, bound to lineMenuAdapter2 and lineMenuList2.
        LineMenuAdapter.LineMenuClickListener lineMenuClickListener2 = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.LineMenuItem lineMenuItme = lineMenuAdapter2.getItem(position);
                    UmengEventReporter.getInstance().reportEvent(lineMenuItme.name);
                    if (!StringUtils.isEmpty(lineMenuItme.hint) && lineMenuItme.hint.startsWith("red")) {
                        personalHintTime.type = lineMenuItme.id;
                        personalHintTime.time = Integer.valueOf(lineMenuItme.hint.substring(lineMenuItme.hint.indexOf(",") + 1, lineMenuItme.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        lineMenuAdapter2.clearHint(position);
                    }
                    String url = lineMenuList2.get(position).url;
                    String name = lineMenuList2.get(position).name;
                    String right_name = lineMenuList2.get(position).right_name;
                    String right_url = lineMenuList2.get(position).right_url;

                    if ("in://lockaccount".equals(url)) {
                        LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                        lockSelfAccountDialog.show(getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                    }
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));

                }
            }
        };

        boxMenuAdapter.setOnItemClickListener(boxMenuClickListener);
        lineMenuAdapter.setOnItemClickListener(lineMenuClickListener);
        lineMenuAdapter2.setOnItemClickListener(lineMenuClickListener2);

        // A banner click passes the page's carouselUrl to UrlSchemeHandler, using position to
        // index carouselList as bindData last set it.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                UrlSchemeHandler.handleUrl(carouselList.get(position).carouselUrl, getContext());
            }
        });
        // All three switches report to this fragment's onCheckedChanged, which sends the matching
        // server request.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }


    /**
     * Both sources go through bindData, so the cached copy appears at once and the server answer
     * overwrites it. An empty cache string or a bean that fails to parse binds nothing from the
     * cache.
     */
    @Override
    public void initData() {
        //先load一次缓存数据
        String json = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");
        if (!StringUtils.isEmpty(json)) {
            // parseJsonData can return null, which is checked before binding.
            personalInfo = PersonalListBean.parseJsonData(json);
            if (personalInfo != null)
                bindData(personalInfo);
        }
        //服务器数据
        personalPresenter.fetchPersonalList(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to PersonalListBean. bindPersonalInfo stores it in
                // personalInfo and binds it unless it is null.
                bindPersonalInfo((PersonalListBean) data);
            }

            // Nothing happens on failure, so whatever the cache bound stays on screen.
            @Override
            public void onFail(int errorCode, String errorDesc) {
            }

            public void bindPersonalInfo(PersonalListBean data) {
                Logger.d("personalFragment", Integer.valueOf(android.R.attr.data));
                personalInfo = data;
                if (personalInfo != null)
                    bindData(personalInfo);
            }
        });

    }

    /**
     * Lazy loading runs the same cache-then-network load.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng analytics under the class's simple name, paired
        // across onResume and onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as usable for the EventBus handlers.
        viewCreated = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        // Reloads only while the view exists; an event that arrives after onDestroyView is
        // dropped.
        if (refreshPersonalFragment != null && viewCreated) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // On SDK 18 and above a detached fragment ignores the event. Otherwise any non-null event
        // reloads, and bindData returns early when isViewCreated is false.
        if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
            return;
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * Pushes one bean into every section of the page. The menus, banner, price block, chat price
     * row and balance row are each shown or hidden from their own fields. The method runs once for
     * cached data and again for network data, so each section is set from scratch rather than
     * added to.
     */
    public void bindData(PersonalListBean personalInfo) {
        if (personalInfo != null) {
            // Returns before touching any view when isViewCreated is false, so that result is not
            // shown.
            if (!isViewCreated) {
                return;
            }

            // A null list hides the section. A non-null list shows it, even when empty, and the
            // field is reassigned so the click lookups stay in step with the adapter.
            if (personalInfo.boxmenu != null) {
                rlBoxmenu.setVisibility(View.VISIBLE);
                boxMenuList = personalInfo.boxmenu;
                boxMenuAdapter.setItems(boxMenuList);
            } else {
                rlBoxmenu.setVisibility(View.GONE);
            }


            if (personalInfo.linemenu != null) {
                rlLinemenu.setVisibility(View.VISIBLE);
                lineMenuList = personalInfo.linemenu;
                lineMenuAdapter.setItems(lineMenuList);
            } else {
                rlLinemenu.setVisibility(View.GONE);
            }

            if (personalInfo.linetwo != null) {
                rlLinemenu2.setVisibility(View.VISIBLE);
                lineMenuList2 = personalInfo.linetwo;
                lineMenuAdapter2.setItems(lineMenuList2);
            } else {
                rlLinemenu2.setVisibility(View.GONE);
            }

            // The banner needs a non-empty page list and a positive height. The height is in dp,
            // so 150 becomes the pixel value of 150 dp for the banner's layout height; zero or
            // less hides the banner even when it has pages.
            if ((personalInfo.carouselInfo != null && personalInfo.carouselInfo.carouselContentList != null && personalInfo.carouselInfo.carouselContentList.size() > 0)) {
                carouselList = personalInfo.carouselInfo.carouselContentList;
                if (personalInfo.carouselInfo.height > 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalInfo.carouselInfo.height));
                    adbanner.setLayoutParams(layoutParams);
                    adbanner.setVisibility(View.VISIBLE);
                    adbanner.setPages(carouselList, new BannerHolderFactory() {
                        @Override
                        public BannerHolder createViewHolder() {
                            return new CarouselViewHolder();
                        }
                    });
                    // Auto-scrolls every 3000 ms only when there are at least two pages; a single
                    // page stays still.
                    if (carouselList.size() > 1 && adbanner != null) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                } else {
                    adbanner.setVisibility(View.GONE);
                }

            } else {
                adbanner.setVisibility(View.GONE);
            }
            // The price block needs both the video and the sound price. Each price is shown with
            // MiChatApplication.goldName appended, so a price of "30" shows as 30 followed by the
            // gold name.
            if (!StringUtils.isEmpty(personalInfo.videoprice) && !StringUtils.isEmpty(personalInfo.soundprice)) {
                llLadyPricesetting.setVisibility(View.VISIBLE);
                tvVideoprice.setText(personalInfo.videoprice + MiChatApplication.goldName);
                tvSoundprice.setText(personalInfo.soundprice + MiChatApplication.goldName);

                tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // Hint texts are set without checks, so empty values clear them.
                soundhinttext.setText(personalInfo.voicehinttext);
                videohinttext.setText(personalInfo.videohinttext);
                charhinttext.setText(personalInfo.charhinttext);
                // When colorhinttext is empty or not a valid colour string, the hint texts keep
                // their current colour.
                if (!StringUtils.isEmpty(personalInfo.colorhinttext)) {
                    try {
                        int textcolor = Color.parseColor(personalInfo.colorhinttext);
                        soundhinttext.setTextColor(textcolor);
                        videohinttext.setTextColor(textcolor);
                        charhinttext.setTextColor(textcolor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // The switches appear only when canvideo and canvoice are both set. With
                // show_call_switch "1", the voice and video switches reflect canvoice and
                // canvideo. Any other value makes those two INVISIBLE, which keeps their space,
                // while the chat switch stays visible.
                if (!StringUtils.isEmpty(personalInfo.canvideo) && !StringUtils.isEmpty(personalInfo.canvoice)) {
                    sbSoundpricecid.setVisibility(View.VISIBLE);
                    sbVideopricecid.setVisibility(View.VISIBLE);
                    sbCharpricecid.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(personalInfo.show_call_switch) && personalInfo.show_call_switch.equals("1")) {
                        //可以上下线
                        if (!StringUtils.isEmpty(personalInfo.canvoice) && personalInfo.canvoice.equals("1")) {
                            // States taken from data or events are applied through
                            // setCheckedImmediatelyNoEvent throughout this fragment; user toggles
                            // reach onCheckedChanged.
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        }

                        if (!StringUtils.isEmpty(personalInfo.canvideo) && personalInfo.canvideo.equals("1")) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        }
                    } else {
                        sbSoundpricecid.setVisibility(View.INVISIBLE);
                        sbVideopricecid.setVisibility(View.INVISIBLE);
                    }
                    // The chat charge switch follows ischarcharge whenever the switches are shown,
                    // whatever show_call_switch holds.
                    if (!StringUtils.isEmpty(personalInfo.ischarcharge) && personalInfo.ischarcharge.equals("1")) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    sbSoundpricecid.setVisibility(View.GONE);
                    sbVideopricecid.setVisibility(View.GONE);
                    sbCharpricecid.setVisibility(View.GONE);
                }

            } else {
                llLadyPricesetting.setVisibility(View.GONE);
            }

            // The chat price row is shown only for show_char_set "1", independently of the price
            // block above.
            if (!StringUtils.isEmpty(personalInfo.show_char_set) && personalInfo.show_char_set.equals("1")) {
                llCharpricesetting.setVisibility(View.VISIBLE);
            } else {
                llCharpricesetting.setVisibility(View.GONE);
            }

            // pay_or_exchange "1" shows the earned balance and hides the recharge balance. Any
            // other value, including empty, does the reverse.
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
            // ButterKnife's unbind clears the bound fields, so this null check skips the whole
            // profile part once the views are gone.
            if (tvUsernum != null) {
                // An empty usernum leaves the previous ID text unchanged.
                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.usernum)) {
                    tvUsernum.setText("ID:" + personalInfo.usernum);
                }
                // The hint button is widened to 65 px for each character StringUtils.getCharCount
                // counts, once the count exceeds 2. A four-character hint gives 260 px, while one
                // or two characters keep the current width.
                if (!StringUtils.isEmpty(personalInfo.first_pay_hint)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
                    int textLength = StringUtils.getCharCount(personalInfo.first_pay_hint);
                    if (textLength > 2) {
                        layoutParams.width = textLength * 65;
                    }
                    tvChargeHint.setLayoutParams(layoutParams);
                    tvChargeHint.setText(personalInfo.first_pay_hint);
                }

                // An empty nickname falls back to the numeric user id.
                if (!StringUtils.isEmpty(personalInfo.nickname)) {
                    tvNickname.setText(personalInfo.nickname);
                } else {
                    tvNickname.setText(personalInfo.usernum);
                }
                // The badge is made visible first and is hidden again only for an unrecognised
                // verify value.
                rbLadyverify.setVisibility(View.VISIBLE);
                // The badge background is a GradientDrawable whose fill colour is set for each
                // state. getResources needs the fragment attached, so the text and colour change
                // only while isAdded() is true.
                GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();
                if (isAdded()) {
                    int identificationId = getResources().getColor(R.color.TextColorbf);

                    // verify "0" means unverified, "1" verified and "4" official. A null or any
                    // other value hides the badge, and the hidden badge still gets the default
                    // grey fill.
                    if (personalInfo.verify != null && personalInfo.verify.equals("0")) {
                        rbLadyverify.setText("未认证");
                        identificationId = getResources().getColor(R.color.TextColorbf);
                    } else if (personalInfo.verify != null && personalInfo.verify.equals("1")) {
                        rbLadyverify.setText("已认证");
                        identificationId = getResources().getColor(R.color.bgverify1);
                    } else if (personalInfo.verify != null && personalInfo.verify.equals("4")) {
                        rbLadyverify.setText("官方");
                        identificationId = getResources().getColor(R.color.bgverify4);
                    }else{
                        rbLadyverify.setVisibility(View.GONE);
                    }

                    myGrad.setColor(identificationId);
                }
                // The same drawable is set back as the background after its colour has been
                // changed.
                rbLadyverify.setBackgroundDrawable(myGrad);
                // A non-empty helps_url is saved to preferences under "helps_url"; an empty one
                // leaves the stored value in place.
                if (!StringUtils.isEmpty(personalInfo.helps_url)) {
                    new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("helps_url", personalInfo.helps_url);
                }
                // The head photo URL is saved and set in UserSession and loaded with Glide,
                // falling back to head_default on error. An empty URL shows head_default and
                // stores an empty value in UserSession.
                if (!StringUtils.isEmpty(personalInfo.headpho)) {
                    headUrl = personalInfo.headpho;
                    UserSession.saveHeadpho(headUrl);
                    UserSession.setHeadpho(headUrl);
                    Glide.with(getContext()).load(personalInfo.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
                } else {

                    civUserhead.setImageResource(R.drawable.head_default);
                    UserSession.saveHeadpho("");
                    UserSession.setHeadpho("");
                }

                // Each colour flag equal to "Y" shows its badge and the llCarmen container. This
                // method never sets llCarmen to GONE, so once any flag has shown it, it stays
                // visible on later binds. A null vipInfo leaves all badges as they were.
                if (personalInfo.vipInfo != null) {
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.yellow) && personalInfo.vipInfo.yellow.equals("Y")) {
                        ivGoldcarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    } else {
                        ivGoldcarmen.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.blue) && personalInfo.vipInfo.blue.equals("Y")) {
                        ivBluecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    } else {
                        ivBluecarmen.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.purple) && personalInfo.vipInfo.purple.equals("Y")) {
                        ivPurplecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    } else {
                        ivPurplecarmen.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.red) && personalInfo.vipInfo.red.equals("Y")) {
                        ivRedCarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    } else {
                        ivRedCarmen.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    /**
     * Banner page holder: createView makes one ImageView for each page, and onBind fills it.
     */
    public class CarouselViewHolder implements BannerHolder<PersonalListBean.CarouselContent> {
        private ImageView carouselImageView;

        @Override
        public View createView(Context context) {
            carouselImageView = new ImageView(context);
            return carouselImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
            // An empty image URL leaves the view as created. Otherwise the image is stretched to
            // the page with FIT_XY, skips Glide's memory cache and is cached on disk.
            if (!StringUtils.isEmpty(carouselContent.carouselImg)) {
                carouselImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(carouselContent.carouselImg).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(carouselImageView);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscribers alive across view
        // recreation, which is why the handlers check viewCreated.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.thirdValue).asBitmap().priority(Priority.HIGH).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangeEvent refreshMatchPriceEvent) {
        // Price updates are ignored without a view, and while the fragment is hidden or detached,
        // on SDK 18 and above.
        if (!viewCreated || (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))) {
            return;
        }
        // A title of exactly "voice" updates the sound price, and every other title updates the
        // video price. The text is the event's price alone, without the gold name that bindData
        // appends.
        if (refreshMatchPriceEvent.getTitle().equals("voice")) {
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        } else {
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handle returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder binder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the BindView fields and the OnClick handler to the view the base fragment creates.
        View view= super.onCreateView(inflater, container, savedInstanceState);
        binder=ButterKnife.bind(this,view);
        Logger.d("onCreateView" + getClass().getName()+"===="+this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, and viewCreated is reset so that later events skip the
        // view work.
        binder.unbind();
        viewCreated=false;
        Logger.d("onDestroyView" + getClass().getName()+"===="+this.toString());
    }

    /**
     * One click handler for the header, settings, balance and price rows, chosen by view id.
     */
    @OnClick({R.id.lluserinfo, R.id.civ_userhead, R.id.tv_setting, R.id.ll_yuebiyue, R.id.layout_earnedmoney, R.id.ll_videopricesetting, R.id.ll_soundpricesetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                //设置
                PageRouter.openSettings(getContext());
                break;
            case R.id.layout_earnedmoney:
                // personalInfo is null until the cache or the network has supplied data. A click
                // before that is ignored here and in the price cases below.
                if (personalInfo == null || StringUtils.isEmpty(personalInfo.goexchange)) {
                    return;
                } else
                    PageRouter.openWebPage("兑换记录", "", personalInfo.goexchange, getContext(), personalInfo.exchangelog);
                break;
            case R.id.ll_yuebiyue:
                // The recharge row opens gopay through UrlSchemeHandler. It does nothing before
                // data arrives or when gopay is empty.
                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.gopay)) {
                    UrlSchemeHandler.handleUrl(personalInfo.gopay, getContext());
                }
                break;
            case R.id.civ_userhead:
                PageRouter.openHeadPhoto(getContext());
                break;
            case R.id.lluserinfo:
                //去个人信息界面
                ActivityNavigator.startMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            // When can_set_price is not "1" or set_price_link is empty, the price setting page
            // opens with "video". Only when can_set_price is "1" and a link exists does a dialog
            // appear, whose confirm button opens set_price_link.
            case R.id.ll_videopricesetting:
                if (personalInfo == null) {
                    break;
                }
                if (StringUtils.isEmpty(personalInfo.can_set_price) || !personalInfo.can_set_price.equals("1") || StringUtils.isEmpty(personalInfo.set_price_link)) {
                    PageRouter.openPriceSetting(getContext(), "video");
                } else {
                    final DemandPhotoDialog demandDialog = new DemandPhotoDialog(getContext());
                    demandDialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlSchemeHandler.handleUrl(personalInfo.set_price_link, getContext());
                        }
                    });
                    demandDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                        @Override
                        public void onCancel() {
                            demandDialog.dismiss();
                        }
                    });
                    demandDialog.setCheckbox("", null);
                    demandDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    // The dialog is not cancelable, so it closes through its buttons; the cancel
                    // callback dismisses it here.
                    demandDialog.setCancelable(false);
                    demandDialog.show();

                }
                break;
            // Same flow as the video row, with "sound" as the price setting type.
            case R.id.ll_soundpricesetting:
                if (personalInfo == null) {
                    break;
                }
                if (StringUtils.isEmpty(personalInfo.can_set_price) || !personalInfo.can_set_price.equals("1") || StringUtils.isEmpty(personalInfo.set_price_link)) {
                    PageRouter.openPriceSetting(getContext(), "sound");
                } else {
                    final DemandPhotoDialog demandDialog = new DemandPhotoDialog(getContext());
                    demandDialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlSchemeHandler.handleUrl(personalInfo.set_price_link, getContext());
                        }
                    });
                    demandDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                        @Override
                        public void onCancel() {
                            demandDialog.dismiss();
                        }
                    });
                    demandDialog.setCheckbox("", null);
                    demandDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    demandDialog.setCancelable(false);
                    demandDialog.show();

                }
                break;
            default:
                break;
        }
    }

    //获取当前分配的最大内存
    public static void logMaxMemory() {
        // Logs the heap limit in whole megabytes using integer division, so 268435456 bytes logs
        // 256. It then logs the memory class values reported by ActivityManager.
        long maxMemory = Runtime.getRuntime().maxMemory();
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    //获取当前实际内存信息
    public static void logMemoryInfo() {
        // Fills an ActivityManager.MemoryInfo and logs the total memory, available memory and
        // low-memory threshold in whole MB, plus the app's current heap total as a fractional MB
        // value.
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)) + "M");
        Log.e("Memory", "系统剩余内存:" + memoryInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M" + "时为低内存运行");

    }

    /**
     * Maps each switch to a setCallSwitch type: video "1", voice "0", chat "2". Checked sends the
     * value "1" and unchecked sends "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid://视频业务上下线
                if (isChecked) {
                    setCallSwitch("1", "1");
                } else {
                    setCallSwitch("1", "0");
                }
                break;
            case R.id.sb_soundpricecid://语音业务上下线
                if (isChecked) {
                    setCallSwitch("0", "1");
                } else {
                    setCallSwitch("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setCallSwitch("2", "1");
                } else {
                    setCallSwitch("2", "0");
                }
                break;
        }
    }

    /**
     * Sends the on and off requests for setCallSwitch.
     */
    UserInfoApi priceSettingPresenter = new UserInfoApi();

    /**
     * Sends one switch request. type "1" is video and "0" is voice; any other value, including
     * "2", goes to the chat charge branch. value "1" turns the service on, and anything else turns
     * it off.
     */
    private void setCallSwitch(final String type, final String value) {
        if ("1".equals(type)) {//视频业务上下线
            priceSettingPresenter.setVideoCallSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // On success the result is toasted and posted as ServiceStatusEvent(type,
                    // value), which this fragment's own ServiceStatusEvent handler also receives.
                    String toptip = "";
                    if ("1".equals(value)) {
                        //上线
                        toptip = "视频上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
                    } else {
                        toptip = "视频下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(toptip);
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {
                    Logger.d(errorDesc);
                    // On failure the switch is set to the opposite of the requested value, so a
                    // failed request for "1" leaves it unchecked. errorCode -1 shows a fixed
                    // network message, and other codes show errorDesc.
                    if ("1".equals(value)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorDesc);
                    }
                }
            });
        } else if ("0".equals(type)) {//语音业务上下线
            priceSettingPresenter.setVoiceCallSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String toptip = "";
                    if ("1".equals(value)) {
                        //上线
                        toptip = "语音上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        toptip = "语音下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(toptip);
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {
                    Logger.d(errorDesc);
                    if ("1".equals(value)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorDesc);
                    }
                }
            });
        } else {//聊天收费
            // A successful chat charge change only shows a toast; no ServiceStatusEvent is posted
            // for it.
            priceSettingPresenter.setChatChargeSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String toptip = "";
                    if ("1".equals(value)) {
                        toptip = "聊天收费开启";
                    } else {
                        toptip = "聊天收费关闭";
                    }
                    ToastUtil.showToast(toptip);
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {
                    if ("1".equals(value)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errorCode == -11) {
                        // For errorCode -11, errorDesc is read as a JSON object with optional
                        // content, tips and link strings. For example
                        // {"content":"A","tips":"OK","link":"L"} shows A with a positive button
                        // named OK that opens L. Valid JSON that is not an object leaves all three
                        // empty, and a parse or type error falls back to a toast.
                        try {

                            String content = "";
                            String tips = "";
                            String link = "";

                            JsonParser parser = new JsonParser();
                            JsonElement ele = parser.parse(errorDesc);
                            if (ele != null && ele.isJsonObject()) {
                                JsonObject contentJson = parser.parse(errorDesc).getAsJsonObject();
                                if (contentJson.has("content"))
                                    content = contentJson.get("content").getAsString();
                                if (contentJson.has("tips"))
                                    tips = contentJson.get("tips").getAsString();
                                if (contentJson.has("link"))
                                    link = contentJson.get("link").getAsString();
                            }
                            showTipDialog("提示", content, tips, link);

                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(errorDesc);
                    }
                }
            });

        }
    }


    /**
     * Shows a CustomDialog with the given title and message; canleMsg names the positive button.
     * Confirm dismisses the dialog and then opens link through UrlSchemeHandler, while cancel only
     * dismisses.
     */
    void showTipDialog(String title, String msg, String canleMsg, final String link) {
        new CustomDialog(getActivity(), R.style.CustomDialog, msg, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {//确认
                    dialog.dismiss();
                    UrlSchemeHandler.handleUrl(link, getContext());
                } else {//取消
                    dialog.dismiss();
                }
            }
        }).hideCloseButton().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveName(canleMsg).setNegativeName("取消").setDialogTitle(title).show();
    }


    /**
     * Applies an on or off state posted after a successful switch request. Type "1" sets the video
     * switch and any other type sets the voice switch; a query of "1" means on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ServiceStatusEvent refreshCanCallEvent) {
        // Skipped when there is no view, and on SDK 18 and above while the fragment is detached or
        // hidden.
        if (!viewCreated || (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))) {
            return;
        }
        if (refreshCanCallEvent == null) {
            return;
        }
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
