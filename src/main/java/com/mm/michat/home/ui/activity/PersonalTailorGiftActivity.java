/*
 * Lists the user's custom gifts in a four-column grid and opens the edit page
 * (TailorGiftCompileActivity) for a tapped gift, or for a blank entry from the title bar's add
 * button. initData fetches the whole gift list and keeps only the group named by the response's
 * custom field. The edit page posts RefreshTailorGiftEvent after a save or delete. The EventBus
 * subscription here then reruns initData, so the list shows the change when the user comes back.
 * toInt is shared with the edit page for tolerant number parsing.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.RefreshTailorGiftEvent;
import unnamed.StringUtils;

/**
 * 私人定制礼物：列出我定制的礼物(礼物列表中 custom 指明的那一类)，点一个进入编辑页
 */
public class PersonalTailorGiftActivity extends MichatBaseActivity {

    EasyRecyclerView recyclerView;
    BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;
    /**
     * Sent both with the gift-list request and to every edit page opened from here, so the list
     * and the editor use the same mode.
     */
    String mode = GiftConstants.defaultMode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tailorgift;
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("私人定制礼物", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("添加", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // Registered here and released in onDestroy, so refresh events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new TailorGiftHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean gift = adapter.getItem(position);
                // Fields that do not parse fall back through toInt: defaultnum becomes 1, and
                // price and id become 0. An id of 0 reaches the edit page as "no gift chosen", the
                // same as adding.
                ActivityNavigator.startTailorGiftCompileActivity(PersonalTailorGiftActivity.this, toInt(gift.defaultnum, 1),
                        toInt(gift.price, 0), toInt(gift.id, 0), gift.name, gift.url, mode);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapterWithProgress(adapter);
        TextView tvEmpty = (TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有定制礼物哦~");
    }

    @Override
    protected void initData() {
        new GiftApi().getGiftList("", mode, "", "", "", new DataCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                // The list is cleared first, so a reload after an event replaces the items instead
                // of appending to them.
                adapter.clear();
                // The custom group is looked up in allgifts by the key info.custom. A null
                // response, a missing allgifts or a missing entry all lead to the empty view.
                List<GiftsListsInfo.GiftBean> custom = info == null || info.allgifts == null ? null : info.allgifts.get(info.custom);
                if (custom != null && custom.size() > 0) {
                    adapter.addAll(custom);
                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                // On failure the old items stay in the adapter; only the error view is switched
                // on.
                recyclerView.showError();
            }
        });
    }

    @Override
    public void right_1_click() {
        // Adding opens the same edit page with count 1 and no gift: id 0, empty name and empty
        // url.
        ActivityNavigator.startTailorGiftCompileActivity(this, 1, 0, 0, "", "", mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshTailorGiftEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Parses a decimal int and returns fallback for null, non-numeric or out-of-range text. For
     * example, "12" gives 12, while "x" or "99999999999" give fallback.
     */
    static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    static class TailorGiftHolder extends BaseRecyclerViewHolder<GiftsListsInfo.GiftBean> {
        ImageView ivGift;
        TextView tvName;
        TextView tvPrice;

        TailorGiftHolder(ViewGroup parent) {
            super(parent, R.layout.item_giftshop);
            ivGift = (ImageView) findView(R.id.iv_gift);
            tvName = (TextView) findView(R.id.tv_giftname);
            tvPrice = (TextView) findView(R.id.tv_giftprice);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean gift) {
            // An empty name blanks the whole label; otherwise it shows name and count, e.g. name
            // "Rose" with defaultnum "3" shows "Rose x3".
            tvName.setText(StringUtils.isEmpty(gift.name) ? "" : gift.name + " x" + gift.defaultnum);
            tvPrice.setText(StringUtils.isEmpty(gift.price) ? "" : gift.price);
            // A failed image load shows the empty-gift picture.
            Glide.with(getContext()).load(gift.url).error(R.mipmap.recycleview_giftsenpty).into(ivGift);
        }
    }
}
