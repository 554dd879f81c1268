package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlipayListener;
import unnamed.AlipayHelper;
import unnamed.Base64Util;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ModuleInitializer;
import unnamed.PayApi;
import unnamed.PaySdkConfig;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WxPayHelper;
import unnamed.WxPayListener;

/**
 * Vip支付方式
 */
public class VipPayActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; getIntentData reads a Parcelable VipProductsBean and VipPricesBean under
     * them, and initView dereferences both, so both extras must be present before the view is
     * built.
     */
    public static String EXTRA_VIP_PRODUCTS="vip_products";
    public static String EXTRA_VIP_PRICES="vip_prices";
    @BindView(R.id.iv_vipimg)
    public ImageView ivVipimg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_namenext)
    public TextView tvNamenext;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.stv_zhifubao)
    public SuperTextView stvZhifubao;
    @BindView(R.id.stv_weixin)
    public SuperTextView stvWeixin;
    @BindView(R.id.stv_yinhangka)
    public SuperTextView stvYinhangka;
    public TextView tvExtra;
    public String payExtra;

    /**
     * Shared client for order requests; onResume and reportPayStatus build their own PayApi
     * instead.
     */
    PayApi payApi=new PayApi();

    private VipPricesBean vipPrices;
    private VipProductsBean vipProducts;

    /**
     * Set only on the WeChat web path and consumed and reset by onResume, so a status query
     * happens at most once per web payment.
     */
    public boolean isWebPay=false;
    public String outTradeNo="";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_viporderinfo;
    }

    @Override
    protected void getIntentData() {
        vipProducts=getIntent().getParcelableExtra(EXTRA_VIP_PRODUCTS);
        vipPrices=getIntent().getParcelableExtra(EXTRA_VIP_PRICES);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The payment SDK gets its app id from module config before the WeChat helper is attached
        // to this activity; onDestroy detaches it again.
        PaySdkConfig.getInstance().setAppId(ModuleInitializer.payConfig);
        WxPayHelper.init(this);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        Glide.with(this).load(vipPrices.url).priority(Priority.HIGH)
                .placeholder(R.drawable.default_img)
                .into(ivVipimg);

        // The name is styled only when non-empty; name_color must be a string Color.parseColor
        // accepts, such as "#FF8800", or parseColor throws IllegalArgumentException.
        if(!StringUtils.isEmpty(vipPrices.name)){
            tvName.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tvName.setTextColor(Color.parseColor(vipPrices.name_color));
            tvName.setText(vipPrices.name);
        }
        if(!StringUtils.isEmpty(vipPrices.title)){
            // The title is rendered as HTML, so markup in it becomes formatting instead of literal
            // text.
            tvTitle.setText(Html.fromHtml(vipPrices.title));
        }
        tvNamenext.setText(vipProducts.name_next);
        tvHint.setText(vipProducts.hint);
        // The bank-card row is hidden unconditionally, and the other rows are hidden when modes
        // lacks their key; for modes holding only "alipay", only the Alipay row stays visible.
        stvYinhangka.setVisibility(View.GONE);
        if(!vipPrices.modes.contains("alipay")){
            stvZhifubao.setVisibility(View.GONE);
        }
        if(!vipPrices.modes.contains("wxpay")){
            stvWeixin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxPayHelper.detach();
    }

    @Override
    public void onClick(View view) {
        // Both the mode rows and the bank-card row end up in requestPayOrder; the mode string
        // chosen here decides which branch handles the server reply.
        switch (view.getId()) {
            case R.id.stv_zhifubao:
                payByMode("alipay");
                break;
            case R.id.stv_weixin:
                payByMode("wxpay");
                break;
            case R.id.stv_yinhangka:
                requestPayOrder("unionpay");
                break;
        }
    }

    /**
     * Filled with the Referer from the order data on the web path; PayWebViewClient attaches these
     * headers to every URL it loads itself.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    public void payByMode(String mode){
        requestPayOrder(mode);
    }

    /**
     * Fetches order data for the current product id, price id and mode, then dispatches on the
     * mode; only "alipay" and "wxpay" are handled, so a "unionpay" reply is received but not acted
     * on. Any fetch failure shows a single retry toast.
     */
    public void requestPayOrder(final String payMode){
        payApi.fetchPayInfoWithPrice(vipProducts.productid, vipPrices.priceid, payMode, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePayInfo((PayInfo) data);
            }

            public void handlePayInfo(PayInfo info) {

                if (payMode.equals("alipay")) {
                    // For Alipay the server's data field is a Base64-encoded order string; it is
                    // decoded with the platform default charset before the Alipay helper receives
                    // it, and the helper's result message is shown as a toast.
                    final String order = new String(Base64Util.decode(info.data));
                    AlipayHelper.pay(VipPayActivity.this, order,
                            new AlipayListener() {
                                @Override
                                public void onPayResult(String resultStatus, String message) {
                                    ToastUtil.showToast(VipPayActivity.this, message);
                                }
                            });
                } else if (payMode.equals("wxpay")) {
                    // An empty mweb_url means a native WeChat payment; a non-empty one means the
                    // H5 flow through a WebView.
                    if (StringUtils.isEmpty(info.mweb_url)) {
                        isWebPay = false;
                        // PayInfo.getWeixinPayReq builds the SDK request from the order data; each
                        // of the four outcomes only shows a toast.
                        WxPayHelper.pay(PayInfo.getWeixinPayReq(info),
                                new WxPayListener() {
                                    @Override
                                    public void onSuccess(PayResp resp) {
                                        ToastUtil.showToast("支付成功");
                                    }

                                    @Override
                                    public void onError(int errCode) {
                                        ToastUtil.showToast("支付失败");
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtil.showToast("支付取消");
                                    }

                                    @Override
                                    public void onNotInstalled() {
                                        ToastUtil.showToast("没有安装微信,或版本太低");
                                    }
                                });
                    } else {
                        //打开wap页面支付。
                        isWebPay=true;
                        WebView webView = new WebView(VipPayActivity.this);
                        //设置WebView属性，能够执行Javascript脚本
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        //设置Web视图
                        webView.setWebChromeClient(new WebChromeClient());
                        PayWebViewClient pwvc = new PayWebViewClient();
                        // The Referer must be stored before any load goes through the client,
                        // because the client sends extraHeaders with each URL it loads.
                        extraHeaders.put("Referer", info.referrer);
                        // Kept so that onResume can ask the server about this order when the user
                        // comes back from the payment app.
                        outTradeNo=info.out_trade_no;
                        webView.setWebViewClient(pwvc);
                        webView.loadUrl(info.mweb_url);
                        pwvc.shouldOverrideUrlLoading(webView,info.mweb_url);
                    }
                }

            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showToast(VipPayActivity.this,"获取订单失败，请重试");
            }
        });
    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            if (!url.startsWith("weixin://wap/pay?")
                    && !url.startsWith("alipays://platformapi")) {
                view.loadUrl(url, extraHeaders);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    // If no app handles the scheme, for instance when WeChat is not installed, the
                    // exception is swallowed and the user gets no message.
                    startActivity(intent);
                } catch (Exception e) {
                    // failed to find another activity for the intent
                }
            }
            // The base WebViewClient returns false, so the WebView is also allowed to continue
            // loading the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any SSL error cancels the load, so the payment page stops instead of continuing over
            // that connection.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a web payment that produced a trade number. The number is Base64-encoded
        // with the default charset before it is sent, the server's reply string is shown as a
        // toast, and a failure is ignored. Both fields are reset on every resume, whether or not a
        // query ran.
        if(isWebPay&&!StringUtils.isEmpty(outTradeNo)){
            PayApi payApi1=new PayApi();
            payApi1.queryOrderStatus(Base64Util.encode(outTradeNo.getBytes()), new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast(data);
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }
        outTradeNo="";
        isWebPay=false;
    }

    /**
     * Submits product, price and mode under type "vip" and records the outcome in the system
     * settings store: a result of 0 stores moneyPay 0, and any other value stores -1. A failure
     * leaves the stored value unchanged.
     */
    void reportPayStatus( String productId,String priceId, String payMode){
        PayApi payApi=new PayApi();
        payApi.submitPayment(productId, priceId, payMode, "vip" , new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if(data==0){
                    PreferenceStore preferenceStore=new PreferenceStore(PreferenceStore.sysSettingFile);
                    preferenceStore.put(PreferenceStore.moneyPay,0);
                }else{
                    PreferenceStore preferenceStore=new PreferenceStore(PreferenceStore.sysSettingFile);
                    preferenceStore.put(PreferenceStore.moneyPay,-1);
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }
}
