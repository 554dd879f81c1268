/*
 * Shows the custom_dialog_sytle1 layout with a content text and submit and cancel buttons, and
 * reports which button was tapped to a ConfirmDialogListener. The constructors fix the theme,
 * content and listener. Chainable setters store button texts and colour strings, and initView
 * reads all of them once from onCreate.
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
 * Two-button confirm dialog. Optional texts and colours are applied when the views are built, so
 * the setters must be called before the dialog is first shown.
 */
public class TextConfirmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Text for the content view. It is null when the one-argument or protected constructor is
     * used.
     */
    private String content;

    private TextView contentText;

    private TextView titleText;

    private TextView submitButton;

    private TextView cancelButton;

    /**
     * Only the four-argument constructor sets this, and this class has no setter for it. With the
     * other constructors, button taps have no effect.
     */
    private ConfirmDialogListener clickListener;

    private String cancelText;

    private String submitText;

    /**
     * The colour strings stay unparsed until initView, and a null or empty value keeps the
     * layout's colour.
     */
    private String cancelTextColor;

    private String submitTextColor;

    public TextConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The content is stored now but reaches the view only when onCreate runs.
     */
    public TextConfirmDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public TextConfirmDialog(Context context,
                          int themeResId,
                          String content,
                          ConfirmDialogListener confirmDialogListener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.clickListener = confirmDialogListener;
    }

    /**
     * Uses the cancelable and cancel-listener form of Dialog and sets no theme, content or click
     * listener.
     */
    protected TextConfirmDialog(Context context,
                            boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returns this so calls chain, for example setSubmitText(...).setCancelText(...) right after
     * construction.
     */
    public TextConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TextConfirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /**
     * The colour string goes to Color.parseColor, which throws IllegalArgumentException for a
     * format it cannot parse, for example anything other than "#RRGGBB" or "#AARRGGBB". That
     * exception is thrown inside onCreate.
     */
    public TextConfirmDialog setCancelTextColor(String cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    /**
     * Follows the same rule as setCancelTextColor. The two colours are independent, and either may
     * be left unset.
     */
    public TextConfirmDialog setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content.
        setContentView(R.layout.custom_dialog_sytle1);
        // initView later sets this to true, so taps outside end up closing the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        // The content and title views are looked up by ids from com.lorritor.R, while the buttons
        // use the app's own R. The ids must exist in custom_dialog_sytle1, or findViewById returns
        // null. titleText is looked up but never filled in.
        this.contentText = (TextView) findViewById(com.lorritor.R.id.content);
        this.titleText = (TextView) findViewById(com.lorritor.R.id.title);
        this.submitButton = (TextView) findViewById(R.id.submit);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        this.submitButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);

        // Content is set even when it is null, which clears the text in the layout.
        contentText.setText(this.content);

        // A null or empty button text leaves the text from the layout in place.
        if(!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }

        if(!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if(!TextUtils.isEmpty(cancelTextColor)) {
            cancelButton.setTextColor(Color.parseColor(cancelTextColor));
        }

        if(!TextUtils.isEmpty(submitTextColor)) {
            submitButton.setTextColor(Color.parseColor(submitTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two ids below are handled; any other id falls through and does nothing.
        int id = v.getId();

        // Neither button dismisses the dialog. The listener receives the dialog and must close it
        // itself. false means cancel and true means submit.
        switch (id) {
            case R.id.cancel:
                if (clickListener != null) {
                    clickListener.onClick(this, false);
                }
                break;
            case R.id.submit:
                if (clickListener != null) {
                    clickListener.onClick(this, true);
                }
                break;
        }
    }

    public interface ConfirmDialogListener {

        /**
         * Runs once per button tap. Back-press and outside-tap cancels do not reach this listener.
         */
        public void onClick(Dialog dialog, boolean confirm);
    }
}
