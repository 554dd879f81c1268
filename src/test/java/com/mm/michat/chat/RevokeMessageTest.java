/*
 * Runs a whole chat in Robolectric: a new user signs in, the IM is made ready, a chat with the
 * server's peer opens and one text is sent. Once the local table holds that text as sent, the test
 * long-presses its bubble and picks 撤回 from the pop-up dialog. It then checks that the screen
 * shows the revoke notice instead of the text. It also checks that the first stored row now
 * carries the revoke status.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.MessageStatus;
import unnamed.MessageTypes;

/** A sent message is revoked from its menu; its bubble becomes the revoke notice, in place and in storage. */
@RunWith(RobolectricTestRunner.class)
public class RevokeMessageTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aRevokedMessageIsReplacedByTheNotice() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        chat.ekBar.getEtChat().setText("说错了");
        click(chat.ekBar.getBtnSend());
        // The long press waits until the one row in page 0 of the peer's table (TABLE_PREFIX plus
        // the peer id) reads sendSucc, so the menu is opened on a message the server accepted.
        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            return stored != null && stored.size() == 1 && stored.get(0).getStatus() == MessageStatus.sendSucc;
        }));

        ChatScenario.shown(chat);
        View bubble = AppRule.viewWithText(chat.getWindow().getDecorView(), "说错了");
        bubble.performLongClick();
        // Lets the long click's pop-up dialog appear before menu() looks through the shown
        // dialogs.
        AppRule.idle();
        ChatScenario.tap(menu("撤回"), "撤回");

        assertTrue(AppRule.waitFor(() -> ChatScenario.shown(chat).contains("你撤回了一条消息")));
        assertFalse(ChatScenario.shown(chat).contains("说错了"));
        // The revoked message keeps its place as the first row of page 0. Its status becomes
        // valueType while its group id stays TYPE_TEXT.
        ChatMessageBean stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0).get(0);
        assertEquals(MessageStatus.valueType, stored.getStatus());
        assertEquals(MessageTypes.TYPE_TEXT, stored.getGroupId());
    }

    /**
     * Returns the decor view of the first shown dialog that holds this text, so the tap stays
     * inside that menu. Fails the test with an AssertionError when no dialog has it.
     */
    private static View menu(String text) {
        for (Dialog dialog : AppRule.shownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            if (AppRule.viewWithText(root, text) != null) {
                return root;
            }
        }
        throw new AssertionError("no menu item " + text);
    }
}
