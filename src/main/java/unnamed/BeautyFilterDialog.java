/*
 * Adds no behaviour: it inherits the layout, bottom placement and refresh-on-show of BeautyDialog.
 */
package unnamed;

import android.content.Context;

/**
 * The host's filter panel: the same FaceUnity control view as the beauty panel.
 */
public class BeautyFilterDialog extends BeautyDialog {

    public BeautyFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
