/*
 * Tells the listener about each new touch that starts outside the message box, then lets the touch
 * go on as usual. Interception always returns the base result, so children still receive every
 * touch.
 */
package com.mm.michat.zego.widgets.cleanscreen.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import unnamed.TouchEventListener;

/**
 * The live room page's root: hands each touch outside the message box to the listener (which
 * closes the keyboard), then dispatches it as usual.
 */
public class RelativeRootView extends RelativeLayout {
    /**
     * The region whose touches are not reported. When it is null, every touch counts as outside.
     */
    private EditText editText;
    private TouchEventListener touchListener;

    public RelativeRootView(Context context) {
        super(context);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchScreenEvent(EditText editText, TouchEventListener listener) {
        this.editText = editText;
        this.touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the listener hears once per gesture. The action is not
        // masked, so a second finger's pointer-down is not reported.
        if (touchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            // A box that is hidden or fully clipped has no visible rect, so any touch then counts
            // as outside.
            if (editText == null || !editText.getGlobalVisibleRect(bounds)
                    || !bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                touchListener.onTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
