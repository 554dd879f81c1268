/*
 * FrameLayout with no added behaviour, given to Zego as both the preview target and the playback
 * target.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a live stream is shown in (the host's preview, or the stream a viewer plays).
 */
public class ViewLive extends FrameLayout {

    public ViewLive(Context context) {
        super(context);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
