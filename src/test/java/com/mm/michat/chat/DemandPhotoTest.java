/*
 * Opens the plus panel in the chat, taps the photo request, and confirms the hint dialog that
 * follows. It then reads the peer's side of the conversation until one custom message carrying the
 * photo-request data has arrived.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Asking the peer for photos (with the hint confirmed) sends the photo request. */
@RunWith(RobolectricTestRunner.class)
public class DemandPhotoTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theConfirmedRequestReachesThePeer() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "索要照片");
        // The hint is the most recently shown dialog, so the last in the list is taken.
        Dialog hint = AppRule.shownDialogs().get(AppRule.shownDialogs().size() - 1);
        ChatScenario.tap(hint.getWindow().getDecorView(), "我知道了");

        // The peer's side must hold exactly one message, so nothing else was sent along with the
        // request.
        assertTrue(AppRule.waitFor(() -> {
            List<TIMMessage> received = ChatScenario.peerMessages(peer);
            return received.size() == 1 && received.get(0).getElement(0) instanceof TIMCustomElem
                    && new String(((TIMCustomElem) received.get(0).getElement(0)).getData()).contains("askPhotoPay");
        }));
    }
}
