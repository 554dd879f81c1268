/*
 * Robolectric tests of the home screen. Each test starts HomeActivity as a new user through
 * AppRule. One test hands a link to UrlSchemeHandler and reads which tab HomeActivity records in
 * its static targetTab. The other feeds incoming IM messages through ChatScenario and polls the
 * badge on the bottom tab bar. HomeScenario.imReady must run before any peer speaks.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlSchemeHandler;

/** The home screen: the tab a link's location names, and the unread count on the message tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aLinkOpensTheHomeTabItsLocationNames() {
        Activity home = app.homeAsNewUser("1");
        // A fresh home starts on "first", so the later "message" value can only have come from the
        // link.
        assertEquals("first", HomeActivity.targetTab);

        UrlSchemeHandler.handleUrl("in://message", home);
        // settle runs pending work and returns the activity now shown; the link must leave
        // HomeActivity in front instead of starting another screen.
        Activity shown = app.settle(home);

        assertEquals(HomeActivity.class, shown.getClass());
        assertEquals("message", HomeActivity.targetTab);
        assertTrue(texts(shown), texts(shown).contains("暂无消息"));
    }

    @Test
    public void theMessageTabCountsTheUnreadMessages() {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.imReady(app);

        ChatScenario.peerSays("10001", "在吗");
        ChatScenario.peerSays("10003", "你好");
        ChatScenario.peerSays("10003", "看到回我");

        CommonTabLayout tabs = (CommonTabLayout) home.findViewById(R.id.bottomCommonTabsIndicator);
        // Badge 2 belongs to the message tab. Three messages from two peers must read "3", so the
        // count is per message, not per conversation; waitFor polls because the count arrives
        // asynchronously.
        assertTrue(AppRule.waitFor(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE
                && "3".equals(tabs.getMsgView(2).getText().toString())));
    }
}
