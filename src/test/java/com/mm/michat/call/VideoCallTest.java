/*
 * Drives video calls started from the chat screen and from a peer's profile against the server
 * replacement, from one signed-in user to a second user signed in through CallScenario. Each test
 * clicks the video button and reads three things: the screen that settles, the call check the
 * server stored, and what the peer's side saw. The connected-call test charges by heartbeats: a
 * check is read right after the call screen opens, then its heartbeat count is watched while coins
 * move from caller to peer. The refusal tests expect the chat or profile to stay put, with either
 * the payment screen or a toast instead.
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
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import unnamed.ActivityNavigator;
import unnamed.UserSession;

/**
 * A video call from the chat's call button: the server checks the price, the call is
 * placed, taken by the peer, timed on screen, hung up, and the call record reaches the chat; each
 * minute begun costs the caller the peer's video price, which she earns.
 * Too few coins for the peer's price: the call is refused and the payment page opens. A peer
 * who takes no video calls: the call is refused and the reason shown, from the chat or her profile.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aVideoCallFromTheChatIsConnectedTimedHungUpAndRecorded() {
        // The home screen has to exist before the peer signs in and the chat is opened from it.
        Activity home = CallScenario.home(app);
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);
        MiChatActivity chat = ChatScenario.openChat(app, home, CallScenario.PEER);

        click(find(chat, R.id.btn_call_video));
        Activity call = app.settle(chat);

        assertTrue(call instanceof CallVideoActivity);
        // The newest stored call record is the price check this click caused; earlier records may
        // exist, so the last one is read, not the first.
        List<Store.CallRecord> checks = app.server().getStore().calls();
        Store.CallRecord check = checks.get(checks.size() - 1);
        assertEquals(UserSession.getUserid(), check.userid);
        assertEquals(CallScenario.PEER, check.peer);
        assertTrue(check.isvideo && check.allowed);
        // Seeing an incoming call on the peer's side shows the call was placed after the check
        // allowed it; video calls arrive with type 2 here, voice with 1.
        assertTrue(AppRule.waitFor(() -> peer.incomingCallId > 0));
        assertEquals(2, peer.incomingType);

        Store.User me = app.server().getStore().user(UserSession.getUserid());
        Store.User lady = app.server().getStore().user(CallScenario.PEER);
        // Balances are taken before accepting so every later charge is measured from this point.
        int coins = me.coins, earned = lady.callEarnings;
        peer.accept();
        // Accepting starts the app's call services, which must be run for the connection and the
        // timer to start.
        app.runServices();
        TextView state = (TextView) find(call, R.id.tv_call_state);
        assertTrue(AppRule.waitFor(() -> state.getText().toString().startsWith("通话时长:")));

        // the heartbeats come every 10 s of the call: 3 of them about 30 s, 7 about 70 s
        assertTrue(AppRule.waitFor(() -> check.heartbeats >= 3, 60000));
        // Three heartbeats fall inside the first minute, so exactly one minute has been charged:
        // 20 coins moved from caller to peer, which makes the peer's video price 20.
        assertEquals(coins - 20, me.coins);
        assertEquals(earned + 20, lady.callEarnings);
        assertTrue(AppRule.waitFor(() -> check.heartbeats >= 7, 90000));
        click(find(call, R.id.iv_hangup));
        // Seven heartbeats put the call past 60 s, so a second minute has begun: 2 × 20 = 40 coins
        // in total, charged by the time the hangup click returns.
        assertEquals(coins - 40, me.coins);
        assertEquals(earned + 40, lady.callEarnings);
        assertTrue(AppRule.waitFor(() -> peer.endResult == ILVCallManager.END_HANGUP));
        assertTrue(call.isFinishing());
        assertTrue(AppRule.waitFor(() -> CallScenario.peerGotCallRecord(CallScenario.PEER, 1000)));
    }

    @Test
    public void tooFewCoinsForThePricesRefusesTheCallAndOpensThePayment() {
        Activity home = CallScenario.home(app);
        // Ten coins is below the 20 that one minute of this peer's video costs, so the server
        // check refuses.
        app.server().getStore().user(UserSession.getUserid()).coins = 10;
        CallScenario.Peer peer = CallScenario.signIn(CallScenario.PEER);
        MiChatActivity chat = ChatScenario.openChat(app, home, CallScenario.PEER);

        click(find(chat, R.id.btn_call_video));
        Activity next = app.settle(chat);

        assertTrue(next instanceof PayMoneyActivity);
        List<Store.CallRecord> checks = app.server().getStore().calls();
        assertFalse(checks.get(checks.size() - 1).allowed);
        // -1 means the peer never saw an incoming call, so nothing was placed after the refusal.
        assertEquals(-1, peer.incomingCallId);
    }

    @Test
    public void aCallToAUserWhoTakesNoVideoCallsShowsWhy() {
        Activity home = CallScenario.home(app);
        // 晴晴 (10003) has video calls off
        MiChatActivity chat = ChatScenario.openChat(app, home, "10003");

        click(find(chat, R.id.btn_call_video));

        assertTrue(AppRule.waitFor(() -> "对方已关闭视频接听".equals(ShadowToast.getTextOfLatestToast())));
        // Settling returns the same chat, so no call screen or payment screen opened.
        assertEquals(chat, app.settle(chat));
        // Only one check happens in this test, so the first record is the refused one.
        assertFalse(app.server().getStore().calls().get(0).allowed);
    }

    @Test
    public void aCallFromTheProfileOfALadyWhoTakesNoVideoCallsShowsWhy() {
        Activity home = CallScenario.home(app);
        // Starts the profile directly, which opens on top of home once settled.
        ActivityNavigator.startUserInfoActivity(home, "10003");
        Activity profile = app.settle(home);

        click(find(profile, R.id.btv_video));

        assertTrue(AppRule.waitFor(() -> "对方已关闭视频接听".equals(ShadowToast.getTextOfLatestToast())));
        // The profile stays on top after the refusal.
        assertEquals(profile, app.settle(profile));
    }
}
