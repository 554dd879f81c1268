/*
 * Takes payment for one product chosen on the recharge list. The product and its description
 * arrive in the intent extras EXTRA_PRODUCT and EXTRA_MONEY_DESC. initView draws the product,
 * shows only the payment channels the product lists, and prepares the WeChat SDK. Tapping a
 * channel asks the server for payment data in requestPayment: Alipay and native WeChat payments
 * report back through SDK listeners, while a WeChat web payment loads mweb_url in a WebView and
 * records outTradeNo and inWebPay. When the user returns, onResume uses those two fields to query
 * the order status once, then clears them.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlipayHelper;
import unnamed.AlipayListener;
import unnamed.Base64Util;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.PaySdkConfig;
import unnamed.PayApi;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ModuleInitializer;
import unnamed.UserInfoApi;
import unnamed.WxPayHelper;
import unnamed.WxPayListener;

/**
 * 支付订单信息页
 */
public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; initView reads both, and a missing product leaves productInfo null, so
     * its first field access there throws.
     */
    public static String EXTRA_PRODUCT = "PayProductsInfo";
    public static String EXTRA_MONEY_DESC = "moneydesc";
    @BindView(R.id.iv_icmoney)
    public ImageView ivIcmoney;
    @BindView(R.id.line1)
    public LinearLayout line1;
    @BindView(R.id.line2)
    public LinearLayout line2;
    @BindView(R.id.layout_title2)
    public LinearLayout layoutTitle2;
    @BindView(R.id.moneydesc)
    public TextView tvMoneydesc;
    @BindView(R.id.stv_zhifubao)
    public SuperTextView stvZhifubao;
    @BindView(R.id.stv_weixin)
    public SuperTextView stvWeixin;
    @BindView(R.id.stv_yinhangka)
    public SuperTextView stvYinhangka;

    String moneydesc;
    UserInfoApi orderRepository = new UserInfoApi();
    PayApi payRepository = new PayApi();
    PayProductsInfo productInfo = new PayProductsInfo();

    /**
     * Set only on the WeChat web payment path, then read and reset by onResume.
     */
    public boolean inWebPay = false;
    public String outTradeNo = ""; //商户订单号
    /**
     * Headers for the web payment WebView: it holds the Referer from the last payment response,
     * and PayWebViewClient sends it with every ordinary link it loads.
     */
    Map<String, String> headers = new HashMap<String, String>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The WeChat app id and helper must be set up before any WeChat payment starts; onDestroy
        // detaches the helper again.
        PaySdkConfig.getInstance().setAppId(ModuleInitializer.APP_ID);
        WxPayHelper.init(this);
        productInfo = getIntent().getParcelableExtra(EXTRA_PRODUCT);
        moneydesc = getIntent().getStringExtra(EXTRA_MONEY_DESC);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        Glide.with(this).load(productInfo.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivIcmoney);


        // title2 is the order page's pair of styled lines; each entry's colour c, text t and size
        // s (in sp) become one TextView added in list order.
        for (int i = 0; i < productInfo.title2.line1.size(); i++) {
            TextView tvLine = new TextView(PayOrderInfoActivity.this);
            tvLine.setTextColor(Color.parseColor(productInfo.title2.line1.get(i).c));
            tvLine.setText(productInfo.title2.line1.get(i).t);
            tvLine.setTextSize(productInfo.title2.line1.get(i).s);
            line1.addView(tvLine, i);
        }

        for (int i = 0; i < productInfo.title2.line2.size(); i++) {
            TextView tvLine = new TextView(PayOrderInfoActivity.this);
            tvLine.setTextColor(Color.parseColor(productInfo.title2.line2.get(i).c));
            tvLine.setText(productInfo.title2.line2.get(i).t);
            tvLine.setTextSize(productInfo.title2.line2.get(i).s);
            line2.addView(tvLine, i);
        }

        // The description holds a literal backslash followed by n as its line break; for example,
        // the text A\nB is shown on two lines.
        tvMoneydesc.setText(moneydesc.replace("\\n", "\n"));

        // The bank card row is always hidden; Alipay and WeChat rows stay visible only when modes
        // contains "alipay" or "wxpay".
        stvYinhangka.setVisibility(View.GONE);
        if (!productInfo.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!productInfo.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxPayHelper.detach();
    }

    @Override
    public void onClick(View v) {
        // Only the Alipay and WeChat rows start a payment; the bank card row is hidden and falls
        // through to default.
        switch (v.getId()) {
            case R.id.stv_zhifubao:
                payByChannel("alipay");
                break;
            case R.id.stv_weixin:
                payByChannel("wxpay");
                break;
            default:
                break;
        }
    }

    public void payByChannel(String channel) {
        requestPayment(channel);
    }

    public void requestPayment(final String channel) {
        // Fetches server payment data for this product and channel; the final channel is captured
        // so the callback can choose the payment path.
        payRepository.fetchPayInfo(productInfo.productid, channel, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                handlePayInfo((PayInfo) obj);
            }


            public void handlePayInfo(PayInfo payInfo) {
                if (channel.equals("alipay")) {
                    // For Alipay, data is Base64 and decodes to the order string passed to the
                    // Alipay SDK; its result tips are shown as a toast.
                    String orderInfo = new String(Base64Util.decode(payInfo.data));
                    AlipayHelper.pay(PayOrderInfoActivity.this, orderInfo, new AlipayListener() {
                        @Override
                        public void onPayResult(String status, String tips) {
                            ToastUtil.showToast(PayOrderInfoActivity.this, tips);
                        }
                    });
                } else if (channel.equals("wxpay")) {
                    // An empty mweb_url selects the in-app WeChat SDK; otherwise the payment runs
                    // as a web page.
                    if (StringUtils.isEmpty(payInfo.mweb_url)) {
                        PayOrderInfoActivity.this.inWebPay = false;
                        // The SDK request is built from payInfo, and each outcome, including
                        // WeChat not being installed, ends in a toast.
                        WxPayHelper.pay(PayInfo.getWeixinPayReq(payInfo), new WxPayListener() {
                            @Override
                            public void onSuccess(PayResp resp) {
                                ToastUtil.showToast("支付成功");
                            }

                            @Override
                            public void onError(int resp) {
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
                        // inWebPay makes onResume check the order once the user returns from the
                        // payment app.
                        PayOrderInfoActivity.this.inWebPay = true;
                        // The WebView is created in code and is not added to the layout here.
                        WebView webView = new WebView(PayOrderInfoActivity.this);
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());

                        PayWebViewClient client = new PayWebViewClient();

                        // Referer and order number are stored on the activity so PayWebViewClient
                        // and onResume can use them after this callback returns.
                        headers.put("Referer", payInfo.referrer);
                        outTradeNo = payInfo.out_trade_no;

                        webView.setWebViewClient(client);
                        webView.loadUrl(payInfo.mweb_url);
                        client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // Any failure to create the order only shows a retry toast; no state is changed.
                ToastUtil.showToast("获取订单失败，请重试");
            }
        });
    }

    /**
     * Routes web payment navigation: WeChat and Alipay app links go to the system, and other links
     * reload with the stored headers.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // App-scheme links start an ACTION_VIEW intent; if no app handles them, the exception
            // is ignored and nothing else happens.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                view.loadUrl(url, headers);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors cancel the load, so the payment page does not continue over a
            // failed TLS check.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but it only queries when a web payment was started and an order
        // number was recorded.
        if (inWebPay && !StringUtils.isEmpty(outTradeNo)) {
            PayApi orderRepository = new PayApi();
            // The order number is sent Base64-encoded from its bytes, and the server's reply text
            // is shown as a toast.
            orderRepository.queryOrderStatus(Base64Util.encode(outTradeNo.getBytes()), new DataCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(response);
                }

                @Override
                public void onFail(int status, String msg) {

                }
            });
        }
        // Clearing both fields means each web payment is checked at most once, on the first resume
        // after it starts.
        outTradeNo = "";
        inWebPay = false;
    }

    /**
     * Submits a "gold" payment and records the result in settings: moneyPay becomes -1 for any
     * non-zero reply and 0 for zero; a failure leaves it unchanged.
     */
    void payWithGold(String pid, String n, String channel) {
        PayApi payRepository = new PayApi();
        payRepository.submitPayment(pid, n, channel, "gold", new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer is) {
                if (is != 0) {
                    PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    preferenceStore.put(PreferenceStore.moneyPay, -1);
                } else {
                    PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    preferenceStore.put(PreferenceStore.moneyPay, 0);
                }
            }

            @Override
            public void onFail(int status, String msg) {

            }
        });
    }
}
