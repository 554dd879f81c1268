package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * An in:// link opens its screen with the extras the screen reads: in://sendmsg fetches the user's profile from
 * the server and opens the chat with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeHandlerTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aSendMessageLinkOpensTheChatWithThatUser() {
        ApiRequestTest.signIn();
        // A bare Activity is enough as the link's source; its shadow records the intents it
        // starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Stays null when the server holds no other user, and the link then carries userid=null.
        String other = null;
        for (String id : app.server().getStore().userIds()) {
            if (!id.equals(UserSession.getUserid())) {
                other = id;
                break;
            }
        }
        ShadowActivity shadow = shadowOf(home);
        UrlSchemeHandler.handleUrl("in://sendmsg?userid=" + other, home);

        // Waits because the profile has to come from the server first; peek leaves the intent in
        // place for getNextStartedActivity below.
        assertTrue(AppRule.waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        OtherUserInfoReqParam user = chat.getParcelableExtra(MiChatActivity.EXTRA_PERSONAL_INFO);
        assertEquals(other, user.userid);
        assertEquals(app.server().getStore().user(other).nickname, user.nickname);
    }
}
