/*
 * Shows one loading dialog at a time, built from the wait_dialog layout with the given message in
 * its text view, and keeps it in static fields so any later caller can change the text or close
 * it. The three show variants differ only in how the dialog can be cancelled. updateMessage writes
 * to the text view of the last dialog shown, and dismiss closes that dialog and clears both
 * fields. Any exception while building or showing is caught and leaves dialog null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

public class LoadingDialogUtils {

    /**
     * The most recently created dialog; each show call overwrites it, and it is null after dismiss
     * or after a show that threw.
     */
    public static Dialog dialog;
    /**
     * Message view inside that dialog; updateMessage and dismiss rely on it being null whenever no
     * dialog is current.
     */
    static TextView loadingMsgView;

    public static void show(Context context, String message) {
        try {
            if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
                // A bare activity (MiChatActivity.getInstance() with no chat open): the screen the
                // app started last shows the dialog.
                context = MiChatApplication.getInstance().getActivityRef().get();
            }
            dialog = new Dialog(context, R.style.progress_dialog);
            dialog.setContentView(R.layout.wait_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingMsgView = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
            loadingMsgView.setText(message);
            dialog.show();
        } catch (Exception e) {
            // Clearing the field makes a later dismiss skip the half-built dialog instead of
            // calling into it.
            dialog = null;
            e.printStackTrace();
        }
    }

    public static void showCancelable(Context context, String message, boolean cancelable) {
        try {
            dialog = new Dialog(context, R.style.progress_dialog);
            dialog.setContentView(R.layout.wait_dialog);
            // The back key can always cancel this dialog; the flag only decides whether a touch
            // outside it does.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingMsgView = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
            loadingMsgView.setText(message);
            dialog.show();
        } catch (Exception e) {
            dialog = null;
            e.printStackTrace();
        }
    }

    public static void showNotCancelable(Context context, String message) {
        try {
            dialog = new Dialog(context, R.style.progress_dialog);
            dialog.setContentView(R.layout.wait_dialog);
            // setCancelable is not called here, so the back key keeps the Dialog default and only
            // outside touches are turned off.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingMsgView = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
            loadingMsgView.setText(message);
            dialog.show();
        } catch (Exception e) {
            dialog = null;
            e.printStackTrace();
        }
    }

    public static void updateMessage(String message) {
        try {
            // Without a dialog shown, the call does nothing rather than fail.
            if (loadingMsgView != null) {
                loadingMsgView.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Both fields are cleared together so that updateMessage after dismiss does
                // nothing.
                loadingMsgView = null;
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
