/*
 * Hosts a single in-app web page whose address, title and optional right-hand link arrive as
 * intent extras. The page is shown in a configured WebView, and the title bar's back, close,
 * reload and right-link controls are kept in step with the page's history and load errors. Every
 * in-page navigation passes through PageEventWebViewClient, which picks the request headers or
 * hands the URL to another app or to UrlSchemeHandler. The activity is registered on EventBus from
 * onCreate until onDestroy. Through it, it reloads the page, reports a matching share success to
 * the server, and runs a chain of callbacks that binds a WeChat account and then reloads.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EmptyBean;
import unnamed.ApiRequest;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.ShareEvent;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WxApiClient;
import unnamed.UserInfoApi;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.DebugLog;
import unnamed.ModuleInitializer;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;
import unnamed.WxPayHelper;
import unnamed.WebViewHelper;

public class WebActivity extends MichatBaseActivity {
    @BindView(R.id.webview)
    public  WebView webView;
    @BindView(R.id.webview_progress)
    public  ProgressBar webviewprogress;
    private String uri;
    private String title = "";
    private String rightTitle = "";
    private String rightUrl = "";
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    /**
     * Request headers shared by every load: the user's id and password, plus a Referer that
     * navigation overwrites. They are only sent to URLs that isTrustedForHeaders accepts, or to
     * the payment host matched in shouldOverrideUrlLoading.
     */
    Map<String, String> headers;
    /**
     * Maps each page URL to the last title received for it; filled only while titleCloseEnabled is
     * true.
     */
    Map<String, String> pageTitles;
    /**
     * Cleared by onReceivedError and set again by onPageStarted, so the close button cannot
     * reappear over an error page until a new load begins.
     */
    private boolean titleCloseEnabled = true;

    @Override
    protected void getIntentData() {
        // Any of these extras may be absent and so null; initView and the click handler test them
        // with StringUtils.isEmpty before use.
        title = getIntent().getStringExtra("title");
        uri = getIntent().getStringExtra("URI");
        rightTitle = getIntent().getStringExtra("righttitle");
        rightUrl = getIntent().getStringExtra("righturl");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that events posted after the activity is
        // gone do not reach it.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        WxPayHelper.detach();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The extra title doubles as the analytics page name, so start and end are reported under
        // the same name.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        headers = new HashMap<>();
        pageTitles = new HashMap<>();
        // Credentials are read once here, so a session change while the page is open is not
        // reflected in later loads.
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        ivTitleGoback.setVisibility(View.VISIBLE);
        // A freshly created WebView has no history, so this and the right-title call below start
        // with close hidden and the right link shown.
        setTitleCloseVisible(webView.canGoBack());
        if (!StringUtils.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            setRightTitleVisible(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }
        // Settings and both clients are installed before loadUrl, so the first request already
        // carries the custom user agent and fires the page callbacks.
        configureWebSettings(webView); //配置webview
        webView.setWebViewClient(new PageEventWebViewClient());//webclient
        webView.setWebChromeClient(new TitleProgressChromeClient());
        if (!StringUtils.isEmpty(uri)) {
            if (uri.contains("web://")) {
                uri = uri.replace("web://", "");
            }
            // Only URLs approved by WebViewHelper.isAppServer get the credential headers; any
            // other URL is loaded with an empty header map.
            webView.loadUrl(uri, isTrustedForHeaders(uri) ? headers : new HashMap<String, String>());
        }
    }
    private void configureWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置WebSettings的User-Agent属性
        final String userAgent = ApiRequest.getUserAgent();
        webSettings.setUserAgentString(userAgent);
        // 设置WebView可支持JavaScript的执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置WebView允许JS弹新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置WebSettings的文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // DOM storage and mixed-content mode sit in a try block, so a failure here only prints a
        // stack trace and the settings above stay applied.
        try {
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets a secure page load some insecure subresources; the
                // setter exists from API 21, hence the version check.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTrustedForHeaders(String url) {
        return WebViewHelper.isAppServer(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_title_goback, R.id.iv_title_close, R.id.iv_reload, R.id.tv_reghttitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                // Back steps through the WebView history first and closes the activity only when
                // nothing is left; the close button always finishes at once.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if (!StringUtils.isEmpty(rightUrl)) {
                    rightUrl = rightUrl.replace("web://", "");
                    webView.loadUrl(rightUrl, isTrustedForHeaders(rightUrl) ? headers : new HashMap<String, String>());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(EmptyBean reloadWebviewEvent) {
        // Any EmptyBean posted on the bus reloads the current page; the null checks cover a
        // missing event and an unbound view.
        if (reloadWebviewEvent != null) {
            if (webView != null) {
                webView.reload();
            }
        }
    }
    //用于判断分享成功后是否需要发送服务器
    private  String pendingShareKey="";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent shareEvent) {
        if (shareEvent != null) {
            // getType() is dereferenced directly, so an event whose type is null throws here.
            if (shareEvent.getType().equals("add")) {
                if (!StringUtils.isEmpty(shareEvent.getShareKey())) {
                    pendingShareKey = shareEvent.getShareKey();
                }
            } else if (shareEvent.getType().equals("success")) {
                if(!StringUtils.isEmpty(shareEvent.getShareKey())&&shareEvent.getShareKey().equals(pendingShareKey)){
                    // Reports the share with fixed arguments "8" and "client"; both callback
                    // bodies are empty, so the result is ignored either way.
                    new UserInfoApi().reportShareSuccess(UserSession.getUserid(), "8", "client", new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                        }
                    });
                }

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        if (wxCodeEvent != null) {
            // A VerifyCode event carries the authorization code that starts the chain: access
            // token, then user info, then server bind, then page reload.
            requestWxAccessToken(wxCodeEvent.getCode());
        }
    }
    /**
     * 请求微信token
     *
     * @param code
     */
    private void requestWxAccessToken(String code) {
        // App id and secret come from stored system settings when present, otherwise from the
        // ModuleInitializer defaults.
        String appId = new PreferenceStore(PreferenceStore.sysSettingFile).getString("wxtixianappid", ModuleInitializer.WX_APP_ID);
        String secret = new PreferenceStore(PreferenceStore.sysSettingFile).getString("wxtixianappsecret", ModuleInitializer.WX_APP_SECRET);
        // If either value is empty the request is skipped without any message to the user.
        if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(secret)) {
            WxApiClient wxApiClient = new WxApiClient();
            wxApiClient.requestAccessTokenWithAppId(code, appId, secret, new DataCallback<WxOpenInfo>() {
                @Override
                public void onSuccess(WxOpenInfo openInfo) {
                    // A successful but null token response ends the chain silently; only onFail
                    // shows the bind-failed toast.
                    if (openInfo != null) {
                        bindWxAccount(openInfo);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    showShortToast("微信绑定失败");
                }
            });
        }

    }

    /**
     * 绑定微信账号
     */
    private void bindWxAccount(final WxOpenInfo openInfo) {
        WxApiClient wxApiClient = new WxApiClient();
        wxApiClient.getUserInfo(openInfo.openid, openInfo.accessToken, new DataCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                UserInfoApi userInfoApi = new UserInfoApi();
                // The server bind sends the openid, the access token and the nickname from the
                // user-info step.
                userInfoApi.bindWxUser(openInfo.openid, openInfo.accessToken, wxUserInfo.nickname, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Reloading lets the page show the new binding.
                        webView.reload();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // An error code of -1 is shown as a network failure; any other code shows
                        // the server's message as is.
                        if (errCode == -1) {
                            ToastUtil.showToast("网络连接失败，请重试");
                        } else {
                            ToastUtil.showToast(errMsg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }


    /**
     * Shows the close button only when the caller passes true and no load error has cleared
     * titleCloseEnabled; false always hides it.
     */
    public void setTitleCloseVisible(boolean visible) {
        if (visible) {
            if (titleCloseEnabled) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is the WebView's canGoBack value, so the right link is hidden once history
     * exists and shown again on the first page, provided rightTitle is not null.
     */
    public void setRightTitleVisible(boolean visible) {
        if (visible) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history, the key is consumed by going back; without it, finish() is called and
            // the event still goes on to the superclass.
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Takes over every navigation: shouldOverrideUrlLoading always returns true, so the WebView
     * never follows a link by itself. Each URL is either reloaded here with chosen headers or
     * handed to an external app or UrlSchemeHandler.
     */
    public class PageEventWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            if (!StringUtils.isEmpty(url)) {
                // This payment host is loaded with the shared headers map as is, without the
                // isTrustedForHeaders check used for other http URLs.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, headers);
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if(!StringUtils.isEmpty("")){
                        intent.setData(Uri.parse(""));
                    }else{
                        intent.setData(Uri.parse(url));
                    }
                    // If no installed app can handle the intent, startActivity throws and the URL
                    // falls back to UrlSchemeHandler.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UrlSchemeHandler.handleUrl(url, WebActivity.this);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UrlSchemeHandler.handleUrl(url, WebActivity.this);
                    }
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UrlSchemeHandler.handleUrl(url, WebActivity.this);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is written into the shared map before the trust check, so it
                    // stays there for every later load that uses headers.
                    headers.put("Referer", url);
                    if (isTrustedForHeaders(url)) {
                        view.loadUrl(url, headers);
                    } else {
                        // Untrusted hosts get a fresh map with only the Referer, so the credential
                        // headers are not sent to them.
                        Map<String, String> refererOnly = new HashMap<>();
                        refererOnly.put("Referer", url);
                        view.loadUrl(url, refererOnly);
                    }
                } else if (url.startsWith("goto://")) {
                    UrlSchemeHandler.handleUrl(url, WebActivity.this);
                } else if (url.startsWith("in://")) {
                    UrlSchemeHandler.handleUrl(url, WebActivity.this);
                } else if (url.startsWith("web://")) {
                    headers.put("Referer", url);
                    String realUrl = url.replace("web://", "");
                    webView.loadUrl(realUrl, isTrustedForHeaders(realUrl) ? headers : Collections.singletonMap("Referer", url));
                }else if(url.startsWith("mqqwpa://")){
                    // The intent is started only after the package check, so this branch has no
                    // try block; otherwise a toast is shown.
                    if(AppUtils.isAppInstalled(WebActivity.this,"com.tencent.mobileqq")) {
                        Intent qq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(qq);
                    }else{
                        showShortToast("本机未安装QQ应用");
                    }
                } else {
                    // Any other scheme goes to UrlSchemeHandler. An empty URL matches nothing, so
                    // with the true return the navigation is simply dropped.
                    UrlSchemeHandler.handleUrl(url, WebActivity.this);
                }
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Buttons are refreshed when the new page first becomes visible, since that is the
            // point where canGoBack reflects the navigation that was just made.
            setRightTitleVisible(view.canGoBack());
            setTitleCloseVisible(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
            Logger.d("onPageCommitVisible");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hides close and shows reload. The flag also stops onReceivedTitle from replacing the
            // title with the error page's title.
            titleCloseEnabled = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            // The URL and error description are only read on API 23 and above, where this callback
            // and WebResourceError.getDescription exist.
            if (Build.VERSION.SDK_INT >= 23) {
                UmengEventReporter.getInstance().reportHttpErrorRequest(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                DebugLog.d("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted--------------" + url);
            // A new load lifts the error state, so close visibility and title updates resume and
            // the reload button is hidden.
            titleCloseEnabled = true;
            ivReload.setVisibility(View.GONE);
        }
    }

    public class TitleProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleCloseEnabled) {
                // The title just received is stored under the current URL first. The loop then
                // writes either that stored value or the same title, so the label ends up showing
                // the title just received.
                pageTitles.put(view.getUrl(), title);
                if (pageTitles.size() > 0) {
                    for (Map.Entry<String, String> entry : pageTitles.entrySet()) {
                        if (view.getUrl().equals(entry.getKey())) {
                            tvTitle.setText(entry.getValue());
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden and updates its
            // position, for example 40 shows the bar at 40.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
