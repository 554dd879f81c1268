/*
 * Shows the price tiers for either video or sound calls and lets the user pick one. initView
 * builds the tier list, its empty and error views, and the click handler. initData, which lazyLoad
 * and the reload button also call, reads the type argument and fetches PriceSettingBean from
 * UserInfoApi. bindPrices fills the hint texts and the list, but only while isViewCreated. Tapping
 * a tier with can_checked 1 sends its price. On success the price is saved in UserSession, the
 * tier is marked through selectPrice on the shared prices list, and a PriceChangeEvent is posted.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.PriceSettingBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.PriceChangeEvent;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SetUserPriceFragment extends MichatBaseFragment {
    TextView tvEmpty;
    ImageView ivEmpty;
    View errorView;
    View emptyView;
    Unbinder unbinder;
    RoundButton reloadButton;
    @BindView(R.id.tv_pricehint)
    public TextView tvPricehint;
    @BindView(R.id.tv_currenttime)
    public TextView tvCurrenttime;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    private BaseRecyclerAdapter<PriceSettingBean.PricesBean> adapter;
    /**
     * This default holds only until initData copies the "type" argument over it. In the click
     * handler, any value other than "video" takes the sound path.
     */
    String type = "sound";
    private int position = 0;
    /**
     * bindPrices replaces this with the server's list, and selectPrice rewrites the is_checked
     * flags in place.
     */
    List<PriceSettingBean.PricesBean> prices = new ArrayList<>();

    /**
     * The type is stored in the arguments and read back by initData on every load.
     */
    public static SetUserPriceFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_setuserprice;
    }

    @Override
    public void initView() {
        // The error view's reload button simply re-runs initData.
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        adapter = new BaseRecyclerAdapter<PriceSettingBean.PricesBean>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PriceInfoViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int index) {
                if (type.equals("video")) {
                    // A tier with can_checked other than 1 sends nothing. The toast says the
                    // average call duration is too short for that tier.
                    if (adapter.getAllData().get(index).can_checked == 1) {
                        new UserInfoApi().setVideoPrice(adapter.getAllData().get(index).price, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // The price is read from the adapter again when the response
                                // arrives, and the same price is saved, used to mark the tier, and
                                // sent in the event.
                                UserSession.saveVideoPrice(adapter.getAllData().get(index).price);
                                ToastUtil.showToast(data);
                                // The checkmark moves only after the server accepts the price. A
                                // failure only shows the server's message.
                                selectPrice(index);
                                EventBus.getDefault().post(new PriceChangeEvent("video", adapter.getAllData().get(index).price));
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showToast(errMsg);
                            }
                        });
                    } else {
                        ToastUtil.showToast("平均通话时长不足，无法设置该阶段价格");
                    }

                } else {
                    if (adapter.getAllData().get(index).can_checked == 1) {
                        new UserInfoApi().setSoundPrice(adapter.getAllData().get(index).price, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                UserSession.saveSoundPrice(adapter.getAllData().get(index).price);
                                ToastUtil.showToast(data);
                                selectPrice(index);
                                // The event is tagged "voice" here, although the fragment's type
                                // string is "sound".
                                EventBus.getDefault().post(new PriceChangeEvent("voice", adapter.getAllData().get(index).price));
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showToast(errMsg);
                            }
                        });
                    } else {
                        ToastUtil.showToast("平均通话时长不足，无法设置该阶段价格");

                    }

                }
            }
        });
        easyrectclerview.setAdapter(adapter);
        // Vertical scrolling is turned off, so the list itself never scrolls.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(manager);
        // The divider is #f1f1f1, 0.5dp thick, with two 12dp insets. Each value is converted from
        // dp to pixels for the current screen.
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(getContext(), 0.5f), ScreenUtil.dpToPx(getContext(), 12f), ScreenUtil.dpToPx(getContext(), 12f));
        // No divider is drawn after the last tier.
        dividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerDecoration);
    }

    @Override
    public void initData() {
        type = getArguments().getString("type");
        new UserInfoApi().getPriceSetting(type, new DataCallback<PriceSettingBean>() {
            @Override
            public void onSuccess(PriceSettingBean data) {
                // Null data shows the empty state. Both the empty and error states are shown only
                // while isViewCreated, so a response that arrives late touches no views.
                if (data != null) {
                    bindPrices(data);
                } else {
                    if (isViewCreated) {
                        easyrectclerview.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isViewCreated) {
                EasyRecyclerView easyrecycleview = easyrectclerview;
                easyrecycleview.showError();
                }
            }
        });
    }

    /**
     * Nothing happens unless isViewCreated. desc is rendered as HTML, and my_acd is shown as plain
     * text. Each one is hidden when empty.
     */
    private void bindPrices(PriceSettingBean data) {
        if (isViewCreated) {
            if (!StringUtils.isEmpty(data.desc)) {
                tvPricehint.setText(Html.fromHtml(data.desc));
                tvPricehint.setVisibility(View.VISIBLE);
            } else {
                tvPricehint.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(data.my_acd)) {
                tvCurrenttime.setText(data.my_acd);
                tvCurrenttime.setVisibility(View.VISIBLE);
            } else {
                tvCurrenttime.setVisibility(View.GONE);
            }
            if (data.prices != null && data.prices.size() > 0) {
                // The list is cleared first so that a reload does not append duplicate tiers.
                adapter.clear();
                // prices now points to the server's list, so selectPrice changes the same objects
                // the adapter shows.
                prices = data.prices;
                adapter.addAll(prices);
            } else {
                easyrectclerview.showEmpty();
                // With no tiers, both header texts are hidden even if they were made visible
                // above.
                tvPricehint.setVisibility(View.GONE);
                tvCurrenttime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment's own unbinder is set here and released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class PriceInfoViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_isselected)
        public ImageView ivIsselected;

        /**
         * The adapter passes an Object here, so it is cast to PricesBean. Any other type would
         * fail the cast.
         */
        @Override
        public void setData(Object data) {
            bindItem((PriceSettingBean.PricesBean) data);
        }

        public PriceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pricesetting_info);
            tvPrice = (TextView) findView(R.id.tv_price);
            ivIsselected = (ImageView) findView(R.id.iv_isselected);
            tvTime = (TextView) findView(R.id.tv_time);
        }

        public void bindItem(PriceSettingBean.PricesBean item) {
            // The base holder stores the item before the views are updated.
            super.setData(item);

            // An empty desc or price leaves the view with whatever text it already had.
            if (!StringUtils.isEmpty(item.desc)) {
                tvTime.setText(item.desc);
            }
            if (!StringUtils.isEmpty(item.price)) {
                tvPrice.setText(item.price);
            }
            // Tiers with can_checked other than 1 are drawn all in light grey (#cccccc), which
            // matches the click handler refusing them.
            if (item.can_checked == 1) {
                tvTime.setTextColor(Color.parseColor("#737373"));
                tvPrice.setTextColor(Color.parseColor("#333333"));
            } else {
                tvTime.setTextColor(Color.parseColor("#cccccc"));
                tvPrice.setTextColor(Color.parseColor("#cccccc"));
            }
            if (item.is_checked == 1) {
                ivIsselected.setImageResource(R.drawable.allcheckbox_s);
            } else {
                ivIsselected.setImageResource(R.drawable.allcheckbox_n);
            }
        }


    }

    /**
     * 选中价格档次
     */
    private void selectPrice(int index) {
        // Exactly one tier ends with is_checked 1. An index outside the range clears them all.
        for (int j = 0; j < prices.size(); j++) {
            if (j == index) {
                prices.get(j).is_checked = 1;
            } else {
                prices.get(j).is_checked = 0;
            }
        }
        // The adapter is cleared and refilled so that every row redraws its checkbox from the new
        // flags.
        adapter.clear();
        adapter.addAll(prices);
    }
}
