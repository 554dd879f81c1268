/*
 * Soft keyboard and text-metric helpers. Hiding goes through DeviceUtils with a view's window
 * token. The shown check asks InputMethodManager whether the EditText is active. The line height
 * comes from the font metrics of a Paint set to the TextView's text size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * The system service lookup can return null, which isKeyboardShown checks for.
     */
    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // A null view is ignored; the window token tells DeviceUtils which window's keyboard
            // to close.
            DeviceUtils.hideKeyboard(view.getContext(), view.getWindowToken());
        }
    }

    /**
     * 隐藏 Activity 当前焦点处的键盘
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            // Contexts that are not activities are ignored. With no focused view, the decor view
            // still supplies the window token.
            hideKeyboard(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static boolean isKeyboardShown(EditText editText) {
        InputMethodManager manager = manager(editText.getContext());
        // True only when the manager exists and reports this EditText as the active input target.
        return manager != null && manager.isActive(editText);
    }

    /**
     * 文字行高(像素)
     */
    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative and bottom positive, so their difference is the full line height,
        // rounded up. For example, top -20.5 and bottom 5.2 give ceil(25.7) = 26.
        return (int) Math.ceil(metrics.bottom - metrics.top);
    }
}
