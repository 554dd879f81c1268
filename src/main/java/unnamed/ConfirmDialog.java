/*
 * builder() inflates the layout and creates the Dialog, so it must run before any setter, because
 * the setters all write to the views it finds. The setters return this for chaining, and show()
 * makes sure at least one button is visible. A button's click runs its listener, if there is one,
 * and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Centered confirm dialog: an optional title, a message and up to two buttons. builder() creates
 * the dialog; each button closes it after calling its listener.
 */
public class ConfirmDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View buttonDivider;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * The dialog is 80% of the screen width, so on a display 1080 pixels wide it is 864 pixels
     * wide, and its height follows its content.
     */
    public ConfirmDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.content);
        positiveButton = (TextView) view.findViewById(R.id.submit);
        negativeButton = (TextView) view.findViewById(R.id.cancel);
        buttonDivider = view.findViewById(R.id.button_divider);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        // getWindow can return null, in which case the sizing step is skipped instead of failing.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides the view, so no blank row takes up space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        // A null or empty text keeps the button's label from the layout.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setVisibility(View.VISIBLE);
        // Checked after this button becomes visible, so the divider shows only once both buttons
        // are in use, which happens on the second of the two set calls.
        buttonDivider.setVisibility(positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog closes after the listener has run, and it closes even when the
                // listener is null.
                dialog.dismiss();
            }
        });
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // When no button has been set, a positive button is shown with its layout label and no
        // listener, so the dialog can still be closed.
        if (positiveButton.getVisibility() != View.VISIBLE && negativeButton.getVisibility() != View.VISIBLE) {
            setPositiveButton(null, null);
        }
        dialog.show();
    }

    public void dismiss() {
        // Can be called before builder(), when no Dialog exists yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
