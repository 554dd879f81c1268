/*
 * Helpers that let one process play both ends of a call. Every peer action switches the call
 * service's sign-in to the peer, using a sig made from its id, then performs its call step and
 * signs the app user back in with the session's id and sig. After that it idles, so the app
 * handles what arrived. Peer records the callbacks it receives in plain fields, which the tests
 * poll with AppRule.waitFor.
 */
package com.mm.michat.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.UserSession;

/**
 * Steps the call tests share: a signed-in user whose call service is ready, and the other side of
 * a call played by a second user signed in to the call service of this process.
 */
final class CallScenario {

    /** Seed user 10001: takes video calls at 20 and voice calls at 10 coins a minute. */
    static final String PEER = "10001";

    private CallScenario() {
    }

    /** A new user (a man) on the home screen, signed in to the IM and the call service. */
    static Activity home(AppRule app) {
        // a new process: no missed calls kept from an earlier test
        MiChatApplication.missCallRecords.clear();
        Activity home = app.homeAsNewUser("1");
        app.runServices();
        // The call service signs in only after the services run; waitFor polls isLoginOk and
        // returns false if it never turns true, which fails the setup here rather than in a later
        // step.
        if (!AppRule.waitFor(() -> MiChatApplication.isLoginOk)) {
            throw new AssertionError("the call service did not sign in");
        }
        return home;
    }

    /** The other side of calls: what its call service told it. */
    static final class Peer implements ILVIncomingListener, ILVCallListener {
        final String userId;
        /**
         * A value of -1 means nothing has arrived yet for the ids and the end result; tests wait
         * for a positive id or for a specific END_ code.
         */
        int incomingCallId = -1;
        int incomingType;
        int establishedCallId = -1;
        int endResult = -1;

        Peer(String userId) {
            this.userId = userId;
        }

        @Override
        public void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification) {
            incomingCallId = callId;
            incomingType = callType;
        }

        @Override
        public void onCallEstablish(int callId) {
            establishedCallId = callId;
        }

        @Override
        public void onCallEnd(int callId, int endResult, String info) {
            this.endResult = endResult;
        }

        @Override
        public void onException(int exceptionId, int errCode, String errMsg) {
        }

        /** The peer takes the call ringing at it. */
        void accept() {
            // Uses the last call that rang at the peer; unlike hangUp and call, it does not switch
            // the sign-in to the peer first.
            ILVCallManager.getInstance().acceptCall(incomingCallId, new ILVCallOption(UserSession.getUserid()));
            AppRule.idle();
        }

        /** The peer ends its call (before it was taken: the caller cancels it). */
        void hangUp(int callId) {
            ILiveLoginManager.getInstance().iLiveLogin(userId, "sig" + userId, null);
            ILVCallManager.getInstance().endCall(callId);
            signBackIn();
        }

        /** The peer calls the signed-in user (type 1 voice, 2 video); returns the call id. */
        int call(int callType) {
            String me = UserSession.getUserid();
            ILiveLoginManager.getInstance().iLiveLogin(userId, "sig" + userId, null);
            int callId = ILVCallManager.getInstance().makeCall(me,
                    (ILVCallOption) new ILVCallOption(userId).setCallType(callType).customParam("{}"));
            // The returned id is what tests compare with establishedCallId and pass to hangUp.
            signBackIn();
            return callId;
        }
    }

    /** The peer signs in to the call service of this process; the user is current again after. */
    static Peer signIn(String peerId) {
        Peer peer = new Peer(peerId);
        ILiveLoginManager.getInstance().iLiveLogin(peerId, "sig" + peerId, null);
        // The listeners are added while the peer is signed in; the tests rely on them receiving
        // the peer's callbacks after the app user signs back in.
        ILVCallManager.getInstance().addIncomingListener(peer);
        ILVCallManager.getInstance().addCallListener(peer);
        signBackIn();
        return peer;
    }

    private static void signBackIn() {
        ILiveLoginManager.getInstance().iLiveLogin(UserSession.getUserid(), UserSession.getUsersig(), null);
        AppRule.idle();
    }

    /**
     * Lets the main thread's clock run on by this much (the app's delayed steps, e.g. the call
     * end it tells its screens 200 ms after the call service reported it).
     */
    static void passTime(long millis) {
        // idleFor advances the main looper's clock and runs every task that comes due; for
        // example, passTime(300) covers the app's 200 ms delayed call end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the peer's IM holds a call record (custom message of this action) from the user. */
    static boolean peerGotCallRecord(String peer, int action) {
        String me = UserSession.getUserid();
        // The check reads the conversation as the peer sees it, so the IM sign-in switches to the
        // peer and switches back afterwards.
        TIMManager.getInstance().login(peer, "sig-" + peer, null);
        boolean found = false;
        // Only the last 20 messages of the peer's chat with the user are searched, so an older
        // record is not found.
        for (TIMMessage message : TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).getLastMsgs(20)) {
            for (int i = 0; i < message.getElementCount(); i++) {
                if (message.getElement(i) instanceof TIMCustomElem) {
                    String data = new String(((TIMCustomElem) message.getElement(i)).getData(), StandardCharsets.UTF_8);
                    // Each custom element's bytes are read as UTF-8 and searched for the
                    // "UserAction": key followed directly by the action; found stays true once any
                    // element matches.
                    found |= data.contains("\"UserAction\":" + action);
                }
            }
        }
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        AppRule.idle();
        return found;
    }
}
