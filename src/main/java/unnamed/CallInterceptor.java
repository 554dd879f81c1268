package unnamed;

import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.InterceptCallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks intercepted incoming calls and reopens the most recent one on request.
 */
public class CallInterceptor {

    private static String TAG = CallInterceptor.class.getSimpleName();

    /** All tracked intercepted calls, in the order they were recorded. */
    public static List<InterceptCallBean> interceptCalls = null;

    /** Maximum age (ms) of the most recent entry that may still be reopened. */
    public static int acceptWindowMillis = 30000;

    /**
     * Whether call interception is enabled, based on the
     * {@link CallSwitches#isInterceptSwitchOn()} switch.
     */
    private static boolean isInterceptEnabled() {
        return CallSwitches.isInterceptSwitchOn();
    }

    /**
     * Whether the current device is OPPO and lacks the overlay permission.
     */
    private static boolean isOppoRestricted() {
        boolean isOppo = Build.MANUFACTURER.equalsIgnoreCase("OPPO");
        return isOppo && !FloatPermissionManager.getInstance().checkPermission(MiChatApplication.getInstance());
    }

    /**
     * Stores an entry only while interception is switched on or the device is an OPPO without
     * overlay permission; otherwise the call is dropped and acceptLastIntercept has nothing to
     * reopen.
     */
    public static void recordIntercept(int callType, long missTimeMillis, int callId, String imId, String userInfo) {
        boolean shouldRecord;
        shouldRecord = isInterceptEnabled() || isOppoRestricted();

        if (shouldRecord) {
            // The list is created lazily on the first recorded call, so it stays null until then
            // and readers must check for null.
            if (interceptCalls == null){
                interceptCalls = new ArrayList<>();
            }
            InterceptCallBean interceptCallBean = new InterceptCallBean();
            interceptCallBean.setUserId(imId);
            interceptCallBean.setCallId(callId);
            interceptCallBean.setCallType(callType);
            interceptCallBean.setTimestamp(missTimeMillis);
            interceptCallBean.setUserInfo(userInfo);
            // Entries are appended and never trimmed here, so the list grows until clearIntercepts
            // is called; duplicates of the same call id are kept.
            interceptCalls.add(interceptCallBean);
        }
    }

    /**
     * Clears only the in-memory tracker.
     */
    public static void clearIntercepts() {
        if (interceptCalls != null) {
            interceptCalls.clear();
        }
    }

    /**
     * Reopens the most recently intercepted call if its id is positive and it is
     * younger than {@link #acceptWindowMillis}.
     */
    public static void acceptLastIntercept() {
        boolean allowByEarlyListState = true;
        boolean allowByOppoState = true;

        // Nothing has been recorded yet
        if (interceptCalls == null) {
            return;
        }
        
        // Each check runs only when its switch is on; with a switch off, that condition passes by
        // default.
        if (CallSwitches.isInterceptSwitchOn()) {
            allowByEarlyListState = isInterceptEnabled();
        }
        if (allowByEarlyListState && CallSwitches.isOppoSwitchOn()) {
            allowByOppoState = isOppoRestricted();
        }
        if (!allowByEarlyListState || !allowByOppoState) {
            return;
        }

        int size = interceptCalls.size();
        if (size < 1) {
            return;
        }

        // Only the newest entry is considered; older entries are ignored even if they are still
        // within the window.
        int callId = interceptCalls.get(size - 1).getCallId();
        int callType = interceptCalls.get(size - 1).getCallType();
        String userId = interceptCalls.get(size - 1).getUserId();
        String userInfo = interceptCalls.get(size - 1).getUserInfo();
        long timestamp = interceptCalls.get(size - 1 ).getTimestamp();
        long now = System.currentTimeMillis();

        // A non-positive call id or an entry at least acceptWindowMillis old is skipped; with the
        // default 30000, a call missed 31 seconds ago is not reopened.
        if (callId > 0 && (now - timestamp) < acceptWindowMillis) {
            try {
                // Blocks the calling thread for one second before opening the call screen, so this
                // must not run on the UI thread.
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Call type 1 opens the audio screen; every other value, including unknown ones, opens
            // the video screen.
            if (1 == callType) {
                CallLauncher.openIncomingAudioCall(MiChatApplication.getInstance(), callId, userId, userInfo);
                MiChatApplication.missCallCount = 1;
            } else {
                CallLauncher.openIncomingVideoCall(MiChatApplication.getInstance(), callId, userId, userInfo);
                MiChatApplication.missCallCount = 2;
            }
            Log.i(TAG, "showAcceptActivity-> accept callType =  " + callType);
        }
    }
}
