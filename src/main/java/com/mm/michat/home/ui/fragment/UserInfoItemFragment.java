/*
 * Shows one user's profile details by filling text rows, two tag flows and two horizontal image
 * strips from each UserInfoEvent posted on the default EventBus. newInstance stores the user id in
 * the arguments, and initView reads it back and builds both strip adapters, so initView must run
 * before any event is handled. The fragment registers for events in onCreate and unregisters in
 * onDestroy. Each event redraws every section from scratch, clearing old views and adapter items
 * first, so a repeated event leaves no duplicates, and a section with nothing to show is hidden.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import unnamed.StringUtils;
import unnamed.UserInfoEvent;

/**
 * 用户资料页（UserinfoFragment）的"资料"页：生日、兴趣、城市、职业、婚恋、价格、标签、评价、礼物和勋章，
 * 来自资料页加载后发出的 UserInfoEvent。
 */
public class UserInfoItemFragment extends MichatBaseFragment {

    /**
     * Each detail row pairs a TextView with the LinearLayout around it, and showRow hides that
     * LinearLayout when the value is empty.
     */
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;
    @BindView(R.id.ll_canxxoo)
    public LinearLayout llCanxxoo;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherlabelinfo;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherevaluateinfo;
    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    /**
     * Read from the arguments in initView; onEventBus drops events whose user id is set and
     * differs from this one.
     */
    private String userid;
    /**
     * Both strips get their own adapter from imageAdapter, and onEventBus clears and refills each
     * one on every event.
     */
    private BaseRecyclerAdapter<ItemImage> giftsAdapter;
    private BaseRecyclerAdapter<ItemImage> honorsAdapter;

    /**
     * Stores the id under "USERID", the key initView reads back, so the fragment must be built
     * here for initView to find it.
     */
    public static UserInfoItemFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("USERID", userid);
        UserInfoItemFragment fragment = new UserInfoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_userinfoitem;
    }

    @Override
    public void initView() {
        userid = getArguments().getString("USERID");
        giftsAdapter = imageAdapter();
        honorsAdapter = imageAdapter();
        // Both strips scroll horizontally as one row of image tiles each.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.setAdapter(giftsAdapter);
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    /**
     * Each call returns a new adapter, so gifts and honors keep separate item lists while both use
     * ItemImageHolder for their tiles.
     */
    private BaseRecyclerAdapter<ItemImage> imageAdapter() {
        return new BaseRecyclerAdapter<ItemImage>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemImageHolder(parent);
            }
        };
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts from onCreate to onDestroy, longer than the view lives, which is
        // why onEventBus checks isViewCreated before touching any view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the view updates below must
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserInfoEvent event) {
        OtherUserInfoReqParam info = event.getUserInfo();
        // Skips a null payload, a view not yet created, and an event for another user; when either
        // id is null the event is taken, so an event without a user id is shown here.
        if (info == null || !isViewCreated || (userid != null && info.userid != null && !userid.equals(info.userid))) {
            return;
        }
        showRow(llBirthday, tvBirthday, info.birthday);
        showRow(llInterest, tvInterest, info.likelabel);
        showRow(llCity, tvCity, info.area);
        showRow(llWork, tvWork, info.work);
        showRow(llMarried, tvMarried, info.married);
        showRow(llCanxxoo, tvCanxxoo, info.canxxoo);
        // The price description is appended to each non-empty price: soundprice "20" with
        // pricedesc "/min" gives "20/min", while an empty price shows an empty text.
        String desc = StringUtils.isEmpty(info.pricedesc) ? "" : info.pricedesc;
        tvSoundprice.setText(StringUtils.isEmpty(info.soundprice) ? "" : info.soundprice + desc);
        tvVideoprice.setText(StringUtils.isEmpty(info.videoprice) ? "" : info.videoprice + desc);
        // The price row shows only when sex equals "2"; any other value, or null, hides it.
        llLadyPrice.setVisibility("2".equals(info.sex) ? View.VISIBLE : View.GONE);

        otherlabelinfo.removeAllViews();
        if (!StringUtils.isEmpty(info.label)) {
            // The regex "[|]" splits on a literal pipe, so "a|b|c" gives three labels; an empty
            // piece in the middle, as in "a||b", still becomes an empty label view, while trailing
            // empty pieces are dropped by split.
            for (String label : info.label.split("[|]")) {
                LabelTextviewForUserinfo labelView = new LabelTextviewForUserinfo(getContext());
                labelView.setText(label);
                otherlabelinfo.addView(labelView);
            }
        }
        // Visibility follows how many views were actually added, so a label string with no pieces
        // still hides the section.
        layoutLabelinfo.setVisibility(otherlabelinfo.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        otherevaluateinfo.removeAllViews();
        if (info.evalList != null) {
            for (OtherUserEvalInfo eval : info.evalList) {
                LabelTextviewForUserinfo evalView = new LabelTextviewForUserinfo(getContext());
                // Each evaluation reads as its name, a space and its count, e.g. "Kind 12".
                evalView.setText(eval.name + " " + eval.num);
                otherevaluateinfo.addView(evalView);
            }
        }
        layoutEvaluateinfo.setVisibility(otherevaluateinfo.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        giftsAdapter.clear();
        if (info.giftsList != null) {
            for (OtherUserInfoGifts gift : info.giftsList) {
                giftsAdapter.add(new ItemImage(gift.url, gift.name));
            }
        }
        // The header count comes from giftscount, not from the list size, so it can differ from
        // the number of tiles; an empty giftscount reads as 0.
        stvMoregifts.setLeftString("礼物 (" + (StringUtils.isEmpty(info.giftscount) ? "0" : info.giftscount) + ")");
        layoutGifts.setVisibility(giftsAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        honorsAdapter.clear();
        if (info.medalsList != null) {
            for (OtherUserInfoHonors honor : info.medalsList) {
                // A medal counts as owned when is_own ends with "1"; owned medals show image_owner
                // and the rest show image.
                boolean own = !StringUtils.isEmpty(honor.is_own) && honor.is_own.endsWith("1");
                honorsAdapter.add(new ItemImage(own ? honor.image_owner : honor.image, honor.name));
            }
        }
        stvMorehonors.setLeftString("成就 (" + (StringUtils.isEmpty(info.medalsusercount) ? "0" : info.medalsusercount) + ")");
        layoutHonors.setVisibility(honorsAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole row for an empty value, and otherwise sets the text and shows the row, so a
     * row hidden by one event comes back on a later one that has a value.
     */
    private void showRow(LinearLayout row, TextView text, String value) {
        if (StringUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
        } else {
            text.setText(value);
            row.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A gift or medal: its picture and name.
     */
    static class ItemImage {
        /**
         * url is loaded into the tile's image and name becomes its caption in ItemImageHolder.
         */
        final String url;
        final String name;

        ItemImage(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }

    /**
     * Tile for both strips, built on layout item_otheruserinfohonors whose image and caption views
     * are looked up once here.
     */
    static class ItemImageHolder extends BaseRecyclerViewHolder<ItemImage> {
        ImageView image;
        TextView name;

        ItemImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            image = findView(R.id.roundimageview);
            name = findView(R.id.tv_honorsname);
        }

        @Override
        public void setData(ItemImage item) {
            name.setText(item.name);
            // Glide loads the picture into the tile asynchronously, and dontAnimate shows it
            // without Glide's transition.
            Glide.with(getContext()).load(item.url).dontAnimate().into(image);
        }
    }
}
