/*
 * Shows a confirmation message with a submit and a cancel button whose texts and text colors can
 * be replaced through chained setters. The setters only store values, and initView reads them once
 * when onCreate runs, so they must be called before the dialog is first shown. Clicks on either
 * button reach onClick, which tells the listener whether the user confirmed. Outside taps end up
 * enabled, because initView overrides the setting made just before it in onCreate. A bad color
 * string is not caught here, so the exception from Color.parseColor propagates out of onCreate.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Differs from TextConfirmDialog in its layout, custom_dialog_sytle2, and in the cancel path, which
 * always dismisses the dialog after notifying the listener.
 */
public class StyledConfirmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String content;

    private TextView contentText;

    private TextView titleText;

    private TextView submitButton;

    private TextView cancelButton;

    private StyledConfirmDialogListener clickListener;

    private String cancelText;

    private String submitText;

    private String cancelTextColor;

    private String submitTextColor;

    /**
     * Leaves content and the listener null, so the message view shows no text and submit does
     * nothing.
     */
    public StyledConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public StyledConfirmDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public StyledConfirmDialog(Context context,
                               int themeResId,
                               String content,
                               StyledConfirmDialogListener confirmDialogListener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.clickListener = confirmDialogListener;
    }

    /**
     * Passes cancelable and the cancel listener to Dialog; content and the click listener stay
     * null.
     */
    protected StyledConfirmDialog(Context context,
                                  boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Each setter returns this for chaining and has no visible effect once onCreate has run.
     */
    public StyledConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public StyledConfirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public StyledConfirmDialog setCancelTextColor(String cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public StyledConfirmDialog setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain content and title with com.lorritor ids, plus submit and cancel,
        // or the calls in initView throw NullPointerException.
        setContentView(R.layout.custom_dialog_sytle2);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        this.contentText = (TextView) findViewById(com.lorritor.R.id.content);
        this.titleText = (TextView) findViewById(com.lorritor.R.id.title);
        this.submitButton = (TextView) findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(this);
        // Replaces the false set in onCreate, so the final state is cancel on outside touch.
        this.setCanceledOnTouchOutside(true);

        contentText.setText(this.content);

        // Null or empty values keep the layout's own texts and colors.
        if(!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }

        if(!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, e.g.
        // "red1", and nothing here catches it.
        if(!TextUtils.isEmpty(cancelTextColor)) {
            cancelButton.setTextColor(Color.parseColor(cancelTextColor));
        }

        if(!TextUtils.isEmpty(submitTextColor)) {
            submitButton.setTextColor(Color.parseColor(submitTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.cancel:
                if (clickListener != null) {
                    clickListener.onClick(this, false);
                }
                // Runs even when no listener is set, so cancel always closes the dialog.
                dismiss();
                break;
            // Submit does not dismiss; the listener must close the dialog itself if it should go
            // away.
            case R.id.submit:
                if (clickListener != null) {
                    clickListener.onClick(this, true);
                }
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for the cancel button.
     */
    public interface StyledConfirmDialogListener {

        public void onClick(Dialog dialog, boolean confirm);
    }
}
