/*
 * Shows a centred, dimmed hint dialog with a commit button and a checkbox, and keeps the checkbox
 * choice in the boolean preference "uploadheadphoswitch" of PreferenceStore.sysSettingFile.
 * onCreate sizes the window to 80% of the screen width, inflates the layout, finds the views,
 * loads the stored flag and then wires the handlers. Checkbox changes update the flag in memory.
 * The commit button dismisses the dialog, notifies its listener and writes the flag back.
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

public class AnchorVerifyHintDialog extends Dialog{

    private CommitListener commitListener;
    private CheckedListener checkedListener;
    private RoundButton rbCommit;
    private TextView titleView;
    private String message="";
    private CheckBox cbHint;
    /**
     * Loaded in initData with false as the fallback, changed by the checkbox, and saved on commit.
     */
    boolean uploadHeadPhotoEnabled;

    public AnchorVerifyHintDialog(@NonNull Context context) {
        super(context);
    }

    public AnchorVerifyHintDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnchorVerifyHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams dialogLp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();// 获取屏幕尺寸
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽度
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 背景透明
        dialogLp.dimAmount = 0.2f;          // 黑暗度
        // For a display 720 pixels wide this gives (int)(720 * 0.8) = 576 pixels; the 0.6 dim
        // below replaces the 0.2 set above.
        dialogLp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        dialogLp.alpha = 1.0f;                 // 透明度
        dialogLp.dimAmount = 0.6f;           // 黑暗度
        dialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应内容
        dialogLp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(dialogLp);
        setContentView(R.layout.view_anchorverifyhintdialog);
        setCanceledOnTouchOutside(true);
        // initView must run before bindListeners, which attaches handlers to the views that
        // initView finds.
        initView();
        initData();
        bindListeners();
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }
    public void setCheckedListener(CheckedListener commitListener) {
        this.checkedListener = commitListener;
    }
    public void setMessage(String message) {
        this.message=message;
    }

    private void bindListeners() {
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a CommitListener nothing happens, not even the save; with one, onCommit
                // runs while the store still holds the previous flag value.
                if (commitListener != null) {
                    dismiss();
                    commitListener.onCommit();
                    PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                    preferenceStore.put("uploadheadphoswitch",uploadHeadPhotoEnabled);
                }
            }
        });
        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag follows the box only while a CheckedListener is set; otherwise toggles
                // are ignored and commit saves the value loaded at start.
                if (checkedListener != null) {
                    checkedListener.onChecked(isChecked);
                    uploadHeadPhotoEnabled=isChecked;
                }
            }
        });
    }

    /**
     * Runs before bindListeners, so the handlers start from the stored value.
     */
    private void initData() {
        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
        uploadHeadPhotoEnabled = preferenceStore.getBoolean("uploadheadphoswitch", false);
    }

    private void initView() {
        rbCommit = findViewById(R.id.rb_commit);
        cbHint = findViewById(R.id.cb_hint);
        titleView = findViewById(R.id.txt_title);
    }

    public interface CommitListener {
        void onCommit();
    }

    public interface CheckedListener {
        void onChecked(boolean checked);
    }
}
