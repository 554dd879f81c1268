/*
 * Shows the signed-in user's personal page: menus, a banner, profile header, balances and
 * call-price switches. initView builds three non-scrolling lists and bindListeners wires their
 * clicks. initData then fills the page, first from a cached JSON string and again from a network
 * fetch, with bindData applying each result. personalBean holds the last bound data and the click
 * handlers read it. The three switches send on/off requests through updatePriceSetting; a failed
 * request flips its switch back without firing the listener. EventBus handlers, registered in
 * onCreate, refresh data, prices, avatar and switch states, and viewReady keeps most of them off a
 * destroyed view.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.CustomDialog;
import unnamed.StringTriple;
import unnamed.AppConstants;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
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
import unnamed.UmengEventReporter;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：  个人中心
 */

public class PersonalFragmentForTangliao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    Unbinder unbinder;

    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    /**
     * bindData casts this view's background to GradientDrawable and recolours it, so the layout
     * must give it a shape drawable or the cast throws ClassCastException.
     */
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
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
    /**
     * This switch and the video and chat switches report to this fragment's onCheckedChanged. Code
     * that sets them from server data uses setCheckedImmediatelyNoEvent, so the change sends no
     * request.
     */
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    /**
     * bindData widens this button from the length of the first-pay hint, and it casts the button's
     * layout params to RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
     */
    @BindView(R.id.tv_charge_hint)
    public RoundButton tvChargeHint;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    /**
     * Last data bound from the cache or the fetch. It stays null until one of them yields a bean,
     * and the price, pay and exchange click handlers do nothing while it is null.
     */
    PersonalListBean personalBean;

    /**
     * Copied from the bound avatar URL whenever that URL is non-empty.
     */
    String headPortraitUrl;

    /**
     * Height read from the "STATUS_HIGH" argument in initView and used to size the status-bar
     * background.
     */
    private int statusBarHeight = 0;

    /**
     * The only shown place that sets "STATUS_HIGH". initView reads that argument unguarded, so
     * creating the fragment without this factory leaves getArguments() null and initView throws.
     */
    public static PersonalFragmentForTangliao newInstance(int statusHigh) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", statusHigh);
        PersonalFragmentForTangliao personalFragment = new PersonalFragmentForTangliao();
        personalFragment.setArguments(bundle);
        return personalFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal2;
    }

    @Override
    public void initView() {

        // The status background gets exactly the passed height, e.g. 60 px of height and 60 px of
        // top padding.
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        // Vertical scrolling is turned off on each list's layout manager, so drags on these lists
        // don't scroll them; the anonymous subclasses exist only for that override.
        LinearLayoutManagerWrapper noScrollLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper noScrollLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The box menu is a four-column grid with scrolling off in both directions, so for example
        // eight items lay out as two rows of four.
        GridLayoutManager noScrollLayoutManager1 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Each adapter wraps the list that is current at this point, which is the initially empty
        // one. bindData later replaces both the field and the adapter's items, and these steps
        // must run before bindListeners attaches click listeners to the adapters.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuList, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuList, getContext());
        lineMenu2Adapter = new LineMenuAdapter(lineMenu2List, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenu2Adapter);
        rlvBoxmenu.setLayoutManager(noScrollLayoutManager1);
        rlvLinemenu.setLayoutManager(noScrollLayoutManager);
        rlvLinemenu2.setLayoutManager(noScrollLayoutManager2);

        // Each line list gets its own light-grey decoration instance, built from the same 0.5 dp
        // and 12 dp pixel values.
        int colorDef = Color.parseColor("#e5e5e5");
        ColorDividerDecoration colorDividerDecoration1 = new ColorDividerDecoration(colorDef, ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        ColorDividerDecoration colorDividerDecoration2 = new ColorDividerDecoration(colorDef, ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        rlvLinemenu.addItemDecoration(colorDividerDecoration1);
        rlvLinemenu2.addItemDecoration(colorDividerDecoration2);

        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }
        });

        // Must come after the adapters are created above, because it sets their click listeners.
        bindListeners();
    }

    /**
     * Client used by initData to fetch the personal list.
     */
    PersonalApi dataRequest = new PersonalApi();
    /**
     * bindData replaces these three list references with the bean's lists, so the click handlers
     * look positions up in the same list the adapter shows.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuList = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenuList = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenu2List = new ArrayList<>();
    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;
    LineMenuAdapter lineMenu2Adapter;
    /**
     * Replaced by bindData with the bean's carousel list, which is the same list handed to the
     * banner; the banner click handler indexes it by page position.
     */
    private List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();

    /**
     * Builds one click listener for each menu adapter and one for the banner, and makes this
     * fragment the listener for all three switches.
     */
    private void bindListeners() {
        BoxMenuAdapter.BoxMenuClickListener boxMenuListener = new BoxMenuAdapter.BoxMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions are ignored. A valid click clears the item's hint if needed,
                // posts an unread-refresh event and opens the item's URL.
                if (position >= 0) {
                    PersonalHintTime dataHome = new PersonalHintTime();
                    PersonalListBean.BoxMenuItem item = boxMenuAdapter.getItem(position);
                    UmengEventReporter.getInstance().reportMinePageTab(item.name);
                    // Unlike the line menus, any non-empty box hint is parsed. The number is taken
                    // after the first comma: for "red,25" the comma is at index 3, the substring
                    // is "25" and time becomes 25. A hint with no comma is parsed whole, and
                    // Integer.valueOf throws unless the whole hint is numeric.
                    if (!StringUtils.isEmpty(item.hint)) {

                        dataHome.type = item.id;
                        dataHome.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                        dataHome.isClick = true;
                        // The record carrying the item id, the parsed time and the clicked flag is
                        // passed to update() before the adapter drops the hint at this position.
                        dataHome.update();
                        boxMenuAdapter.clearHint(position);
                    }
                    // Reads the row from boxMenuList, which is the list the adapter was last
                    // given, so this is the same item as the one above.
                    String url = boxMenuList.get(position).url;
                    String title = boxMenuList.get(position).name;
                    String rightTitle = boxMenuList.get(position).right_name;
                    String rightUrl = boxMenuList.get(position).right_url;
                    // Posted on every valid click, whether or not a hint was cleared.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                    // The URL type is worked out from the URL itself, and title and right-side
                    // values travel with it to the router.
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, title, rightTitle, rightUrl);

                }

            }
        };
        LineMenuAdapter.LineMenuClickListener lineMenuListener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (position >= 0) {
                    PersonalHintTime dataHome = new PersonalHintTime();
                    PersonalListBean.LineMenuItem item = lineMenuAdapter.getItem(position);
                    UmengEventReporter.getInstance().reportMinePageTab(item.name);
                    if (!StringUtils.isEmpty(item.hint) && item.hint.startsWith("red")) {
                        dataHome.type = item.id;
                        // Same "<tag>,<number>" parse as the box menu, but only hints starting with
                        // "red" reach it, so a hint without a red dot is never parsed or stored as
                        // clicked.
                        dataHome.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                        dataHome.isClick = true;
                        dataHome.update();
                        lineMenuAdapter.clearHint(position);
                    }
                    // Same routing as the box menu. The lock-account URL is handled here instead
                    // of being sent to the router.
                    String url = lineMenuList.get(position).url;
                    String title = lineMenuList.get(position).name;
                    String rightTitle = lineMenuList.get(position).right_name;
                    String rightUrl = lineMenuList.get(position).right_url;
                    //锁定账号
                    if ("in://lockaccount".equals(url)) {
                        LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                        dialog.show(getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, title, rightTitle, rightUrl);
                    }
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                }
            }
        };

        // Same behaviour as the first line-menu listener, but applied to the second line list and
        // its own adapter.
        LineMenuAdapter.LineMenuClickListener lineMenu2Listener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (position >= 0) {
                    PersonalHintTime dataHome = new PersonalHintTime();
                    PersonalListBean.LineMenuItem item = lineMenu2Adapter.getItem(position);
                    UmengEventReporter.getInstance().reportMinePageTab(item.name);
                    if (!StringUtils.isEmpty(item.hint) && item.hint.startsWith("red")) {
                        dataHome.type = item.id;
                        dataHome.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                        dataHome.isClick = true;
                        dataHome.update();
                        lineMenu2Adapter.clearHint(position);
                    }
                    String url = lineMenu2List.get(position).url;
                    String title = lineMenu2List.get(position).name;
                    String rightTitle = lineMenu2List.get(position).right_name;
                    String rightUrl = lineMenu2List.get(position).right_url;
                    //锁定账号
                    if ("in://lockaccount".equals(url)) {
                        LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                        dialog.show(getChildFragmentManager());
                    } else {
                        PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, title, rightTitle, rightUrl);
                    }
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                }
            }
        };


        // Each adapter gets its own listener because each listener reads from its own list and
        // adapter.
        boxMenuAdapter.setOnItemClickListener(boxMenuListener);
        lineMenuAdapter.setOnItemClickListener(lineMenuListener);
        lineMenu2Adapter.setOnItemClickListener(lineMenu2Listener);
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Pages map one-to-one onto carouselContents, because bindData passes that list to
                // setPages.
                UrlSchemeHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
            }
        });


        // All three switches report to onCheckedChanged, which tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }

    /**
     * Binds any cached bean at once, then fetches fresh data and binds it again when it arrives. A
     * failed fetch does nothing, so the cached view stays on screen.
     */
    @Override
    public void initData() {

        // 优先加载缓存的信息
        String jsonPersonalInfo = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");
        // An empty cache string skips the cached pass, and a string that parses to null binds
        // nothing.
        if (!StringUtils.isEmpty(jsonPersonalInfo)) {
            personalBean = PersonalListBean.parseJsonData(jsonPersonalInfo);
            if (personalBean != null) {
                bindData(personalBean);
            }
        }

        dataRequest.fetchPersonalList(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast to PersonalListBean before binding.
                bindPersonal((PersonalListBean) data);
            }

            public void bindPersonal(PersonalListBean data) {
                Logger.d("personalFragment", android.R.attr.data);
                // personalBean is overwritten even when the fetch returns null. The page keeps its
                // last binding, but the click handlers that check personalBean then do nothing.
                personalBean = data;
                if (personalBean != null) {
                    bindData(personalBean);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
            }
        });

    }

    /**
     * Lazy loading reuses the same cache-then-fetch path.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    /**
     * Page timing is reported under the class's simple name, with a start here and an end in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        // viewReady is true only between here and onDestroyView. The event handlers check it
        // because this fragment stays registered on the bus after its view is gone.
        viewReady = true;
    }

    boolean viewReady = false;

    /**
     * A personal-page refresh event re-runs the whole cache-then-fetch load, but only while the
     * view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        if (refreshPersonalFragment != null && viewReady) {
            initData();
        }
    }

    /**
     * On API 18 and above this returns early once the fragment is detached. There is no viewReady
     * check here, and bindData instead returns on its own isViewCreated check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        if ((Build.VERSION.SDK_INT >= 18 && isDetached())) return;
        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }


    /**
     * Applies a bean to every section of the page. A section whose data is null or empty is
     * hidden, and the header part runs only while tvUsernum is bound.
     */
    public void bindData(PersonalListBean d) {
        if (d == null) {
            return;
        }

        if (!isViewCreated) {
            return;
        }
        if (null != d.boxmenu) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            // The field is replaced as well as the adapter items, because the click listeners read
            // rows from the field by position.
            boxMenuList = d.boxmenu;
            boxMenuAdapter.setItems(boxMenuList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (null != d.linemenu) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuList = d.linemenu;//各种竖列items
            lineMenuAdapter.setItems(lineMenuList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }

        if (null != d.linetwo) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenu2List = d.linetwo;//各种竖列items
            lineMenu2Adapter.setItems(lineMenu2List);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The banner shows only with a non-empty list and a positive height, which is given in dp:
        // a height of 100 becomes dpToPx(100) pixels at full width.
        if (d.carouselInfo != null && d.carouselInfo.carouselContentList != null && d.carouselInfo.carouselContentList.size() > 0) {
            carouselContents = d.carouselInfo.carouselContentList;
            if (d.carouselInfo.height > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), d.carouselInfo.height));
                adbanner.setLayoutParams(params);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, () -> new BannerImageHolder());
                // Auto-scrolling with a 3000 ms delay starts only when there are at least two
                // pages; a single page stays still.
                if (carouselContents.size() > 1 && adbanner != null) {
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }


                /*设置主播端 通话有关*/
        if (!StringUtils.isEmpty(d.videoprice) && !StringUtils.isEmpty(d.soundprice)) {
            llLadyPricesetting.setVisibility(View.VISIBLE);

            tvVideoprice.setText(d.videoprice+ MiChatApplication.goldName);
            tvSoundprice.setText(d.soundprice+ MiChatApplication.goldName);
            // Paint.setFlags replaces the paint's whole flag set, so after this the text paint
            // carries only the underline flag.
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线


            soundhinttext.setText(d.voicehinttext);
            videohinttext.setText(d.videohinttext);
            charhinttext.setText(d.charhinttext);

            // Without a hint colour the hint texts keep their current colour.
            if (!StringUtils.isEmpty(d.colorhinttext)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as "red1", and the rest of bindData would not run.
                soundhinttext.setTextColor(Color.parseColor(d.colorhinttext));
                videohinttext.setTextColor(Color.parseColor(d.colorhinttext));
                charhinttext.setTextColor(Color.parseColor(d.colorhinttext));
            }

            // All three switches show only when both canvideo and canvoice are non-empty,
            // otherwise all three are GONE.
            if (!StringUtils.isEmpty(d.canvideo) && !StringUtils.isEmpty(d.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                // 不允许设置的 switch 隐藏
                if (!StringUtils.isEmpty(d.show_call_switch) && d.show_call_switch.equals("1")) {
                    if (!StringUtils.isEmpty(d.canvoice) && d.canvoice.equals("1")) {
                        // Values are set with setCheckedImmediatelyNoEvent so that binding does
                        // not reach onCheckedChanged and send a request to the server.
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }

                    if (!StringUtils.isEmpty(d.canvideo) && d.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(d.ischarcharge) && d.ischarcharge.equals("1")) {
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

        // The chat price row is independent of the call-price block and shows only when
        // show_char_set is "1".
        if (!StringUtils.isEmpty(d.show_char_set) && d.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }
        // The two balance rows exclude each other: "1" shows the earned amount and hides the
        // recharge row, and any other value, or an empty one, does the reverse.
        if (!StringUtils.isEmpty(d.pay_or_exchange) && d.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(d.earnedmoney);
            tvEarnedmoneydesc.setText(d.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(d.rechargemoney);
            tvRechargemoneydesc.setText(d.rechargemoneydesc);
        }

        // Everything below, including the avatar, badge and VIP icons, is skipped when the views
        // are not bound.
        if (tvUsernum != null) {

            if (d != null && !StringUtils.isEmpty(d.usernum)) {
                tvUsernum.setText("ID:" + d.usernum);
            }

            // Width grows with the hint's character count, as StringUtils.getCharCount reports it:
            // a count of 4 gives 4 × 65 = 260 px. A count of 2 or less keeps the layout's own
            // width, but the text is still set.
            if (!StringUtils.isEmpty(d.first_pay_hint)) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
                int fpLength = StringUtils.getCharCount(d.first_pay_hint);

                if (fpLength > 2) {
                    linearParams.width = fpLength * 65;
                }
                tvChargeHint.setLayoutParams(linearParams);
                tvChargeHint.setText(d.first_pay_hint);
            }

            // An empty nickname falls back to the user number, without the "ID:" prefix.
            if (!StringUtils.isEmpty(d.nickname)) {
                tvNickname.setText(d.nickname);
            } else {
                tvNickname.setText(d.usernum);
            }

            rbLadyverify.setVisibility(View.VISIBLE);
            // A verify value of "0", "1" or "4" sets the badge text and colour. Any other value,
            // including null, hides the badge but still paints the default colour. The whole
            // colour step is skipped when the fragment is not added, since getResources needs an
            // attached fragment.
            GradientDrawable background = (GradientDrawable) rbLadyverify.getBackground();
            if (isAdded()) {
                int color = getResources().getColor(R.color.TextColorbf);
                if (d.verify != null && d.verify.equals("0")) {
                    rbLadyverify.setText("未认证");
                    color = getResources().getColor(R.color.TextColorbf);
                } else if (d.verify != null && d.verify.equals("1")) {
                    rbLadyverify.setText("已认证");
                    color = getResources().getColor(R.color.bgverify1);
                } else if (d.verify != null && d.verify.equals("4")) {
                    rbLadyverify.setText("官方");
                    color = getResources().getColor(R.color.bgverify4);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                background.setColor(color);
            }

            // Re-applies the same drawable object that was recoloured above.
            rbLadyverify.setBackgroundDrawable(background);

            // Only a non-empty help URL is stored, so an empty one leaves the stored value as it
            // was.
            if (!StringUtils.isEmpty(d.helps_url)) {
                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(
                        "helps_url", d.helps_url);
            }

            // The avatar URL goes to UserSession through both saveHeadpho and setHeadpho. An empty
            // URL shows the default head and clears both with "".
            if (!StringUtils.isEmpty(d.headpho)) {
                headPortraitUrl = d.headpho;
                UserSession.saveHeadpho(headPortraitUrl);
                UserSession.setHeadpho(headPortraitUrl);
                // Glide loads the image as a bitmap with high priority and full disk caching, and
                // shows head_default if the load fails.
                Glide.with(getContext()).
                        load(d.headpho).asBitmap().
                        priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                        error(R.drawable.head_default).
                        into(civUserhead);

            } else {
                civUserhead.setImageResource(R.drawable.head_default);
                UserSession.saveHeadpho("");
                UserSession.setHeadpho("");
            }


            // Each flag equal to "Y" shows its icon and the VIP container. The container is only
            // ever made visible here, so when no flag is "Y" it keeps its previous visibility, and
            // a null vipInfo leaves all icons as they were.
            if (d.vipInfo != null) {
                if (!StringUtils.isEmpty(d.vipInfo.yellow) && d.vipInfo.yellow.equals("Y")) {
                    ivGoldcarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                } else {
                    ivGoldcarmen.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(d.vipInfo.blue) && d.vipInfo.blue.equals("Y")) {
                    ivBluecarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                } else {
                    ivBluecarmen.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(d.vipInfo.purple) && d.vipInfo.purple.equals("Y")) {
                    ivPurplecarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                } else {
                    ivPurplecarmen.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(d.vipInfo.red) && d.vipInfo.red.equals("Y")) {
                    ivRedCarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                } else {
                    ivRedCarmen.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Registration lasts from onCreate to onDestroy, which spans view destruction and re-creation;
     * that is why the handlers check viewReady or detachment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple faceAuthOkEvent) {
        try {
            Glide.with(getContext()).
                    load(faceAuthOkEvent.thirdValue).asBitmap().
                    priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().
                    error(R.drawable.head_default).
                    into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while detached or hidden on API 18 and above, or while the view is gone. A title of
     * "voice" updates the sound price and any other title updates the video price, with the raw
     * price text and no gold name appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangeEvent refreshMatchPriceEvent) {
        if ((Build.VERSION.SDK_INT >= 18 && isDetached())
                || (Build.VERSION.SDK_INT >= 18 && isHidden())
                || !viewReady) return;
        if (refreshMatchPriceEvent.getTitle().equals("voice")) {
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        } else {
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each holder owns one ImageView created in createView, and onBind loads into that field, so
     * createView must run first. An item with an empty image skips loading and leaves the view as
     * it was.
     */
    public class BannerImageHolder implements BannerHolder<PersonalListBean.CarouselContent> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);

            return imageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data1) {
            if (StringUtils.isEmpty(data1.carouselImg)) {
                return;
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The banner image is stretched to fill the view. It bypasses Glide's memory cache but
            // is still cached on disk.
            Glide.with(getContext()).
                    load(data1.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).
                    into(imageView);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    /**
     * After unbind the bound views are null. viewReady is cleared here so that bus events arriving
     * before the next onViewCreated leave the views alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewReady = false;
        Logger.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    /**
     * One handler for the clickable header and price areas, dispatched by view id.
     */
    @OnClick({R.id.civ_userhead, R.id.ll_videopricesetting, R.id.ll_yuebiyue, R.id.layout_earnedmoney, R.id.tv_setting, R.id.lluserinfo, R.id.ll_soundpricesetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.civ_userhead:
                PageRouter.openHeadPhoto(getContext());
                break;
            case R.id.ll_videopricesetting:
                // personalBean is null if neither the cache nor the fetch has produced data, and
                // this click then does nothing.
                if (personalBean == null) break;
                // When can_set_price is "1" and set_price_link is non-empty, a non-cancelable
                // dialog is shown whose confirm button opens that link. Otherwise the video price
                // setting page opens.
                if (!StringUtils.isEmpty(personalBean.can_set_price) &&
                        personalBean.can_set_price.equals("1") &&
                        !StringUtils.isEmpty(personalBean.set_price_link)) {

                    DemandPhotoDialog dialog = new DemandPhotoDialog(getContext());

                    dialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlSchemeHandler.handleUrl(personalBean.set_price_link, getContext());
                        }
                    });

                    dialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCheckbox("", null);
                    dialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    PageRouter.openPriceSetting(getContext(), "video");
                }
                break;
            // Opens the recharge URL only when data is bound and gopay is non-empty.
            case R.id.ll_yuebiyue:
                if (personalBean != null && !StringUtils.isEmpty(personalBean.gopay)) {
                    UrlSchemeHandler.handleUrl(personalBean.gopay, getContext());
                }
                break;

            case R.id.layout_earnedmoney:
                if (personalBean != null && !StringUtils.isEmpty(personalBean.goexchange)) {
                    // Opens the exchange page with a fixed title and passes along the exchange-log
                    // value from the bean.
                    PageRouter.openWebPage("兑换记录", "", personalBean.goexchange, getContext(), personalBean.exchangelog);
                }
                break;
            case R.id.tv_setting:
                PageRouter.openSettings(getContext());
                break;
            case R.id.lluserinfo:
                // Opens the user's own info page for the session user id.
                ActivityNavigator.startMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.ll_soundpricesetting:
                // Same gate and dialog as the video price row, but the fallback opens the price
                // setting page for "sound".
                if (personalBean == null) break;
                if (!StringUtils.isEmpty(personalBean.can_set_price) &&
                        personalBean.can_set_price.equals("1") &&
                        !StringUtils.isEmpty(personalBean.set_price_link)) {
                    DemandPhotoDialog dialog = new DemandPhotoDialog(getContext());

                    dialog.setConfirm("去认证", new DemandPhotoDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlSchemeHandler.handleUrl(personalBean.set_price_link, getContext());
                        }
                    });

                    dialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCheckbox("", null);
                    dialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    PageRouter.openPriceSetting(getContext(), "sound");
                }
                break;
        }
    }

    /**
     * Logs the maximum heap size and the memory classes.
     */
    public static void logMaxMemory() {
        // Prints the heap limit in whole MB: for example, 268435456 bytes divided by 1048576 gives
        // 256.
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass and getLargeMemoryClass are already in MB and are logged as they are.
        int MemoryClass = am.getMemoryClass();
        Log.e("MemoryClass:", Long.toString(MemoryClass));
        int LargeMemoryClass = am.getLargeMemoryClass();
        Log.e("LargeMemoryClass:", Long.toString(LargeMemoryClass));
    }

    /**
     * Logs total and available system memory and the low-memory threshold in whole MB. App heap
     * use is computed with a double division, so it prints with a fraction, e.g. 12.5.
     */
    public static void logMemoryInfo() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Log.e("Memory", "系统总内存:" + info.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + (info.availMem) / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + info.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + info.threshold / (1024 * 1024) + "M时为低内存运行");
    }

    /**
     * Client for the three switch requests sent by updatePriceSetting.
     */
    UserInfoApi priceSettingRequest = new UserInfoApi();

    /**
     * Maps the switch id to a type code and the checked state to "1" or "0": for example,
     * unchecking the video switch sends ("1", "0"). Only user changes reach here, because
     * code-driven changes use the no-event setter.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    updatePriceSetting("1", "1");
                } else {
                    updatePriceSetting("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    updatePriceSetting("0", "1");
                } else {
                    updatePriceSetting("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    updatePriceSetting("2", "1");
                } else {
                    updatePriceSetting("2", "0");
                }
                break;
        }

    }

    /**
     * 价格类型：0：语音，1:视频，2:聊天
     * value：1开启，0关闭
     * 失败需复原switch状态
     */
    private void updatePriceSetting(String type, final String value) {
        // Any type other than "1" or "0" falls through to the chat-charge branch.
        if ("1".equals(type)) { // video
            priceSettingRequest.setVideoCallSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String result;
                    if ("1".equals(value)) { // 上线操作
                        result = "视频上线成功";
                        // Posts the new state as a ServiceStatusEvent; this fragment's own handler
                        // for that event sets the video switch to the same state without firing a
                        // request.
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
                    } else {
                        result = "视频下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(result);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    Logger.d(errmsg);
                    //switch回退接口调用的设置，设置的时候调用的采用不发送Event的方式
                    if ("1".equals(value)) { // 上线操作
                        // Failure sets the switch to the opposite of the requested value, through
                        // the no-event setter, so no second request goes out.
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    // errno -1 gets a fixed network message, and any other errno shows the
                    // server's message.
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errmsg);
                    }
                }
            });
        } else if ("0".equals(type)) { // voice
            // Same flow as the video branch for the voice switch, with type "0" in the posted
            // event.
            priceSettingRequest.setVoiceCallSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String result;
                    if ("1".equals(value)) { // 上线操作
                        result = "语音上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        result = "语音下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(result);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    Logger.d(errmsg);
                    //switch回退接口调用的设置，设置的时候调用的采用不发送Event的方式
                    if ("1".equals(value)) { // 上线操作
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errmsg);
                    }
                }
            });
        } else { //charge
            // Chat charge success only shows a toast and posts no status event.
            priceSettingRequest.setChatChargeSwitch(value, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast("1".equals(value) ? "聊天收费开启" : "聊天收费关闭");
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    //switch回退接口调用的设置，设置的时候调用的采用不发送Event的方式
                    if ("1".equals(value)) { // 上线操作
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errno == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errno == -11) {
                        try {
                            String content = "";
                            String tips = "";
                            String link = "";
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(errmsg);
                            if (element != null && element.isJsonObject()) {
                                JsonObject object = parser.parse(errmsg).getAsJsonObject();
                                if (object.has("content")) {
                                    content = object.get("content").getAsString();
                                }
                                if (object.has("tips")) {
                                    tips = object.get("tips").getAsString();
                                }
                                if (object.has("link")) {
                                    link = object.get("link").getAsString();
                                }
                            }

                            showTipDialog("提示", content, tips, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(errmsg);
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog with no close button. tips becomes the positive button's label, and
     * confirming dismisses the dialog and then opens link; cancelling only dismisses.
     */
    void showTipDialog(String title, String content, String tips, String link) {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.CustomDialog,
                content, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    UrlSchemeHandler.handleUrl(link, getContext());
                } else {
                    dialog.dismiss();
                }
            }

        });

        dialog.hideCloseButton()
                .setNegativeTextColor("#9a9a9a")
                .setPositiveTextColor("#ffce21").setPositiveName(tips).setNegativeName("取消")
                .setDialogTitle(title)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ServiceStatusEvent refreshCanCallEvent) {
        // Ignored until the view exists, or when detached or hidden on API 18 and above.
        if (!viewReady || (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))) return;
        if (refreshCanCallEvent == null) return;
        // Type "1" updates the video switch and any other type updates the voice switch. A query
        // of "1" checks the switch and anything else unchecks it, always without firing
        // onCheckedChanged.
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
