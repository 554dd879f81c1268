/*
 * Builds and shows simple alert dialogs from any Context; the only dialog here has a fixed "确定"
 * button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Small dialogs for the video screens.
 */
public class DialogUtils {

    /** A title, a message and one "确定" button that runs the listener. */
    public static void showOneButtonDialog(Context context, String title, String message, final View.OnClickListener listener) {
        // Not cancelable, so back or an outside tap cannot close it; only the button does.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so the listener may
                        // open another dialog.
                        dialog.dismiss();
                        if (listener != null) {
                            // The listener receives null as its View, so it must not use its
                            // argument; a null listener just closes the dialog.
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }
}
