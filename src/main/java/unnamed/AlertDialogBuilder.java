package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert dialogs: the support library's AlertDialog builder.
 */
public class AlertDialogBuilder {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
