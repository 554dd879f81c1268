/*
 * Shows a new-message banner as an overlay window added through the WindowManager, not inside an
 * activity. The constructor builds the views in code and fills them. show adds the window and
 * schedules dismissTask four seconds later on the main looper. update refills the same views and
 * then either shows them or restarts the timer. dismiss removes the window and tells the listener.
 * isShowing is static, so it is a single flag shared by every instance.
 */
package unnamed;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/**
 * The in-app banner of a new chat message at the top of the screen: the sender's avatar, name and
 * the message text. A tap opens the chat with the sender; it goes away by itself after a few
 * seconds. Only one shows at a time (isShowing).
 */
public class ChatMessagePopup {

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Set only after addView succeeds and cleared by dismiss. It decides whether dismiss removes
     * the window and whether update calls show or only restarts the timer.
     */
    public static boolean isShowing = false;
    private static final long SHOW_MILLIS = 4000;

    private final Application application;
    private final WindowManager windowManager;
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread whichever thread
     * created the banner.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout rootView;
    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView textView;
    private String sender;
    private DismissListener listener;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ChatMessagePopup(Application application, String title, String text, String sender, String photoUrl,
                            String smallheadpho, boolean isLoadUrl) {
        this.application = application;
        this.windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        rootView = new LinearLayout(application);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setBackgroundColor(0xf0ffffff);
        int padding = ScreenUtil.dpToPx(application, 10);
        rootView.setPadding(padding, padding, padding, padding);
        avatarView = new ImageView(application);
        int size = ScreenUtil.dpToPx(application, 40);
        rootView.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(application);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(application);
        titleView.setTextColor(0xff333333);
        textView = new TextView(application);
        textView.setTextColor(0xff666666);
        textView.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(textView);
        rootView.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is removed before the chat opens. The sender is read from the field,
                // so after an update a tap opens the chat of the latest sender.
                dismiss();
                ChatIntentManager.openChatByUserId(ChatMessagePopup.this.sender);
            }
        });
        bind(title, text, sender, photoUrl, smallheadpho, isLoadUrl);
    }

    /**
     * The avatar shown: the cached small avatar when there is one; with isLoadUrl the sender's
     * avatar is looked up; else the default head.
     */
    private void bind(String title, String text, String sender, String photoUrl, String smallheadpho, boolean isLoadUrl) {
        this.sender = sender;
        titleView.setText(title);
        textView.setText(text);
        if (!StringUtils.isEmpty(smallheadpho)) {
            Glide.with(application).load(smallheadpho).error(R.drawable.head_default).into(avatarView);
        } else if (isLoadUrl) {
            AvatarLoader.loadAvatar(sender, avatarView);
        } else {
            avatarView.setImageResource(R.drawable.head_default);
        }
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void update(String title, String text, String sender, String photoUrl, String smallheadpho, boolean isLoadUrl) {
        bind(title, text, sender, photoUrl, smallheadpho, isLoadUrl);
        // When a banner is already up, only its 4-second timer is restarted from now, so a stream
        // of messages keeps it on screen.
        if (!isShowing) {
            show();
        } else {
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, SHOW_MILLIS);
        }
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager.addView(rootView, params);
            isShowing = true;
            handler.postDelayed(dismissTask, SHOW_MILLIS);
        } catch (Exception e) {
            DebugLog.e("ChatMessagePopup", "cannot show the banner: " + e);
            isShowing = false;
        }
    }

    public void dismiss() {
        // The pending timer is cancelled first, so a manual dismiss is not followed by a second
        // timed one.
        handler.removeCallbacks(dismissTask);
        if (isShowing) {
            // A failure in removeView is ignored and the flag is still cleared, so the next update
            // shows the banner again.
            try {
                windowManager.removeView(rootView);
            } catch (Exception ignored) {
            }
            isShowing = false;
        }
        // The listener is told even when nothing was showing.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
