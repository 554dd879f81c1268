/*
 * Builds explicit intents that open the audio or video call screen, and starts them from any
 * Context, for calls this user places and for calls this user is answering. Every method fills the
 * same extras for the screen to read: a peer id, a host id, user info, a call id, a CallType of 1
 * for audio or 2 for video, and an isCall of 1 when dialing or 0 when answering. The single-peer
 * dialing methods wrap the peer in a one-element list and delegate to the list variants. The
 * methods keep no state, so they can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

public class CallLauncher {

    /**
     * Dials the ids in user_ids, with label as the displayed peer. HostId is this device's own
     * logged-in user, and CallId is 0 because no call exists yet for the screen to join.
     */
    public static void startAudioCallToList(Context context, ArrayList<String> user_ids, String myInfo, String label, int maxCallTime, String inmode, String tips) {
        Intent calling = new Intent();
        calling.setClass(context, CallAudioActivity.class);
        calling.putExtra("FriendID", label);
        // The ILive login manager must already hold a logged-in user, or HostId carries whatever
        // it returns before login.
        calling.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        calling.putExtra("MakeUserInfo", myInfo);
        calling.putExtra("CallId", 0);
        calling.putExtra("CallType", 1);
        calling.putExtra("isCall", 1);
        calling.putExtra("maxCallTime", maxCallTime);
        calling.putExtra("inmode", inmode);
        calling.putExtra("calledTips", tips);
        // The list is stored in the intent, so the caller should not change it after this call.
        calling.putStringArrayListExtra("CallNumbers", user_ids);
        // Starting an activity from a non-activity Context, such as a service or receiver,
        // requires FLAG_ACTIVITY_NEW_TASK.
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }

    /**
     * Same as startAudioCallToList, but sends an entryStatus int in place of calledTips. A screen
     * reading the missing extra gets its own default.
     */
    public static void startAudioCallToListWithEntry(Context context, ArrayList<String> user_ids, String myInfo, String label, int maxCallTime, int entry, String inmode) {
        Intent calling = new Intent();
        calling.setClass(context, CallAudioActivity.class);
        calling.putExtra("FriendID", label);
        calling.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        calling.putExtra("MakeUserInfo", myInfo);
        calling.putExtra("CallId", 0);
        calling.putExtra("CallType", 1);
        calling.putExtra("isCall", 1);
        calling.putExtra("maxCallTime", maxCallTime);
        calling.putExtra("entryStatus", entry);
        calling.putExtra("inmode", inmode);
        calling.putStringArrayListExtra("CallNumbers", user_ids);
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }

    /**
     * Dials one peer: label is both the only entry of CallNumbers and the FriendID. For example,
     * label "42" produces CallNumbers ["42"] and FriendID "42".
     */
    public static void startAudioCall(Context context, String label, String myInfo, int maxCallTime, int entry, String inmode) {
        ArrayList<String> user_ids = new ArrayList<>();
        user_ids.add(label);
        startAudioCallToListWithEntry(context, user_ids, myInfo, label, maxCallTime, entry, inmode);
    }

    /**
     * Like startAudioCall, but passes tips through the list variant that sets calledTips and no
     * entryStatus.
     */
    public static void startAudioCallWithTips(Context context, String label, String myInfo, int maxCallTime, String inmode, String tips) {
        ArrayList<String> user_ids = new ArrayList<>();
        user_ids.add(label);
        startAudioCallToList(context, user_ids, myInfo, label, maxCallTime, inmode, tips);
    }

    /**
     * Answers the call described by notification, which must be non-null because it is read
     * without a check. The caller who placed the call becomes HostId and FriendID, and
     * currentCallId is passed on so the screen joins that call instead of creating one.
     */
    public static void acceptAudioCall(Context context, int currentCallId, ILVIncomingNotification notification) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", notification.getSponsorId());
        calling.setClass(context, CallAudioActivity.class);
        calling.putExtra("HostId", notification.getSponsorId());
        calling.putExtra("AcceptUserInfo", notification.getUserInfo());
        calling.putExtra("CallId", currentCallId);
        calling.putExtra("CallType", 1);
        // isCall 0 tells the screen this side is the receiver. This is also why user info goes
        // under AcceptUserInfo rather than MakeUserInfo.
        calling.putExtra("isCall", 0);
        // The LAUNCHER category with the MAIN action matches how the app's task is normally
        // started, which lets RESET_TASK_IF_NEEDED apply to it.
        calling.addCategory("android.intent.category.LAUNCHER");
        calling.setAction("android.intent.action.MAIN");
        // These flags are single distinct bits, so adding them gives the same value as OR-ing
        // them. REORDER_TO_FRONT brings an already running call screen in the task to the front
        // instead of stacking another on top.
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(calling);
    }

    /**
     * Same as acceptAudioCall, plus an entryStatus value for the screen.
     */
    public static void acceptAudioCallWithEntry(Context context, int currentCallId, ILVIncomingNotification notification, int entry) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", notification.getSponsorId());
        calling.setClass(context, CallAudioActivity.class);
        calling.putExtra("HostId", notification.getSponsorId());
        calling.putExtra("AcceptUserInfo", notification.getUserInfo());
        calling.putExtra("CallId", currentCallId);
        calling.putExtra("CallType", 1);
        calling.putExtra("isCall", 0);
        calling.putExtra("entryStatus", entry);
        calling.addCategory("android.intent.category.LAUNCHER");
        calling.setAction("android.intent.action.MAIN");
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(calling);
    }

    /**
     * Opens the audio screen as the receiver from plain values rather than a notification. label
     * acts as both host and peer. It uses only NEW_TASK, without the task-reset and reorder flags
     * of the accept methods.
     */
    public static void openIncomingAudioCall(Context context, int callId, String label, String info) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", label);
        calling.setClass(context, CallAudioActivity.class);
        calling.putExtra("HostId", label);
        calling.putExtra("AcceptUserInfo", info);
        calling.putExtra("CallId", callId);
        calling.putExtra("CallType", 1);
        calling.putExtra("isCall", 0);
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }


    /**
     * Video counterpart of startAudioCallToList. It targets CallVideoActivity and sends CallType 2
     * instead of 1. All other extras are the same.
     */
    public static void startVideoCallToList(Context context, ArrayList<String> user_ids, String myInfo, String label, int maxCallTime, String inmode, String tips) {
        Intent calling = new Intent();
        calling.setClass(context, CallVideoActivity.class);
        calling.putExtra("FriendID", label);
        calling.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        calling.putExtra("MakeUserInfo", myInfo);
        calling.putExtra("CallId", 0);
        calling.putExtra("CallType", 2);
        calling.putExtra("isCall", 1);
        calling.putExtra("maxCallTime", maxCallTime);
        calling.putExtra("inmode", inmode);
        calling.putExtra("calledTips", tips);
        calling.putStringArrayListExtra("CallNumbers", user_ids);
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }

    /**
     * Video counterpart of startAudioCallToListWithEntry, sending entryStatus and no calledTips.
     */
    public static void startVideoCallToListWithEntry(Context context, ArrayList<String> user_ids, String myInfo, String label, int maxCallTime, int entry, String inmode) {
        Intent calling = new Intent();
        calling.setClass(context, CallVideoActivity.class);
        calling.putExtra("FriendID", label);
        calling.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        calling.putExtra("MakeUserInfo", myInfo);
        calling.putExtra("CallId", 0);
        calling.putExtra("CallType", 2);
        calling.putExtra("isCall", 1);
        calling.putExtra("maxCallTime", maxCallTime);
        calling.putExtra("entryStatus", entry);
        calling.putExtra("inmode", inmode);
        calling.putStringArrayListExtra("CallNumbers", user_ids);
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }

    /**
     * Wraps label in a one-element list and dials it as a video call with tips.
     */
    public static void startVideoCallWithTips(Context context, String label, String myInfo, int maxCallTime, String inmode, String tips) {
        ArrayList<String> user_ids = new ArrayList<>();
        user_ids.add(label);
        startVideoCallToList(context, user_ids, myInfo, label, maxCallTime, inmode, tips);
    }

    /**
     * Wraps label in a one-element list and dials it as a video call with an entry status.
     */
    public static void startVideoCall(Context context, String label, String myInfo, int maxCallTime, int entry, String inmode) {
        ArrayList<String> user_ids = new ArrayList<>();
        user_ids.add(label);
        startVideoCallToListWithEntry(context, user_ids, myInfo, label, maxCallTime, entry, inmode);
    }

    /**
     * Answers a video call from the notification's sponsor and call id, using the same task flags
     * as the audio accept path.
     */
    public static void acceptVideoCall(Context context, int currentCallId, ILVIncomingNotification notification) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", notification.getSponsorId());
        calling.setClass(context, CallVideoActivity.class);
        calling.putExtra("HostId", notification.getSponsorId());
        // The same user info is stored under both UserInfo and AcceptUserInfo, so the video screen
        // can read it under either key.
        calling.putExtra("UserInfo", notification.getUserInfo());
        calling.putExtra("AcceptUserInfo", notification.getUserInfo());
        calling.putExtra("CallId", currentCallId);
        calling.putExtra("CallType", 2);
        calling.putExtra("isCall", 0);
        calling.addCategory("android.intent.category.LAUNCHER");
        calling.setAction("android.intent.action.MAIN");
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(calling);
    }

    /**
     * Video accept with entryStatus. It stores the notification's user info only under
     * AcceptUserInfo.
     */
    public static void acceptVideoCallWithEntry(Context context, int currentCallId, ILVIncomingNotification notification, int entry) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", notification.getSponsorId());
        calling.setClass(context, CallVideoActivity.class);
        calling.putExtra("HostId", notification.getSponsorId());
        calling.putExtra("AcceptUserInfo", notification.getUserInfo());
        calling.putExtra("CallId", currentCallId);
        calling.putExtra("CallType", 2);
        calling.putExtra("isCall", 0);
        calling.putExtra("entryStatus", entry);
        calling.addCategory("android.intent.category.LAUNCHER");
        calling.setAction("android.intent.action.MAIN");
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(calling);
    }

    /**
     * Opens the video screen as the receiver from a known call id, peer label and info string.
     * Like the audio version, it uses only NEW_TASK.
     */
    public static void openIncomingVideoCall(Context context, int callId, String label, String info) {
        Intent calling = new Intent();
        calling.putExtra("FriendID", label);
        calling.setClass(context, CallVideoActivity.class);
        calling.putExtra("HostId", label);
        // The info is written under both keys, as acceptVideoCall does.
        calling.putExtra("UserInfo", info);
        calling.putExtra("AcceptUserInfo", info);
        calling.putExtra("CallId", callId);
        calling.putExtra("CallType", 2);
        calling.putExtra("isCall", 0);
        calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calling);
    }
}
