/*
 * Shows the VIP page: a web view for an ad, an optional status line, and a list of VIP products
 * fetched through PayApi. initView sets up the title bar, the product adapter and the list's empty
 * and error views. initData then shows a progress state and requests the products. On success,
 * renderData sizes and loads the ad, fills the status text and replaces the list contents. The
 * products field and the adapter are kept in step so that a tapped row's position finds its bean,
 * and rows and their buttons open the product through PageRouter.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.mm.michat.personal.entity.VipProductsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.PageRouter;
import unnamed.PayApi;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.VipInfo;
import unnamed.WebViewHelper;

public class VipActivity extends MichatBaseActivity {

    /**
     * Shown only when the fetched status text is non-empty; renderData decides.
     */
    @BindView(R.id.layout_userinfo)
    public RelativeLayout layoutUserinfo;
    @BindView(R.id.tv_statutext)
    public TextView tvStatutext;
    /**
     * Its height comes from the server's adheight in renderData, and it is hidden on a load error
     * or a failed fetch.
     */
    @BindView(R.id.mainadurl)
    public WebView wvAd;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.sv_userinfo)
    public ScrollView svUserinfo;
    private WebViewHelper mHelper;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton reloadButton;
    /**
     * One request object is reused for every initData call, including retries from the error
     * view's reload button.
     */
    PayApi productRequest = new PayApi();
    /**
     * Read by the row click listener; renderData points it at the fetched list so positions line
     * up with the adapter's rows.
     */
    List<VipProductsBean> products = new ArrayList<>();
    BaseRecyclerAdapter<VipProductsBean> productAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the simple class name, so onPause must pass the same
        // string for the two calls to pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // Each row is a VipProductsViewHolder; the adapter's items are added in renderData.
        productAdapter = new BaseRecyclerAdapter<VipProductsBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new VipProductsViewHolder(parent);
            }
        };
        productAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the products field, not the adapter, so this relies on
                // renderData having put the same list in both.
                PageRouter.open(products.get(position), VipActivity.this);
            }
        });
        // The error and empty views belong to EasyRecyclerView; they are customised once here and
        // shown later by showError and showEmpty.
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");
        // Retry reruns the whole fetch, progress state included.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        LinearLayoutManagerWrapper layoutmanager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutmanager);
        // Rows are separated by a 2 dp gap converted to pixels for this screen.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 2.0F));
        easyrectclerview.addItemDecoration(spaceItemDecoration);
        easyrectclerview.setAdapter(productAdapter);
    }

    /**
     * Loads the ad page into wvAd with the session's user id and password as request headers, and
     * installs a client that keeps later navigation inside this WebView. Each call replaces both
     * the page and the client.
     */
    public void loadAd(final String url) {
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        // A failure while changing settings is only logged, so the page still loads with whatever
        // settings were applied.
        try {
            wvAd.getSettings().setJavaScriptEnabled(true); // 可用JS
            wvAd.getSettings().setDomStorageEnabled(true); // 设置适应Html5的一些方法
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // Mixed-content mode exists from API 21; compatibility mode lets an HTTPS page load
            // some plain HTTP resources.
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.setVisibility(View.VISIBLE);
        wvAd.loadUrl(url, headers);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String newUrl) {
                boolean result = false;
                // Web links are reloaded into this same WebView by hand so the header map can be
                // chosen per host; a link to any other host gets an empty map. Returning true
                // stops the WebView from loading the link itself.
                if (newUrl.startsWith("http://") || newUrl.startsWith("https://")) {
                    if (wvAd != null) {
                        // the user's headers go only to the ad page's own site
                        wvAd.loadUrl(newUrl, TextUtils.equals(Uri.parse(newUrl).getHost(), Uri.parse(url).getHost()) ? headers : new HashMap<String, String>());
                    }
                    result = true;
                } else {
                    // Any other scheme is handed to UrlSchemeHandler with this activity, and the
                    // WebView does not open it.
                    result = true;
                    UrlSchemeHandler.handleUrl(newUrl, VipActivity.this);
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the ad area when the WebView reports a load error, so a failed ad takes no
                // space in the layout.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Uses the adapter that initView creates, so initView must have run first.
     */
    @Override
    protected void initData() {
        // The progress state stays until the callback switches to the recycler, empty or error
        // view.
        easyrectclerview.showProgress();
        productRequest.fetchVipProducts(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to VipInfo; a null result leads to the empty view.
                handleResult((VipInfo) result);
            }

            public void handleResult(VipInfo vipInfo) {
                if (vipInfo != null) {
                    easyrectclerview.showRecycler();
                    renderData(vipInfo);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errorNo, String message) {
                // On failure, both the ad and the user-info area are hidden, leaving only the
                // error view with its reload button.
                wvAd.setVisibility(View.GONE);
                svUserinfo.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    /**
     * Fills the page from a fetched VipInfo; handleResult calls it only with a non-null value.
     */
    private void renderData(VipInfo vipInfo) {
        wvAd.setVisibility(View.VISIBLE);
        svUserinfo.setVisibility(View.VISIBLE);
        // adheight is a string of dp. For "120", Integer.valueOf gives 120, which dpToPx turns
        // into pixels for the WebView's height. A non-numeric or null value throws
        // NumberFormatException here, before the ad loads.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dpToPx(getApplicationContext(), Integer.valueOf(vipInfo.adheight).intValue()));
        wvAd.setLayoutParams(params);
        // loadAd makes wvAd visible itself and runs after the sizing above.
        loadAd(vipInfo.mainadurl);
        if (!StringUtils.isEmpty(vipInfo.statusText)) {
            layoutUserinfo.setVisibility(View.VISIBLE);
            tvStatutext.setText(vipInfo.statusText);
        } else {
            layoutUserinfo.setVisibility(View.GONE);
        }
        // Clearing first means a reload replaces the old rows instead of appending to them.
        productAdapter.clear();
        // The field now refers to the same list the adapter is filled from, keeping row clicks in
        // step with the rows.
        products = vipInfo.products;
        productAdapter.addAll(products);
    }


    /**
     * Row for one VipProductsBean: image, name, hint, validity, and either an open button or a
     * renew button.
     */
    public class VipProductsViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_vipimg)
        public ImageView ivVipimg;
        @BindView(R.id.tv_vipname)
        public TextView tvVipname;
        @BindView(R.id.tv_viphint)
        public TextView tvViphint;
        @BindView(R.id.tv_validity)
        public TextView tvValidity;
        @BindView(R.id.rb_kaitong)
        public RoundButton rbKaitong;
        @BindView(R.id.rb_xufei)
        public RoundButton rbXufei;
        @BindView(R.id.layout_vipback)
        public LinearLayout layoutVipback;

        /**
         * Inflates item_vipproduct and looks each view up directly, so the fields are set without
         * a ButterKnife bind call.
         */
        public VipProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipproduct);
            ivVipimg = (ImageView) findView(R.id.iv_vipimg);
            tvVipname = (TextView) findView(R.id.tv_vipname);
            tvViphint = (TextView) findView(R.id.tv_viphint);
            tvValidity = (TextView) findView(R.id.tv_validity);
            rbKaitong = (RoundButton) findView(R.id.rb_kaitong);
            rbXufei = (RoundButton) findView(R.id.rb_xufei);
            layoutVipback = (LinearLayout) findView(R.id.layout_vipback);
        }

        @Override
        public void setData(Object data) {
            // The adapter passes an Object, which is cast to VipProductsBean here.
            bindProduct((VipProductsBean) data);
        }

        public void bindProduct(final VipProductsBean data) {
            // Stores the bean in the base holder before the views are filled.
            super.setData(data);
            Glide.with(getContext())
                    .load(data.url)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(ivVipimg);
            if (!StringUtils.isEmpty(data.name)) {
                // setFlags replaces the paint's whole flag set with fake bold, so the name looks
                // bold without a bold typeface.
                tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                tvVipname.setText(data.name);
            }
            if (!StringUtils.isEmpty(data.hint)) {
                tvViphint.setText(data.hint);
            }
            // A non-null validity means the product is already held: the validity is shown and
            // only the renew button is visible. Otherwise only the open button is visible.
            if (data.validity != null) {
                tvValidity.setText(data.validity);
                rbKaitong.setVisibility(View.GONE);
                rbXufei.setVisibility(View.VISIBLE);
                rbXufei.setText("充值续费");
            } else {
                rbKaitong.setVisibility(View.VISIBLE);
                rbXufei.setVisibility(View.GONE);
                rbKaitong.setText("开通");
            }
            // Listeners are set again on every bind so a recycled row opens its current bean; both
            // buttons lead to the same PageRouter call.
            rbKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.open(data, getContext());
                }
            });
            rbXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.open(data, getContext());
                }
            });
        }
    }
}
