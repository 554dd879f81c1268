/*
 * Hosts an in-app WebView that loads a URI passed in the launching Intent and keeps a custom title
 * bar (back, close, reload, right-side link) in step with the WebView's history and load state.
 * getIntentData fills the fields that initView then uses to configure the WebView and start the
 * first load. PageViewClient and ChromeClient then share the pageLoadOk flag, the progress bar and
 * the title text as pages start, fail and finish, and WeChat pay deep links are handed to an
 * external app. While alive, the activity listens on EventBus: ShareEvent messages record a share
 * URL and later report it, and a VerifyCode event starts a three-step chain of callbacks (access
 * token, user info, bind) that ends by reloading the page.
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.ShareEvent;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WxApiClient;
import unnamed.UserInfoApi;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ModuleInitializer;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WxPayHelper;

public class WebActivityForWxH5 extends MichatBaseActivity {

    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    @BindView(R.id.webview)
    public WebView webView;

    private String title = "";
    private String rightTitle = "";
    private String rightUrl = "";
    /**
     * Empty map created in initView and sent with the first load and the right-title load; nothing
     * in this class ever puts entries into it.
     */
    Map<String, String> extraHeaders;
    /**
     * Page URL to title cache filled by ChromeClient.onReceivedTitle; a repeated URL overwrites
     * its entry and the map is never cleared.
     */
    Map<String, String> pageTitles;
    private String uri;
    /**
     * Set true in onPageStarted and false on any onReceivedError; it decides whether received
     * titles are recorded and whether the close button may appear.
     */
    private boolean pageLoadOk = true;

    /**
     * URL from the last ShareEvent of type "add"; a later "success" event is reported only when
     * its URL equals this one.
     */
    private String pendingShareUrl = "";


    @Override
    protected void getIntentData() {
        // Any of these extras is null when absent; initView checks title and rightTitle with
        // StringUtils.isEmpty and skips loading entirely when uri is empty.
        this.title = getIntent().getStringExtra("title");
        this.uri = getIntent().getStringExtra("URI");
        this.rightTitle = getIntent().getStringExtra("righttitle");
        this.rightUrl = getIntent().getStringExtra("righturl");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops holding and delivering to
        // this activity once it is destroyed.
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
        // The analytics page name is the Intent title, which may be null.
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
        titleBar.setStatusBarEnabled(WebActivityForWxH5.this);
        titleBar.setStatusBarResource(WebActivityForWxH5.this, R.drawable.tpv_statusbar_background);
        extraHeaders = new HashMap<>();
        pageTitles = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // Nothing has loaded yet, so canGoBack is false here and the close button starts hidden.
        setTitleCloseVisible(webView.canGoBack());
        if(!StringUtils.isEmpty(rightTitle)){
            tvReghttitle.setText(rightTitle);
            // With no history yet this passes false, which makes setRightTitleVisible show the
            // right-hand title.
            setRightTitleVisible(webView.canGoBack());
        }else{
            tvReghttitle.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(title)){
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("");
        }
        configureWebSettings(webView);

        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new ChromeClient());
        if(!StringUtils.isEmpty(uri)){
            if(uri.contains("web://")){
                uri = uri.replace("web://","");
            }
            webView.loadUrl(uri,extraHeaders);
        }
    }

    /**
     * Sets a shared user agent and enables JavaScript, DOM storage, wide viewport and file access.
     * On Lollipop and later, HTTP subresources on HTTPS pages are refused. An exception from the
     * DOM storage or mixed-content calls is only printed, so loading continues.
     */
    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(ApiRequest.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            webView.getSettings().setDomStorageEnabled(true);

            // setMixedContentMode exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers the @Subscribe methods below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_title_goback, R.id.iv_reload, R.id.iv_title_close, R.id.tv_reghttitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                // The back arrow walks the WebView history first and closes the activity only when
                // none remains, the same rule onKeyDown uses for the hardware key.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.iv_reload:
                // Hidden before retrying; onReceivedError shows it again if the reload fails.
                ivReload.setVisibility(View.GONE);
                webView.reload();
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if(!StringUtils.isEmpty(rightUrl)){
                    // Strips the prefix as initView does, and rightUrl keeps the stripped value
                    // afterwards.
                    rightUrl = rightUrl.replace("web://","");
                    webView.loadUrl(rightUrl,extraHeaders);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent event){
        if(event != null){
            // "add" remembers a non-empty URL; "success" reports only a non-empty URL equal to the
            // remembered one.
            if(event.getType().equals("add")){//记录URL
                if(!StringUtils.isEmpty(event.getUrl())){
                    pendingShareUrl = event.getUrl();
                }
            }else if(event.getType().equals("success")){//上报服务器
                if(!StringUtils.isEmpty(event.getUrl())){
                    if(event.getUrl().equals(pendingShareUrl)){
                        UserInfoApi userInfoAPI = new UserInfoApi();
                        // Both callbacks are empty, so the result never reaches the UI, and
                        // pendingShareUrl is not cleared, so a second matching "success" reports
                        // again.
                        userInfoAPI.reportShareSuccess(UserSession.getUserid(),"8","client",new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFail(int errCode, String error) {

                            }
                        });
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode event) {
        if(event!=null) {
            String verifyCode = event.getCode();
            requestWxAccessToken(verifyCode);
        }
    }

    /**
     * 提现微信登录第一步获取tocken
     * @param verifyCode
     */
    private void requestWxAccessToken(String verifyCode) {
        // App id and secret come from the system settings preferences, falling back to
        // ModuleInitializer defaults; if either is empty the chain stops with no toast.
        String wxAppId = new PreferenceStore(PreferenceStore.sysSettingFile).getString("wxtixianappid",ModuleInitializer.wxTixianAppId);
        String wxAppSeCret = new PreferenceStore(PreferenceStore.sysSettingFile).getString("wxtixianappsecret",ModuleInitializer.wxTixianAppSecret);
        if(StringUtils.isEmpty(wxAppId) || StringUtils.isEmpty(wxAppSeCret)){
            return;
        }

        WxApiClient client = new WxApiClient();
        // Step one exchanges the code for a WxOpenInfo; failure shows a toast, and a null result
        // ends the chain silently.
        client.requestAccessTokenWithAppId(verifyCode, wxAppId, wxAppSeCret, new DataCallback<WxOpenInfo>() {

            @Override
            public void onSuccess(WxOpenInfo info) {
                handleOpenInfo(info);
            }

            @Override
            public void onFail(int errCode, String error) {
                showShortToast("微信绑定失败");
            }

            public void handleOpenInfo(WxOpenInfo info) {
                if(info!=null) {
                    fetchWxUserInfo(info);
                }
            }
        });
    }

    /**
     * Step two fetches WxUserInfo with the openid and access token. Step three then binds the
     * account on the app server using openid, token and nickname, and on success reloads the page
     * so it reflects the binding.
     */
    private void fetchWxUserInfo(final WxOpenInfo openInfo) {
        WxApiClient client = new WxApiClient();
        client.getUserInfo(openInfo.openid, openInfo.accessToken, new DataCallback<WxUserInfo>() {

            @Override
            public void onSuccess(WxUserInfo info) {
                handleUserInfo(info);
            }

            @Override
            public void onFail(int errCode, String error) {
                showShortToast("微信绑定失败");
            }

            public void handleUserInfo(WxUserInfo info) {
                UserInfoApi api = new UserInfoApi();
                api.bindWxUser(openInfo.openid,openInfo.accessToken,info.nickname,new DataCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        webView.reload();
                    }

                    @Override
                    public void onFail(int errCode, String error) {
                        // errCode -1 gets a fixed network-failure message; any other code shows
                        // the server's error text.
                        if(errCode == -1){
                            ToastUtil.showToast("网络连接失败，请重试");
                        }else{
                            ToastUtil.showToast(error);
                        }
                    }
                });
            }
        });
    }


    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that arrive after a failed load are ignored, so an error page cannot replace
            // the bar text.
            if(pageLoadOk){
                pageTitles.put(view.getUrl(), title);
                if(pageTitles.size() >0){
                    // The current URL was just stored with this title, so whenever view.getUrl()
                    // returns the same non-null URL both times, every pass writes the same text
                    // and the bar ends showing the received title.
                    for(Map.Entry<String,String> entry : pageTitles.entrySet()){
                        if(view.getUrl().equals(entry.getKey()))
                            tvTitle.setText(entry.getValue());
                        else
                            tvTitle.setText(title);
                    }
                }else{
                    tvTitle.setText(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears on any lower value, e.g. when a reload starts.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE)
                    webviewprogress.setVisibility(View.VISIBLE);
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageViewClient extends android.webkit.WebViewClient {
        //拦截操作都写这个里面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);
            // WeChat pay links open through ACTION_VIEW in whichever app handles them;
            // startActivity throws ActivityNotFoundException if none does.
            if (url.startsWith("weixin://wap/pay?")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri wxUri = Uri.parse(url);
                intent.setData(wxUri);
                WebActivityForWxH5.this.startActivity(intent);
            }
            else {
                // Any other URL loads in this WebView with a fixed Referer header; this local map
                // hides the field of the same name. Returning true tells the WebView that the host
                // handled the navigation.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://wxpay.wxutil.com");
                view.loadUrl(url,extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("nicaia", "onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Once the new page is visible, the close button appears and the right title hides
            // whenever there is history to go back to.
            setRightTitleVisible(view.canGoBack());
            setTitleCloseVisible(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view,SslErrorHandler handler, android.net.http.SslError error) {
            // Any certificate error cancels the load without asking the user.
            handler.cancel();// 拒绝证书无效的网站
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // This overload also fires for failed subresources, so one broken resource marks the
            // page failed, hides close and shows reload.
            pageLoadOk = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("nicaia", "onPageStarted--------------" + url);
            // Reset at every page start, so a new load clears the failure left by the previous
            // one.
            pageLoadOk = true;
            ivReload.setVisibility(View.GONE);
        }
    }
    /**
     * true shows close only while the last load has not failed; false always hides it.
     */
    public void setTitleCloseVisible(boolean visible){
        if(visible){
            if(pageLoadOk){
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        }else{
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Works inversely to its argument: true hides the right title, and false shows it whenever
     * rightTitle is non-null, even when it is empty.
     */
    public void setRightTitleVisible(boolean visible){
        if(visible){
            tvReghttitle.setVisibility(View.GONE);
        }else{
            if(rightTitle != null){
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back is consumed by goBack; without it, finish() runs and the key event
        // still goes to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
                return true;
            }else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
