package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK video control. There is no camera here, so no preview frames
 * reach the listener the app sets and there is no camera object or camera thread (null); the
 * beauty and whitening levels are kept.
 */
public class AVVideoCtrl {
    private AfterPreviewListener afterPreviewListener;
    private LocalVideoPreProcessCallback preProcessCallback;
    private float beautyParam;
    private float whiteningParam;

    public void setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
    }

    public void setLocalVideoPreProcessCallback(LocalVideoPreProcessCallback callback) {
        preProcessCallback = callback;
    }

    /**
     * The beauty and whitening levels are only kept here, since no frames pass through; the real
     * SDK applies them to the camera image before it is sent.
     */
    public void inputBeautyParam(float value) {
        beautyParam = value;
    }

    public void inputWhiteningParam(float value) {
        whiteningParam = value;
    }

    /** The open android.hardware.Camera; null, as there is none. */
    public Object getCamera() {
        return null;
    }

    /** The Handler of the camera thread; null, as there is none. */
    public Object getCameraHandler() {
        return null;
    }

    /** One preview frame of the local camera. */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }

    /** Gets each local preview frame before it is sent. */
    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    /** Gets each local frame to change it before it is sent. */
    public interface LocalVideoPreProcessCallback {
        void onFrameReceive(VideoFrame frame);
    }
}
