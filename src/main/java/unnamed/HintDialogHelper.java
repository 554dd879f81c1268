/*
 * Shows the given message in an AlertDialog with a fixed title and one button; pressing the button
 * only dismisses the dialog, and nothing is reported back to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows the server's hint text in a dialog with one "确定" button.
 */
public class HintDialogHelper {

    public static void show(Context context, String message) {
        // show() builds and displays the dialog at once, so this has to run on the main thread.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
