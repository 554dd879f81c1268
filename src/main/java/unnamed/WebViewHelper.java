package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.app.MiChatApplication;

import java.util.HashMap;
import java.util.Map;

public class WebViewHelper {
    public WebView webView;
    public WebSettings settings = null;
    /**
     * Stays null until configure() runs; each later call replaces it with a new client.
     */
    public WebViewClient client;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        settings = webView.getSettings();
    }

    /**
     * configure() resets the cache mode to LOAD_DEFAULT, so call this after configure() or the
     * value is lost.
     */
    public void setCacheMode(int loadCacheElseNetwork) {
        settings.setCacheMode(loadCacheElseNetwork);
    }

    public void configure() {
        settings.setUserAgentString(ApiRequest.getUserAgent());
        settings.setJavaScriptEnabled(true); //支持js

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        settings.setAllowFileAccess(true); //设置可以访问文件

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // An anonymous client that reaches the outer webView field, which UrlSchemeHandler uses
        // for its Context.
        client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d("onPageStarted", url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("onPageFinished", url);

            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

            }

            /**
             * @return true WebView will not load the url, otherwise false
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the navigation, so it must not
                // load the URL itself.
                boolean ret = false;
                if (!StringUtils.isEmpty(url)) {
                    if (url.startsWith("http://")) {
                        // A non-app-server URL keeps an empty map, so loadUrl behaves like a plain
                        // load.
                        Map<String, String> extraHeaders = new HashMap<>();
                        // the user's headers go only to the app's own server
                        if (isAppServer(url)) {
                            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
                            extraHeaders.put("X-API-USERID", UserSession.getUserid());
                        }
                        // The page is loaded here with the headers and true is returned, which
                        // stops the WebView loading it a second time without them.
                        view.loadUrl(url, extraHeaders);
                        ret = true;
                    } else if (url.startsWith("goto://")) {
                        ret = true;
                    }else if (url.startsWith("in://")) {
                        UrlSchemeHandler.handleUrl(url,webView.getContext());
                        ret = true;
                    } else {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    // A null or empty URL also takes the default decision.
                    ret = super.shouldOverrideUrlLoading(view, url);
                }

                return ret;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d("onReceivedError", errorCode);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.d("onReceivedSslError", error.toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.d("shouldInterceptRequest", url);
                // Returning null lets the WebView fetch the resource normally; this override only
                // logs.
                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default implementation of this overload forwards the request URL to the
                // String overload above, so requests are still logged on newer API levels.
                return super.shouldInterceptRequest(view, request);
            }
        };
        webView.setWebViewClient(client);

    }

    /** Whether the user's headers (X-API-PASSWORD, X-API-USERID) may go with url: only to the app's own server, its host over its scheme. */
    public static boolean isAppServer(String url) {
        // The null check comes first, so a null url returns false. Both the scheme prefix and the
        // parsed host must match, and the host is compared ignoring letter case.
        return url != null && url.startsWith(AppConstants.SCHEME) && MiChatApplication.HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
