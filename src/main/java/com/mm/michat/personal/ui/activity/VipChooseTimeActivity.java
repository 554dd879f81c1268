/*
 * Shows one VIP product passed in through the intent and lets the user pick a price plan for it.
 * initView reads the VipProductsBean under PRODUCT_EXTRA_KEY and fills the header image, name and
 * validity. It splits the product hint into lines for one list and puts the product's price
 * entries into a second list. The product field is shared by the title bar's right button and by
 * every price row, whose open or renew button passes both the product and the chosen price to
 * PageRouter.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils;

public class VipChooseTimeActivity extends MichatBaseActivity {

    /**
     * Intent extra key under which the caller puts the Parcelable VipProductsBean; initView reads
     * it back with getParcelableExtra.
     */
    public static String PRODUCT_EXTRA_KEY = "vipproducts";
    /**
     * Set in initView; right_1_click and the price rows read it, so they depend on initView having
     * run first.
     */
    private VipProductsBean product;
    private String hintText;
    @BindView(R.id.tv_vipname)
    public TextView tvVipname;
    @BindView(R.id.easyrectclerview_viphint)
    public EasyRecyclerView easyrectclerviewViphint;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.iv_vipimg)
    public ImageView ivVipimg;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    BaseRecyclerAdapter<VipPricesBean> pricesAdapter;
    BaseRecyclerAdapter<String> hintAdapter;
    /**
     * The hint text split on line breaks, one entry per hint row.
     */
    private List<String> hintLines = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chooseviptime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        // Opens the product's help page at right_url under the title 帮助; the button's label is set
        // from right_name in initView.
        PageRouter.openWebPage("", "帮助", product.right_url, this, "");
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // Read before the title text and images below, which all take values from it.
        product = getIntent().getParcelableExtra(PRODUCT_EXTRA_KEY);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText(product.right_name, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        Glide.with(VipChooseTimeActivity.this)
                .load(product.lager_url)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.default_img)
                .into(ivVipimg);
        tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        tvVipname.setText(product.name_next);
        hintText = product.hint;
        // split drops trailing empty strings, so "a\nb\n" gives two lines, "a" and "b", while an
        // empty line in the middle still becomes an empty row.
        String[] arrs = hintText.split("\n");
        for (int i = 0; i < arrs.length; i++) {
            // Adding at index i appends in order because the list starts empty here.
            hintLines.add(i, arrs[i]);
        }
        // With no validity, the validity line is removed from the layout rather than left blank.
        if (product.validity != null) {
            tvValidity.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tvValidity.setText(product.validity);
        } else {
            tvValidity.setVisibility(View.GONE);
        }
        easyrectclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Price rows get a 5 dp gap with edge padding turned off; the hint list below gets 4 dp
        // with its default edge setting.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 5.0F));
        spaceItemDecoration.setPaddingEdgeSide(false);
        easyrectclerview.addItemDecoration(spaceItemDecoration);
        easyrectclerviewViphint.setLayoutManager(new LinearLayoutManagerWrapper(this));
        SpaceItemDecoration spaceItemDecorationHint = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 4.0F));
        easyrectclerviewViphint.addItemDecoration(spaceItemDecorationHint);
        hintAdapter = new BaseRecyclerAdapter<String>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new VipHintViewHolder(parent);
            }
        };
        // The hint rows are filled once here, and nothing later refreshes them.
        hintAdapter.addAll(hintLines);
        easyrectclerviewViphint.setAdapter(hintAdapter);
        pricesAdapter = new BaseRecyclerAdapter<VipPricesBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new VipPriceViewHolder(parent);
            }
        };
        // The price rows come straight from the product's vipPricesBeen list.
        pricesAdapter.addAll(product.vipPricesBeen);
        easyrectclerview.setAdapter(pricesAdapter);
    }

    /**
     * Hint row that switches between two button styles by position.
     */
    public class VipHintViewHolder extends BaseRecyclerViewHolder<String> {
        @BindView(R.id.rb_bai)
        public RoundButton rbBai;
        @BindView(R.id.rb_hui)
        public RoundButton rbHui;

        public VipHintViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_viphint);
            rbBai = (RoundButton) findView(R.id.rb_bai);
            rbHui = (RoundButton) findView(R.id.rb_hui);
        }

        @Override
        public void setData(String data) {
            // Even positions (0, 2, ...) show rbBai and hide rbHui, and odd positions do the
            // reverse, so consecutive hint lines alternate in style; the text is left-aligned in
            // both cases.
            if (getPosition() % 2 == 0) {
                rbBai.setVisibility(View.VISIBLE);
                rbHui.setVisibility(View.GONE);
                rbBai.setGravity(Gravity.LEFT);
                rbBai.setText(data);
            } else {
                rbBai.setVisibility(View.GONE);
                rbHui.setVisibility(View.VISIBLE);
                rbHui.setGravity(Gravity.LEFT);
                rbHui.setText(data);
            }

        }
    }

    /**
     * Price row for one VipPricesBean of the current product.
     */
    public class VipPriceViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_price)
        public ImageView ivPrice;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.rb_kaitong)
        public RoundButton rbtiemKaitong;
        @BindView(R.id.rb_xufei)
        public RoundButton rbtimeXufei;
        @BindView(R.id.tv_name)
        public TextView tvName;

        /**
         * Inflates item_vipprice and looks up its views directly by id.
         */
        public VipPriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipprice);
            ivPrice = (ImageView) findView(R.id.iv_price);
            tvTitle = (TextView) findView(R.id.tv_title);
            rbtiemKaitong = (RoundButton) findView(R.id.rb_timekaitong);
            rbtimeXufei = (RoundButton) findView(R.id.rb_timexufei);
            tvName = (TextView) findView(R.id.tv_name);
        }

        @Override
        public void setData(Object data) {
            bindPrice((VipPricesBean) data);
        }

        public void bindPrice(final VipPricesBean price) {
            // name_color is parsed with Color.parseColor and used for both the 1-pixel border of
            // the name's background and its text. The background must be a GradientDrawable, and a
            // malformed color string throws IllegalArgumentException.
            tvName.setText(price.name);
            ((GradientDrawable) tvName.getBackground()).setStroke(1, Color.parseColor(price.name_color));
            tvName.setTextColor(Color.parseColor(price.name_color));
            // The title is HTML and is shown with its markup rendered.
            tvTitle.setText(Html.fromHtml(price.title));
            Glide.with(getContext())
                    .load(price.url)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(ivPrice);
            // Open versus renew depends on the outer product's validity, not on this price, so
            // every row makes the same choice; null and empty both count as no validity.
            if (!StringUtils.isEmpty(product.validity)) {
                rbtimeXufei.setVisibility(View.VISIBLE);
                rbtiemKaitong.setVisibility(View.GONE);
                rbtimeXufei.setText("充值续费");
            } else {
                rbtiemKaitong.setVisibility(View.VISIBLE);
                rbtimeXufei.setVisibility(View.GONE);
                rbtiemKaitong.setText("开通");
            }
            // Both buttons send the product and this row's price to PageRouter; the listeners are
            // set again on each bind so a recycled row uses its current price.
            rbtiemKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.open(product, price, getContext());
                }
            });
            rbtimeXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.open(product, price, getContext());
                }
            });
        }
    }
}
