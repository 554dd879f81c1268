/*
 * Keeps the IM session alive with a Timer that ticks every intervalMs after a one-second delay.
 * Each tick, unless MiChatApplication.missCallCount is nonzero, logs in again when the last
 * keep-alive was not acknowledged and relogin is allowed, restarts IMEventService if it is not
 * running, and on every third tick sends a hidden keep-alive message to keepAliveUserId. Sending
 * clears imLoginEnabled, and only the acknowledging fail code sets it back, so the following ticks
 * log in again until an acknowledgement arrives. start is the entry point; stopTimer ends the
 * schedule.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送心跳包，保持在线
 */
public class ImKeepAliveTimer {

    /**
     * 用来保活的接收信息对象，可以根据自己的需求更改Id
     */
    public  static  String keepAliveUserId = "keepalive_user";
    /**
     * LOG TAG
     */
    private static String TAG = ImKeepAliveTimer.class.getSimpleName();

    /**
     * ping服务定时器
     */
    private static Timer timer = null;

    /**
     * ping服务间隔
     */
    public static int intervalMs = 60 * 1000;

    /**
     * True from startTimer until stopTimer; start does nothing while it is set.
     */
    private static boolean running = false;

    /**
     * Cleared after each keep-alive send and set again only on the acknowledging fail code; while
     * cleared, each tick may log in again.
     */
    private static boolean imLoginEnabled = true;

    /**
     * Counts ticks that ran; at 60 s intervals, the third tick sends a keep-alive, about every 3
     * minutes.
     */
    private static int tickCount = 0;

    public static void start() {
        try {
            if (!running) {
                // Cancels any leftover timer so only one schedule runs at a time.
                stopTimer();
                startTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * intervalMs is read only when the task is scheduled, so changing it later affects only
     * schedules started afterward.
     */
    public static void startTimer() {
        if (null == timer) {
            timer = new Timer();
        }

        running = true;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                // All tick work is skipped while missCallCount is nonzero, and tickCount does not
                // advance then.
                if (MiChatApplication.missCallCount == 0) {
                    // Relogin follows only an unacknowledged keep-alive; imLoggedIn is cleared
                    // first, and it stays false if no session is stored, because loginILive then
                    // returns at once without setting it.
                    if (!imLoginEnabled && MiChatApplication.canReloginIm) {
                        Log.i(TAG, "start login im");
                        DebugLog.d(TAG, "start login im");
                        MiChatApplication.imLoggedIn = false;
                        ILiveLoginHelper.getInstance().loginILive();
                        DebugLog.d("ILIVELoginService", "保持在线正在登陆LogToILVE");
                    }

                    // The service is checked on every tick and started when missing; a start
                    // failure is only logged, so the next tick tries again.
                    if (!ServiceUtils.isServiceRunning(MiChatApplication.getInstance(), IMEventService.class.getName())) {
                        try {
                            // From Android O, background apps must use startForegroundService to
                            // start a service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                MiChatApplication.getInstance().startForegroundService(new Intent(MiChatApplication.getInstance(), IMEventService.class));
                            } else {
                                MiChatApplication.getInstance().startService(new Intent(MiChatApplication.getInstance(), IMEventService.class));
                            }
                        } catch (Exception ex) {
                            Logger.e(ex.getMessage());
                        }
                        Logger.d("IMEventService 没有在运行");
                    } else {
                        Logger.d("IMEventService 正在运行");
                    }

                    tickCount++;
                    // Example with the 60 s interval: ticks at 1 s, 61 s and 121 s count 1, 2, 3,
                    // so the send happens at 121 s; the count restarts and the next send is at 301
                    // s, later if ticks are skipped.
                    if (tickCount == 3) {
                        sendMsg();
                        // Assumes the link is down until the send reports the acknowledging code.
                        imLoginEnabled = false;
                        tickCount = 0;
                    }
                }
            }
        }, 1000, intervalMs);
    }

    /**
     * 停止定时器，释放资源
     */
    public static void stopTimer() {
        // A cancelled Timer cannot be reused, so it is dropped and startTimer creates a new one.
        if (null != timer) {
            timer.cancel();
            timer = null;
            running = false;
        }
    }



    /**
     * 发送一条隐藏的保活消息
     */
    public static void sendMsg() {
        // The send is asynchronous, so imLoginEnabled, cleared by the calling tick, stays false
        // until the callback below reports the acknowledging code.
        Log.i(TAG, "start sendMsg");
        ChatService chatService = new ChatService(keepAliveUserId, TIMConversationType.C2C);
        chatService.sendKeepAliveMessage(new CustomMessage(new KeepAlive()), new DataCallback() {

            @Override
            public void onSuccess(Object object) {
                // The cast expects a ChatMessage from the sender; a success here leaves
                // imLoginEnabled cleared.
                handleSuccess((ChatMessage) object);
            }

            public void handleSuccess(ChatMessage data){
                Log.i(TAG," sendMsg 1111111111");
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i(TAG, "保持在线 sendMsg error="+code+"---message="+msg);
                // The acknowledgement arrives through onFail with KEEP_ALIVE_ACK, not through
                // onSuccess.
                if (ErrorCodes.KEEP_ALIVE_ACK==code) {
                    DebugLog.d(TAG, "OK");
                    imLoginEnabled = true;
                    Log.i(TAG, " sendMsg ok");
                } else {
                    // Any other code leaves imLoginEnabled cleared, so the following ticks log in
                    // again.
                    DebugLog.d(TAG, "保持在线 sendMsg error="+code+"---message="+msg);
                }
            }

        });
    }

}
