package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for one video slot of the Tencent iLiveSDK render view: a plain view that shows
 * (visible) while a user's video is assigned to it and hands touches to the gesture listener the
 * app sets. No picture is drawn.
 */
public class AVVideoView extends BaseVideoView {
    private String identifier;
    private GestureDetector gestureDetector;
    private boolean rotate = true;
    private boolean mirror;
    private boolean dragable;
    private int posLeft;
    private int posTop;
    private int posWidth = FrameLayout.LayoutParams.MATCH_PARENT;
    private int posHeight = FrameLayout.LayoutParams.MATCH_PARENT;

    public AVVideoView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** The user whose video this slot shows, null when empty. */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
        setVisibility(identifier == null ? GONE : VISIBLE);
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
        setClickable(listener != null);
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    void setPosition(int left, int top, int width, int height) {
        posLeft = left;
        posTop = top;
        posWidth = width;
        posHeight = height;
    }

    /** Lays the slot out at the position and size set last. */
    public void autoLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(posWidth, posHeight);
        params.leftMargin = posLeft;
        params.topMargin = posTop;
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
