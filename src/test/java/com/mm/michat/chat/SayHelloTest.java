/*
 * Tests greetings against the fake server. The first test opens a peer's profile through
 * ActivityNavigator and taps the say-hello button. It then picks two greetings in turn and runs
 * the app's services after each, waiting until each greeting's own text is in the peer's history.
 * The second test goes from the Me tab to the recommended-users screen, sends to all with one tap
 * and expects the server's first configured hi message with user 10001.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityNavigator;

/**
 * On a user's profile, "say hello" offers greetings; the one picked is sent to that user
 * (through QuickSendServer). Saying hi to the users the server recommends takes one tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHelloTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPickedGreetingReachesTheUser() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        ActivityNavigator.startUserInfoActivity(home, peer);
        Activity profile = app.settle(home);
        // The activity itself is the failure message, so a wrong screen names what opened instead.
        assertTrue(String.valueOf(profile), profile instanceof OtherUserInfoActivity);

        click(AppRule.find(profile, R.id.btv_sayhellow));
        TextView greeting = (TextView) AppRule.find(profile, R.id.rb_oftentwo);
        // The expected text is read from the tapped button, so the test does not depend on the
        // greeting wording.
        final String text = greeting.getText().toString();
        click(greeting);
        // The click only starts the sending. runServices lets the services it started run, and
        // without it the peer's history would never change.
        app.runServices();

        assertTrue(AppRule.waitFor(() -> ChatScenario.peerHistory(peer).contains(text)));

        // a second greeting goes to the sending service that runs already
        click(AppRule.find(profile, R.id.btv_sayhellow));
        TextView second = (TextView) AppRule.find(profile, R.id.rb_oftenthree);
        final String text2 = second.getText().toString();
        click(second);
        app.runServices();
        assertTrue(AppRule.waitFor(() -> ChatScenario.peerHistory(peer).contains(text2)));
    }

    /** From the Me tab's 一键打招呼: the users the server recommends are listed, and one tap greets them. */
    @Test
    public void oneTapGreetsTheRecommendedUsers() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), "我的");
        assertTrue(AppRule.waitFor(() -> AppRule.texts(home).contains("一键打招呼")));
        AppRule.tapText(home, "一键打招呼");
        Activity list = app.settle(home);
        // The screen's texts are the failure message, showing who was listed when 小雅 is not.
        assertTrue(AppRule.texts(list), AppRule.texts(list).contains("小雅"));

        click(AppRule.find(list, R.id.bt_sendall));
        app.runServices();

        // The expected greeting is the first entry of defaultmessage.hi_message in the fake
        // server's system parameters. The test therefore follows whatever greeting the server
        // hands out.
        String hello = app.server().getStore().sysParam().getAsJsonObject("defaultmessage")
                .getAsJsonArray("hi_message").get(0).getAsString();
        assertTrue(AppRule.waitFor(() -> ChatScenario.peerHistory("10001").contains(hello)));
    }
}
