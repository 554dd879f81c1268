/*
 * Steps shared by the chat tests. All of them run on the single TIMManager client: to act as the
 * peer, a helper signs that client in as the peer, does the work, and signs the app's user back in
 * before returning. A caller must therefore run imReady first so the app's own sign-in exists to
 * return to. The remaining helpers measure and lay out the window at 1080×1920 before reading
 * texts or positions, because without a layout views have no sizes or places.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.viewWithText;

import android.app.Activity;
import android.view.View;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.List;

import unnamed.ChatIntentManager;
import unnamed.ChatMessagePopup;
import unnamed.UserSession;

/**
 * Steps the chat tests share: the IM service the app starts, a second user of the IM who writes
 * to this one, the chat screen with a peer, and the texts a user sees in it.
 */
public final class ChatScenario {

    private ChatScenario() {
    }

    /**
     * The IM service the app started is running (AppRule runs started services) and this user is
     * signed in to the IM.
     */
    static void imReady(AppRule app) {
        // a new process: no message banner from an earlier test is up
        ChatMessagePopup.isShowing = false;
        // Starting the services is what makes the app sign in to the IM; the wait then confirms
        // the login user matches the session.
        app.runServices();
        if (!AppRule.waitFor(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()))) {
            throw new AssertionError("the IM did not sign in " + UserSession.getUserid());
        }
    }

    /**
     * The peer (a user of the server replacement other than the signed-in one).
     */
    static String peer(AppRule app) {
        // Returns the first listed user who is not signed in, so with several others the choice
        // follows the store's order.
        for (String userid : app.server().getStore().userIds()) {
            if (!userid.equals(UserSession.getUserid())) {
                return userid;
            }
        }
        throw new AssertionError("no other user on the server");
    }

    /**
     * The peer writes a text to the signed-in user through the IM (signed in on the same IM
     * service, as a second device would be); the signed-in user is current again afterwards.
     */
    public static void peerSays(String peer, String text) {
        peerSays(peer, UserSession.getUserid(), text);
    }

    /** The peer writes a text to this user (signed in or not); the signed-in user is current again afterwards. */
    public static void peerSays(String peer, String to, String text) {
        // Taking over the shared client as the peer makes the message come from the peer, like a
        // second device.
        TIMManager.getInstance().login(peer, signature(peer), null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(message, null);
        // Signing this user back in, then idling, lets the app receive the message on its own
        // login.
        TIMManager.getInstance().login(UserSession.getUserid(), UserSession.getUsersig(), null);
        AppRule.idle();
    }

    /**
     * Lets the clock pass into the next second (message times are whole seconds).
     */
    static void nextSecond() {
        // Busy-waits until the whole-second value changes, idling the loopers and sleeping 20 ms
        // between checks so posted work keeps running.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            AppRule.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String signature(String userid) {
        // Signatures here are "sig-" followed by the user id, the same form ChatHistoryTest uses
        // when it signs in as the peer.
        return "sig-" + userid;
    }

    /**
     * The peer's side of the conversation with the signed-in user, newest first.
     */
    static List<TIMMessage> peerMessages(String peer) {
        String me = UserSession.getUserid();
        TIMManager.getInstance().login(peer, signature(peer), null);
        // At most the 20 latest messages come back, newest first.
        List<TIMMessage> messages = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).getLastMsgs(20);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
        AppRule.idle();
        return messages;
    }

    /**
     * The texts of the peer's side of the conversation with the signed-in user, newest first.
     */
    static String peerHistory(String peer) {
        StringBuilder out = new StringBuilder();
        // One line per message in the order they came back; non-text elements are skipped, so a
        // message with no text gives an empty line.
        for (TIMMessage message : peerMessages(peer)) {
            for (int i = 0; i < message.getElementCount(); i++) {
                if (message.getElement(i) instanceof TIMTextElem) {
                    out.append(((TIMTextElem) message.getElement(i)).getText());
                }
            }
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * Opens the chat with the peer the way the app does (ChatIntentManager, as profiles and lists
     * do) and returns the chat screen.
     */
    public static MiChatActivity openChat(AppRule app, Activity from, String peer) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = peer;
        ChatIntentManager.navToChat(from, param);
        // Settling gives the activity on top after the navigation.
        Activity chat = app.settle(from);
        // Anything else on top, such as a refusal or a payment screen, fails at once with that
        // activity named.
        if (!(chat instanceof MiChatActivity)) {
            throw new AssertionError("the chat did not open: " + chat);
        }
        return (MiChatActivity) chat;
    }

    /**
     * Taps the shown text (the nearest view holding it that takes clicks), after a layout.
     */
    static void tap(View root, String text) {
        // Measuring and laying out first gives views places, so the tap reaches the view that is
        // really shown.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppRule.tapText(root, text);
    }

    /**
     * The texts a user sees on the chat screen, after the screen has been laid out.
     */
    static String shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Idling after the layout lets posted list updates draw before the texts are read.
        AppRule.idle();
        return AppRule.texts(activity);
    }

    /**
     * Whether the texts are shown on the chat screen from top to bottom in this order (by where
     * they are on the screen).
     */
    static boolean shownInOrder(Activity activity, String... texts) {
        shown(activity);
        View root = activity.getWindow().getDecorView();
        // Starting at the smallest int lets the first text pass whatever its position.
        int above = Integer.MIN_VALUE;
        for (String text : texts) {
            // Looks up each text by content; a missing text fails the whole check.
            View view = viewWithText(root, text);
            if (view == null) {
                return false;
            }
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Each text must sit strictly lower than the one before it; two texts on the same row
            // also fail.
            if (at[1] <= above) {
                return false;
            }
            above = at[1];
        }
        return true;
    }
}
