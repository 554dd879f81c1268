/*
 * Shows the recharge screen: a list of products to buy under a header with the account balance,
 * with an advertising web page above it. initView builds the adapter, the header and the empty and
 * error views. initData fetches the pay list; on success, showPayList fills the header, sizes and
 * loads the ad WebView, and replaces the list items. The last fetched list is kept in payList,
 * which the item click handler reads to pass the chosen product and the moneydesc text to the
 * order page. ProductsViewHolder draws each product from colours, texts and sizes sent by the
 * server.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.PageRouter;
import unnamed.PayApi;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.WebViewHelper;

public class PayMoneyActivity extends MichatBaseActivity {

    /**
     * Source of the pay list; one instance serves the first load and every reload started from the
     * error view.
     */
    PayApi payRepository = new PayApi();

    /**
     * The EasyRecyclerView's own error and empty state views, taken and customised in initView.
     */
    View errorView;
    View emptyView;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.mainadurl)
    public WebView mainadurl;
    /**
     * Starts as an empty model and is replaced on every non-null fetch result, so item clicks
     * always index the list currently shown.
     */
    private PayListModel payList = new PayListModel();
    BaseRecyclerAdapter<PayProductsInfo> adapter;
    TextView tvMoney;
    TextView tvMoneyUnit;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Help link read from system settings in initView; it stays "" if the setting is empty.
     */
    String pay_help = "";

    private WebViewHelper payRequest;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        // Opens the pay_help link; the help icon that leads here is only set when pay_help is
        // non-empty.
        UrlSchemeHandler.handleUrl(pay_help, this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("充值中心", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
        pay_help = preferenceStore.getString("pay_help");
        if (!StringUtils.isEmpty(pay_help)) {
            titleBar.setRightImage(R.drawable.ic_rankhelp);
        }
        adapter = new BaseRecyclerAdapter<PayProductsInfo>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ProductsViewHolder(parent);
            }
        };

        // The header inflates item_paymoney and stores its balance views in tvMoney and
        // tvMoneyUnit, which showPayList writes to later.
        BaseRecyclerAdapter.HeaderViewCreator viewFactory = new BaseRecyclerAdapter.HeaderViewCreator() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                tvMoney = headerView.findViewById(R.id.tv_money);
                tvMoneyUnit = headerView.findViewById(R.id.tv_moneydanwei);
            }
        };
        // Clearing headers before adding keeps exactly one balance header, even if initView runs
        // again.
        adapter.removeAllHeader();
        adapter.addHeader(viewFactory);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the whole pay list's moneydesc together with the product at the clicked
                // position in payList.products.
                PageRouter.openPayOrderInfo(
                        payList.moneydesc, payList.products.get(position), PayMoneyActivity.this);
            }
        });
        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");

        // The reload button re-runs the whole fetch, which shows the list, the empty view or the
        // error view again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(PayMoneyActivity.this);
        easyrectclerview.setLayoutManager(linearLayoutManager);
        // Divider colour #e5e5e5, 0.5 dp thick, with two 12 dp values, all converted to pixels;
        // setDrawLastItem(false) leaves the last row without one.
        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(PayMoneyActivity.this, 0.5f),
                ScreenUtil.dpToPx(PayMoneyActivity.this, 12),
                ScreenUtil.dpToPx(PayMoneyActivity.this, 12));
        colorDividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(colorDividerDecoration);
        easyrectclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        payRepository.fetchPayList(new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePayList((PayListModel) object);
            }

            public void handlePayList(PayListModel model) {
                // A null result counts as no data and shows the empty view, not the error view.
                if (model != null) {
                    payList = model;
                    showPayList(payList);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the ad WebView is hidden too, so only the error view with its reload
                // button remains.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    /**
     * 显示充值列表
     */
    public void showPayList(PayListModel payList) {
        //加载广告网页
        mainadurl.setVisibility(View.VISIBLE);
        // adheight must be a decimal integer string in dp, because Integer.valueOf throws on
        // anything else; for example "120" gives a full-width ad 120 dp tall.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getApplicationContext(), Integer.valueOf(payList.adheight)));
        mainadurl.setLayoutParams(linearParams);
        loadAdUrl(payList.mainadurl);

        tvMoney.setVisibility(View.VISIBLE);
        tvMoney.setText(payList.money + "");
        tvMoneyUnit.setText(MiChatApplication.goldName + "余额");
        // Clearing before addAll replaces the rows, so a reload does not append a second copy of
        // the products.
        adapter.clear();
        adapter.addAll(payList.products);
    }

    public void loadAdUrl(final String adUrl) {
        // Identity headers sent with the first load and, through the client below, only with links
        // on the ad URL's host.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        try {

            // Any exception from the settings calls is printed and ignored, and the page still
            // loads with whatever settings were applied.
            mainadurl.getSettings().setJavaScriptEnabled(true);//启用JavaScript
            mainadurl.getSettings().setDomStorageEnabled(true);//可用localstorage本地存储
            mainadurl.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            mainadurl.getSettings().setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题

            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainadurl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load inside this WebView; returning true means the WebView does not
                // load the URL a second time by itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (mainadurl != null)
                        // the user's headers go only to the ad page's own site
                        mainadurl.loadUrl(url, TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(adUrl).getHost()) ? headers : new HashMap<String, String>());
                    return true;
                } else {
                    // Every other scheme goes to the app's URL handler instead of the WebView.
                    UrlSchemeHandler.handleUrl(url, PayMoneyActivity.this);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error hides the ad area instead of showing an error page.
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

        });
        // The first load always sends the identity headers to adUrl itself.
        mainadurl.loadUrl(adUrl, headers);
    }

    /**
     * Row view for one product; the fields are found by findView on the inflated item_productsbean
     * layout.
     */
    public class ProductsViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.iv_products)
        public ImageView ivProducts = (ImageView) findView(R.id.iv_products);
        @BindView(R.id.line1)
        public LinearLayout line1 = (LinearLayout) findView(R.id.line1);
        @BindView(R.id.line2)
        public LinearLayout line2 = (LinearLayout) findView(R.id.line2);
        @BindView(R.id.layout_title)
        public LinearLayout layoutTitle = (LinearLayout) findView(R.id.layout_title);
        @BindView(R.id.tv_money)
        public RoundButton tvMoney = (RoundButton) findView(R.id.tv_money);

        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
        }

        @Override
        public void setData(Object o) {
            PayProductsInfo productsinfo = (PayProductsInfo) o;
            bindProduct(productsinfo);
        }

        public void bindProduct(PayProductsInfo productsinfo) {
            // Each line1 and line2 entry becomes one TextView, inserted at index i: c is a colour
            // string for Color.parseColor (which throws on an unknown format), t is the text, and
            // s is the size in sp.
            for (int i = 0; i < productsinfo.title1.line1.size(); i++) {
                TextView tvLine = new TextView(getContext());
                tvLine.setTextColor(Color.parseColor(productsinfo.title1.line1.get(i).c));
                tvLine.setText(productsinfo.title1.line1.get(i).t);
                tvLine.setTextSize(productsinfo.title1.line1.get(i).s);
                line1.addView(tvLine, i);
            }

            for (int i = 0; i < productsinfo.title1.line2.size(); i++) {
                TextView tvLine = new TextView(getContext());
                tvLine.setTextColor(Color.parseColor(productsinfo.title1.line2.get(i).c));
                tvLine.setText(productsinfo.title1.line2.get(i).t);
                tvLine.setTextSize(productsinfo.title1.line2.get(i).s);
                line2.addView(tvLine, i);
            }
            tvMoney.setText(productsinfo.money);
            // The image loads with high priority and shows default_img until it arrives.
            Glide.with(getContext()).load(productsinfo.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivProducts);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are paired: onResume starts them and onPause ends them, both
        // under the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
