package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ChatDbManager;
import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;

/**
 * The chat database: a conversation (sent and received messages) is shown oldest to newest, and
 * is read back from the database after the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theConversationIsShownInOrderAndSurvivesARestart() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        chat.ekBar.getEtChat().setText("第一句");
        click(chat.ekBar.getBtnSend());
        ChatScenario.nextSecond();
        ChatScenario.peerSays(peer, "第二句");
        ChatScenario.nextSecond();
        chat.ekBar.getEtChat().setText("第三句");
        click(chat.ekBar.getBtnSend());
        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            return stored != null && stored.size() == 3;
        }));
        assertTrue(ChatScenario.shown(chat), ChatScenario.shownInOrder(chat, "第一句", "第二句", "第三句"));

        chat.finish();
        app.settle(chat);
        // the app starts again: the database is opened afresh from its file
        ChatDbManager.database.close();
        ChatDbManager.database = null;
        Activity again = app.launch();

        MiChatActivity reopened = ChatScenario.openChat(app, again, peer);
        assertTrue(ChatScenario.shown(reopened), ChatScenario.shownInOrder(reopened, "第一句", "第二句", "第三句"));
    }
}
