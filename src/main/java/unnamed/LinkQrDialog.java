/*
 * Builds a QR dialog entirely in code: a white vertical layout holding a square image view 220 dp
 * wide, with a close label below it. All padding is derived from that size. The QR image is loaded
 * only when the context is an Activity; otherwise the image view stays empty. Tapping close
 * dismisses the dialog first and then calls the listener with this dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Shows a link as a QR code to scan; the button closes it and tells the listener.
 */
public class LinkQrDialog extends Dialog {
    public interface ClickListener {
        void onClick(Dialog d);
    }

    public LinkQrDialog(Context context, final ClickListener listener, String url) {
        super(context, R.style.CustomDialog);
        // 220 dp in pixels. At density 2.0 this is 440 px, which gives 44 px side and top padding,
        // 22 px bottom padding and 29 px close-label padding after integer division.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(size / 10, size / 10, size / 10, size / 20);
        ImageView qrView = new ImageView(context);
        root.addView(qrView, new LinearLayout.LayoutParams(size, size));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, size / 15, 0, size / 15);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onClick(LinkQrDialog.this);
                }
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (context instanceof Activity) {
            QrCodeUtils.loadQrCodeInto((Activity) context, url, qrView, R.drawable.head_default);
        }
    }
}
