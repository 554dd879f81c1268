/*
 * Shows another user's profile details as one page of a pager. The constructor takes the profile
 * parameters, the pager and a fragment id; onCreateView binds views and registers for events;
 * initView sizes the info rows, builds two horizontal lists and calls bindUserInfo when parameters
 * exist. bindUserInfo fills every section from the parameter object and switches between a female
 * and a male panel set on the sex field. Two inner view holders draw gift and honour rows, and
 * gift rows read giftTagUrl, which only bindUserInfo loads, so tag images appear only after it
 * runs. A page-select event for position 0 redraws both lists.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.Logger;
import unnamed.ActivityNavigator;
import unnamed.PageSelectEvent;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.SpaceItemDecoration;

/**
 * Lint's ValidFragment check is silenced because this fragment gets its state through a
 * constructor with arguments rather than a Bundle.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFormiliao extends MichatBaseFragment {

    /**
     * Female-only stat rows (charm, response rate, assessment); their container llLadyParams is
     * shown only when isFemale is true.
     */
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    /**
     * Video and voice price texts; each becomes INVISIBLE, keeping its space in the row, when its
     * price is empty or "0".
     */
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    /**
     * Male-only charm and plute rows, shown when sex is set and isFemale is false.
     */
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    /**
     * Info rows whose containers initView sizes to half the usable screen width so two fit side by
     * side.
     */
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;
    @BindView(R.id.ll_canxxoo)
    public LinearLayout llCanxxoo;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;

    /**
     * Container and flow layout for the "|"-separated tags in the label field; hidden when the
     * label is empty.
     */
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    /**
     * Badge images, each shown when its vipInfo flag equals "Y"; bindUserInfo never sets them back
     * to GONE.
     */
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;

    /**
     * Gift section: header with count, horizontal list and outer container that is hidden when
     * there are no gifts.
     */
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;

    /**
     * Honour section, laid out and toggled the same way as the gift section.
     */
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    int screenWidth;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Recomputed on every bindUserInfo call from sex equal to "2"; selects which panel set is
     * shown.
     */
    private boolean isFemale = false;
    private boolean isLoaded = false;
    /**
     * Created in initView; they stay null before that, which bindUserInfo checks and onEventBus
     * survives through its catch.
     */
    BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * Profile data from the constructor; the click handlers read userid, isexclusivegift and
     * medalsList from it.
     */
    OtherUserInfoReqParam reqParam;
    /**
     * Base address for gift tag images, read from preferences in bindUserInfo; while it is empty
     * no gift row shows a tag.
     */
    String giftTagUrl = "";
    /**
     * Key under which this page's root view is handed to the pager.
     */
    int fragmentId;

    /**
     * The pager must be non-null, because onCreateView and bindUserInfo call it without a check;
     * reqParam may be null for initView.
     */
    public OtherUserInfoFormiliao(OtherUserInfoReqParam reqParam, MyViewPager viewPager, int fragmentId) {
        this.reqParam = reqParam;
        this.viewPager = viewPager;
        this.fragmentId = fragmentId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_otheruserinfo;
    }

    @Override
    public void initView() {
        // itemWidth is the screen width minus 24dp, split in two: a 1080px screen where 24dp comes
        // to 72px gives 1008, so each row is 504px wide.
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        int itemWidth = screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24.0F);
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The gift list scrolls horizontally with 8dp between items.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), OrientationHelper.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 8.0F)));
        // Each row is a GiftsViewHolder, whose setData casts the item to OtherUserInfoGifts.
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent2, int viewType) {
                return new GiftsViewHolder(parent2);
            }
        };
        // A tap on any gift ignores its position and opens the full gift list, the same target as
        // the header tap.
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转页面
                ActivityNavigator.startOtherUserGiftsActivity(getContext(), reqParam.userid, reqParam.isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);


        // The honour list uses the same horizontal layout and spacing as the gift list.
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), OrientationHelper.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 8.0F)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // A tap on any honour opens the honour list with the medals already held in reqParam.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityNavigator.startOtherUserHonorsActivity(getContext(), reqParam.userid, reqParam.medalsList);
            }
        });

        easyrectclerviewHonors.setAdapter(honorsAdapter);

        // Content is filled only when parameters were given; otherwise the views keep their layout
        // defaults until bindUserInfo is called.
        if (this.reqParam != null) {
            bindUserInfo(reqParam);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Copies every profile field into the bound views, so it needs ButterKnife binding and, for
     * list rows, the adapters from initView. Each section either shows its value or hides itself
     * or falls back to fixed text, and calling it again redraws in place: lists are cleared and
     * labels removed before they are refilled.
     */
    public void bindUserInfo(OtherUserInfoReqParam param) {
        // Re-read on each call so gift rows drawn afterwards build tag addresses from the current
        // setting.
        giftTagUrl = new PreferenceStore(PreferenceStore.sysSettingFile).getString("gifttag_url");

        // Only the value "2" counts as female; any other value, including null, takes the male
        // path below.
        if ("2".equals(param.sex)) {
            isFemale = true;
        } else {
            isFemale = false;
        }
        // Shown when the list exists and the count is not "0"; with giftscount "5" the header
        // reads "礼物 (5)". Clearing before addAll makes repeated calls replace the rows rather than
        // append to them.
        if (param.giftsList != null && !param.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + param.giftscount + ")");
            if (giftsAdapter != null) {
                giftsAdapter.clear();
                if (param.giftsList != null) {
                    giftsAdapter.addAll(param.giftsList);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        // Visibility is decided by medalscount, while the header text shows medalsusercount.
        if (param.medalsList != null && !param.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + param.medalsusercount + ")");
            if (honorsAdapter != null) {
                honorsAdapter.clear();
                if (param.medalsList != null) {
                    honorsAdapter.addAll(param.medalsList);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        if (param.vipInfo != null) {
            if (!StringUtils.isEmpty(param.vipInfo.yellow) && param.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.blue) && param.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.purple) && param.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(param.vipInfo.red) && param.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // Old tag views are removed first so rebinding does not duplicate them. The split pattern
        // is a character class because a bare "|" is regex alternation: "a|b|c" gives three tags,
        // "a||b" gives an empty middle tag, and trailing empty pieces are dropped by split.
        if (!StringUtils.isEmpty(param.label)) {
            if(otherLabelinfo.getChildCount() > 0){
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            String[] ss = param.label.split("[|]");
            if (ss.length > 0) {
                List<String> list = Arrays.asList(ss);
                List<String> listNew = new ArrayList<String>(list);
                for (String s : listNew) {
                    LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(getContext());
                    labelTextviewForUserinfo.setText(s);
                    otherLabelinfo.addView(labelTextviewForUserinfo);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        // A height of "170" is shown as "身高:170CM"; empty or null hides the button.
        if (param.height != null && !StringUtils.isEmpty(param.height)) {
            rbHeigh.setText("身高:" + param.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (param.usernum != null && !StringUtils.isEmpty(param.usernum)) {
            rbID.setText("ID:" + param.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty memo shows a fixed placeholder sentence instead of leaving the text blank.
        if (!StringUtils.isEmpty(param.memotext)) {
            tvMemotext.setText(param.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        if (param.birthday != null && !StringUtils.isEmpty(param.birthday)) {
            tvBirthday.setText(param.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // Keeps the area up to and including the first "市": "X省Y市Z区" becomes "X省Y市". An area
        // without "市" is shown whole.
        if (!StringUtils.isEmpty(param.area)) {
            String resultCity = null;
            if (param.area.contains("市")) {
                int index = param.area.indexOf("市");
                resultCity = param.area.substring(0, index + 1);
            }
            if (!StringUtils.isEmpty(resultCity)) {
                tvCity.setText(resultCity);
            } else {
                tvCity.setText(param.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (param.work != null && !StringUtils.isEmpty(param.work)) {
            tvWork.setText(param.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Only "1" shows 可约; anything else, including empty or null, shows 不约.
        if (!StringUtils.isEmpty(param.canxxoo) && "1".equals(param.canxxoo)) {
            tvCanxxoo.setText("可约");
        } else {
            tvCanxxoo.setText("不约");
        }

        // Codes 1, 2 and 3 map to three marital texts and an empty value defaults to 未婚; any other
        // non-empty code leaves the previous text in place.
        if (!StringUtils.isEmpty(param.married)) {
            if ("1".equals(param.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(param.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(param.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        // With sex null neither panel set is touched, so both keep their layout visibility.
        if (param.sex != null) {
            if (!isFemale) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                // An age of null or "0" leaves the button's previous text.
                if (param.age != null && !param.age.equals("0")) rbManAge.setText(param.age);
                // Missing charm shows "0.0" and missing plute shows "***".
                if (!StringUtils.isEmpty(param.charmvalue)) {
                    tvMancharm.setText(param.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtils.isEmpty(param.plutevalue)) {
                    tvManplute.setText(param.plutevalue);
                } else {
                    tvManplute.setText("***");
                }
            } else {
                // rbWc is made visible here and then decided again by whether wc has a value.
                rbWc.setVisibility(View.VISIBLE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                if (param.age != null && !param.age.equals("0")) rbLadyAge.setText(param.age);
                if (param.wc != null && !StringUtils.isEmpty(param.wc)) {
                    rbWc.setText("胸围：" + param.wc);
                    rbWc.setVisibility(View.VISIBLE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }
                // A price of "50" is shown as "50 " followed by pricedesc.
                if (!StringUtils.isEmpty(param.videoprice) && !param.videoprice.equals("0")) {
                    tvVideoprice.setText(param.videoprice + " " + param.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(param.soundprice) && !param.soundprice.equals("0")) {
                    tvSoundprice.setText(param.soundprice + " " + param.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(param.charmvalue)) {
                    tvLadycharm.setText(param.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                // The rate is stored as a fraction: "0.856" becomes round(85.6) = 86, shown as
                // "86%". A value that is not a number makes Float.valueOf throw.
                if (!StringUtils.isEmpty(param.responseRate)) {
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(param.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An empty or "0" assessment sets "0.0" and makes its whole row INVISIBLE.
                if (!StringUtils.isEmpty(param.assess) && !param.assess.equals("0")) {
                    tvLadyassess.setText(param.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }

            }
        }

        // The root view is handed to the pager again after the content changes, under the same
        // fragmentId as in onCreateView.
        viewPager.setObjectForPosition(rootView, fragmentId);
    }

    /**
     * Runs on the main thread for each PageSelectEvent while this fragment is registered between
     * onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PageSelectEvent UserinfoPosition) {
        // isDetached and isHidden are checked only from API 18 up; on older devices the redraw
        // below runs without this check.
        if (Build.VERSION.SDK_INT >= 18) {
            if (OtherUserInfoFormiliao.this.isDetached() || OtherUserInfoFormiliao.this.isHidden()) {
                return;
            }
        }
        try {
            // Only position 0 redraws the lists, rebinding every visible row. An exception thrown
            // here, such as when the adapters are still null, is caught and printed.
            if (UserinfoPosition.getPosition() == 0) {
                honorsAdapter.notifyDataSetChanged();
                giftsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Root view from onCreateView, passed to the pager in both onCreateView and bindUserInfo.
     */
    View rootView;
    MyViewPager viewPager;

    //填充fragment布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; ButterKnife binds after it returns, so the
        // @BindView fields are filled only from this point.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        viewPager.setObjectForPosition(rootView, fragmentId);

        // Registration here pairs with unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so both calls must stay tied to the view lifecycle.
        EventBus.getDefault().register(this);
        Logger.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView before the view is dropped.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Logger.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    /**
     * Header taps open the same gift and honour screens as a tap on a list item.
     */
    @OnClick({R.id.stv_moregifts, R.id.stv_morehonors})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_moregifts:
                //查看跟多礼物
                ActivityNavigator.startOtherUserGiftsActivity(getContext(), reqParam.userid, reqParam.isexclusivegift);
                break;
            case R.id.stv_morehonors:
                //查看跟多荣誉
                ActivityNavigator.startOtherUserHonorsActivity(getContext(), reqParam.userid, reqParam.medalsList);
                break;
        }
    }

    /**
     * Row holder for one gift. Its field initializers run after the super constructor has inflated
     * the item layout, so findView already finds the row's views.
     */
    public class GiftsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);

        /**
         * The adapter calls this with each list item, which is cast to OtherUserInfoGifts.
         */
        @Override
        public void setData(Object data) {
            bindGift((OtherUserInfoGifts) data);
        }

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        /**
         * An empty url, name or num leaves what the recycled row showed before. The tag shows only
         * when mark is neither empty nor "0" and giftTagUrl is set: mark "2" loads giftTagUrl +
         * "2.png". Images skip Glide's memory cache and are kept on disk.
         */
        public void bindGift(OtherUserInfoGifts bean) {
            if (!StringUtils.isEmpty(bean.url)) {
                Glide.with(getContext()).load(bean.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            }

            if (!StringUtils.isEmpty(bean.mark) && !bean.mark.equals("0")) {
                String url = "";
                if (!StringUtils.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + bean.mark + ".png";
                }

                if (!StringUtils.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(bean.name)) {
                tvGiftname.setText(bean.name);
            }

            // A count of "3" is shown as "x3".
            if (!StringUtils.isEmpty(bean.num)) {
                rbGiftnum.setText("x" + bean.num);
            }
        }
    }

    /**
     * Row holder for one honour, built the same way as the gift holder from
     * item_otheruserinfohonors.
     */
    public class HonorsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

        @Override
        public void setData(Object data) {
            bindHonor((OtherUserInfoHonors) data);
        }

        public HonorsViewHolder(ViewGroup p) {
            super(p, R.layout.item_otheruserinfohonors);
        }

        /**
         * An is_own value ending in "1", such as "1" or "11", loads image_owner; any other value,
         * including empty, loads image. An empty name leaves the previous text.
         */
        public void bindHonor(OtherUserInfoHonors bean) {
            super.setData(bean);
            if (!StringUtils.isEmpty(bean.is_own) && bean.is_own.endsWith("1")) {
                Glide.with(getContext()).load(bean.image_owner).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            } else {
                Glide.with(getContext()).load(bean.image).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            }
            if (!StringUtils.isEmpty(bean.name)) {
                tvHonorsname.setText(bean.name);
            }
        }
    }

}
