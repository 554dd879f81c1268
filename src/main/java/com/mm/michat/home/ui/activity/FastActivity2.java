/*
 * Shows a full-screen quick-purchase screen: products passed in the "fastinfo" extra fill a
 * two-column grid, followed by an added "more" entry, with a header image and an optional bottom
 * ad described by a JSON extra. Tapping a grid item sets selectedModel, and the two pay buttons
 * send it through pay and doPay, which fetch order data from PayApi and hand it to AlipayHelper,
 * to WxPayHelper, or to an off-screen WebView that opens an H5 payment page. The H5 path sets
 * pendingPayReturn and outTradeNo, which onResume uses once to query the order status and then
 * clears. WxPayHelper is initialised in initView and detached in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BaseRecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.PaySdkConfig;
import unnamed.AlipayListener;
import unnamed.WxPayListener;
import unnamed.AlipayHelper;
import unnamed.WxPayHelper;
import unnamed.FastPayAdapter;
import unnamed.PayApi;
import unnamed.ScreenUtil;
import unnamed.Base64Util;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ModuleInitializer;

public class FastActivity2 extends MichatBaseActivity {
    @BindView(R.id.iv_adimg)
    public ImageView ivAdimg;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.rl_titleima)
    public RelativeLayout rlTitleima;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_commodity)
    public EasyRecyclerView rvCommodity;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.cv_bottomweb)
    public CardView cvBottomweb;
    @BindView(R.id.close)
    public ImageView close;
    BaseRecyclerAdapter<FastModel> fastModelAdapter;
    FastPayAdapter commodityAdapter;
    /**
     * Item the pay buttons act on; initView replaces this placeholder with the first list entry,
     * and grid clicks replace it again.
     */
    FastModel selectedModel = new FastModel();
    private String content;
    private String paymode;
    private String payData;
    private String title = "";
    private String subtitle = "";
    private String titleImageUrl = "";
    private String pageTitle = "";
    private String adJson = "";
    /**
     * Read from the "more" extra, 1 when the extra is absent, and passed unchanged to
     * FastPayAdapter.
     */
    private int moreFlag;
    /**
     * Replaced by the list from the intent in getIntentData; initView then appends the "more"
     * entry to that same list.
     */
    private List<FastModel> fastModelList = new ArrayList<>();
    /**
     * Request client used by doPay; onResume and recordPayStatus create their own PayApi instances
     * instead.
     */
    PayApi payApi = new PayApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastpay;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen flag and the no-title feature are set in this early hook because
        // requestWindowFeature has to run before the window's content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initView appends to and indexes this list, so the "fastinfo" extra has to be present;
        // getParcelableArrayListExtra yields null without it.
        fastModelList = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        pageTitle = getIntent().getStringExtra("pTitle");
        titleImageUrl = getIntent().getStringExtra("titleimage");
        adJson = getIntent().getStringExtra("ad");
        moreFlag = getIntent().getIntExtra("more", 1);
    }


    @Override
    protected void initView() {
        // Payment SDK config and WxPayHelper are set up here, before any pay button can be used;
        // onDestroy pairs the init with WxPayHelper.detach.
        PaySdkConfig paySdkConfig = PaySdkConfig.getInstance();
        paySdkConfig.setAppId(ModuleInitializer.APP_ID);
        WxPayHelper.init(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvCommodity.setLayoutManager(manager);
        // Leaves 12dp gaps between cells only: outer edges, the start side and header/footer get
        // no padding.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 12.0F));
        spaceItemDecoration.setPaddingEdgeSide(false);
        spaceItemDecoration.setPaddingStart(false);
        spaceItemDecoration.setPaddingHeaderFooter(false);
        rvCommodity.addItemDecoration(spaceItemDecoration);
        commodityAdapter = new FastPayAdapter(this, moreFlag);
        commodityAdapter.setItemClickListener(new FastPayAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewholder, int position) {
                // The click position is used directly as an index into fastModelList, so the
                // adapter must show that list in the same order; with two products, position 2 is
                // the appended "more" entry.
                selectedModel = fastModelList.get(position);
            }
        });
        // trailing "more" entry shown after the products
        FastModel moreModel = new FastModel();
        moreModel.productType = "more";
        // Appending changes the list received from the intent, so after this its last index is the
        // "more" entry.
        fastModelList.add(moreModel);
        commodityAdapter.setModels(fastModelList);
        // Defaults the selection to the first product, or to the "more" entry if the intent list
        // was empty; a selection whose pro_modes is empty makes the pay buttons only show a toast.
        selectedModel = fastModelList.get(0);
        rvCommodity.setAdapter(commodityAdapter);
        loadTitleImage();
        loadBottomAd();
    }

    /**
     * Shows the bottom ad card only when adJson is a JSON object with an "img" field whose image
     * loads; other cases hide it. For example an object with "img" and "url" shows the image and
     * makes it open the url through UrlSchemeHandler, an object with only "url" hides the card,
     * and malformed JSON throws inside the try and is hidden after logging.
     */
    private void loadBottomAd() {
        if (StringUtils.isEmpty(adJson)) {
            cvBottomweb.setVisibility(View.GONE);
        } else {
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                // The cast throws ClassCastException for a non-object top-level value such as an
                // array, which the catch below turns into a hidden card.
                JsonObject adjon = (JsonObject) new JsonParser().parse(adJson);
                if (adjon.has("img")) {
                    String pic = adjon.get("img").getAsString();
                    Glide.with(this)//
                            .load(pic)//
                            .asBitmap()//
                            .crossFade()//
                            .skipMemoryCache(false)//
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//
                            .priority(Priority.HIGH)//
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onLoadFailed(Exception ex, Drawable placeholder) {
                                    super.onLoadFailed(ex, placeholder);
                                    // A failed download hides the whole card instead of showing an
                                    // empty frame.
                                    cvBottomweb.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    ivAdimg.setImageBitmap(resource);
                                }
                            });
                    // The click handler is set only when both "img" and "url" exist; without "url"
                    // the image is shown but tapping it does nothing.
                    if (adjon.has("url")) {
                        final String url = adjon.get("url").getAsString();
                        ivAdimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlSchemeHandler.handleUrl(url, FastActivity2.this);
                            }
                        });
                    }
                } else {
                    cvBottomweb.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.d(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Both branches show the header container; an empty titleImageUrl uses the bundled
     * adfastpaytest drawable, otherwise the remote image is loaded as a bitmap and that same
     * drawable is the fallback on failure.
     */
    private void loadTitleImage() {
        if (StringUtils.isEmpty(titleImageUrl)) {
            rlTitleima.setVisibility(View.VISIBLE);
            Glide.with(FastActivity2.this)//
                    .load(R.drawable.adfastpaytest)//
                    .crossFade()//
                    .skipMemoryCache(false)//
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//
                    .priority(Priority.HIGH)//
                    .into(ivTitleimg);
        } else {
            rlTitleima.setVisibility(View.VISIBLE);
            // The header text is set only when a remote header image is used and pageTitle is
            // non-empty.
            if (!StringUtils.isEmpty(pageTitle)) {
                tvTitle.setText(pageTitle);
            }
            Glide.with(this)//
                    .load(titleImageUrl)//
                    .asBitmap()//
                    .crossFade()//
                    .skipMemoryCache(false)//
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//
                    .priority(Priority.HIGH)//
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onLoadFailed(Exception ex, Drawable placeholder) {
                            super.onLoadFailed(ex, placeholder);
                            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivTitleimg.setImageBitmap(resource);
                        }
                    });
        }
    }

    @OnClick({R.id.close, R.id.rl_wxpay, R.id.rl_alipay})
    public void onViewClicked(View view) {
        // Both pay buttons require a selection with a non-empty pro_modes; the "wxpay" and
        // "alipay" strings passed to pay must match the values doPay's callbacks compare against.
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.rl_wxpay:
                if (StringUtils.isEmpty(selectedModel.pro_modes)) {
                    ToastUtil.showToast("请选择需要购买的商品");
                } else {
                    pay("wxpay", selectedModel);
                }
                break;
            case R.id.rl_alipay:
                if (StringUtils.isEmpty(selectedModel.pro_modes)) {
                    ToastUtil.showToast("请选择需要购买的商品");
                } else {
                    pay("alipay", selectedModel);
                }
                break;
        }
    }

    /**
     * Set by the H5 payment branch of doPay and consumed by onResume, which also clears it, so
     * each H5 payment triggers at most one order query.
     */
    public boolean pendingPayReturn = false;
    /**
     * Order number from the latest H5 payment response; onResume sends it Base64-encoded, from its
     * bytes in the platform default charset, to queryOrderStatus.
     */
    public String outTradeNo = "";

    @Override
    protected void onResume() {
        super.onResume();
        // back from the H5 payment page: query the order result
        if (pendingPayReturn && !StringUtils.isEmpty(outTradeNo)) {
            // Runs when the user comes back from the app opened by the payment page; the server's
            // reply string is shown as a toast and a failed query shows nothing.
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
        // Cleared on every resume, including ones where no query ran, so a later resume cannot
        // repeat the query.
        outTradeNo = "";
        pendingPayReturn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        renderModels(this.fastModelList);
    }

    private void renderModels(List<FastModel> models) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires onViewClicked to the three listed ids
        // here.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with WxPayHelper.init in initView.
        WxPayHelper.detach();
    }

    public void pay(final String payType, FastModel model) {
        // Entry point used by the buttons; all request and dispatch logic is in doPay.
        doPay(payType, model);
    }

    /**
     * Client for the off-screen H5 payment WebView: payment-app scheme URLs are handed to external
     * apps, other URLs are loaded again with the shared extraHeaders so the Referer from the
     * payment response is sent.
     */
    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // URLs with these two app schemes go out as an ACTION_VIEW intent; if no app handles
            // them the exception is swallowed and nothing else happens.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    //ignore
                }
            } else {
                view.loadUrl(url, extraHeaders);
            }
            // The base WebViewClient returns false here, so the WebView also continues its own
            // handling of the URL after the branch above.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so an H5 payment page with a certificate
            // error is not shown.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Headers for PayWebViewClient loads; each H5 payment overwrites the Referer entry, so later
     * loads carry the most recent payment's referrer.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Chooses the request by pro_modes: "2" asks fetchPayInfoWithPrice for an order tied to
     * model.pricesid, any other value asks fetchPayInfo with the product id only. Both callbacks
     * dispatch the same way on payType: "alipay" decodes the Base64 data field into the order
     * string, "wxpay" uses the native SDK when mweb_url is empty and the H5 page otherwise, and
     * any other payType does nothing.
     */
    public void doPay(final String payType, FastModel model) {
        try {
            // A null pro_modes throws here and lands in the catch, which prints the trace and
            // shows an error toast.
            if (model.pro_modes.equals("2")) {
                payApi.fetchPayInfoWithPrice(model.productid, model.pricesid, payType, new DataCallback<PayInfo>() {


                    @Override
                    public void onSuccess(PayInfo payinfo) {
                        this.handlePayInfo(payinfo);
                    }

                    public void handlePayInfo(final PayInfo payinfo) {
                        if (payType.equals("alipay")) {
                            // Decoded bytes become a String in the platform default charset before
                            // going to AlipayHelper.pay, which reports its result message as a
                            // toast.
                            String alipInfoString = new String(Base64Util.decode(payinfo.data));
                            AlipayHelper.pay(FastActivity2.this, alipInfoString, new AlipayListener() {
                                @Override
                                public void onPayResult(String resultStatus, String message) {
                                    ToastUtil.showToast(FastActivity2.this, message);
                                }
                            });
                        } else if (payType.equals("wxpay")) {
                            if (StringUtils.isEmpty(payinfo.mweb_url)) {
                                // Native path: the response is converted into an SDK pay request,
                                // and each of the four listener outcomes maps to its own toast.
                                WxPayHelper.pay(PayInfo.getWeixinPayReq(payinfo), new WxPayListener() {
                                    @Override
                                    public void onSuccess(PayResp result) {
                                        ToastUtil.showToast("支付成功");
                                    }

                                    @Override
                                    public void onError(int status) {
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
                                // H5 payment: load the page in an off-screen WebView
                                pendingPayReturn = true;
                                // pendingPayReturn is set before the page loads, so the next
                                // onResume queries the outTradeNo recorded below; this WebView is
                                // not added to any layout here.
                                final WebView wv = new WebView(FastActivity2.this);
                                WebSettings webSettings = wv.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                wv.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient webc = new PayWebViewClient();
                                // Stored before the manual shouldOverrideUrlLoading call below,
                                // whose non-scheme branch loads mweb_url again with these headers.
                                extraHeaders.put("Referer", payinfo.referrer);
                                outTradeNo = payinfo.out_trade_no;
                                wv.setWebViewClient(webc);
                                wv.loadUrl(payinfo.mweb_url);
                                // The loadUrl above sends no extra headers, so the URL is also
                                // passed through the client by hand: an http(s) mweb_url is loaded
                                // a second time with the Referer, a payment-scheme URL is opened
                                // externally.
                                webc.shouldOverrideUrlLoading(wv, payinfo.mweb_url);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request shows the server's error message and leaves
                        // pendingPayReturn and outTradeNo unchanged.
                        ToastUtil.showToast(errMsg);
                    }
                });

            } else {
                // Same flow as the pro_modes "2" branch, without a price id in the request.
                payApi.fetchPayInfo(model.productid,//
                        payType,//
                        new DataCallback<PayInfo>() {


                            @Override
                            public void onSuccess(PayInfo payinfo) {
                                this.handlePayInfo(payinfo);
                            }

                            public void handlePayInfo(final PayInfo payinfo) {
                                if (payType.equals("alipay")) {
                                    String alipInfoString = new String(Base64Util.decode(payinfo.data));
                                    AlipayHelper.pay(FastActivity2.this, alipInfoString, new AlipayListener() {
                                        @Override
                                        public void onPayResult(String resultStatus, String message) {
                                            ToastUtil.showToast(FastActivity2.this, message);
                                        }
                                    });
                                } else if (payType.equals("wxpay")) {
                                    if (StringUtils.isEmpty(payinfo.mweb_url)) {
                                        WxPayHelper.pay(PayInfo.getWeixinPayReq(payinfo), new WxPayListener() {
                                            @Override
                                            public void onSuccess(PayResp result) {
                                                ToastUtil.showToast("支付成功");
                                            }

                                            @Override
                                            public void onError(int status) {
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
                                        pendingPayReturn = true;
                                        final WebView wv = new WebView(FastActivity2.this);
                                        WebSettings webSettings = wv.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setDefaultTextEncodingName("UTF-8");
                                        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                        wv.setWebChromeClient(new WebChromeClient());
                                        PayWebViewClient webc = new PayWebViewClient();
                                        extraHeaders.put("Referer", payinfo.referrer);
                                        outTradeNo = payinfo.out_trade_no;
                                        wv.setWebViewClient(webc);
                                        wv.loadUrl(payinfo.mweb_url);
                                        webc.shouldOverrideUrlLoading(wv, payinfo.mweb_url);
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
            e.printStackTrace();
            ToastUtil.showToast("支付异常");
        }

    }

    /**
     * Reports a payment through submitPayment with an empty extra argument and stores the reply in
     * the system settings file under moneyPay: any non-zero value is saved as -1, zero as 0, and a
     * failed request leaves the stored value unchanged.
     */
    void recordPayStatus(String product, String priceid, String payType) {
        new PayApi().submitPayment(product, priceid, payType, "", new DataCallback<Integer>() {

            @Override
            public void onSuccess(Integer data) {
                if (data != 0) {
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.moneyPay, -1);
                } else {
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.moneyPay, 0);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

}
