/*
 * Shows one honor badge and the gifts tied to it. newInstance packs an OtherUserInfoHonors and a
 * user id into the arguments, and initView reads them back to size and load the badge image, fill
 * the name, reward and description texts, and fill a horizontal gift list. Each gift row is a
 * HonorsGiftInfoViewHolder that shows progress as usercount/needcount and colours that count by
 * whether the gift is complete. Tapping a gift opens ChooseGiftCountDialog for that gift and user.
 * A RefreshInfoEvent received while the fragment is visible makes onRefresh fetch the honor again
 * and reload only the gift list.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoHonors;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.CircleTransformation;
import unnamed.DataCallback;
import unnamed.RefreshInfoEvent;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfoApi;

public  class HonorsDetailFragment extends MichatBaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView, so it holds the binding of the current
     * view only.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_honors)
    public ImageView ivHonors;
    @BindView(R.id.tv_honorsname)
    public TextView tvHonorsname;
    @BindView(R.id.tv_award)
    public TextView tvAward;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.easyrectclerview_honorsGiftinfo)
    public EasyRecyclerView easyrectclerviewHonorsGiftinfo;
    @BindView(R.id.ll_honorsinfos)
    public LinearLayout llHonorsinfos;
    /**
     * Read from the arguments in initView, then replaced by the first result of onRefresh.
     */
    private OtherUserInfoHonors honors;
    /**
     * Created only in initView, and only when honors is non-null; onRefresh and the item click
     * both read it.
     */
    private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;
    private String userid;
    @Override
    public int getContentView() {
        return R.layout.view_honorsdetail;
    }

    /**
     * The keys "HonorsDetail" and "userid" must match the ones initView reads back.
     */
    public static HonorsDetailFragment newInstance(OtherUserInfoHonors honorsDetail,String userid) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HonorsDetail", honorsDetail);
        bundle.putString("userid",userid);
        HonorsDetailFragment fragment = new HonorsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initView() {

        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        honors = getArguments().getParcelable("HonorsDetail");
        userid=getArguments().getString("userid");

        // The badge is a square half the screen width on a side, with a left margin of a quarter
        // width, so it sits centred. For example, a 1080 px wide screen gives a 540 x 540 image
        // that starts 270 px from the left and 96 dp from the top.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(getContext()) / 2, ScreenUtil.getScreenWidth(getContext()) / 2);
        layoutParams1.setMargins(ScreenUtil.getScreenWidth(getContext()) / 4, ScreenUtil.dpToPx(getContext()
                ,96.f), 0, 0);
       ivHonors.setLayoutParams(layoutParams1);
        if (honors != null) {
            // Any is_own value that ends in "1", such as "1" or "11", picks image_owner; a null,
            // empty or other value falls back to image.
            if (!StringUtils.isEmpty(honors.is_own) && honors.is_own.endsWith("1")){
                // Memory cache is skipped but the disk cache keeps both the source and the result,
                // so a reload still avoids the network when the disk copy exists.
                Glide.with(getContext())
                        .load(honors.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivHonors);
            }else {
                Glide.with(getContext())
                        .load(honors.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivHonors);
            }
            // Empty texts are not set, so the view keeps whatever text the layout gives it.
            if (!StringUtils.isEmpty(honors.name)){
                tvHonorsname.setText(honors.name);
            }
            if (!StringUtils.isEmpty(honors.reward_explain)){
                tvAward.setText(honors.reward_explain);
            }
            if (!StringUtils.isEmpty(honors.desc)){
                tvHint.setText(honors.desc);
            }
            // The gifts scroll sideways, with a 10 dp gap added by the item decoration.
            easyrectclerviewHonorsGiftinfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
            easyrectclerviewHonorsGiftinfo.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 10f)));
            // The adapter only decides how rows are made; binding each row is left to
            // HonorsGiftInfoViewHolder.setData.
            adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {

                @Override
                public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new HonorsGiftInfoViewHolder(parent);
                }
            };

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the adapter's current data, so after onRefresh a tap
                    // maps to the reloaded list. The dialog gets the gift, the user id and an
                    // empty string.
                    GiftsListsInfo.GiftBean itementity = adapter.getAllData().get(position);
                    new ChooseGiftCountDialog(getContext(), itementity, userid, "").show(getFragmentManager());
                }
            });
            easyrectclerviewHonorsGiftinfo.setAdapter(adapter);
            // A null or empty giftinfo leaves the list empty, without error.
            if (honors.giftinfo != null && honors.giftinfo.size() > 0) {
                adapter.addAll(honors.giftinfo);
            }

        }

    }

    @Override
    public void initData() {

    }

    /**
     * Needs honors and adapter to be set already, since honors.id is sent with the request and the
     * result goes into adapter. On success only the gift list is refilled; the badge image and
     * texts keep the values set in initView.
     */
    public void onRefresh() {
        new UserInfoApi().getUserHonors(userid, honors.id, new DataCallback<List<OtherUserInfoHonors>>() {
            @Override
            public void onSuccess(List<OtherUserInfoHonors> data) {
                // A null or empty result changes nothing; otherwise the first honor replaces the
                // stored one and its gifts replace the list.
                if (data != null && data.size() > 0) {
                    honors = data.get(0);
                    adapter.clear();
                    adapter.addAll(honors.giftinfo);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void lazyLoad() {

    }
    /**
     * Not static, so it can reach the fragment's resources through HonorsDetailFragment.this when
     * it colours the count background.
     */
    public class HonorsGiftInfoViewHolder extends BaseRecyclerViewHolder  {

        @BindView(R.id.civ_gift)
        public CircleImageView civGift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.tv_giftcount)
        public TextView tvGiftcount;

        /**
         * The three views are looked up directly in the inflated item_honorsgiftinfo layout, so
         * they are set even though no ButterKnife bind call is made for the holder here.
         */
        public HonorsGiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_honorsgiftinfo);
            civGift = (CircleImageView) findViewById(R.id.civ_gift);
            tvGiftcount = (TextView) findViewById(R.id.tv_giftcount);
            tvGiftname = (TextView) findViewById(R.id.tv_giftname);
        }

        @Override
        public void setData(Object object) {
            final GiftsListsInfo.GiftBean giftBean = (GiftsListsInfo.GiftBean) object;
            bindGift(giftBean);

        }

        /**
         * The count reads usercount/needcount, for example 2/5. When needcount is 0, the count
         * text and background are not touched. A count such as 5/5 gets the bgverify4 colour, and
         * any other count such as 2/5 gets the honorback colour.
         */
        public void bindGift(GiftsListsInfo.GiftBean giftinfo) {
            super.setData(giftinfo);
            if (!StringUtils.isEmpty(giftinfo.name)) {
                tvGiftname.setText(giftinfo.name);
            }
            if (giftinfo.needcount!=0){
                tvGiftcount.setText(giftinfo.usercount+"/"+giftinfo.needcount);

                // A gift counts as complete only when usercount is non-zero and equals needcount,
                // so 3/3 is complete and 0/0 is not. Both branches then set the same drawable
                // resource, and each then gives this cell's own copy of it a colour.
                if (giftinfo.usercount!=0 &&giftinfo.usercount==giftinfo.needcount){
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                    GradientDrawable myGrad1 = (GradientDrawable) tvGiftcount.getBackground().mutate();
                    myGrad1.setColor(HonorsDetailFragment.this.getResources().getColor(R.color.bgverify4));//设置背景的颜色
                }else{
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                    GradientDrawable myGrad1 = (GradientDrawable) tvGiftcount.getBackground().mutate();
                    myGrad1.setColor(HonorsDetailFragment.this.getResources().getColor(R.color.honorback));//设置背景的颜色
                }

            }
            if (!StringUtils.isEmpty(giftinfo.name)) {
                tvGiftname.setText(giftinfo.name);
            }
            if (!StringUtils.isEmpty(giftinfo.url)) {
                // A completed gift (usercount non-zero and equal to needcount) is loaded as is.
                // Any other gift gets a CircleTransformation bitmap transform first. Both go into
                // the same CircleImageView.
                if (giftinfo.usercount!=0 &&giftinfo.usercount==giftinfo.needcount){
                    Glide.with(getContext())
                            .load(giftinfo.url)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(civGift);
                }else {
                    Glide.with(getContext())
                            .load(giftinfo.url)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .bitmapTransform(new CircleTransformation(civGift.getContext()))
                            .into(civGift);
                }


            }

        }


    }

    /**
     * Registering here and unregistering in onDestroy ties the subscription to the fragment's
     * whole life, not its view, so events can arrive while no view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread. On API 18 and up it stops when the fragment is detached or hidden,
     * and it refreshes only when the user visible hint is true and the event is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshInfoEvent refreshOtherUserInfoEvent) {

        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) return;
        if (getUserVisibleHint()) {
            if (refreshOtherUserInfoEvent != null) {
                onRefresh();
            }
        }
    }
    /**
     * Binds ButterKnife to the view the base class returns, and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the bound view fields together with the
        // view.
        unbinder.unbind();
    }





}
