package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent iLiveSDK render view (an OpenGL surface in the SDK): a plain
 * FrameLayout holding ten AVVideoView slots, slot 0 full size and slots 1-9 small ones stacked
 * by the sub-view settings. The room managers put each user whose video would show into a
 * slot (renderVideoView); the slots draw no picture.
 */
public class AVRootView extends FrameLayout {
    public static final int MAX_VIEWS = 10;
    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private onSubViewCreatedListener subCreatedListener;
    private int gravity;
    private int subMarginX;
    private int subMarginY;
    private int subPadding;
    private int subWidth = 240;
    private int subHeight = 320;
    private boolean autoOrientation = true;
    private boolean localFullScreen;
    private boolean reRotationResize;
    private int remoteRotationFix;
    private int localRotationFix;
    private int deviceRotation;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView(context);
            addView(views[i]);
        }
        initView();
    }

    /** Lays out the slots: slot 0 fills the view, the small ones stack down from the top. */
    public void initView() {
        for (int i = 0; i < MAX_VIEWS; i++) {
            if (i == 0) {
                views[i].setPosition(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                int top = subMarginY + (i - 1) * (subHeight + subPadding);
                views[i].setPosition(subMarginX, top, subWidth, subHeight);
            }
            views[i].autoLayout();
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEWS ? views[index] : null;
    }

    /**
     * Shows the user's video in the first free slot (slot 0 first) and returns that slot, or the
     * slot that already shows the user; null when all slots are taken.
     */
    public AVVideoView renderVideoView(String identifier) {
        AVVideoView free = null;
        for (AVVideoView view : views) {
            if (identifier.equals(view.getIdentifier())) {
                return view;
            }
            if (free == null && view.getIdentifier() == null) {
                free = view;
            }
        }
        if (free != null) {
            free.setIdentifier(identifier);
        }
        return free;
    }

    public void swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a != null && b != null) {
            String id = a.getIdentifier();
            a.setIdentifier(b.getIdentifier());
            b.setIdentifier(id);
        }
    }

    /** Empties the slot showing the user. */
    public void closeUserView(String identifier, int videoSrcType, boolean autoLayout) {
        for (AVVideoView view : views) {
            if (identifier != null && identifier.equals(view.getIdentifier())) {
                view.setIdentifier(null);
            }
        }
    }

    public void clearUserView() {
        for (AVVideoView view : views) {
            view.setIdentifier(null);
        }
    }

    public void clearUserView(boolean autoLayout) {
        clearUserView();
    }

    /** The slots exist from the start, so the listener hears of them right after it is set. */
    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (subCreatedListener != null) {
                        subCreatedListener.onSubViewCreated();
                    }
                }
            });
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
        initView();
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
        initView();
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
        initView();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        initView();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        initView();
    }

    public void setAutoOrientation(boolean enable) {
        autoOrientation = enable;
    }

    public void setLocalFullScreen(boolean fullScreen) {
        localFullScreen = fullScreen;
    }

    public void setReRotationResize(boolean enable) {
        reRotationResize = enable;
    }

    public void setRemoteRotationFix(int degree) {
        remoteRotationFix = degree;
    }

    public void setLocalRotationFix(int degree) {
        localRotationFix = degree;
    }

    public void setDeviceRotation(int degree) {
        deviceRotation = degree;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        subCreatedListener = null;
        clearUserView();
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}
