/*
 * Has the peer send two texts a second apart, then checks the conversation list cache. The cache
 * must count both as unread and show the newer text for that conversation; opening the chat must
 * show both in order and bring the count back to zero.
 */
package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatListCache;
import unnamed.MessageRecord;

/** A peer's messages list the conversation with its unread count; opening the chat reads them. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void receivedMessagesAreCountedUnreadUntilTheChatIsOpened() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);

        ChatScenario.peerSays(peer, "在吗");
        ChatScenario.nextSecond();
        ChatScenario.peerSays(peer, "看到回我");
        // The count is awaited because messages reach the cache after the IM delivers them.
        assertTrue(AppRule.waitFor(() -> ChatListCache.getUnreadCount(peer) == 2));
        MessageRecord conversation = null;
        // The loop keeps the last record for this peer.
        for (MessageRecord record : ChatListCache.getRecordList()) {
            if (peer.equals(record.getUser_id())) {
                conversation = record;
            }
        }
        // The conversation entry must hold the newer text, which the test reads through
        // getNickName.
        assertEquals("看到回我", conversation.getNickName());

        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        assertTrue(ChatScenario.shown(chat), ChatScenario.shownInOrder(chat, "在吗", "看到回我"));
        // Showing the chat marks both read.
        assertEquals(0, ChatListCache.getUnreadCount(peer));
    }
}
