/*
 * Shows an incoming-message tip (sender name and text) as a strip along the top of the screen in
 * its own window, and removes it after a short countdown or on touch. All state is static: the
 * text fields fed by show and updateContent, the window view, the showing flag and one Timer. show
 * stores the message and restarts the countdown on every call, but adds the window only when none
 * is showing. The timer task runs on a background thread once a second and calls hide, and hide
 * stops the countdown, so the window and timer end together.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

import java.util.Timer;
import java.util.TimerTask;

public class PopWindowTipUtils {

    private static final String LOG_TAG = "PopWindowTipUtils";
    private static View mView = null;
    private static WindowManager windowManager = null;
    private static Context mContext = null;
    /**
     * True from a successful addView until hide removes the view.
     */
    public static Boolean showing = false;
    private static String currentTime = "";
    private static String recvMsg = "";
    private static String userId = "";
    private static String nickName = "";
    private static Timer timer = null;
    /**
     * Same inflated view as mView; it is not cleared by hide, so updateContent can still write
     * into it afterwards.
     */
    private static View tipView = null;
    /**
     * 显示时间（s）
     */
    public static int displaySeconds = 5;
    /**
     * 倒数秒
     */
    private static int remainingSeconds = displaySeconds;

    /**
     * The message fields are stored before the showing check so createView reads the new values;
     * an already showing tip keeps its old text and only gets a fresh countdown.
     */
    public static void show(Context context, String content, String nickname, String userid) {

        recvMsg = content;
        nickName = nickname;
        userId = userid;
        startCountdown();
        if (showing) {
            Log.i(LOG_TAG, "return cause already shown");
            return;
        }
        Log.i(LOG_TAG, "showPopupWindow");
        // The window manager comes from the application context, while the view is inflated with
        // the caller's context.
        mContext = context.getApplicationContext();
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = createView(context);

        // 设置LayoutParams相关参数
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        // These assignments override the constructor's arguments: the window becomes TYPE_TOAST
        // with only FLAG_LAYOUT_IN_SCREEN, so the TYPE_SYSTEM_ERROR and FLAG_FULLSCREEN passed
        // above take no effect.
        param.type = WindowManager.LayoutParams.TYPE_TOAST;
        param.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        param.format = PixelFormat.TRANSLUCENT;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;// 窗口宽度
        // The strip is a fixed 65 dp tall, converted to pixels for the current screen.
        param.height = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 65.0F);
        param.gravity = Gravity.TOP;// 窗口位置

        windowManager.addView(mView, param);
        // Set only once the window is added, so a refused addView leaves later shows free to try again.
        showing = true;
        Log.i(LOG_TAG, "add view");
    }

    public static void hide() {
        Log.i(LOG_TAG, "hide " + showing + ", " + mView);
        // hide is reached from touches, the back key and every timer tick; this guard turns the
        // repeat calls into no-ops.
        if (showing == false || mView == null) {
            return;
        }
        Log.i(LOG_TAG, "hidePopupWindow");
        windowManager.removeView(mView);
        showing = false;
        // This also runs when hide is called from inside the timer task, and cancelling a Timer
        // from its own task stops any further ticks.
        stopCountdown();
    }

    /**
     * @Method: isShow
     * @Description: 判断是否正在显示
     */
    public static boolean isShow() {

        return showing;
    }

    /**
     * The fields are always stored, so a later createView uses them even if no view exists yet;
     * the name label is left as it was when nickname or userid is null.
     */
    public static void updateContent(String content, String nickname, String userid) {
        nickName = nickname;
        recvMsg = content;
        userId = userid;
        if (tipView != null) {
            TextView txt_recv_msg = (TextView) tipView.findViewById(R.id.recv_msg);
            TextView txt_nick_name = (TextView) tipView.findViewById(R.id.nick_name);

            TextFormatUtil.setEmoticonText(txt_recv_msg, recvMsg);
            if (nickName != null && userId != null) {
                if (nickName.equals("")) {
                    txt_nick_name.setText(userId + " :");
                } else {
                    txt_nick_name.setText(nickName + " :");
                }
            }
        }
    }

    private static View createView(Context context) {
        Log.i(LOG_TAG, "setUp view current_time = " + currentTime + " current_recv_msg =" + recvMsg);
        tipView = LayoutInflater.from(context).inflate(R.layout.pop_window_tip, null);
        TextView txt_recv_msg = (TextView) tipView.findViewById(R.id.recv_msg);
        TextView txt_nick_name = (TextView) tipView.findViewById(R.id.nick_name);

        TextFormatUtil.setEmoticonText(txt_recv_msg, recvMsg);

        // An empty nickname falls back to the user id, so the label reads like "12345 :".
        if (nickName != null) {
            if (nickName.equals("")) {
                txt_nick_name.setText(userId + " :");
            } else {
                txt_nick_name.setText(nickName + " :");
            }
        }
        final View popupWindowView = tipView.findViewById(R.id.popup_window);
        // Every touch hides the tip; a touch whose coordinates fall in popup_window's visible rect
        // also opens the chat. Returning false leaves the event unconsumed.
        tipView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(LOG_TAG, "onTouch");
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                Rect rect = new Rect();
                popupWindowView.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    PopWindowTipUtils.hide();
                    // userId is read at touch time, so it is the last value stored by show or
                    // updateContent.
                    ChatIntentManager.openChatByUserId(userId);
                    Log.i(LOG_TAG, "关闭 m_userId = " + userId);
                } else {
                    PopWindowTipUtils.hide();
                }
                Log.i(LOG_TAG, "onTouch : " + x + ", " + y + ", rect: " + rect);
                return false;
            }
        });

        tipView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                switch (keyCode) {

                    // Only the back key is handled, by hiding the tip; other keys return false.
                    case KeyEvent.KEYCODE_BACK:

                        hide();
                        handled = true;
                        break;

                }

                return handled;
            }
        });
        return tipView;
    }

    /**
     *
     * @Method: startCountdown
     * @Description: 开启倒计时
     */
    public static void startCountdown() {

        // 取消仍在运行的旧倒计时
        if (timer != null) {
            // A new show restarts the countdown from the full length instead of letting the old
            // timer hide the new tip early.
            timer.cancel();
        }
        timer = new Timer();
        remainingSeconds = displaySeconds;
        // The first tick comes after 100 ms, then one per second; with displaySeconds 5 the count
        // goes 4, 3, 2, 1, 0 and the fifth tick, about 4.1 s after start, hides the tip.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                remainingSeconds--;
                // Together with the check below, any tick while the app is not in the foreground
                // hides the tip, so in the background it lasts only until the first tick.
                if (!ForegroundTracker.getInstance().isForeground()) {
                    if (remainingSeconds > 0) {
                        PopWindowTipUtils.hide();
                    }
                }
                if (remainingSeconds <= 0) {
                    PopWindowTipUtils.hide();

                }
                Log.i(LOG_TAG, "显示剩余时间 = " + remainingSeconds);

            }
        }, 100, 1000);
    }

    /**
     *
     * @Method: stopCountdown
     * @Description: 停止倒计时
     */
    public static void stopCountdown() {

        if (timer != null) {
            timer.cancel();
            timer = null;
            // Resetting here keeps remainingSeconds at the full length between countdowns.
            remainingSeconds = displaySeconds;
        }
    }

}
