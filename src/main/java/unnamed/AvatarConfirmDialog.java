/*
 * Shows a confirmation dialog with a message, an avatar loaded from a URL and a nickname, and
 * reports which button was pressed to an OnConfirmListener. Button texts and colours come from
 * chained setters. They are read once in initView during onCreate, so they must be set before the
 * dialog is first shown. Cancel and close report false and dismiss; submit reports true and leaves
 * the dialog open.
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
import com.mm.framework.widget.CircleImageView;

public class AvatarConfirmDialog extends Dialog implements
        View.OnClickListener {

    private Context mContext;
    private String content;
    private String nickname;
    private String headurl;
    private OnConfirmListener listener;

    private TextView contentText;
    private TextView submitButton;
    private TextView cancelButton;
    private ImageView closeButton;
    private CircleImageView avatar;
    private TextView nicknameText;
    private String cancelText;
    private String submitText;
    private String cancelTextColor;
    private String submitTextColor;


    /**
     * Leaves content, nickname, headurl and listener null, so the texts show empty and clicks only
     * dismiss.
     */
    public AvatarConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AvatarConfirmDialog(Context context, int theme, String content,String nickname,String headurl,
                         OnConfirmListener listener) {
        super(context, theme);
        mContext = context;
        this.content = content;
        this.nickname = nickname;
        this.headurl = headurl;
        this.listener = listener;
    }

    /**
     * dialog按钮的点击事件监听
     */
    public interface OnConfirmListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * 设置左侧按钮文字
     */
    public AvatarConfirmDialog setCancelText(String cancelText) {
        // Like the other three setters, this returns the dialog for chaining and only affects a
        // dialog not yet created.
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 设置右侧按钮文字
     */
    public AvatarConfirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /**
     * 设置左侧按钮文字颜色
     */
    public AvatarConfirmDialog setCancelTextColor(String cancelTextColor) {
        // The string goes through Color.parseColor, so it must be a form that accepts, such as
        // "#RRGGBB".
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    /**
     * 设置右侧按钮文字颜色
     */
    public AvatarConfirmDialog setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id that initView looks up.
        this.setContentView(R.layout.custom_dialog_style6);
        // The later setCanceledOnTouchOutside(true) in initView replaces this, so touching outside
        // closes the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // Any exception ends setup at that step and is only printed; for example, an unparsable
        // colour leaves the avatar and nickname unset, but the dialog still shows.
        try {
            contentText = (TextView) findViewById(R.id.content);
            submitButton = (TextView) findViewById(R.id.submit);
            cancelButton = (TextView) findViewById(R.id.cancel);
            avatar = (CircleImageView) findViewById(R.id.img_headpho);
            closeButton = (ImageView) findViewById(R.id.img_close);
            nicknameText = (TextView) findViewById(R.id.txt_nickname);

            cancelButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            setCanceledOnTouchOutside(true);

            contentText.setText(content);
            // A null or empty setter value keeps the layout's own text or colour.
            if (!TextUtils.isEmpty(submitText)){
                submitButton.setText(submitText);
            }
            if (!TextUtils.isEmpty(cancelText)){
                cancelButton.setText(cancelText);
            }
            if (!TextUtils.isEmpty(cancelTextColor)){
                cancelButton.setTextColor(Color.parseColor(cancelTextColor));
            }
            if (!TextUtils.isEmpty(submitTextColor)){
                submitButton.setTextColor(Color.parseColor(submitTextColor));
            }

            LiveImageLoader.loadImage(headurl,avatar);
            nicknameText.setText(nickname);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v){
        // Cancel and close behave alike: they report false, then dismiss.
        switch (v.getId()){
            case R.id.cancel: {
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
            }
            break;
            // Submit doesn't dismiss; the listener gets the dialog so it can close it itself.
            case R.id.submit: {
                if (listener != null) {
                    listener.onClick(this, true);
                }
            }
            break;
            case R.id.img_close: {
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
            }
            break;
            default:
                break;
        }
    }
}
