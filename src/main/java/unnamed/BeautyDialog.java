/*
 * Bottom dialog that inflates dialog_beauty, stretches to full width with content height and
 * closes on a touch outside. onCreate finds the control view; Dialog runs onCreate during the
 * first show, so super.show() has set beautyControlView before refresh is called on every show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.R;

/**
 * The host's beauty panel (FaceUnity's control view) at the bottom of the live room.
 */
public class BeautyDialog extends Dialog {
    protected MyBeautyControlView beautyControlView;

    public BeautyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beauty);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.beauty_control);
    }

    @Override
    public void show() {
        super.show();
        beautyControlView.refresh();
    }
}
