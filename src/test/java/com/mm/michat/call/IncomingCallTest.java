/*
 * Each test signs in the app user and a seed peer through CallScenario, makes a call ring on one
 * side, and drives the call screen with clicks. It then waits on what the peer's call service
 * reported and checks the app's missed-call list. The app announces a call end to its screens 200
 * ms late, so every end is followed by passTime(300) before the screen is checked.
 */
package com.mm.michat.call;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The call state rules: an incoming video call is answered and runs until the caller
 * hangs up; one the caller cancels before it is answered is a missed call on the missed-call
 * screen. A call that comes while the user is on a call is answered busy, one the user refuses
 * tells the caller so, and one nobody answers ends when the ring times out.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anIncomingVideoCallIsAnsweredAndEndsWhenTheCallerHangsUp() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);

        // Type 2 is a video call; settle follows the app to the call screen that the incoming call
        // opens.
        int callId = peer.call(2);
        Activity call = app.settle(home);
        assertTrue(call instanceof CallVideoActivity);

        click(find(call, R.id.iv_answer));
        // Answering must reach the peer as an established call with the same id before the screen
        // shows the call duration.
        assertTrue(AppRule.waitFor(() -> peer.establishedCallId == callId));
        TextView state = (TextView) find(call, R.id.tv_call_state);
        assertTrue(AppRule.waitFor(() -> state.getText().toString().startsWith("通话时长:")));

        peer.hangUp(callId);
        CallScenario.passTime(300);
        assertTrue(AppRule.waitFor(call::isFinishing));
        // An answered call leaves the missed-call list empty.
        assertEquals(0, MiChatApplication.missCallRecords.size());
    }

    @Test
    public void aCallCancelledBeforeItIsAnsweredIsAMissedCall() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);

        int callId = peer.call(2);
        Activity call = app.settle(home);
        peer.hangUp(callId);
        CallScenario.passTime(300);
        // After the cancel, the app opens the missed-call screen by itself, so settling from the
        // call screen lands there.
        Activity next = app.settle(call);

        assertTrue(call.isFinishing());
        assertTrue(next instanceof MissCallActivity);
        assertEquals(1, MiChatApplication.missCallRecords.size());
        MissCallRecordBean missed = MiChatApplication.missCallRecords.get(0);
        assertEquals(CallScenario.PEER, missed.getUserId());
        // The call type is compared with the app's stored value 1000, not with the 2 the call was
        // made with.
        assertEquals(1000, missed.getCallType());
        assertEquals(1, missed.getNum());
    }

    @Test
    public void aCallWhileCallingIsAnsweredBusy() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer callee = CallScenario.signIn(CallScenario.PEER);
        // A second peer signs in so that a call can arrive while the first call is still ringing.
        CallScenario.Peer other = CallScenario.signIn("10004");
        MiChatActivity chat = ChatScenario.openChat(app, home, CallScenario.PEER);
        click(find(chat, R.id.btn_call_video));
        Activity call = app.settle(chat);
        // The user's outgoing call must be ringing at the callee before the second call starts.
        assertTrue(AppRule.waitFor(() -> callee.incomingCallId > 0));

        other.call(2);
        // The second caller is ended as busy, while the user's call screen stays open and the
        // callee's call still has no end result (-1).
        assertTrue(AppRule.waitFor(() -> other.endResult == ILVCallManager.END_BUSY));
        assertTrue(call instanceof CallVideoActivity);
        assertTrue(!call.isFinishing());
        assertEquals(-1, callee.endResult);
    }

    @Test
    public void aRefusedCallTellsTheCallerAndIsNoMissedCall() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);

        peer.call(2);
        Activity call = app.settle(home);
        click(find(call, R.id.iv_reject));

        // Rejecting must reach the caller as END_REFUSE, and a refused call adds no missed-call
        // record.
        assertTrue(AppRule.waitFor(() -> peer.endResult == ILVCallManager.END_REFUSE));
        assertTrue(call.isFinishing());
        assertEquals(0, MiChatApplication.missCallRecords.size());
    }

    @Test
    public void anUnansweredCallEndsWhenTheRingTimesOut() {
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);
        MiChatActivity chat = ChatScenario.openChat(app, home, CallScenario.PEER);
        click(find(chat, R.id.btn_call_video));
        Activity call = app.settle(chat);
        assertTrue(AppRule.waitFor(() -> peer.incomingCallId > 0));

        // The clock moves 51 s with nobody answering; the peer must then see END_TIMEOUT, and
        // after 300 ms more for the delayed end notice, the caller's screen closes.
        CallScenario.passTime(51000);

        assertTrue(AppRule.waitFor(() -> peer.endResult == ILVCallManager.END_TIMEOUT));
        CallScenario.passTime(300);
        assertTrue(AppRule.waitFor(call::isFinishing));
    }
}
