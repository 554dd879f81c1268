package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.Base64Util;
import unnamed.UserSession;

/**
 * A web page from the Me tab is loaded as this user, an in:// link on it opens the app's screen, and a share to
 * WeChat from a page (the WeChat app's part played by the test) is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theHelpPageIsLoadedAsThisUserAndItsLinksOpenTheApp() {
        String page = "http://" + app.server().getHost() + ":" + app.server().getPort() + "/views/help.php";
        MeTab.menu(app, "帮助中心", page);
        Activity home = MeTab.open(app);

        Activity web = MeTab.tap(app, home, "帮助中心");
        assertEquals(WebActivity.class, web.getClass());
        assertTrue(AppRule.texts(web).contains("帮助中心"));
        WebView view = (WebView) find(web, R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(page, shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals(UserSession.getUserid(), headers.get("X-API-USERID"));
        assertEquals(UserSession.getPassword(), headers.get("X-API-PASSWORD"));

        // a link to another site gets the page, not the user's password
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/");
        assertEquals("https://www.example.com/", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));

        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "in://mytrends");
        assertEquals(TrendsActivity.class, app.settle(web).getClass());
    }

    /** A page of another site (here the same server under another name) is loaded without the user's password. */
    @Test
    public void aPageOfAnotherSiteIsNotSentTheUsersPassword() {
        String other = "http://localhost:" + app.server().getPort() + "/views/help.php";
        MeTab.menu(app, "帮助中心", other);
        Activity web = MeTab.tap(app, MeTab.open(app), "帮助中心");
        WebView view = (WebView) find(web, R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(other, shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));

        // nor a link on it to its own site
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, other + "?page=2");
        assertEquals(other + "?page=2", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
    }

    @Test
    public void aShareToWeChatFromAPageIsReportedOnceWeChatSaysItWentOut() {
        WeChatApp.install();
        Activity web = MeTab.tap(app, MeTab.open(app, "2"), R.id.layout_earnedmoney);
        WebView view = (WebView) find(web, R.id.webview);
        String share = "chunnels=wxgroup&appids=wxshare&appkey=key&title=收益&body=来看看&img=&url="
                + shadowOf(view).getLastLoadedUrl();

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "in://share?" + Base64Util.encode(share.getBytes()));
        WeChatApp.answer(new SendMessageToWX.Resp());
        app.settle(web);

        assertTrue(AppRule.waitFor(() -> app.server().getStore().notes().stream().anyMatch(n ->
                n.userid.equals(UserSession.getUserid()) && n.kind.equals("task8") && n.detail.equals("client"))));
    }

    /** A page's share link to a QQ group or to Qzone; QQ's answer comes back to the page. */
    @Test
    public void aPageSharesToQqAndQqsAnswerComesBack() {
        String page = "http://" + app.server().getHost() + ":" + app.server().getPort() + "/views/help.php";
        MeTab.menu(app, "帮助中心", page);
        Activity web = MeTab.tap(app, MeTab.open(app), "帮助中心");
        WebView view = (WebView) find(web, R.id.webview);
        for (String channel : new String[]{"qqgroup", "qqzone"}) {
            String share = "chunnels=" + channel + "&appids=1105000000&appkey=k&title=帮助&body=看看&img=" + page + "&url=" + page;
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    "in://share?" + Base64Util.encode(share.getBytes(StandardCharsets.UTF_8)));
            assertEquals(WebActivity.class, app.settle(web).getClass());
        }
    }
}
