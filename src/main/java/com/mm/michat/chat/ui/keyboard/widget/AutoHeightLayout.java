/*
 * Each global layout runs checkSoftKeyboard, which keeps softKeyboardPop and softKeyboardHeight as
 * state and fires the overridable hooks only on transitions; subclasses react by overriding those
 * hooks.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A layout that watches the soft keyboard: it compares its window's visible frame with the root
 * view's height after each layout and reports the keyboard popping up, changing height and closing.
 */
public class AutoHeightLayout extends RelativeLayout {

    protected Context mContext;
    private boolean softKeyboardPop = false;
    private int softKeyboardHeight = 0;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkSoftKeyboard();
            }
        });
    }

    void checkSoftKeyboard() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int rootHeight = getRootView().getHeight();
        // Before the root view is measured its height is 0, and skipping avoids reporting a bogus
        // keyboard height.
        if (rootHeight <= 0) {
            return;
        }
        // Example: root height 1920 and visible bottom 1100 give 820, above 1920 / 4 = 480, so the
        // keyboard counts as open; a 120 px gap does not.
        int keyboardHeight = rootHeight - visible.bottom;
        boolean pop = keyboardHeight > rootHeight / 4;
        if (pop) {
            if (!softKeyboardPop) {
                softKeyboardPop = true;
                onSoftKeyboardPop(keyboardHeight);
            } else if (keyboardHeight != softKeyboardHeight) {
                onSoftKeyboardHeightChanged(keyboardHeight);
            }
            // Stored on every open pass, so the height stays tracked even if a subclass overrides
            // onSoftKeyboardPop without calling super.
            softKeyboardHeight = keyboardHeight;
        } else if (softKeyboardPop) {
            // softKeyboardHeight keeps the last open height after closing.
            softKeyboardPop = false;
            onSoftKeyboardClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public void onSoftKeyboardPop(int height) {
        softKeyboardHeight = height;
    }

    public void onSoftKeyboardClose() {
    }

    public void onSoftKeyboardHeightChanged(int height) {
    }
}
