package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent LiteAV video view (it renders with OpenGL in the SDK): a plain
 * FrameLayout the players and the recorder are pointed at; it draws no picture and keeps the
 * last player event it was shown.
 */
public class TXCloudVideoView extends FrameLayout {
    private boolean logDisabled;
    private int renderMode;
    private int lastEvent;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
        logDisabled = disable;
    }

    /**
     * Only the event id is kept here; the SDK view shows the status and event as log text over the
     * video.
     */
    public void setLogText(Bundle status, Bundle event, int eventId) {
        lastEvent = eventId;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    /** Takes away the picture shown last. */
    public void removeVideoView() {
        removeAllViews();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
