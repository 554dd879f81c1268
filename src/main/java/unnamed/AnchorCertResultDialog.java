/*
 * Shows a centred, dimmed dialog with a title, body text, a commit button and a close icon, and
 * its texts are supplied through setters before it is first shown. onCreate sizes the window to
 * 80% of the screen width with wrapped height and inflates the layout. It then runs initView,
 * initData and bindListeners in that order, because the last two use the views initView finds.
 * Each button dismisses the dialog and then calls its own listener, but only when that listener is
 * set. Tapping outside the dialog cancels it.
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

public class AnchorCertResultDialog extends Dialog{

    private CommitListener commitListener;
    private CloseListener closeListener;
    private TextView tvTitle;
    private TextView tvContent;
    private RoundButton rbCommit;
    private ImageView close;
    /**
     * These are set through the setters and copied into the views only by initData during
     * onCreate, so changes made afterwards do not show; a value that StringUtils.isEmpty accepts
     * leaves the layout's own text in place.
     */
    private String title;
    private String content;
    private String commitText;

    public AnchorCertResultDialog(@NonNull Context context) {
        super(context);
    }

    public AnchorCertResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnchorCertResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        // For a display 1080 pixels wide this gives (int)(1080 * 0.8) = 864 pixels.
        dialogLp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        dialogLp.alpha = 1.0f;                 // 透明度
        // This replaces the 0.2 set above, so the window behind is dimmed at 0.6.
        dialogLp.dimAmount = 0.6f;           // 黑暗度
        dialogLp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应内容
        dialogLp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(dialogLp);
        // The layout must be inflated before initView runs, or findViewById would return null.
        setContentView(R.layout.view_anchorrealcerificationresultdialog);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        bindListeners();
    }

    public void setCommitListener(CommitListener commitListener) {
        if(commitText!=null){
            this.commitText=commitText;
        }
        this.commitListener = commitListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void bindListeners() {
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap neither dismisses nor notifies; with one, the dialog
                // is dismissed before onCommit runs.
                if (commitListener != null) {
                    dismiss();
                    commitListener.onCommit();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the commit button: with no CloseListener set, the close icon does
                // nothing.
                if (closeListener != null) {
                    dismiss();
                    closeListener.onClose();
                }
            }
        });
    }

    private void initView() {
        rbCommit = findViewById(R.id.rb_commit);
        tvTitle = findViewById(cn.smssdk.gui.R.id.tv_title);
        tvContent = findViewById(R.id.txt_content);
        close = findViewById(R.id.close);

    }

    public void setTitle(String titlestr){
        this.title=titlestr;
    }

    public void setContent(String contentstr){
        this.content=contentstr;
    }

    public void setCommitText(String commitText) {
        this.commitText = commitText;
    }

    private void initData() {

        if(!StringUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if(!StringUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        if(!StringUtils.isEmpty(commitText)){
            rbCommit.setText(commitText);
        }

    }

    public interface CommitListener {
        void onCommit();
    }
    public interface CloseListener {
        void onClose();
    }
}
