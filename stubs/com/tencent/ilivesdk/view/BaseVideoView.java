package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Tencent iLiveSDK video view base (the SDK renders with OpenGL, which isn't
 * here): a plain view with the render mode it would fit the picture with.
 */
public class BaseVideoView extends View {
    protected BaseRenderMode renderMode = BaseRenderMode.FIT;

    public BaseVideoView(Context context) {
        super(context);
    }

    public enum BaseRenderMode {
        FIT, FILL
    }
}
