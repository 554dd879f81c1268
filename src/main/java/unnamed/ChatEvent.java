/*
 * Builds the chat list's style values from a context's screen metrics. Density and window width
 * are read once in the constructor, and every pixel size is converted from dp on each getter call.
 * Each bubble getter makes a new drawable on every call. parse never reads the attribute set, so
 * every value is fixed in code.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.mm.michat.R;

/**
 * The look of the message list (bubbles, text sizes, avatar size, voice icons), made by the list
 * view and handed to each row holder once.
 */
public class ChatEvent {
    private final float density;
    private final int windowWidth;

    private ChatEvent(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        windowWidth = dm.widthPixels;
    }

    /**
     * attrs is ignored; the result depends only on the context's display metrics.
     */
    public static ChatEvent parse(Context context, AttributeSet attrs) {
        return new ChatEvent(context);
    }

    /**
     * Rounds dp to the nearest pixel: at density 2.75, dp(10) is (int)(27.5 + 0.5) = 28.
     */
    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * Each call returns a new GradientDrawable with 8 dp corners, so a caller that changes one
     * does not affect another.
     */
    private Drawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * Fraction of the window width a bubble may take: on a 1080 px wide screen, 0.7 allows 756 px.
     */
    public float getBubbleMaxWidthRatio() {
        return 0.7f;
    }

    public Drawable getOutgoingBubbleDrawable() {
        return bubble(0xff9eea6a);
    }

    public Drawable getIncomingBubbleDrawable() {
        return bubble(0xffffffff);
    }

    /**
     * Text sizes are in sp.
     */
    public float getOutgoingTextSize() {
        return 16;
    }

    public float getIncomingTextSize() {
        return 16;
    }

    /**
     * Outgoing and incoming bubbles mirror each other: outgoing ones have 14 dp on the right,
     * incoming ones 14 dp on the left, and 10 dp on the other side.
     */
    public int getOutgoingBubblePaddingLeft() {
        return dp(10);
    }

    public int getOutgoingBubblePaddingTop() {
        return dp(8);
    }

    public int getOutgoingBubblePaddingRight() {
        return dp(14);
    }

    public int getOutgoingBubblePaddingBottom() {
        return dp(8);
    }

    public int getIncomingBubblePaddingLeft() {
        return dp(14);
    }

    public int getIncomingBubblePaddingTop() {
        return dp(8);
    }

    public int getIncomingBubblePaddingRight() {
        return dp(10);
    }

    public int getIncomingBubblePaddingBottom() {
        return dp(8);
    }

    /**
     * Null: the progress bars keep their own drawables.
     */
    public Drawable getSendingProgressDrawable() {
        return null;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return null;
    }

    /**
     * 1 shows the sender's name above received messages, 0 hides it.
     */
    public int getShowDisplayName() {
        return 0;
    }

    public float getDateHeaderTextSize() {
        return 12;
    }

    public int getDateHeaderTextColor() {
        return 0xff999999;
    }

    /**
     * Avatars are a 40 dp square; at density 3 that is 120 px each way.
     */
    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }

    /**
     * Icons for a voice message that is not playing; the two playing getters below give the icons
     * used during playback.
     */
    public int getLeftIdleIcon() {
        return R.drawable.chat_left_voice_icon3;
    }

    public int getRightIdleIcon() {
        return R.drawable.chat_right_voice_icon3;
    }

    public int getLeftPlayingIcon() {
        return R.drawable.left_voice;
    }

    public int getRightPlayingIcon() {
        return R.drawable.right_voice;
    }
}
