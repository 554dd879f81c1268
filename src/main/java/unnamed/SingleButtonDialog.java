/*
 * Shows a message dialog with an optional title and one commit button. Content, title, button
 * label, color and outside-touch cancel are stored by chainable setters and applied in onCreate
 * and initView, so they must be set before the dialog is first shown. The commit tap is handed to
 * the listener, which is responsible for dismissing.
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
import com.mm.michat.common.widget.AlxUrlTextView;

public class SingleButtonDialog extends Dialog implements View.OnClickListener {

    private OnSingleButtonClickListener clickListener;
    private Context mContext;
    private AlxUrlTextView contentView;
    private TextView commitButton,titleText;
private String title, content, commitTextColor,button_name;
    /**
     * Read once in onCreate; the default false keeps outside touches from cancelling the dialog.
     */
    boolean cancelOnTouchOutside = false;

    public SingleButtonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * No listener is kept and none can be set later, so the commit button does nothing on tap.
     */
    public SingleButtonDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public SingleButtonDialog(Context context, int theme, String content,OnSingleButtonClickListener clickListener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.clickListener = clickListener;
    }

    protected SingleButtonDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public SingleButtonDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleButtonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SingleButtonDialog setButtonName(String button_name) {
        this.button_name = button_name;
        return this;
    }

    public SingleButtonDialog setCancelOnTouchOutside(boolean cancelled){
        this.cancelOnTouchOutside = cancelled;
        return this;
    }

    public SingleButtonDialog setCommitTextColor(String color) {
        this.commitTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_only_button_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);

        initView();
    }

    private void initView() {
        contentView = (AlxUrlTextView) findViewById(com.lorritor.R.id.content);
        titleText = (TextView) findViewById(com.lorritor.R.id.title);
        commitButton = (TextView) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        // Each text is only applied when non-empty, so null or "" keeps the layout's own text for
        // the title, content and button.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        if(!TextUtils.isEmpty(button_name)){
            commitButton .setText(button_name);
        }
        // An unparseable color string makes Color.parseColor throw out of onCreate.
        if (!TextUtils.isEmpty(commitTextColor)) {
            commitButton.setTextColor(Color.parseColor(commitTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener receives it so it can close it.
        switch (v.getId()) {
            case R.id.btn_commit:
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;

        }
    }

    public interface OnSingleButtonClickListener {
        public void onClick(Dialog dialog);
    }
}
