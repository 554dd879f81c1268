/*
 * Checks text sending end to end. In the first test, the send button appears only once text is
 * typed. The input is cleared on send, and the text reaches the peer's history, shows in the chat
 * and is stored as one sent row. In the second test the user's coins on the server are set to 0
 * and a text goes to user 10003. The bubble must then offer a resend, the peer must not receive
 * the text, and the payment page must end up on top.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.MessageStatus;
import unnamed.UserSession;

/**
 * A typed text is sent, shown as sent and reaches the peer; with nothing typed there is no
 * send button. A text to a user who charges for messages, without the coins, is refused: the
 * bubble offers a resend and the payment page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTextTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aTypedTextIsShownSentAndArrivesAtThePeer() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        // With the input empty the send button is GONE. Setting text alone makes it VISIBLE, with
        // no other input.
        assertEquals(View.GONE, chat.ekBar.getBtnSend().getVisibility());
        chat.ekBar.getEtChat().setText("晚上好");
        assertEquals(View.VISIBLE, chat.ekBar.getBtnSend().getVisibility());
        click(chat.ekBar.getBtnSend());

        // The input is cleared right after the click, before delivery is confirmed.
        assertEquals("", chat.ekBar.getEtChat().getText().toString());
        assertTrue(AppRule.waitFor(() -> ChatScenario.peerHistory(peer).contains("晚上好")));
        assertTrue(ChatScenario.shown(chat).contains("晚上好"));
        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            // The one stored row must hold the text as its summary, be sendSucc and have msgType
            // 1.
            return stored != null && stored.size() == 1 && "晚上好".equals(stored.get(0).getSummary())
                    && stored.get(0).getStatus() == MessageStatus.sendSucc && stored.get(0).getMsgType() == 1;
        }));
    }

    @Test
    public void aTextToAChargingUserWithoutCoinsFailsAndOpensThePayment() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        // The coins are cleared on the server's record of this user, so the charge for 10003 is
        // refused.
        app.server().getStore().user(UserSession.getUserid()).coins = 0;
        String charging = "10003";
        MiChatActivity chat = ChatScenario.openChat(app, home, charging);

        chat.ekBar.getEtChat().setText("在吗");
        click(chat.ekBar.getBtnSend());

        assertTrue(AppRule.waitFor(() -> {
            // The list is refreshed first; findViewById returns the first resend button found,
            // which here can only be the one bubble's.
            ChatScenario.shown(chat);
            View resend = chat.findViewById(R.id.michat_ib_msgitem_resend);
            return resend != null && resend.getVisibility() == View.VISIBLE;
        }));
        assertFalse(ChatScenario.peerHistory(charging).contains("在吗"));
        // settle returns the activity now on top, which the refusal must have turned into the
        // payment page.
        assertTrue(app.settle(chat) instanceof PayMoneyActivity);
    }
}
