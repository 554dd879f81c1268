/*
 * Subclasses supply the layout and bind its views, while the base sets the style,
 * cancel-on-touch-outside, and the window's size, dim and gravity. onCreate fixes the style before
 * the dialog exists, onCreateView inflates and binds the view, and onStart places the window once
 * the dialog has one. show(FragmentManager) adds the fragment under getFragmentTag.
 */
package com.mm.michat.common.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.R;

/**
 * Dialog fragment shown in the middle of the screen: its view comes from getLayoutRes and is
 * handed to bindView. Size, dim and touch-outside behaviour come from the overridable getters.
 */
public abstract class BaseCenterDialog extends DialogFragment {
    private static final float DEFAULT_DIM = 0.5f;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs after super.onStart, which shows the dialog, so the size and dim set here apply
            // to the shown window.
            placeWindow(getDialog().getWindow());
        }
    }

    /**
     * Centered, at getWidth by getHeight (wrap content where those are 0 or less).
     */
    void placeWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getDimAmount();
        // The default of -1 equals MATCH_PARENT but fails the > 0 test, so it gives WRAP_CONTENT.
        // A subclass returning 600 gets a window 600 px wide.
        lp.width = getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public boolean canceledOnTouchOutside() {
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    public String getFragmentTag() {
        // Two dialogs of the same class share this tag.
        return getClass().getSimpleName();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
