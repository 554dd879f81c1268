package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.view.CornersWebView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RuleWebDialog extends Dialog implements
        View.OnClickListener {

    private Context mContext;
    private TextView titleText;
    private CornersWebView webView;
    private ImageView closeButton;
    /**
     * Stays empty unless a constructor that takes text sets it; onCreate passes it to loadRule.
     */
    private String url = "";
    private String title;
    /**
     * Told when the close button is tapped; null when the constructor used takes no listener.
     */
    private OnCloseListener listener;


    public RuleWebDialog(Context context) {
        super(context);
        mContext = context;
    }

    public RuleWebDialog(Context context, int theme, String text) {
        super(context, theme);
        url = text;
        mContext = context;
    }

    public RuleWebDialog(Context context, int theme, String text,
                         OnCloseListener listener) {
        super(context, theme);
        url = text;
        mContext = context;
        this.listener = listener;
    }

    protected RuleWebDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 设置标题
     */
    public RuleWebDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.live_take_two_rule_dialog);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        initView();
        if(url.startsWith("web://"))
            url = url.replace("web://","");
        loadRule(url);
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.btn_close);
        webView = (CornersWebView) findViewById(R.id.webview);
        closeButton.setOnClickListener(this);
        // Runs after findViewById so that webView is already set when it is resized.
        adjustWebHeight();
    }

    void adjustWebHeight() {
        Display display = ((WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int height = display.getHeight(); // 屏幕高
        // For example, a 1920-pixel display gives 1248.0 and a 1921-pixel display gives 1248.65.
        double percent = height * 0.65;
        DecimalFormat df = new DecimalFormat("0");

        // The pattern "0" formats with no decimals and rounds half-even, so 1248.65 becomes
        // "1249", which is then parsed back to an int.
        int w = Integer.parseInt(df.format(percent));

        // The cast requires the web view's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        params.height = w;
        webView.setLayoutParams(params);
    }

    public void loadRule(final String flag) {
        // The headers are built once and captured by the client below, so in-page navigation to
        // app-server addresses sends them too.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-API-PASSWORD",UserSession.getPassword());
        headers.put("X-API-USERID",UserSession.getUserid());
        // An exception while applying these settings is only printed, and loading still goes
        // ahead.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // Renders text at 130% of its normal size.
            webView.getSettings().setTextZoom(130);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The mixed-content setting only exists from Lollipop onward.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the user headers only when isAppServer accepts the address; otherwise it sends an
        // empty map.
        webView.loadUrl(flag, WebViewHelper.isAppServer(flag) ? headers : new HashMap<String, String>());
        webView.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("LiveRuleDialog",url);
                boolean handled = true;
                // Every URL returns true, so the web view never loads it by itself. Non-http(s)
                // addresses are dropped. Http(s) addresses are reloaded here so the header rule is
                // applied to them again.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    handled = true;
                } else {
                        if (webView != null) {
                            if (WebViewHelper.isAppServer(url))
                                webView.loadUrl(url,headers);
                            else
                                webView.loadUrl(url);
                        }
                        handled = true;
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });

    }

    private static boolean isSameSite(String base, String target) {
        if (base == null || target == null)
            return false;
        Uri baseUri = Uri.parse(base);
        Uri targetUri = Uri.parse(target);
        String baseHost = baseUri.getHost();
        String baseScheme = baseUri.getScheme();
        String targetScheme = targetUri.getScheme();
        if (baseHost == null || baseScheme == null || targetScheme == null)
            return false;
        if (!baseHost.equalsIgnoreCase(targetUri.getHost()))
            return false;
        if (targetScheme.equalsIgnoreCase(baseScheme))
            return baseUri.getPort() == targetUri.getPort();
        return "https".equalsIgnoreCase(targetScheme) && targetUri.getPort() == -1;
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // Only the close button is handled. It calls the listener but does not dismiss the dialog,
        // so the listener must dismiss it if that is wanted.
        switch (v.getId()) {
            case R.id.btn_close:
                if (listener != null) {
                    listener.onClick(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 点击监听接口
     */
    public interface OnCloseListener {
        /**
         * Receives this dialog so the caller can dismiss it.
         */
        public void onClick(Dialog dialog);
    }

}
