/*
 * Reads the RecordVoiceButton styled attributes once, in create, into labels and into drawables
 * for the normal, pressed, disabled and active states, and exposes them through getters. The
 * constructor is private, so create is the only way to get an instance. No method changes the
 * values afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mm.michat.R;

public class RecordVoiceButton extends BaseAttrView {

    private String labelIdle;
    private String labelRecording;

    private Drawable backgroundNormal;
    private Drawable backgroundPressed;

    private Drawable iconNormal;
    private Drawable iconPressed;
    private Drawable iconDisabled;
    private Drawable iconActive;

    private Drawable overlay;

    public static RecordVoiceButton create(Context context, AttributeSet attrs) {

        RecordVoiceButton view = new RecordVoiceButton(context, attrs);

        // The indices 0 to 8 are positions in this styleable array, so they follow the attribute
        // order declared for RecordVoiceButton; reordering that declaration shifts every field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordVoiceButton);

        // An attribute that is not set gives null, so callers of the getters must allow for null.
        view.labelIdle = a.getString(0);
        view.labelRecording = a.getString(1);

        view.backgroundNormal = a.getDrawable(2);
        view.backgroundPressed = a.getDrawable(3);

        view.iconNormal = a.getDrawable(4);
        view.iconPressed = a.getDrawable(5);
        view.iconDisabled = a.getDrawable(6);
        view.iconActive = a.getDrawable(7);

        view.overlay = a.getDrawable(8);
        // Recycled before returning; the TypedArray must not be read after this point.
        a.recycle();

        return view;
    }

    private RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLabelIdle() {
        return labelIdle;
    }

    public String getLabelRecording() {
        return labelRecording;
    }

    public Drawable getBackgroundNormal() {
        return backgroundNormal;
    }

    public Drawable getBackgroundPressed() {
        return backgroundPressed;
    }

    public Drawable getIconNormal() {
        return iconNormal;
    }

    public Drawable getIconPressed() {
        return iconPressed;
    }

    public Drawable getIconDisabled() {
        return iconDisabled;
    }

    public Drawable getIconActive() {
        return iconActive;
    }

    public Drawable getOverlay() {
        return overlay;
    }
}
