/*
 * Shows a centered permission prompt with an icon, a message, an open button, a how-to button and
 * a close icon, and each of these forwards its click to a callback. The set methods only store
 * values, and onCreate reads them once, so they must be called before the dialog is first shown.
 * onCreate sizes the window; then initView finds the widgets, initData copies the stored texts and
 * icon into them, and setListeners wires the three clicks.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class PermissionDialog extends Dialog {



    private RoundButton btnOpenPm;
    private RoundButton btnHowToOpen;
    private ImageView pmTypeIcon;
    private ImageView close;
    private TextView pmTypeText;
    private OpenPmCallback openPmListener;
    private HowToOpenCallback howToOpenListener;
    private CloseCallback closeListener;
    /**
     * Drawable resource id; 0 keeps the layout's own icon.
     */
    private int iconRes;
    private String howToOpenText;
    private String openPmText;
    private String message;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        // Example: a 1080-pixel-wide display gives a 648-pixel-wide dialog.
        lp.width = (int) (dm.widthPixels * 0.6); // 宽度
        lp.alpha = 1.0f; // 透明度 0.0f-1.0f
        // Overrides the 0.2 set above, so the screen behind the dialog dims at 0.6.
        lp.dimAmount=0.6f; // 背景暗度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_permission);

        // A touch outside does not close the prompt.
        setCanceledOnTouchOutside(false);


        // initView must run first, because the other two use the view fields it fills.
        initView();
        initData();
        setListeners();
    }

    /**
     * A null text keeps the layout's label, while the callback is replaced every time, even with
     * null.
     */
    public void setHowToOpen(String howToOpenText, HowToOpenCallback callback) {
        if (howToOpenText != null) this.howToOpenText = howToOpenText;
        howToOpenListener = callback;
    }
    public void setOpenPm(String cancelText, OpenPmCallback callback) {
        if (cancelText != null) this.openPmText = cancelText;
        openPmListener = callback;
    }
    public void setCloseListener(CloseCallback listener) {
        closeListener = listener;
    }


    private void setListeners() {

        btnOpenPm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A control with no callback set does nothing and leaves the dialog open; the same
                // holds for the other two.
                if (openPmListener != null){
                    dismiss();
                    openPmListener.onOpenPm();
                }
            }
        });

        btnHowToOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (howToOpenListener != null) {
                    dismiss();
                    howToOpenListener.onHowToOpen();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    // dismiss is called before the callback, so the callback runs while the dialog
                    // is already closing.
                    dismiss();
                    closeListener.onClose();
                }
            }
        });

    }

    private void initData() {
        // Only null keeps the layout text; an empty string is applied and blanks the label.
        if (openPmText != null) {
            btnOpenPm.setText(openPmText);
        }

        if (howToOpenText != null) {
            btnHowToOpen.setText(howToOpenText);
        }
        if (message != null) {
            pmTypeText.setText(message);
        }
        if (iconRes != 0) {
            pmTypeIcon.setImageResource(iconRes);
        }


    }

    private void initView() {
        btnOpenPm = (RoundButton) findViewById(R.id.rb_openpm);
        btnHowToOpen = (RoundButton) findViewById(R.id.rb_howtoopen);
        close = (ImageView) findViewById(R.id.iv_close);
        pmTypeIcon = (ImageView) findViewById(R.id.iv_pmtype);
        pmTypeText = (TextView) findViewById(R.id.tv_pmtype);
    }

    /**
     * The value is read only in initData, so calling this after the dialog has been created does
     * not change the icon shown.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public interface OpenPmCallback {
        void onOpenPm();
    }

    public interface CloseCallback {
        void onClose();
    }

    public interface HowToOpenCallback {
        void onHowToOpen();
    }
}
