package com.mm.michat.home.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.WebViewHelper;

/**
 * 派对
 */

public class PartyFragment extends MichatBaseFragment {
    public static final String TAG = PartyFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the whole entry, not just a title, and initView
     * reads it back.
     */
    public static final String ARG_TITLE = "title";
    private String statusText = "在线";
    @BindView(R.id.webView)
    public WebView webView;
    /**
     * Stays null until initView fills it, so headersFor must not run before initView.
     */
    Map<String, String> headers;
    /**
     * Overwritten in initView by the parcelable from the arguments, so the fragment must be built
     * through newInstance.
     */
    SysParamBean.NearlistBean party = new SysParamBean.NearlistBean();


    @Override
    public int getContentView() {
        return R.layout.fragment_party;
    }

    public static PartyFragment newInstance(SysParamBean.NearlistBean title) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, title);

        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        party = getArguments().getParcelable(ARG_TITLE);
        headers = new HashMap<>();
        // Settings are applied before the first loadUrl so the user agent and JavaScript take
        // effect on the first page.
        configureWebView(webView);
        // headersFor hands out this same map instance, so both entries must be in place before the
        // load below.
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        webView.setWebViewClient(new PartyWebViewClient());
        webView.setWebChromeClient(new PartyChromeClient());

        webView.loadUrl(party.url, headersFor(party.url));


    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * For an app-server URL this returns the shared map itself, not a copy. An external link gets
     * a fresh empty map, so the user id and password are not sent to it.
     */
    private Map<String, String> headersFor(String url) {
        if (WebViewHelper.isAppServer(url)) {
            return headers;
        }
        return new HashMap<>();
    }

    /**
     * The settings come through the parameter, but the try block goes through the field webView;
     * initView passes that same field, so both refer to one object.
     */
    private void configureWebView(WebView webview) {
        WebSettings settings = webview.getSettings();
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
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PartyChromeClient extends WebChromeClient {


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    public class PartyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading:---------" + url);

            // Stays true for every branch that does not return early, which tells the WebView to
            // drop the navigation.
            boolean isOk = false;
            // no tapped element behind this navigation: let the WebView load it
            if (view.getHitTestResult().getType() == 0) {
                return false;
            }
            if (!StringUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // The page is loaded here so app-server pages keep the headers, and returning
                    // true stops the WebView from loading it a second time without them.
                    view.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.startsWith("goto://")) {

                    isOk = true;
                } else if (url.startsWith("in://")) {
                    // Passes the link to UrlSchemeHandler with the fragment's context and blocks
                    // the WebView load.
                    UrlSchemeHandler.handleUrl(url, getContext());
                    isOk = true;

                } else if (url.startsWith("web://")) {
                    String url1 = url.replace("web://", "");
                    webView.loadUrl(url1, headersFor(url1));
                    return true;
                } else {
                    // Any other scheme is blocked.
                    isOk = true;
                }

            } else {
                // An empty or null URL is also blocked.
                isOk = true;
            }

            return isOk;


        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("nicaia", "onPageStarted--------------" + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("nicaia", "onPageFinished--------------" + url);

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

    }

}
