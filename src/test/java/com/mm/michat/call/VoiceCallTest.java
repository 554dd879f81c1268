/*
 * Places a voice call from the chat and follows it through connection, first charge, hangup and
 * the record the peer receives. The flow matches the video test, but the server check must be
 * marked not video, the peer sees type 1, and one minute costs 10 coins. The charge is awaited
 * before the exact amount is compared, since it lands only after the services run.
 */
package com.mm.michat.call;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;
import unnamed.UserSession;

/**
 * A voice call from the chat's call button is checked (not as video), placed, taken,
 * timed, hung up and recorded as a voice call; it costs the caller the peer's voice price a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aVoiceCallFromTheChatIsConnectedTimedHungUpAndRecorded() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);
        MiChatActivity chat = ChatScenario.openChat(app, home, CallScenario.PEER);

        click(find(chat, R.id.btn_call_audio));
        Activity call = app.settle(chat);

        assertTrue(call instanceof CallAudioActivity);
        List<Store.CallRecord> checks = app.server().getStore().calls();
        // The newest check must be recorded as a voice call and allowed.
        assertFalse(checks.get(checks.size() - 1).isvideo);
        assertTrue(checks.get(checks.size() - 1).allowed);
        assertTrue(AppRule.waitFor(() -> peer.incomingCallId > 0));
        assertEquals(1, peer.incomingType);

        Store.User me = app.server().getStore().user(UserSession.getUserid());
        int coins = me.coins;
        peer.accept();
        app.runServices();
        // The first minute is charged once the call connects; waiting for any drop avoids
        // comparing before the charge lands.
        assertTrue(AppRule.waitFor(() -> me.coins < coins));
        // A drop of exactly 10 is one minute at the peer's voice price.
        assertEquals(coins - 10, me.coins);
        TextView state = (TextView) find(call, R.id.tv_call_state);
        assertTrue(AppRule.waitFor(() -> state.getText().toString().startsWith("通话时长:")));

        // Hanging up must end the call on the peer's side with END_HANGUP and finish the call
        // screen.
        click(find(call, R.id.iv_hangup));
        assertTrue(AppRule.waitFor(() -> peer.endResult == ILVCallManager.END_HANGUP));
        assertTrue(call.isFinishing());
        assertTrue(AppRule.waitFor(() -> CallScenario.peerGotCallRecord(CallScenario.PEER, 1001)));
    }
}
