/*
 * Shows an account card in a dialog, with avatar, nickname, an ID line and an age badge chosen by
 * sex, plus cancel and submit buttons. The full constructor stores the account fields and
 * listener, and the chainable setters store optional button labels, colors and highlight. onCreate
 * builds the layout and calls initView, which reads all of these once, so setters must be called
 * before the dialog is first shown. onClick forwards button taps to the listener with a confirm
 * flag and leaves dismissing to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class AccountSwitchDialog extends Dialog implements View.OnClickListener {

    private OnAccountSwitchClickListener clickListener;
    private Context mContext;
    private TextView contentText;
    private TextView submitButton, cancelButton;
    private CircleImageView avatarImage;
    private TextView nicknameText;
    private TextView userIdText;
    private RoundButton womenButton;
    private RoundButton menButton;
    private String content,cancelText, submitText, cancelTextColor, submitTextColor;
    private boolean highlightSubmit = false;
    private String nickname;
    private String headurl;
    private String userId;
    private String age;
    private String sex;
    private String username;

    /**
     * Account fields and listener stay null, so nickname and badges keep their layout state and
     * button taps reach no listener.
     */
    public AccountSwitchDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * sex is matched against the strings "1" and "2", age becomes badge text, and a non-empty
     * username takes precedence over userId on the ID line.
     */
    public AccountSwitchDialog(Context context, int theme, String nickname, String headurl, String userId, String age, String sex, String username,OnAccountSwitchClickListener clickListener) {
        super(context, theme);
        this.mContext = context;
        this.nickname=nickname;
        this.headurl=headurl;
        this.userId=userId;
        this.age=age;
        this.sex=sex;
        this.username=username;
        this.clickListener = clickListener;

    }

    public AccountSwitchDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AccountSwitchDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public AccountSwitchDialog setHighlightSubmit(final boolean highlight) {
        this.highlightSubmit = highlight;
        return this;
    }

    public AccountSwitchDialog setCancelTextColor(final String color) {
        this.cancelTextColor = color;
        return this;
    }

    public AccountSwitchDialog setSubmitTextColor(final String color) {
        this.submitTextColor = color;
        return this;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_switch_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Any exception while binding is caught and printed, so the dialog shows partly filled
        // instead of failing in onCreate.
        try{
            contentText = (TextView) findViewById(com.lorritor.R.id.content);
            submitButton = (TextView) findViewById(R.id.submit);
            cancelButton = (TextView) findViewById(R.id.cancel);

            avatarImage = (CircleImageView) findViewById(R.id.img_headpho);
            nicknameText = (TextView) findViewById(R.id.txt_nickname);
            userIdText = (TextView) findViewById(R.id.txt_userId);
            womenButton = (RoundButton) findViewById(R.id.txt_age_sex_women);
            menButton = (RoundButton) findViewById(R.id.txt_age_sex_men);

            cancelButton.setOnClickListener(this);
//确定监听
            submitButton.setOnClickListener(this);
            // Runs after onCreate's setCanceledOnTouchOutside(false), so the final state lets a
            // touch outside cancel the dialog.
            setCanceledOnTouchOutside(true);
            if (!TextUtils.isEmpty(submitText)) {
                submitButton.setText(submitText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            // Color.parseColor throws on a string it cannot parse, which jumps to the catch and
            // skips every later step, including the avatar and badges.
            if (!TextUtils.isEmpty(cancelTextColor)) {
                cancelButton.setTextColor(Color.parseColor(cancelTextColor));
            }
            if (!TextUtils.isEmpty(submitTextColor)) {
                submitButton.setTextColor(Color.parseColor(submitTextColor));
            }
            if (highlightSubmit) {
                submitButton.setBackgroundResource(R.drawable.bg_dialog_right_primary);
            }
            AvatarLoader.loadImage(headurl, avatarImage);
            if(nickname != null){
                nicknameText.setText(nickname);
            }
            // Example: username "abc" with userId "123" gives "ID:abc"; an empty username with
            // userId "123" gives "ID:123"; otherwise the layout text stays.
            if (StringUtils.isEmpty(username)&&userId!=null){
                userIdText.setText("ID:"+ userId);
            }else if(!StringUtils.isEmpty(username)){
                userIdText.setText("ID:"+ username);
            }
            // Only "1" and "2" change the badges: each shows one badge, hides the other and puts
            // age on it when non-empty; any other value leaves both as the layout defines.
            if(sex!=null){
                if (sex.equals("1")){
                    menButton.setVisibility(View.VISIBLE);
                    womenButton.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(age)){
                        menButton.setText(age);
                    }
                }
                // the female badge depends on the shown account's sex
                if(sex.equals("2")){
                    womenButton.setVisibility(View.VISIBLE);
                    menButton.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(age)){
                        womenButton.setText(age);
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Cancel and submit call the listener with false and true and do not dismiss, so the listener
     * must close the dialog; without a listener the taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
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

    public interface OnAccountSwitchClickListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}
