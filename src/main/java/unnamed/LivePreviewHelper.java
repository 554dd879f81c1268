/*
 * Drives the local camera preview through the iLive room manager and reports each start and stop
 * to a LivePreviewCallback.
 */
package unnamed;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class LivePreviewHelper {
    private LivePreviewCallback callback;
    private AVRootView avRootView;

    public LivePreviewHelper(LivePreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置当前要渲染的视图
     * @param aVRootView
     */
    public void setRenderView(AVRootView aVRootView) {
        // The view is registered with the room manager before local full screen is turned off on
        // it.
        ILiveRoomManager.getInstance().initAvRootView(aVRootView);
        this.avRootView = aVRootView;
        this.avRootView.setLocalFullScreen(false);
    }

    public void startCameraPreview() {
        // Camera 0 is enabled and onPreviewStart fired only when the SDK uses a surface texture;
        // otherwise the call does nothing.
        if(ILiveSDK.getInstance().isUseSurfaceTexture()) {    //预览
            ILiveRoomManager.getInstance().enableCamera(0,true);
            callback.onPreviewStart();
        }
    }

    public void stopCameraPreview() {
        // There is no surface-texture check here, so onPreviewStop fires on every call.
        ILiveRoomManager.getInstance().enableCamera(0,false);
        callback.onPreviewStop();
    }
}
