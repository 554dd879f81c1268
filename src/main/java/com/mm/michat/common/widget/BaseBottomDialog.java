/*
 * Keeps all of BaseCenterDialog's behaviour but places the window differently: it always spans the
 * full width, ignores getWidth, and sits against the bottom edge.
 */
package com.mm.michat.common.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment that sits at the bottom of the screen across its whole width.
 */
public abstract class BaseBottomDialog extends BaseCenterDialog {
    @Override
    void placeWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getDimAmount();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A getHeight of 0 or less, as by default, wraps the content.
        lp.height = getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
