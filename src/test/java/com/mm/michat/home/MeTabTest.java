/*
 * Tests the Me tab against the test server's /setting/get_my_param.php reply. One test checks the
 * balance and menus, then follows tv_setting and "帮助" through intent resolution to WebActivity and
 * its loaded URL. The other test edits the store's reply before home starts, so the first request
 * already carries a menu hint written in HTML.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** The Me tab shows the user's balance, menus and help page from /setting/get_my_param.php. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theMeTabShowsTheBalanceAndTheMenus() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "我的");

        // a man pays: the server shows his coins (pay_or_exchange 0); the menus are the server's
        HomeScenario.waitForTexts(home, "ID:" + UserSession.getUserid(), "我的金币", "100", "相册", "访客");

        // the server's help page (helps_url), from the settings
        AppRule.click(find(home, R.id.tv_setting));
        // settle returns the settings screen that tv_setting opened.
        Activity settings = app.settle(home);
        AppRule.tapText(settings, "帮助");
        // the system finds the app's web screen for the link's action
        Intent opened = shadowOf(AppRule.app()).getNextStartedActivity();
        // The started intent names only an action. resolveActivity fills in the component from the
        // package manager so app.start can build that activity.
        opened.setComponent(opened.resolveActivity(AppRule.app().getPackageManager()));
        Activity help = app.start(opened);
        assertEquals(WebActivity.class, help.getClass());
        assertTrue(shadowOf((WebView) find(help, R.id.webview)).getLastLoadedUrl().endsWith("/views/help.php"));
    }

    @Test
    public void aMenusHintTextInRedIsShown() {
        // The first "boxmenu" entry gets a hint beginning "text:" that wraps its words in a font
        // tag; the edit must precede homeAsNewUser, or the first reply would lack it.
        app.server().getStore().myParam().getAsJsonArray("boxmenu").get(0).getAsJsonObject()
                .addProperty("hint", "text:<font color='red'>首充送</font>");
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "我的");

        // Only the tag's inner text must show, next to the menu's title.
        HomeScenario.waitForTexts(home, "充值", "首充送");
    }
}
