/*
 * Shows a confirm dialog with a title, message, submit and cancel buttons and an optional close
 * icon. Constructors take the message and optionally the listener; chainable setters store title,
 * button labels, colors and close-icon visibility. initView reads them once from onCreate, so they
 * only take effect if set before the dialog is first shown. onClick dismisses on cancel and close
 * but leaves submit to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private OnCustomDialogClickListener clickListener;
    private Context mContext;
    private TextView contentText, submitButton, cancelButton,titleText;
    private String title,content, positiveName, negativeName, positiveTextColor, negativeTextColor;
    private String titleTextColor, contentTextColor;
    private ImageView close;
    /**
     * Defaults to false, so the close icon is hidden unless showCloseButton is called.
     */
    private boolean closeButtonVisible;

    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Without a listener, submit does nothing and cancel only dismisses.
     */
    public CustomDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialog(Context context, int theme, String content,OnCustomDialogClickListener clickListener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.clickListener = clickListener;
    }

    protected CustomDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CustomDialog setDialogTitle(String name) {
        this.title = name;
        return this;
    }

    public CustomDialog setTitleTextColor(String color) {
        this.titleTextColor = color;
        return this;
    }
    public CustomDialog setContentTextColor(String color) {
        this.contentTextColor = color;
        return this;
    }

    public CustomDialog setPositiveName(String name) {
        this.positiveName = name;
        return this;
    }

    public CustomDialog setNegativeName(String name) {
        this.negativeName = name;
        return this;
    }

    public CustomDialog showCloseButton(){
        this.closeButtonVisible = true;
        return this;
    }

    public CustomDialog hideCloseButton(){
        this.closeButtonVisible = false;
        return this;
    }

    public CustomDialog setNegativeTextColor(String color) {
        this.negativeTextColor = color;
        return this;
    }

    public CustomDialog setPositiveTextColor(String color) {
        this.positiveTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {

        contentText = (TextView) findViewById(com.lorritor.R.id.content);
        titleText = (TextView) findViewById(com.lorritor.R.id.title);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        // Runs after onCreate's setCanceledOnTouchOutside(false), so touching outside ends up
        // cancelling the dialog.
        setCanceledOnTouchOutside(true);
        // Unlike the other texts, the message is set without an empty check.
        contentText.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitButton.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelButton.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (closeButtonVisible){
            close.setVisibility(View.VISIBLE);
        }else{
            close.setVisibility(View.GONE);
        }
        // Color.parseColor throws IllegalArgumentException for an unparseable string; nothing
        // catches it here, so it propagates out of onCreate.
        if (!TextUtils.isEmpty(negativeTextColor)) {
            cancelButton.setTextColor(Color.parseColor(negativeTextColor));

        }
        if(!TextUtils.isEmpty(positiveTextColor)){
            submitButton.setTextColor(Color.parseColor(positiveTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel notifies the listener with false and then dismisses; submit only notifies with
        // true, leaving the listener to decide whether to close; close dismisses without notifying
        // anyone.
        switch (v.getId()) {
            case R.id.cancel:
                if(clickListener!=null) {
                    clickListener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (clickListener!=null){
                clickListener.onClick(this, true);}
                break;
            case R.id.close:
                dismiss(); break;
        }
    }

    public interface OnCustomDialogClickListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
