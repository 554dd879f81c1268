/*
 * Shows one page of the gift picker. newInstance copies a category's gifts into the fragment
 * arguments, and initView reads them back into a four-column grid. A tap passes the tapped
 * GiftBean to the host activity through OnGiftSelectListener, so the host, not this fragment,
 * decides what a selection does.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.activity.GiftShopActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;

/**
 * 选择礼物图片（ChooseGiftPicActivity）的一个分类页：四列的礼物格子，点选的礼物交给宿主 activity。
 */
public class ChooseGiftGridFragment extends MichatBaseFragment {

    private EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;

    public static ChooseGiftGridFragment newInstance(List<GiftsListsInfo.GiftBean> gifts) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the Bundle call requires one; GiftBean must
        // be Parcelable for this call to compile.
        args.putParcelableArrayList("giftlist", new ArrayList<>(gifts));
        ChooseGiftGridFragment fragment = new ChooseGiftGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_choosegiftgrid;
    }

    @Override
    public void initView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        List<GiftsListsInfo.GiftBean> gifts = getArguments().getParcelableArrayList("giftlist");
        adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftInfoViewHolder(parent);
            }
        };
        // Arguments without the list leave the grid empty.
        if (gifts != null) {
            adapter.addAll(gifts);
        }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // If the host does not implement the listener, it gets no callback and taps are
                // ignored.
                if (getActivity() instanceof OnGiftSelectListener) {
                    ((OnGiftSelectListener) getActivity()).onGiftSelected(adapter.getItem(position));
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Nothing to load here: every gift comes from the arguments.
     */
    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Implemented by the hosting activity to receive the picked gift.
     */
    public interface OnGiftSelectListener {
        void onGiftSelected(GiftsListsInfo.GiftBean gift);
    }

    /**
     * The gift cell of the gift shop: picture, name and price.
     */
    public static class GiftInfoViewHolder extends GiftShopActivity.GiftGridFragment.GiftInfoViewHolder {
        public GiftInfoViewHolder(ViewGroup parent) {
            super(parent);
        }
    }
}
