package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import server.WeChatSignIn;
import unnamed.UserSession;

/**
 * The earnings on a lady's Me tab open the server's exchange page, with its exchange log as the right-hand link;
 * its WeChat withdrawal binding (the WeChat app's part played by the test) reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theEarningsOpenTheExchangePage() {
        // This is read from the store before the tab opens, so it is the same value the app will
        // be given; the loaded URL is then matched by its ending.
        String exchange = app.server().getStore().myParam().get("goexchange").getAsString();
        // "2" opens the tab as a lady; if the earnings entry is missing, the assert message prints
        // every shown text.
        Activity home = MeTab.open(app, "2");
        assertTrue(AppRule.texts(home), AppRule.texts(home).contains("我的收益"));

        Activity web = MeTab.tap(app, home, R.id.layout_earnedmoney);

        assertEquals(WebActivity.class, web.getClass());
        assertTrue(shadowOf((WebView) find(web, R.id.webview)).getLastLoadedUrl().endsWith(exchange));
        assertTrue(AppRule.texts(web).contains("兑换记录"));
    }

    @Test
    public void theExchangePagesWeChatBindingReachesTheServer() {
        WeChatApp.install();
        Activity web = MeTab.tap(app, MeTab.open(app, "2"), R.id.layout_earnedmoney);
        WebView view = (WebView) find(web, R.id.webview);

        // Calling the client's override directly plays a tap on the page's bind link without
        // loading any page content.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "in://bindtixianid");
        SendAuth.Resp bound = new SendAuth.Resp();
        // The answer's code is built from a nickname by the server's WeChatSignIn, and that same
        // nickname is what the last assert expects back in the config.
        bound.code = WeChatSignIn.code("微信用户小刚");
        WeChatApp.answer(bound);
        // Lets the WeChat answer reach the app before the store is read.
        app.settle(web);

        Store.User me = app.server().getStore().user(UserSession.getUserid());
        assertTrue(AppRule.waitFor(() -> "微信用户小刚".equals(me.config.get("exchange_wx"))));
    }
}
