/*
 * Makes an activity's status bar translucent and attaches a tinter for it on API 19 and above,
 * then offers helpers to set the tint. The constructor must run after the activity's content view
 * is set, since it makes the first child of the content frame fit system windows and clip to its
 * padding.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarTintHelper {
    private Activity activity;
    /**
     * Stays null below API 19, so the tint methods are only usable when the constructor ran on API
     * 19 or later.
     */
    public StatusBarTinter statusBarTinter = null;

    public StatusBarTintHelper(Activity act) {
        this.activity = act;
        FrameLayout mContentView = (FrameLayout)activity.findViewById(android.R.id.content);
        final ViewGroup realContentView = (ViewGroup) mContentView.getChildAt(0);
        if (Build.VERSION.SDK_INT >= 19) {
            realContentView.setFitsSystemWindows(true);
            realContentView.setClipToPadding(true);
            setupStatusBar(act);
        }
    }

    private void setupStatusBar(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(act, true);
        }
        statusBarTinter = new StatusBarTinter(act);
        statusBarTinter.setTintEnabled(true);
    }

    /**
     * on ORs FLAG_TRANSLUCENT_STATUS into the window flags and off clears it with AND-NOT; the
     * change only reaches the window through setAttributes.
     */
    @TargetApi(19)
    private static void setTranslucentFlag(Activity activity, boolean on) {
        Window w = activity.getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        w.setAttributes(winParams);
    }

    public StatusBarTinter getStatusBarTinter(){
        return this.statusBarTinter;
    }

    public void setTintBlue(){
        statusBarTinter.setTintColor(Color.parseColor("#3CA5E6"));
    }

    public void setTintBlack(){
        statusBarTinter.setTintColor(Color.parseColor("#000000"));
    }

    public void setStatusBarColor(Activity act,int color){
        statusBarTinter.setStatusBarTintColor(color);
    }

    public void setStatusBarResource(Activity act,int res){
        statusBarTinter.setStatusBarTintResource(res);
    }
}
