/*
 * Builds its whole layout in code: a white vertical column, padded 16dp, with a sample image on
 * top and a full-width button below. Tapping the button first dismisses the dialog and then calls
 * the given listener, if there is one. The cancelable and cancelOnTouchOutside flags decide
 * whether the back key and a tap outside close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a sample photo (how an ID card photo should look) and one button that starts taking it.
 */
public class PhotoPickDialog extends Dialog {

    public PhotoPickDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside, int sampleRes,
                           String buttonText, final View.OnClickListener listener) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels using the screen density, and the cast truncates toward zero.
        // For example, density 3.0 gives 48px on each side, and density 1.33 gives 21.28, which
        // becomes 21.
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        ImageView sample = new ImageView(context);
        sample.setImageResource(sampleRes);
        // With the width stretched to MATCH_PARENT and the height set to WRAP_CONTENT,
        // adjustViewBounds lets the height follow the image's aspect ratio.
        sample.setAdjustViewBounds(true);
        root.addView(sample, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs, for example if the listener opens another screen.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
