/*
 * Checks when a new message raises a notification. With the app paused and stopped, a message must
 * produce a notification with its text, a badge count of at least one and a badge broadcast. With
 * the sender's chat open, the message must show in the chat with no notification, no banner and no
 * unread count.
 */
package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.utils.BadgeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BadgeSender;
import unnamed.ChatListCache;
import unnamed.ChatMessagePopup;

/**
 * A message that arrives while the app is in the background raises a notification with
 * the sender and the text, and the app badge; one from the peer of the open chat raises none.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNotificationTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The notification showing this text, or null. */
    private static Notification notified(String text) {
        NotificationManager manager = (NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Scans every posted notification by its content text and returns the first that matches.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence content = shadowOf(notification).getContentText();
            if (content != null && text.equals(content.toString())) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedWithTheBadge() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        String peer = ChatScenario.peer(app);
        // Pausing and stopping the only activity puts the app in the background.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(home);
        // One second on the main looper lets the app's work after the stop run before the message
        // arrives.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        ChatScenario.peerSays(peer, "睡了吗");

        assertTrue(AppRule.waitFor(() -> notified("睡了吗") != null));
        assertTrue(BadgeUtil.getBadgeCount() >= 1);
        boolean badgeSent = false;
        // Any broadcast with the badge update action counts.
        for (Intent broadcast : shadowOf(AppRule.app()).getBroadcastIntents()) {
            badgeSent |= BadgeSender.ACTION_BADGE_COUNT_UPDATE.equals(broadcast.getAction());
        }
        assertTrue(badgeSent);
    }

    @Test
    public void aMessageFromThePeerOfTheOpenChatIsNotNotified() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        ChatScenario.peerSays(peer, "我在");

        assertTrue(AppRule.waitFor(() -> ChatScenario.shown(chat).contains("我在")));
        assertNull(notified("我在"));
        // No banner is shown, and the message is counted as read, because it arrived in the open
        // chat.
        assertTrue(!ChatMessagePopup.isShowing);
        assertEquals(0, ChatListCache.getUnreadCount(peer));
    }
}
