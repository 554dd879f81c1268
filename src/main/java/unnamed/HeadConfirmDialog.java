/*
 * Shows a confirmation dialog with a message, an avatar loaded from headurl and a nickname.
 * Optional button texts, text colors and a highlighted submit background are set through chained
 * setters. initView reads them once when onCreate runs, so they must be set before the dialog is
 * first shown. Cancel and submit report false or true to the listener and leave dismissing to it,
 * while the close icon dismisses without notifying anyone.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class HeadConfirmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String content;

    private String headurl;

    private String nickname;

    private TextView contentText;

    private TextView submitButton;

    private TextView cancelButton;

    private HeadConfirmDialogListener clickListener;

    private CircleImageView headImage;

    private ImageView closeButton;

    private String cancelText;

    private String submitText;

    private String cancelTextColor;

    private String submitTextColor;

    private TextView nicknameText;

    private boolean highlighted=false;//是否是高亮状态

    /**
     * Leaves content, nickname, headurl and the listener null, so submit and cancel do nothing and
     * only the close icon acts.
     */
    public HeadConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public HeadConfirmDialog(Context context, int themeResId, String content, String nickname, String headurl, HeadConfirmDialogListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.nickname = nickname;
        this.headurl = headurl;
        this.clickListener = listener;
    }

    /**
     * Setters return this for chaining; the stored values reach the views only in initView, which
     * runs once from onCreate.
     */
    public HeadConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public HeadConfirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public HeadConfirmDialog setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public HeadConfirmDialog setCancelTextColor(String cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public HeadConfirmDialog setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style3);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Any exception here is printed and ends the setup early, e.g. an IllegalArgumentException
        // from Color.parseColor leaves the highlight, avatar and nickname unset.
        try {
            this.contentText = (TextView) findViewById(com.lorritor.R.id.content);
            this.submitButton = (TextView) findViewById(R.id.submit);
            this.cancelButton = (TextView) findViewById(R.id.cancel);
            this.headImage = (CircleImageView) findViewById(R.id.img_headpho);
            this.closeButton = (ImageView) findViewById(R.id.img_close);
            this.nicknameText = (TextView) findViewById(R.id.txt_nickname);
            this.cancelButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.submitButton.setOnClickListener(this);
            // Overrides the false set in onCreate, so taps outside cancel the dialog, unless an
            // exception above stops the setup before this line.
            this.setCanceledOnTouchOutside(true);

            contentText.setText(this.content);

            // A null or empty value keeps the text defined in the layout; the same rule applies to
            // the cancel text and both colors below.
            if (!TextUtils.isEmpty(submitText)) {
                submitButton.setText(submitText);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }

            // The color string goes through Color.parseColor, e.g. "#FF0000"; a value it cannot
            // parse throws and is caught by the catch below.
            if (!TextUtils.isEmpty(cancelTextColor)) {
                cancelButton.setTextColor(Color.parseColor(cancelTextColor));
            }

            if (!TextUtils.isEmpty(submitTextColor)) {
                submitButton.setTextColor(Color.parseColor(submitTextColor));
            }

            // When false, nothing is changed and the submit button keeps the layout's background.
            if(highlighted){
                submitButton.setBackgroundResource(R.drawable.bg_dialog_right_primary);
            }

            LiveImageLoader.loadImage(headurl, headImage);
            nicknameText.setText(nickname);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks on other views fall through the switch and do nothing; R.id.img_close dismisses
        // the dialog without calling the listener.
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
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for the cancel button.
     */
    public interface HeadConfirmDialogListener {

        public void onClick(Dialog dialog, boolean confirm);
    }
}
