/*
 * Shows the current user's personal page: a profile header, money figures, badge icons and two
 * menus driven by server data, a three-column grid and a vertical list. initData first renders any
 * cached JSON from preferences and then asks PersonalApi for fresh data. Both paths go through
 * showPersonalInfo, which swaps the adapters' items and fills the header. Menu taps mark a shown
 * hint as clicked, post an unread-refresh event and route the item's URL. The fragment is
 * registered with EventBus from onCreate to onDestroy, and its views are bound from onCreateView
 * to onDestroyView; isViewCreated lets refresh events that arrive without a view be dropped.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.BoxMenuAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.LineMenuAdapter;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PersonalApi;
import unnamed.PersonalHintTime;
import unnamed.PreferenceStore;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.ScreenUtil;
import unnamed.StringTriple;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlSchemeHandler;
import unnamed.UrlUtils;
import unnamed.UserSession;

/**
 * Acts as the single click listener for the header views, and onClick tells them apart by view id.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;

    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;

    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;

    /**
     * initData calls fetchPersonalList on this same instance each time it runs, and it runs again
     * on every accepted refresh event.
     */
    PersonalApi dataRequest = new PersonalApi();

    /**
     * Holds the latest data shown, whether from the cache or the network. onClick reads its gopay
     * and goexchange links, so those taps do nothing until some data has arrived.
     */
    PersonalListBean personalInfo;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;

    /**
     * Read by the avatar tap in onClick to open a preview. showPersonalInfo sets it only when the
     * data carries a non-empty headpho.
     */
    String headPhotoUrl;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;

    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.divider_money)
    public View dividerMoney;
    @BindView(R.id.layout_earnedmoney)
    public LinearLayout layoutEarnedmoney;
    @BindView(R.id.layout_hint)
    public LinearLayout layoutHint;
    @BindView(R.id.ll_yuebiyue)
    public LinearLayout llYuebiyue;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;

    /**
     * Becomes true in onViewCreated and false in onDestroyView. The RefreshPersonalFragment
     * handler checks it so that initData, which writes into bound views, is skipped while no view
     * exists.
     */
    boolean isViewCreated = false;

    /**
     * These start empty and are handed to the adapters in initView. showPersonalInfo replaces the
     * references with the lists from the data, and the click handlers read url and names from them
     * by position.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();

    /**
     * newInstance stores the title under this key; nothing in this class reads it back.
     */
    protected static final String ARG_PARAM1 = "title";

    /**
     * Instantiate a new fragment.
     *
     * @param title The title stored in the fragment's arguments
     * @return A newly created fragment
     */
    public static PersonalFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal2;
    }

    @Override
    public void initView() {

        // The edit button and the user-info row both open the user's own info screen. The other
        // three views depend on data from showPersonalInfo.
        btnEditdata.setOnClickListener(this);
        llYuebiyue.setOnClickListener(this);
        lUserinfo.setOnClickListener(this);
        layoutEarnedmoney.setOnClickListener(this);
        civUserhead.setOnClickListener(this);


        // Both layout managers override the scroll checks to return false, so the two lists never
        // scroll by themselves.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(),RecyclerView.VERTICAL, false){
                /**
                 * Disable vertical scroll
                 *
                 * @return false
                 */
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
        };
        // The box menu is laid out three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            /**
             * Disable horizontal scroll
             *
             * @return false
             */
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            /**
             * Disable vertical scroll
             *
             * @return false
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems,getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuItems,getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);

        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);


        // The decoration receives a light grey color plus 0.5 dp and 54 dp, each converted to
        // pixels for this screen.
        ColorDividerDecoration colorDividerDecoration
                = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(
                getActivity(), 0.5f),ScreenUtil.dpToPx(getActivity(),54),0);
        rlvLinemenu.addItemDecoration(colorDividerDecoration);

        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas pCanvas, RecyclerView pParent, RecyclerView.State pState) {
                super.onDraw(pCanvas, pParent, pState);
            }
        });


        // A tap on a box item first records any hint as clicked, then routes to the item's page.
        boxMenuAdapter.setOnItemClickListener(new BoxMenuAdapter.BoxMenuClickListener() {
            @Override
            public void onClick(View view, int position) {

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxMenuItem boxMenuItem = boxMenuAdapter.getItem(position);

                // Any non-empty hint counts here, while the line menu only counts hints that start
                // with "red". The number after the first comma becomes the time. For example,
                // "red,30" gives indexOf 3, then substring(4) gives "30", so time is 30. A hint
                // with no comma makes indexOf return -1, so the whole string goes to
                // Integer.valueOf.
                if(!StringUtils.isEmpty(boxMenuItem.hint)){
                    personalHintTime.type = boxMenuItem.id;
                    personalHintTime.time =  Integer.valueOf(boxMenuItem.hint.substring(boxMenuItem.hint.indexOf(",")+1,boxMenuItem.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    // clearHint drops the hint from the adapter's row right away, while update()
                    // stores the click in PersonalHintTime.
                    boxMenuAdapter.clearHint(position);
                }


                String url = boxMenuItems.get(position).url;

                final String name = boxMenuItems.get(position).name;
                final String right_name = boxMenuItems.get(position).right_name;
                final String right_url = boxMenuItems.get(position).right_url;

                // The unread-refresh event is posted before the page opens. The line menu handler
                // posts it after opening.
                EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));
                PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url),url,name,right_name,right_url);

            }
        });

        lineMenuAdapter.setOnItemClickListener(new LineMenuAdapter.LineMenuClickListener() {
            @Override
            public void onClick(View view, int position) {

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LineMenuItem lineMenuItem = lineMenuAdapter.getItem(position);

                // Only hints with the "red" prefix are recorded and cleared; other hints stay
                // visible after the tap.
                if(!StringUtils.isEmpty(lineMenuItem.hint)&&lineMenuItem.hint.startsWith("red")){
                    personalHintTime.type = lineMenuItem.id;
                    personalHintTime.time =  Integer.valueOf(lineMenuItem.hint.substring(lineMenuItem.hint.indexOf(",")+1,lineMenuItem.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    lineMenuAdapter.clearHint(position);
                }


                String url = lineMenuItems.get(position).url;

                final String name = lineMenuItems.get(position).name;
                final String right_name = lineMenuItems.get(position).right_name;
                final String right_url = lineMenuItems.get(position).right_url;
                // This one URL opens the self-lock dialog in the child fragment manager instead of
                // going through PageRouter.
                if("in://lockaccount".equals(url)){
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                }else {
                    PageRouter.openPage(getContext(), UrlUtils.parseUrlType(url), url, name, right_name, right_url);
                }

                EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(true, 4));

            }
        });
    }

    @Override
    public void initData() {

        // The cache is read from AppConstants.systemSettingTable under PERSONAL_LIST. An empty
        // value skips the cached render, and the page keeps whatever it showed before.
        PreferenceStore systemSettingPreferenceStore
                = new PreferenceStore(AppConstants.systemSettingTable);

        String personalJson
                = systemSettingPreferenceStore.getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");

        if (!StringUtils.isEmpty(personalJson)) {

            personalInfo = PersonalListBean.parseJsonData(personalJson);
            if(personalInfo!=null){
                showPersonalInfo(personalInfo);
            }

        }

        // onSuccess re-renders with the server result when it is non-null. onFail does nothing, so
        // the cached or earlier content stays on screen.
        dataRequest.fetchPersonalList(new DataCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {

                Logger.d("personalFragment", android.R.attr.data);

                personalInfo = result;
                if(personalInfo!=null) {
                    showPersonalInfo(personalInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        // Drops the event when it is null or when no view is bound, since initData would write
        // into the views.
        if (refreshPersonalFragment == null|isViewCreated==false) {
            return;
        }
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // This reads as (API 18 or higher and detached) or a null event. Below API 18 only a null
        // event is dropped, and isViewCreated is not checked here.
        if (Build.VERSION.SDK_INT >= 18 && isDetached()
                || refreshMySelfInfoEvent == null) {
            return;
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the class's simple name, so
        // MobclickAgent records the time the fragment is visible.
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
        isViewCreated = true;
    }

    public void showPersonalInfo(PersonalListBean personalInfo){

        if(personalInfo!=null){
            // When a menu list is null, the adapter keeps its current items instead of being
            // emptied.
            if(personalInfo.boxmenu!=null){
                boxMenuItems = personalInfo.boxmenu;
                boxMenuAdapter.setItems(boxMenuItems);
            }

            if(personalInfo.linemenu!=null){
                lineMenuItems = personalInfo.linemenu;
                lineMenuAdapter.setItems(lineMenuItems);
            }

            // tvUsernum stands in for all bound views. After unbind, ButterKnife nulls the bound
            // fields, so the header is skipped while the menu updates above still run.
            if(tvUsernum!=null) {

                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.usernum)) {
                    tvUsernum.setText("情侣号:" + personalInfo.usernum);
                }

                // When the nickname is empty, the user number is shown in its place.
                if (!StringUtils.isEmpty(personalInfo.nickname)) {
                    tvNickname.setText(personalInfo.nickname);
                } else {
                    tvNickname.setText(personalInfo.usernum);
                }

                // The verify label shows only when the session's sex value is "2". Its text and
                // background color come from the verify code: "0", "1" or "4". Any other code,
                // including null, hides the label.
                if(UserSession.getSex().equals("2")){
                    rbLadyverify.setVisibility(View.VISIBLE);
                    GradientDrawable myGrad = (GradientDrawable)rbLadyverify.getBackground();
                    int color = getResources().getColor(R.color.TextColorbf);

                    if (personalInfo.verify != null && personalInfo.verify.equals("0")) {
                        rbLadyverify.setText("未认证");
                        color = getResources().getColor(R.color.TextColorbf);
                        myGrad.setColor(color);
                    } else if (personalInfo.verify != null && personalInfo.verify.equals("1")) {
                        rbLadyverify.setText("已认证");
                        color = getResources().getColor(R.color.bgverify1);
                    }else if (personalInfo.verify != null && personalInfo.verify.equals("4")){
                        rbLadyverify.setText("官方");
                        color = getResources().getColor(R.color.bgverify4);
                    }else{
                        rbLadyverify.setVisibility(View.GONE);
                    }

                    myGrad.setColor(color);
                    rbLadyverify.setBackgroundResource(R.drawable.bg_verify);
                }else{
                    rbLadyverify.setVisibility(View.GONE);
                }


                // helps_url is saved to PreferenceStore.sysSettingFile, which is a different store
                // from the systemSettingTable that initData reads the cache from.
                if (!StringUtils.isEmpty(personalInfo.helps_url)) {
                    PreferenceStore systemSettingPreferenceStore
                            = new PreferenceStore(PreferenceStore.sysSettingFile);
                    systemSettingPreferenceStore.putStringPref("helps_url",personalInfo.helps_url);
                }

                // A non-empty avatar URL is passed to both saveHeadpho and setHeadpho, then loaded
                // as a bitmap with high priority, full disk caching and no animation, with
                // head_default shown on error. An empty URL sets both to "" and shows
                // head_default.
                if (!StringUtils.isEmpty(personalInfo.headpho)) {
                    headPhotoUrl = personalInfo.headpho;
                    UserSession.saveHeadpho(headPhotoUrl);
                    UserSession.setHeadpho(headPhotoUrl);
                    Glide.with(getContext())
                            .load(personalInfo.headpho)
                            .asBitmap()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(civUserhead);
                } else {
                    civUserhead.setImageResource(R.drawable.head_default);
                    UserSession.saveHeadpho("");
                    UserSession.setHeadpho("");
                }

                tvRechargemoney.setText(personalInfo.rechargemoney);
                tvRechargemoneydesc.setText(personalInfo.rechargemoneydesc);
                // When earnedmoney is empty, its block and the divider before it are hidden.
                if(!StringUtils.isEmpty(personalInfo.earnedmoney)){
                    tvEarnedmoney.setText(personalInfo.earnedmoney);
                    tvEarnedmoneydesc.setText(personalInfo.earnedmoneydesc);
                }else{
                    layoutEarnedmoney.setVisibility(View.GONE);
                    dividerMoney.setVisibility(View.GONE);
                }

                // Each colour flag equal to "Y" shows its badge and the badge row. The code only
                // turns badges on; a flag that is missing or not "Y" leaves the badge as it was.
                if (personalInfo.vipInfo != null) {
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.yellow)&&personalInfo.vipInfo.yellow.equals("Y")) {
                        ivGoldcarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.blue)&&personalInfo.vipInfo.blue.equals("Y")) {
                        ivBluecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.purple)&&personalInfo.vipInfo.purple.equals("Y")) {
                        ivPurplecarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(personalInfo.vipInfo.red)&&personalInfo.vipInfo.red.equals("Y")) {
                        ivRedCarmen.setVisibility(View.VISIBLE);
                        llCarmen.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the @Subscribe handlers can fire while no view is
        // bound. Each handler guards against this in its own way.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //修改资料
            case R.id.btn_editdata:
                ActivityNavigator.startMyselfUserInfoActivity(getContext(),UserSession.getUserid());
                break;
            case R.id.ll_yuebiyue:
                // Does nothing until personalInfo has arrived with a non-empty gopay link, which
                // UrlSchemeHandler then opens.
                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.gopay)) {
                    UrlSchemeHandler.handleUrl(personalInfo.gopay, getContext());
                }
                break;
            case R.id.layout_earnedmoney:
                if (personalInfo != null && !StringUtils.isEmpty(personalInfo.goexchange)) {
                    UrlSchemeHandler.handleUrl(personalInfo.goexchange, getContext());
                }
                break;
            case R.id.civ_userhead:
                // Opens a preview only after showPersonalInfo has stored a non-empty avatar URL.
                if (!StringUtils.isEmpty(headPhotoUrl)) {
                    PageRouter.openImagePreview(getContext(), headPhotoUrl);
                }
                break;
            case R.id.lluserinfo:
                ActivityNavigator.startMyselfUserInfoActivity(getContext(),UserSession.getUserid());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple faceAuthOkEvent) {
        // Loads the event's thirdValue into the avatar with the same Glide settings as
        // showPersonalInfo. headPhotoUrl is not changed, so a tap still previews the earlier URL.
        // Any exception thrown is printed and swallowed.
        try {
        Glide.with(getContext())
                .load(faceAuthOkEvent.thirdValue)
                .asBitmap()
                .priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(civUserhead);

            Log.i("PersonalFragment","faceAuthOkEvent.temp_midleheadpho = "+faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has produced the view. The Unbinder is kept so onDestroyView
        // can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        Logger.d("BASEFRAGMENT-----------personfragment--------onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, isViewCreated is cleared so later RefreshPersonalFragment events are
        // ignored until a new view is created.
        unbinder.unbind();
        isViewCreated = false;
        Logger.d("BASEFRAGMENT-----------personfragment--------onDestroyView");
    }

    Unbinder unbinder;
}
