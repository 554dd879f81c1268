/*
 * Keeps the state of the one current call in static fields, so the call screens and the floating
 * window read and write the same values. The single instance owns only the duration timer, which
 * ticks on its own Timer thread and reports through EventBus. onCallStateEvent starts that timer
 * when a call connects, and stops it together with the heartbeat timer when the call ends.
 * resetParam stops both timers and returns every field to its start value.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingNotification;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前通话的状态(通话界面、悬浮窗共用)和通话计时
 */
public class CallSession {

    public static final int CALL_TYPE_VIDEO = 1000;
    public static final int CALL_TYPE_AUDIO = 1001;
    // 启动通话界面时表示视频或语音的 extra
    public static final String callTypeKey = "callType";
    // 对方心跳超时的秒数
    public static final int callTimeoutSeconds = 30;
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new
     * notification replaces the last one.
     */
    private static final int NOTIFICATION_ID = 1000;

    public static int callId;
    public static int callType;
    // 0 被叫，1 主叫
    public static int callRole = -1;
    public static int callDirection = -1;
    public static int callCount;
    public static int callReceiveState;
    public static int pendingCallType;
    // 最长通话时间(秒)，0 为不限
    public static int callStatus;
    public static int callTimeout;
    public static long callDurationMs;
    public static boolean callEnded;
    public static boolean callEstablished;
    public static boolean inCall;
    public static boolean readyToCall;
    public static String otherUserId;
    // 对方资料的 JSON
    public static String userInfo;
    public static ILVIncomingNotification incomingNotification;
    public static Timer heartbeatTimer;
    // 悬浮窗的位置
    public static int videoStateFlag;
    public static int micState;

    private static CallSession instance;
    private Timer durationTimer;

    public static CallSession getInstance() {
        if (instance == null) {
            instance = new CallSession();
        }
        return instance;
    }

    /**
     * 每秒发出 CallEvent(3, 已通话毫秒数)；到最长通话时间时发出 CallEvent(2)
     */
    public synchronized void startDurationTimer() {
        // Cancelling first keeps a single timer running, and calling this again restarts the count
        // from zero.
        stopDurationTimer();
        callDurationMs = 0;
        durationTimer = new Timer("call-duration");
        // The first tick comes after one second and then every second, on the Timer thread, so
        // events are posted from that thread. With callStatus 60 the sixtieth tick makes
        // callDurationMs 60000, which meets 60 * 1000L, so the timer stops and CallEvent.TYPE_2
        // follows the last TYPE_3; with callStatus 0 the check never passes.
        durationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callDurationMs += 1000;
                EventBus.getDefault().post(new CallEvent(CallEvent.TYPE_3, callDurationMs));
                if (callStatus > 0 && callDurationMs >= callStatus * 1000L) {
                    stopDurationTimer();
                    EventBus.getDefault().post(new CallEvent(CallEvent.TYPE_2, callDurationMs));
                }
            }
        }, 1000, 1000);
    }

    public synchronized void stopDurationTimer() {
        // Nulling the timer after cancel makes repeated calls do nothing; the tick itself calls
        // this when the limit is reached.
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    public void stopCallTimeout() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    public void startAudioCapture() {
        ILVCallManager.getInstance().enableMic(true);
    }

    public void enableDefaultCamera() {
        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
    }

    /**
     * Same call as enableDefaultCamera, but passes false for the current camera.
     */
    public void enableAutoCamera() {
        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
    }

    /**
     * 通话最小化时的通知，点击回到通话界面
     */
    public void showNotification(String text) {
        Context context = MiChatApplication.getInstance();
        // Only 1001 selects the voice screen; any other value, including a reset callType of 0,
        // opens the video screen.
        Class<?> screen = callType == CALL_TYPE_AUDIO ? CallAudioActivity.class : CallVideoActivity.class;
        Intent intent = new Intent(context, screen).putExtra(callTypeKey, callType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with this id, so
        // the current callType wins.
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                .setSmallIcon(R.drawable.app_logo).setContentTitle(context.getString(R.string.app_name))
                .setContentText(text).setContentIntent(pending).setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * 通话状态事件(ChatCallState)：接通后开始计时，挂断后停止计时
     */
    public void onCallStateEvent(ChatCallState state) {
        // Status 3 (re)starts counting from zero, 4 and 6 end the call, and any other status
        // changes nothing.
        if (state.status == 3) {
            callEstablished = true;
            inCall = true;
            startDurationTimer();
        } else if (state.status == 4 || state.status == 6) {
            callEnded = true;
            inCall = false;
            stopDurationTimer();
            stopCallTimeout();
        }
    }

    /**
     * 通话结束后清除状态
     */
    public void resetParam() {
        // The timers stop first so that no late tick posts events for the cleared call; the roles
        // go back to -1 and everything else to 0, false or null.
        stopDurationTimer();
        stopCallTimeout();
        callId = 0;
        callType = 0;
        callRole = -1;
        callDirection = -1;
        callCount = 0;
        callReceiveState = 0;
        pendingCallType = 0;
        callStatus = 0;
        callTimeout = 0;
        callDurationMs = 0;
        callEnded = false;
        callEstablished = false;
        inCall = false;
        readyToCall = false;
        otherUserId = null;
        userInfo = null;
        incomingNotification = null;
        videoStateFlag = 0;
        micState = 0;
    }
}
