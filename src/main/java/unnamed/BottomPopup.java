/*
 * Wraps a PopupWindow built through PopupBuilder, which writes straight into a private
 * BottomPopup, and dims the host activity's window while it shows. build must run before
 * showAtLocation, since the PopupWindow only exists after it, and isShowing is false until then.
 * showAtLocation applies the background alpha, and the dismiss listener restores full opacity
 * before calling the caller's listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup shown at the bottom of a screen (the gift panels of the call and live screens); while
 * it shows, the screen behind is dimmed to the background alpha.
 */
public class BottomPopup {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Defaults: full width, content height, focusable and no dimming (alpha 1.0).
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private float backgroundAlpha = 1.0f;
    private PopupWindow.OnDismissListener onDismissListener;

    private BottomPopup(Context context) {
        this.context = context;
    }

    private BottomPopup build() {
        // A view can have only one parent, so the content view is detached from any earlier parent
        // before the PopupWindow takes it.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring alpha here covers every way of closing, including outside taps.
                setWindowAlpha(1.0f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public BottomPopup showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backgroundAlpha);
        return this;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to dim here; any other context shows the popup
        // without dimming.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupBuilder {
        private final BottomPopup popup;

        public PopupBuilder(Context context) {
            popup = new BottomPopup(context);
        }

        public PopupBuilder setSize(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        public PopupBuilder setContentView(View view) {
            popup.contentView = view;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        public PopupBuilder setBackgroundAlpha(float alpha) {
            popup.backgroundAlpha = alpha;
            return this;
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            popup.onDismissListener = listener;
            return this;
        }

        public BottomPopup build() {
            return popup.build();
        }
    }
}
