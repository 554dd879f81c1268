/*
 * Builds its screen in code: the picture fills the space above a checkbox and a send button, and
 * send finishes with RESULT_OK carrying the same path back. Leaving any other way sets no result,
 * so the caller gets RESULT_CANCELED.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;

/**
 * Shows a picture before it is sent (extra "path"); "发送" returns the path and whether to send the
 * original (extras "path", "isOri").
 */
public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        // Decoded at full size with no options; when the file can't be decoded, decodeFile returns
        // null and the preview stays blank.
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        final CheckBox original = new CheckBox(this);
        original.setText("原图");
        Button send = new Button(this);
        send.setText(R.string.send);
        // Height 0 with weight 1 gives the image whatever height the checkbox and button leave.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(original);
        root.addView(send);
        setContentView(root);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("isOri", original.isChecked()));
                finish();
            }
        });
    }
}
