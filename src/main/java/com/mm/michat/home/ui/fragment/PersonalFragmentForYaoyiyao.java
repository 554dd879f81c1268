/*
 * Shows the signed-in user's personal page: profile header, VIP badges, verification badge,
 * balance rows, call-price settings with on/off switches, an image carousel and two grids of menu
 * entries, all filled from one PersonalListBean. initData first binds a JSON copy cached in
 * preferences, then fetches a fresh bean through PersonalApi and binds that too, so bindData can
 * run twice per load and must cope with being repeated. Event bus events, registered in onCreate,
 * trigger reloads or patch single views; most of these handlers check viewCreated, which is true
 * only between onViewCreated and onDestroyView. Toggling a switch sends the new state to
 * UserInfoApi and puts the switch back if the request fails, while scrolling fades the title bar
 * in and out.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.BannerHolder;
import unnamed.BannerHolderFactory;
import unnamed.BoxMenuAdapter;
import unnamed.DataCallback;
import unnamed.DemandPhotoDialog;
import unnamed.LineMenuAdapter;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PersonalApi;
import unnamed.PersonalHintTime;
import unnamed.PreferenceStore;
import unnamed.PriceChangeEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.ScreenUtil;
import unnamed.ServiceStatusEvent;
import unnamed.StringTriple;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UrlSchemeHandler;
import unnamed.UrlUtils;
import unnamed.UserInfoApi;
import unnamed.UserSession;

/**
 * Acts as the checked-change listener for the three service switches and as the scroll listener
 * for the title fade; bindListeners registers it on those views.
 */
public class PersonalFragmentForYaoyiyao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener, ObservableScrollView.ScrollViewListener {
    /**
     * View fields are injected by ButterKnife in onCreateView and set back to null when
     * onDestroyView unbinds, so they may only be touched while the view exists.
     */
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iveditdata)
    public ImageView ivedItdata;
    @BindView(R.id.tvtitlenickename)
    public TextView tvTitlenickename;

    @BindView(R.id.av_Rechargeandwithdraw)
    public CardView avRechargeandwithdraw;

    /**
     * Verification badge; bindData casts its background to GradientDrawable to recolour it, so the
     * layout must give it that kind of background.
     */
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;

    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    /**
     * The video and sound price rows are click targets in onViewClicked, where they either prompt
     * for verification or open the price setting page.
     */
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;

    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;

    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;

    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;

    /**
     * The IDs of these switches are what onCheckedChanged uses to pick the service type code sent
     * to the server.
     */
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;

    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;

    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    /**
     * Holds the last non-empty head photo URL from bindData.
     */
    String headPicUrl;

    @BindView(R.id.ll_titleuserinfo)
    public LinearLayout llTitleuserinfo;

    /**
     * Source of the scroll callbacks that drive the title bar fade.
     */
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;

    @BindView(R.id.videohinttext)
    public TextView videohinttext;

    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;

    @BindView(R.id.charhinttext)
    public TextView charhinttext;

    /**
     * The alpha of this view's background drawable is changed directly during scrolling and on
     * every bind.
     */
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;

    /**
     * Shown only when the bean's show_char_set is "1".
     */
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;

    @BindView(R.id.cv_adbanner)
    public CardView cvAdbanner;

    @BindView(R.id.Rechargeandfengge)
    public ImageView Rechargeandfengge;

    /**
     * Carousel banner; it is shown only when the bean carries at least one page and a positive
     * height.
     */
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;

    @BindView(R.id.cv_pricesetting)
    public CardView cvPricesetting;

    @BindView(R.id.cv_boxmenu)
    public CardView cvBoxmenu;

    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;

    @BindView(R.id.cv_linemenu)
    public CardView cvLinemenu;

    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;

    /**
     * Both adapters are created in initView from the list fields below and later receive new lists
     * through setItems.
     */
    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;

    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    /**
     * Most recently bound bean, from cache or network; onViewClicked reads it for every case
     * except the user info row.
     */
    PersonalListBean personalBean;
    /**
     * True only between onViewCreated and onDestroyView; event handlers check it before touching
     * views.
     */
    boolean viewCreated = false;
    /**
     * Fetches the personal list; initData calls it on every load.
     */
    PersonalApi personalPresenter = new PersonalApi();

    /**
     * bindData replaces this with the bean's own list and passes the same list to the adapter, so
     * the click listener's boxMenuItems.get(pos) reads exactly what the adapter shows.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();

    /**
     * Rebuilt in bindData as linemenu entries followed by linetwo entries; empty until the first
     * bind.
     */
    List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
    /**
     * The banner click handler indexes into this by page position, so it must be the list handed
     * to setPages.
     */
    private List<PersonalListBean.CarouselContent> carouselItems = new ArrayList<>();


    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static PersonalFragmentForYaoyiyao newInstance() {
        Bundle b = new Bundle();
        PersonalFragmentForYaoyiyao fragment = new PersonalFragmentForYaoyiyao();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_personalforyaoyiyao;
    }

    /**
     * Sets up both menu grids and their listeners; it needs the injected RecyclerViews, so it
     * depends on ButterKnife binding having happened first.
     */
    @Override
    public void initView() {

        // Both directions return false so the grid never scrolls on its own and moves with the
        // enclosing ObservableScrollView instead.
        GridLayoutManager boxgridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager linegridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The adapters start with the empty field lists; real items arrive from bindData.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuItems, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvBoxmenu.setLayoutManager(boxgridLayoutManager);
        rlvLinemenu.setLayoutManager(linegridLayoutManager);

        bindListeners();
    }

    /**
     * Wires menu clicks, banner page clicks, the three switches and the scroll view to their
     * handlers; called once from initView.
     */
    private void bindListeners() {

        BoxMenuAdapter.BoxMenuClickListener listener = new BoxMenuAdapter.BoxMenuClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // A negative position does nothing at all.
                if (pos >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.BoxMenuItem item = boxMenuAdapter.getItem(pos);

                    // A hint such as "new,1234" is read from after its first comma: indexOf gives
                    // 3, substring yields "1234", and time becomes 1234 with isClick set before
                    // the record is updated and clearHint is called. With no comma indexOf returns
                    // -1, so the whole hint is parsed; a non-numeric value throws, is only logged,
                    // and the click still navigates.
                    if (!StringUtils.isEmpty(item.hint)) {
                        try {
                            personalHintTime.type = item.id;
                            personalHintTime.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                            personalHintTime.isClick = true;
                            personalHintTime.update();
                            boxMenuAdapter.clearHint(pos);
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                        }
                    }

                    String url = boxMenuItems.get(pos).url;
                    String name = boxMenuItems.get(pos).name;
                    String right_name = boxMenuItems.get(pos).right_name;
                    String right_url = boxMenuItems.get(pos).right_url;
                    // The event is posted on every valid click, whether or not a hint was parsed,
                    // and before the page opens.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                    // The page kind is derived from the URL by UrlUtils.parseUrlType; name,
                    // right_name and right_url are passed through unchanged.
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                }
            }
        };

        // Handles line menu clicks: parses the hint as the box menu listener does and opens the
        // page of the entry in lineMenuItems, which holds linemenu entries followed by linetwo
        // entries.
        LineMenuAdapter.LineMenuClickListener lineMenuClickListener = new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View v, int pos) {
                if (pos >= 0) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.LineMenuItem item = lineMenuAdapter.getItem(pos);

                    if (!StringUtils.isEmpty(item.hint)) {

                        try {
                            personalHintTime.type = item.id;
                            personalHintTime.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                            personalHintTime.isClick = true;
                            personalHintTime.update();
                            boxMenuAdapter.clearHint(pos);
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                        }
                    }

                    String url = lineMenuItems.get(pos).url;
                    String name = lineMenuItems.get(pos).name;
                    String right_name = lineMenuItems.get(pos).right_name;
                    String right_url = lineMenuItems.get(pos).right_url;
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                }
            }
        };

        boxMenuAdapter.setOnItemClickListener(listener);
        lineMenuAdapter.setOnItemClickListener(lineMenuClickListener);

        // A page click opens that page's carouselUrl through UrlSchemeHandler, looked up in
        // carouselItems by position.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View page, int position) {
                UrlSchemeHandler.handleUrl(carouselItems.get(position).carouselUrl, getContext());
            }
        });

        // One listener serves all three switches; onCheckedChanged tells them apart by view ID.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);

        // Scroll changes reach onScrollDirectionChanged, which sets the title bar alpha.
        osvContent.setOnScrollListener(this);
    }

    /**
     * Binds the cached copy first so the page fills without waiting on the network, then requests
     * a fresh list; a failed request changes nothing, so the cached data stays on screen.
     */
    @Override
    public void initData() {

        // The cache is a JSON string under PERSONAL_LIST; the empty default skips the cached bind
        // entirely.
        PreferenceStore mPreferenceStore = new PreferenceStore(AppConstants.systemSettingTable);

        String data = mPreferenceStore.getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");

        if (!StringUtils.isEmpty(data)) {
            // A parse that yields null is not bound.
            personalBean = PersonalListBean.parseJsonData(data);
            if (personalBean != null) bindData(personalBean);
        }

        // The callback can arrive after the view is gone; bindData then returns early because
        // isViewCreated is false.
        personalPresenter.fetchPersonalList(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePersonalBean((PersonalListBean) data);
            }

            @Override
            public void onFail(int code, String errorInfo) {
            }

            // Stores the fetched bean in personalBean, so click handlers use the newest data, and
            // binds it when non-null.
            public void handlePersonalBean(PersonalListBean data) {
                Logger.d("personalFragment", android.R.attr.data);
                personalBean = data;
                if (personalBean != null) {
                    bindData(personalBean);
                }
            }
        });

    }

    /**
     * Reuses initData, so a lazy load also binds the cached copy before fetching.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    /**
     * Page start and end are reported to the analytics agent under the simple class name, paired
     * across onResume and onPause.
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

    /**
     * Marks the view as present for the event handlers and late callbacks that update views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Reloads on a refresh request, but only while the view exists, since bindData writes to
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        if (refreshPersonalFragment == null || !viewCreated) {
            return;
        }
        initData();
    }

    /**
     * On API 18 and above a detached fragment ignores the event; below 18 only the null check runs
     * before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
            return;
        }

        if (refreshMySelfInfoEvent == null) {
            return;
        }

        initData();

    }

    /**
     * Scroll distance over which the title bar fades from clear to opaque; it starts at 30 and is
     * set to 30 dp converted to pixels each time bindData reaches its end.
     */
    int scrollThreshold = 30;

    /**
     * Within the threshold the alpha follows the offset in either direction. Past the threshold
     * with isScrollDown false the bar becomes fully opaque through updateTitleAlpha(1, 1), which
     * gives 255; past the threshold with isScrollDown true the alpha is left as it was.
     */
    @Override
    public void onScrollDirectionChanged(int oldphi, int newphi, boolean isScrollDown) {
        if (!isScrollDown && newphi <= scrollThreshold) {
            updateTitleAlpha(newphi, scrollThreshold);
        } else if (!isScrollDown && newphi > scrollThreshold) {
            updateTitleAlpha(1, 1);
        } else if (isScrollDown && newphi > scrollThreshold) {

        } else if (isScrollDown && newphi <= scrollThreshold) {
            updateTitleAlpha(newphi, scrollThreshold);
        }
    }

    /**
     * Alpha is offset divided by threshold times 255, in float because thresHold is a float; with
     * threshold 30 and offset 15, 15 / 30.0 * 255 = 127.5, cast to 127. Callers pass offsets no
     * larger than the threshold, keeping the result within 0..255, and the same alpha fades both
     * the bar background and the white title nickname.
     */
    private void updateTitleAlpha(int newphi, float thresHold) {
        int newAlpha = (int) (Math.abs(newphi) / Math.abs(thresHold) * 255);
        rlTitlebar.getBackground().setAlpha(newAlpha);
        tvTitlenickename.setTextColor(Color.argb(newAlpha, 255, 255, 255)); // 修改文字颜色

    }

    /**
     * Applies one bean to every section of the page, returning without changes when the bean is
     * null or isViewCreated is false. Because it runs once for the cached copy and again for the
     * fetched one, most sections set their visibility in both directions.
     */
    public void bindData(PersonalListBean personalBean) {
        if (personalBean == null || !isViewCreated) {
            return;
        }

        // A null box menu hides its card; otherwise the bean's list is used directly and handed to
        // the adapter.
        if (personalBean.boxmenu != null) {
            cvBoxmenu.setVisibility(View.VISIBLE);
            boxMenuItems = personalBean.boxmenu;
            boxMenuAdapter.setItems(boxMenuItems);
        } else {
            cvBoxmenu.setVisibility(View.GONE);
        }

        // Copied into a new list so that appending linetwo below leaves the bean's linemenu list
        // unchanged.
        if (personalBean.linemenu != null) {
            cvLinemenu.setVisibility(View.VISIBLE);
            lineMenuItems = new ArrayList<>(personalBean.linemenu);
            lineMenuAdapter.setItems(lineMenuItems);
        } else {
            cvLinemenu.setVisibility(View.GONE);
            // A fresh empty list here lets linetwo entries still be added when linemenu is null,
            // although the line card stays hidden in that case.
            lineMenuItems = new ArrayList<>();
        }

        // Example: 3 linemenu entries and 2 linetwo entries give 5 entries in the grid, linemenu
        // first.
        if (personalBean.linetwo != null) {
            lineMenuItems.addAll(personalBean.linetwo);
            lineMenuAdapter.setItems(lineMenuItems);
        }

        // The banner shows only with at least one page and a positive height; the height is in dp
        // and converted to pixels for the layout params, and in every other case the banner is
        // hidden.
        if(personalBean.carouselInfo!=null&&personalBean.carouselInfo.carouselContentList!=null&&personalBean.carouselInfo.carouselContentList.size()>0){
            carouselItems=personalBean.carouselInfo.carouselContentList;
            if(personalBean.carouselInfo.height>0){
                FrameLayout.LayoutParams mBlayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(),personalBean.carouselInfo.height));
                adbanner.setLayoutParams(mBlayoutParams);
                adbanner.setVisibility(View.VISIBLE);
                // Each page view is built by a CarouselHolder from this factory.
                adbanner.setPages(carouselItems, new BannerHolderFactory() {
                    @Override
                    public BannerHolder createViewHolder() {
                        return new CarouselHolder();
                    }
                });

                // Auto-play with a 3 second delay starts only with two or more pages; a single
                // page stays still.
                if (carouselItems.size() > 1) {
                    if (adbanner != null) {
                        adbanner.setDelayedTime(3 * 1000);
                        adbanner.start();
                    }
                }
            }else {
                adbanner.setVisibility(View.GONE);
            }
        }else {
            adbanner.setVisibility(View.GONE);
        }

        // The price card needs both the video and the voice price; either one empty hides the
        // whole card. Both prices get the app's gold currency name appended.
        if (!StringUtils.isEmpty(personalBean.videoprice) && !StringUtils.isEmpty(personalBean.soundprice)) {
            cvPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalBean.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(personalBean.soundprice + MiChatApplication.goldName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            soundhinttext.setText(personalBean.voicehinttext);
            videohinttext.setText(personalBean.videohinttext);
            charhinttext.setText(personalBean.charhinttext);

            // Without a hint colour the hint texts keep their current colour.
            if (!StringUtils.isEmpty(personalBean.colorhinttext)) {
                int colorhinttext = Color.parseColor(personalBean.colorhinttext);

                soundhinttext.setTextColor(colorhinttext);
                videohinttext.setTextColor(colorhinttext);
                charhinttext.setTextColor(colorhinttext);
            }

            // The switches appear only when both canvideo and canvoice are present; each switch is
            // on only for the value "1", and anything else turns it off. The chat switch takes its
            // state from ischarcharge, which does not affect visibility.
            if (!StringUtils.isEmpty(personalBean.canvideo) && !StringUtils.isEmpty(personalBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(personalBean.canvoice) && personalBean.canvoice.equals("1")) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }

                if (!StringUtils.isEmpty(personalBean.canvideo) && personalBean.canvideo.equals("1")) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);

                }

                if (!StringUtils.isEmpty(personalBean.ischarcharge) && personalBean.ischarcharge.equals("1")) {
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
            cvPricesetting.setVisibility(View.GONE);
        }

        // This row's visibility depends only on show_char_set and not on the price card check
        // above.
        if (!StringUtils.isEmpty(personalBean.show_char_set) && personalBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }

        // pay_or_exchange picks the balance rows: "2" shows recharge row, divider and earnings
        // row; "1" shows earnings only; any other value, empty included, shows only the recharge
        // row with its texts filled.
        if (!StringUtils.isEmpty(personalBean.pay_or_exchange) && personalBean.pay_or_exchange.equals("2")) {
            llYuebiyue.setVisibility(View.VISIBLE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            Rechargeandfengge.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalBean.earnedmoneydesc);

        } else if (!StringUtils.isEmpty(personalBean.pay_or_exchange) && personalBean.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            Rechargeandfengge.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalBean.earnedmoneydesc);

        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            Rechargeandfengge.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalBean.rechargemoney);
            tvRechargemoneydesc.setText(personalBean.rechargemoneydesc);
        }

        // Once the bindings are released the injected views are null, so everything below is
        // skipped, including the threshold recomputation and title reset at the end.
        if (tvUsernum == null) {
            return;
        }
        // An empty usernum leaves the ID line as it was.
        if (personalBean != null && !StringUtils.isEmpty(personalBean.usernum)) {
            tvUsernum.setText("ID:" + personalBean.usernum);
        }

        // Without a nickname the user number is shown in both the header and the title bar.
        if (!StringUtils.isEmpty(personalBean.nickname)) {
            tvNickname.setText(personalBean.nickname);
            tvTitlenickename.setText(personalBean.nickname);
        } else {
            tvNickname.setText(personalBean.usernum);
            tvTitlenickename.setText(personalBean.usernum);
        }
        // The badge is shown first and hidden again below only for an unrecognised verify value.
        rbLadyverify.setVisibility(View.VISIBLE);
        GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();

        // getResources needs the fragment attached, hence the isAdded guard. "0" gives the
        // unverified label in the default colour, "1" the verified label and "4" the official
        // label, each with its own colour; any other value, null included, hides the badge and
        // keeps the default colour.
        if (isAdded()) {
            int color = getResources().getColor(R.color.TextColorbf);
            if (personalBean.verify != null && personalBean.verify.equals("0")) {
                rbLadyverify.setText("未认证");
                color = getResources().getColor(R.color.TextColorbf);
            } else if (personalBean.verify != null && personalBean.verify.equals("1")) {
                rbLadyverify.setText("已认证");
                color = getResources().getColor(R.color.bgverify1);
            } else if (personalBean.verify != null && personalBean.verify.equals("4")) {
                rbLadyverify.setText("官方");
                color = getResources().getColor(R.color.bgverify4);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }
            myGrad.setColor(color);
        }
        rbLadyverify.setBackgroundDrawable(myGrad);

        // An empty helps_url leaves any value already stored under that key in place.
        if (!StringUtils.isEmpty(personalBean.helps_url)) {
            new PreferenceStore(PreferenceStore.sysSettingFile)
                    .putStringPref("helps_url", personalBean.helps_url);
        }

        // A head photo URL goes to both UserSession setters and is loaded by Glide at high
        // priority with full disk caching, falling back to the default head on error; an empty URL
        // shows the default head and stores an empty string.
        if (!StringUtils.isEmpty(personalBean.headpho)) {
            headPicUrl = personalBean.headpho;
            UserSession.saveHeadpho(headPicUrl);
            UserSession.setHeadpho(headPicUrl);
            Glide.with(getContext())
                    .load(personalBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH) //设置高优先级
                    .skipMemoryCache(false)   //最好允许缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置磁盘缓存形式
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        // Each colour flag equal to "Y" shows its badge and the badge row; this block only turns
        // badges on and sets none of them to GONE.
        if (personalBean.vipInfo != null) {
            if (!StringUtils.isEmpty(personalBean.vipInfo.yellow) && personalBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(personalBean.vipInfo.blue) && personalBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(personalBean.vipInfo.purple) && personalBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(personalBean.vipInfo.red) && personalBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

        }

        // Recomputed on every bind, and the bar is reset to fully transparent, so after a rebind
        // the fade starts from clear whatever the current scroll position.
        scrollThreshold = ScreenUtil.dpToPx(getContext(), 30);
        rlTitlebar.getBackground().setAlpha(0);
        tvTitlenickename.setTextColor(Color.argb(0, 255, 255, 255)); // 修改文字颜色

    }

    /**
     * Registration lasts from onCreate to onDestroy, longer than the view, which is why handlers
     * that touch views check viewCreated or detachment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    /**
     * Loads the image URL in the event's thirdValue into the head view with the same Glide options
     * as bindData; any exception is caught and printed, and no other part of the event is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(StringTriple faceAuthOkEvent) {

        try {
            Glide.with(getContext())
                    .load(faceAuthOkEvent.thirdValue)
                    .asBitmap()
                    .priority(Priority.HIGH) //设置高优先级
                    .skipMemoryCache(false)   //最好允许缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置磁盘缓存形式
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while the view is gone, or on API 18 and above while detached or hidden. A title of
     * "voice" updates the voice price text and any other title the video price, showing the raw
     * price without the currency name that bindData appends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangeEvent refreshMatchPriceEvent) {
        if (!viewCreated || (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))) {
            return;
        }
        if (refreshMatchPriceEvent.getTitle().equals("voice")) {
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        } else {
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }
    }


    /**
     * Unregisters to match the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the injected view fields to the view produced by the base class and keeps the unbinder
     * for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    /**
     * Releases the view bindings and clears viewCreated so event handlers stop updating views that
     * no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
        Logger.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    /**
     * Every case except the user info row reads personalBean, so taps before any bean has arrived
     * are ignored, apart from that row.
     */
    @OnClick({R.id.ll_videopricesetting, R.id.ll_yuebiyue, R.id.layout_earnedmoney, R.id.lluserinfo,  R.id.ll_soundpricesetting, 2131755353})
    public void onViewClicked(View view) {
        if (personalBean == null && view.getId() != R.id.lluserinfo) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_videopricesetting:
                // When can_set_price is "1" and a link is present, a non-cancelable dialog says
                // unverified users cannot set call prices: the "go verify" button opens
                // set_price_link and the cancel button dismisses it. Otherwise the video price
                // setting page opens.
                if (!StringUtils.isEmpty(personalBean.can_set_price) && personalBean.can_set_price.equals("1") &&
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
            // Opens the gopay URL when present; otherwise the tap does nothing.
            case R.id.ll_yuebiyue:
                if (!StringUtils.isEmpty(personalBean.gopay)) {
                    UrlSchemeHandler.handleUrl(personalBean.gopay, getContext());
                }
                break;
            // Opens the goexchange page under the exchange record title, passing exchangelog
            // along; an empty goexchange does nothing.
            case R.id.layout_earnedmoney:
                if (!StringUtils.isEmpty(personalBean.goexchange)) {
                    PageRouter.openWebPage("兑换记录", "", personalBean.goexchange, getContext(), personalBean.exchangelog);
                }
                break;

            // Opens the own profile screen for the current user ID; this case works before any
            // bean has loaded.
            case R.id.lluserinfo:
                ActivityNavigator.startMyselfUserInfoActivity(getContext(), UserSession.getUserid());

                break;

            // Same rules as the video price row, but the fallback opens the sound price page.
            case R.id.ll_soundpricesetting:
                if (!StringUtils.isEmpty(personalBean.can_set_price) && personalBean.can_set_price.equals("1") &&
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
     * Logs the heap limit in whole megabytes by integer division, for example 268435456 bytes /
     * (1024 * 1024) = 256, followed by the two memory class values as returned.
     */
    public static void logMaxMemory() {
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager mgr = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(mgr.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(mgr.getLargeMemoryClass()));
    }

    /**
     * Logs total and available system memory and the low-memory threshold in whole megabytes, the
     * app's current heap size as a fractional megabyte value, and whether the system reports low
     * memory; the labels are Chinese for those same quantities.
     */
    public static void logMemoryDetails() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.e("Memory", "系统总内存:" + mi.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + mi.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + mi.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + mi.threshold / (1024 * 1024) + "M" + "时为低内存运行");
    }

    /**
     * Maps each switch to a service type code, video "1", voice "0", chat "2", and its new state
     * to "1" for on or "0" for off, then passes both to setServiceSwitch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setServiceSwitch("1", "1");
                } else {
                    setServiceSwitch("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setServiceSwitch("0", "1");
                } else {
                    setServiceSwitch("0", "0");
                }
                break;

            case R.id.sb_charpricecid:
                if (isChecked) {
                    setServiceSwitch("2", "1");
                } else {
                    setServiceSwitch("2", "0");
                }
                break;
        }
    }

    /**
     * Sends the switch changes made in setServiceSwitch.
     */
    UserInfoApi servicePresenter = new UserInfoApi();

    /**
     * int_type "1" targets video, "0" voice and any other value chat charging; disen_type is the
     * requested state, "1" for on and "0" for off.
     */
    private void setServiceSwitch(String int_type, String disen_type) {
        if ("1".equals(int_type)) {// 视频
            servicePresenter.setVideoCallSwitch(disen_type, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String msg;
                    // Success toasts video online or offline and posts a ServiceStatusEvent with
                    // the same codes, which the handler below also receives and uses to set the
                    // video switch to match.
                    if ("1".equals(disen_type)) {
                        msg = "视频上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
                    } else {
                        msg = "视频下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.e(data);
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onFail(int code, String errorInfo) {
                    Logger.e(errorInfo);
                    // Failure sets the switch to the opposite of the requested state, undoing the
                    // user's toggle; code -1 shows a network error toast, any other code the
                    // server's message.
                    if ("1".equals(disen_type)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorInfo);
                    }
                }
            });
        } else if ("0".equals(int_type)) {// 语音
            // Voice follows the same steps as video, with type "0" in the posted event and
            // sbSoundpricecid reverted on failure.
            servicePresenter.setVoiceCallSwitch(disen_type, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String msg;
                    if ("1".equals(disen_type)) {
                        msg = "语音上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        msg = "语音下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.e(data);
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onFail(int code, String errorInfo) {
                    Logger.e(errorInfo);
                    if ("1".equals(disen_type)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorInfo);
                    }
                }
            });
        } else { //聊天收费
            // Chat charging posts no status event on success; failure reverts sbCharpricecid the
            // same way and shows the same toasts.
            servicePresenter.setChatChargeSwitch(disen_type, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String msg;
                    if ("1".equals(disen_type)) {
                        msg = "聊天收费开启";
                    } else {
                        msg = "聊天收费关闭";
                    }
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onFail(int code, String errorInfo) {
                    if ("1".equals(disen_type)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorInfo);
                    }
                }
            });
        }
    }

    /**
     * Applies a posted service state to the switches without another request: type "1" sets the
     * video switch, any other type the voice switch, on only when query is "1". Ignored while the
     * view is gone, or on API 18 and above while detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ServiceStatusEvent refreshCanCallEvent) {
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

    /**
     * Builds one ImageView per banner page; createView must run before onBind, which draws into
     * the view it stored. As an inner class it uses the fragment's getContext for Glide.
     */
    public class CarouselHolder implements BannerHolder<PersonalListBean.CarouselContent> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(context);
            return bannerImage;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {

            // An empty image URL leaves the view unchanged. Images are stretched to fill the page,
            // skip the memory cache and are cached on disk in full.
            if (!StringUtils.isEmpty(data.carouselImg)) {

                bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);


                Glide.with(getContext())
                        .load(data.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH) //设置高优先级
                        .into(bannerImage);
            }
        }
    }
}
