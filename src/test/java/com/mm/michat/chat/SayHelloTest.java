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
 * Job 28: on a user's profile, "say hello" offers greetings; the one picked is sent to that user
 * (through QuickSendServer).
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
        assertTrue(String.valueOf(profile), profile instanceof OtherUserInfoActivity);

        click(AppRule.find(profile, R.id.btv_sayhellow));
        TextView greeting = (TextView) AppRule.find(profile, R.id.rb_oftentwo);
        final String text = greeting.getText().toString();
        click(greeting);
        app.runServices();

        assertTrue(AppRule.waitFor(() -> ChatScenario.peerHistory(peer).contains(text)));
    }
}
