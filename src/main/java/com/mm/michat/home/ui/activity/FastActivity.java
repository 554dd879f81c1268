/*
 * Shows up to three purchase options passed in the launching Intent, lets the user pick one option
 * and a payment method, and pays for it. A tap on the commit button reads both radio groups, asks
 * PayApi for payment info, and then pays with the Alipay SDK, the WeChat SDK, or a WeChat web
 * payment page loaded in an off-screen WebView. The web path leaves webPayPending, outTradeNo and
 * extraHeaders set, so that onResume can query the order once the user comes back from WeChat.
 * initData uses the title, subtitle and list that getIntentData reads from the Intent.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PayApi;
import unnamed.PaySdkConfig;
import unnamed.AlipayListener;
import unnamed.WxPayListener;
import unnamed.AlipayHelper;
import unnamed.WxPayHelper;
import unnamed.Base64Util;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ModuleInitializer;

/**
 * Handles clicks on the close, more and commit buttons itself, and watches the two payment radio
 * buttons for check changes.
 */
public class FastActivity extends MichatBaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener {
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;
    @BindView(R.id.layout_vip1)
    public RelativeLayout layoutVip1;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.rb_vip1)
    public RadioButton rbVip1;
    @BindView(R.id.layout_vip2)
    public RelativeLayout layoutVip2;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_price2)
    public TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.rb_vip2)
    public RadioButton rbVip2;
    @BindView(R.id.layout_vip3)
    public RelativeLayout layoutVip3;
    @BindView(R.id.tv_name3)
    public TextView tvName3;
    @BindView(R.id.tv_price3)
    public TextView tvPrice3;
    @BindView(R.id.tv_desc3)
    public TextView tvDesc3;
    @BindView(R.id.rb_vip3)
    public RadioButton rbVip3;
    /**
     * Checked id decides which entry of fastModels selectCheckedModel picks: rb_vip1 gives index
     * 0, rb_vip2 index 1, rb_vip3 index 2.
     */
    @BindView(R.id.rg_chanpin)
    public MyRadioGroup rgChanpin;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    public RadioButton rbWxpay;
    /**
     * Read by getPayMode at commit time to turn the checked button into "alipay" or "wxpay".
     */
    @BindView(R.id.rg_zhifufangshi)
    public RadioGroup rgZhifufangshi;
    @BindView(R.id.rb_commitpay)
    public RoundButton rbCommitpay;
    @BindView(R.id.more)
    public RoundButton more;

    /**
     * The empty defaults are replaced in getIntentData, and getStringExtra returns null when an
     * extra is absent.
     */
    private String title = "";
    private String subtitle = "";
    /**
     * Written by both onCheckedChanged and getPayMode, and null until one of the payment buttons
     * has been checked.
     */
    private String paymode;
    private String content;
    /**
     * Chooses what the more button does; getIntentData falls back to 1 when the "more" extra is
     * missing.
     */
    private int moreMode;
    private String extraText;

    /**
     * Starts as an empty FastModel and keeps its last value whenever no product button is checked
     * at commit time.
     */
    FastModel selectedModel = new FastModel();
    /**
     * Replaced by the Intent's parcelable list, which is null if "fastinfo" was not supplied.
     */
    private List<FastModel> fastModels = new ArrayList<>();
    /**
     * One shared instance requests the payment info for both product modes in doPay.
     */
    PayApi orderApi = new PayApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only accepts requestWindowFeature before the content view is set, and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        fastModels = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        moreMode = getIntent().getIntExtra("more", 1);
    }

    @Override
    protected void initView() {
        // The pay SDK's app id must be set and WxPayHelper registered with this activity before
        // any WeChat payment starts; onDestroy detaches it again.
        PaySdkConfig.getInstance().setAppId(ModuleInitializer.payAppId);
        WxPayHelper.init(this);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and resume here are paired with the page end and pause calls in
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Runs only after a web payment: the trade number is Base64-encoded from its bytes in the
        // platform charset and sent for a status query, the reply is shown as a toast, and
        // failures are ignored.
        if (webPayPending && !StringUtils.isEmpty(outTradeNo)) {
            new PayApi().queryOrderStatus(Base64Util.encode(outTradeNo.getBytes()), new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast(data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
        // Cleared on every resume, so one web payment triggers at most one status query, even if
        // the user comes back again later.
        outTradeNo = "";
        webPayPending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(title);
        tvTitle2.setText(subtitle);
        showVipItems(fastModels);
    }

    /**
     * Fills the fixed slots in list order. A list of two shows slots one and two, and any entries
     * after the third are ignored. A null or empty list leaves every slot as the layout defines
     * it.
     */
    private void showVipItems(List<FastModel> fastModels) {
        if (fastModels == null || fastModels.size() == 0)
            return;
        for (int i = 0; i < fastModels.size(); i++) {
            if (i == 0) {
                layoutVip1.setVisibility(View.VISIBLE);
                tvName.setText(fastModels.get(0).name);
                tvPrice.setText(fastModels.get(0).price);
                tvDesc.setText(fastModels.get(0).desc);
                // Size above 0 and below 2 means exactly one payment mode. Only the first model's
                // modes are checked. With pay_modes of [wxpay], the Alipay button becomes
                // INVISIBLE, so it keeps its space, and the WeChat button shows. Zero modes, or
                // two and more, leave both buttons as they are.
                if (fastModels.get(0).pay_modes.size() > 0 && fastModels.get(0).pay_modes.size() < 2) {
                    if (fastModels.get(0).pay_modes.get(0).type.equals("alipay")) {
                        rbAlipay.setVisibility(View.VISIBLE);
                        rbWxpay.setVisibility(View.INVISIBLE);
                    } else if (fastModels.get(0).pay_modes.get(0).type.equals("wxpay")) {
                        rbAlipay.setVisibility(View.INVISIBLE);
                        rbWxpay.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (i == 1) {
                layoutVip2.setVisibility(View.VISIBLE);
                tvName2.setText(fastModels.get(1).name);
                tvPrice2.setText(fastModels.get(1).price);
                tvDesc2.setText(fastModels.get(1).desc);
            }
            if (i == 2) {
                layoutVip3.setVisibility(View.VISIBLE);
                tvName3.setText(fastModels.get(2).name);
                tvPrice3.setText(fastModels.get(2).price);
                tvDesc3.setText(fastModels.get(2).desc);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so no code may touch the bound views before this
        // point.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with WxPayHelper.init in initView so the helper drops its reference to this
        // activity.
        WxPayHelper.detach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                // Both mode 1 and mode 0 open the payment page and close this screen; any other
                // value leaves the tap without effect.
                if (moreMode == 1) {
                    PageRouter.openPayPage(this);
                    finish();
                } else if (moreMode == 0) {
                    PageRouter.openPayPage(this);
                    finish();
                }
                break;
            case R.id.rb_commitpay:
                // Both choices are re-read from the radio groups at tap time instead of trusting
                // what the listeners stored.
                paymode = getPayMode();
                selectedModel = selectCheckedModel();
                startPay(paymode, selectedModel);
                break;
            default:
                break;
        }
    }

    /**
     * Fires for both checking and unchecking and ignores isChecked, so paymode holds whichever
     * button's event came last; getPayMode later overwrites it from the group.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.rb_alipay:
                paymode = "alipay";
                break;
            case R.id.rb_wxpay:
                paymode = "wxpay";
                break;
            default:
                break;
        }
    }

    public String getPayMode() {
        // With nothing checked, the switch falls through and the previous paymode, possibly null,
        // is returned.
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                paymode = "alipay";
                break;
            case R.id.rb_wxpay:
                paymode = "wxpay";
                break;
            default:
                break;
        }
        return paymode;
    }

    FastModel selectCheckedModel() {
        // Indexes into fastModels by the checked button, so a button may only be checkable when
        // the list has that many entries; with nothing checked, the previous selection is
        // returned.
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                selectedModel = fastModels.get(0);
                break;
            case R.id.rb_vip2:
                selectedModel = fastModels.get(1);
                break;
            case R.id.rb_vip3:
                selectedModel = fastModels.get(2);
                break;
            default:
                break;
        }
        return selectedModel;
    }

    public void startPay(String payMode, FastModel fastModel) {
        doPay(payMode, fastModel);
    }

    /**
     * A pro_modes of "2" requests info for a specific pricesid; any other value requests by
     * productid alone. Both callbacks then take the same steps. The try block only covers setting
     * up the request, because the callbacks run later, outside it.
     */
    public void doPay(final String payMode, final FastModel price) {
        try {
            if (price.pro_modes.equals("2")) {
                orderApi.fetchPayInfoWithPrice(price.productid, price.pricesid, payMode, new DataCallback() {
                    @Override
                    public void onSuccess(Object info) {
                        handlePayInfo((PayInfo) info);
                    }

                    public void handlePayInfo(PayInfo info) {
                        if (payMode.equals("alipay")) {
                            // info.data holds the Base64-encoded Alipay order string, which is
                            // decoded and turned into a String with the platform charset before it
                            // goes to the SDK.
                            String orderInfo = new String(Base64Util.decode(info.data));

                            AlipayHelper.pay(FastActivity.this, orderInfo, new AlipayListener() {
                                @Override
                                public void onPayResult(String stutas, String resultinfo) {
                                    ToastUtil.showToast(FastActivity.this, resultinfo);
                                }
                            });
                        } else if (payMode.equals("wxpay")) {
                            // An empty mweb_url means native app payment, with the WeChat request
                            // built from the PayInfo; otherwise the web payment page is used.
                            if (StringUtils.isEmpty(info.mweb_url)) {
                                WxPayHelper.pay(PayInfo.getWeixinPayReq(info), new WxPayListener() {
                                    @Override
                                    public void onSuccess(PayResp resp) {
                                        ToastUtil.showToast("支付成功");
                                    }

                                    @Override
                                    public void onError(int stutas) {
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
                                // Set before loading so that the onResume after returning from
                                // WeChat queries this order's status.
                                webPayPending = true;
                                // The WebView is never added to a layout; it exists only to run
                                // the payment page and catch its redirect to the WeChat scheme.
                                WebView appWeb = new WebView(FastActivity.this);
                                // webview的设置
                                WebSettings appWebSettings = appWeb.getSettings();
                                appWebSettings.setJavaScriptEnabled(true);
                                appWebSettings.setDefaultTextEncodingName("UTF-8");
                                appWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                appWeb.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient payWebViewClient = new PayWebViewClient();
                                // The shared header map keeps the most recent referrer, and
                                // PayWebViewClient sends it on every page it reloads.
                                extraHeaders.put("Referer", info.referrer);
                                outTradeNo = info.out_trade_no;
                                appWeb.setWebViewClient(payWebViewClient);
                                appWeb.loadUrl(info.mweb_url);
                                payWebViewClient.shouldOverrideUrlLoading(appWeb, info.mweb_url);

                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request only shows the server's message; no payment SDK is
                        // started.
                        ToastUtil.showToast(errMsg);
                    }
                });
            } else {
                // Same flow as the pricesid branch above, but the request carries only the product
                // id and payment mode.
                orderApi.fetchPayInfo(price.productid, payMode, new DataCallback() {
                    @Override
                    public void onSuccess(Object info) {
                        handlePayInfo((PayInfo) info);
                    }

                    public void handlePayInfo(PayInfo info) {
                        if (payMode.equals("alipay")) {
                            String orderInfo = new String(Base64Util.decode(info.data));

                            AlipayHelper.pay(FastActivity.this, orderInfo, new AlipayListener() {
                                @Override
                                public void onPayResult(String stutas, String resultinfo) {
                                    ToastUtil.showToast(FastActivity.this, resultinfo);
                                }
                            });
                        } else if (payMode.equals("wxpay")) {
                            if (StringUtils.isEmpty(info.mweb_url)) {
                                WxPayHelper.pay(PayInfo.getWeixinPayReq(info), new WxPayListener() {
                                    @Override
                                    public void onSuccess(PayResp resp) {
                                        ToastUtil.showToast("支付成功");
                                    }

                                    @Override
                                    public void onError(int stutas) {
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
                                // As above, the flag and trade number set here drive the status
                                // query in onResume.
                                webPayPending = true;
                                WebView appWeb = new WebView(FastActivity.this);
                                // webview的设置
                                WebSettings appWebSettings = appWeb.getSettings();
                                appWebSettings.setJavaScriptEnabled(true);
                                appWebSettings.setDefaultTextEncodingName("UTF-8");
                                appWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                appWeb.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient payWebViewClient = new PayWebViewClient();
                                // Overwrites the referrer from any earlier payment in the shared
                                // map.
                                extraHeaders.put("Referer", info.referrer);
                                outTradeNo = info.out_trade_no;
                                appWeb.setWebViewClient(payWebViewClient);
                                appWeb.loadUrl(info.mweb_url);
                                payWebViewClient.shouldOverrideUrlLoading(appWeb, info.mweb_url);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the request, such as a null pro_modes, and
            // shows a generic failure toast.
            e.printStackTrace();
            ToastUtil.showToast("支付异常");
        }
    }

    void saveVipFlag(String vipLevel, String vipDay, String sendMsg) {
        // A nonzero server result stores -1 under moneyPay and zero stores 0, both in the system
        // settings file; on failure nothing is stored.
        new PayApi().submitPayment(vipLevel, vipDay, sendMsg, "", new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (data != 0) {
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.moneyPay, -1);
                } else {
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.moneyPay, 0);
                }
            }

            @Override
            public void onFail(int resCode, String resMessage) {

            }
        });
    }

    /**
     * Shared by doPay, onResume and PayWebViewClient; a web payment sets them and onResume resets
     * them.
     */
    public boolean webPayPending = false;
    public String outTradeNo = "";
    /**
     * Headers sent on every URL that PayWebViewClient reloads.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Hands the WeChat payment scheme to the installed app and sends every other URL with the
     * stored headers.
     */
    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override;
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                override = true;
            } else {
                // Other URLs are loaded again with extraHeaders so the Referer travels on each
                // step, and the base class's result decides whether WebView also goes on with the
                // original navigation.
                view.loadUrl(url, extraHeaders);
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the payment page stops rather than going
            // on.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }
    }
}
