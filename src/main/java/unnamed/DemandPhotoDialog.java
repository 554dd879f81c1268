/*
 * Shows a centered confirm/cancel dialog with a message and an optional checkbox, and remembers
 * the checkbox state in preferences. Callers configure it through the set methods before it is
 * first shown, because onCreate reads those fields only once. In onCreate, initView finds the
 * widgets, initData copies the texts into them and loads the saved flag, and setListeners wires
 * the clicks. The flag is kept in the checked field and is written to the preference under
 * switchKey only when the confirm button is pressed with a confirm callback set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class DemandPhotoDialog extends Dialog {


    private RoundButton rbCommit;
    private RoundButton btnCancel;
    private CheckBox cbHint;
    private TextView tvDemandPho;
    private CheckedCallback checkedListener;
    private CancelCallback cancelListener;
    private ConfirmCallback confirmListener;
    /**
     * Last checkbox state; it is loaded from the preference in initData and then changes only when
     * the checkbox is toggled while a checked callback is set.
     */
    boolean checked;
    private String hintText;
    private String confirmText;
    private String cancelText;
    /**
     * Defaults to the stored "demandpho" setting, read when the dialog object is constructed;
     * setMessage replaces it.
     */
    private String message = new PreferenceStore(PreferenceStore.sysSettingFile).getString("demandpho");
    /**
     * Preference key for the checkbox flag; initData reads it and confirm writes it, so
     * setSwitchKey must be called before the dialog is created.
     */
    String switchKey ="demandphoswitch";

    public DemandPhotoDialog(@NonNull Context context) {
        super(context);
    }

    public DemandPhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DemandPhotoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = 0.2f;
        // Example: a 1080-pixel-wide display gives a 756-pixel-wide dialog.
        lp.width = (int) (dm.widthPixels * 0.7); // 宽度
        lp.alpha = 1.0f; // 透明度 0.0f-1.0f
        // This assignment overrides the 0.2 set above, so the screen behind the dialog dims at
        // 0.6.
        lp.dimAmount=0.6f; // 背景暗度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_demandpho);

        // A touch outside does not close the dialog, so only the buttons or the back key close it.
        setCanceledOnTouchOutside(false);


        // initView must run first, because initData and setListeners use the view fields it fills
        // and would fail on null views.
        initView();
        initData();
        setListeners();
    }

    /**
     * A null text keeps the earlier or layout text, but the callback is replaced every time, even
     * with null.
     */
    public void setConfirm(String confirmText, ConfirmCallback callback) {
        if (confirmText != null) this.confirmText = confirmText;
        confirmListener = callback;
    }
    public void setCancel(String cancelText, CancelCallback callback) {
        if (cancelText != null) this.cancelText = cancelText;
        cancelListener = callback;
    }
    public void setCheckbox(String hintText, CheckedCallback callback) {
        if (hintText != null) this.hintText = hintText;
        checkedListener = callback;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setSwitchKey(String key) {
        this.switchKey = key;
    }

    private void setListeners() {

        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no confirm callback set, the button does nothing: it does not dismiss the
                // dialog and does not save the flag.
                if (confirmListener != null){
                    dismiss();
                    confirmListener.onConfirm();
                    PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    // The flag is saved after the callback has run, so a callback that reads this
                    // preference still sees the previous value.
                    preferenceStore.put(switchKey, checked);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    dismiss();
                    cancelListener.onCancel();
                }
            }
        });

        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // checked is updated only when a callback is set, so without one a toggle is not
                // saved on confirm.
                if (checkedListener != null) {
                    checkedListener.onChecked(isChecked);
                    checked = isChecked;
                }
            }
        });
    }

    private void initData() {
        if (message != null) {
            tvDemandPho.setText(message);
        }

        // An empty or null text leaves the layout's button label unchanged.
        if (!StringUtils.isEmpty(confirmText)) {
            rbCommit.setText(confirmText);
        }
        if (!StringUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        // With no hint text the checkbox is hidden but keeps its space in the layout (INVISIBLE
        // rather than GONE).
        if (!StringUtils.isEmpty(hintText)) {
            cbHint.setText(hintText);
            cbHint.setVisibility(View.VISIBLE);
        } else {
            cbHint.setVisibility(View.INVISIBLE );
        }

         // This is the starting value that confirm writes back, so if the user never touches the
         // checkbox, the stored value is kept.
         checked = new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(switchKey,false);
    }

    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        btnCancel = (RoundButton) findViewById(R.id.rc_cancle);
        cbHint = (CheckBox) findViewById(R.id.cb_hint);
        tvDemandPho = (TextView) findViewById(R.id.tv_demandpho);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
    public interface CancelCallback {
        void onCancel();
    }

    public interface CheckedCallback {
        void onChecked(boolean checked);
    }




}
