package unnamed;

import android.content.Context;

import com.faceunity.beautycontrolview.OnFUControlListener;

/**
 * Stand-in for the app's FaceUnity beauty renderer (the FaceUnity engine isn't here): init
 * readies it once for the app, a renderer is built with its settings, and each camera frame
 * handed to it is passed on unchanged; it tracks no faces.
 */
public class AppInitializer implements OnFUControlListener {
    private static boolean initialized;
    private final int cameraType;
    private final int renderType;
    private final boolean faceTracking;
    private final boolean debug;
    private final TrackingListener listener;
    private int cameraFacing;
    private int rotation;
    private boolean surfaceReady;

    /** Readies the engine for the app; done once. */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    private AppInitializer(Builder builder) {
        cameraType = builder.cameraType;
        renderType = builder.renderType;
        faceTracking = builder.faceTracking;
        debug = builder.debug;
        listener = builder.listener;
    }

    /** Call on the thread that renders, before the first frame. */
    public void onSurfaceCreated() {
        surfaceReady = true;
    }

    public void setFrameRotation(int cameraFacing, int rotation) {
        this.cameraFacing = cameraFacing;
        this.rotation = rotation;
    }

    /**
     * Renders the beauty effects into the NV21 frame in place; the stand-in leaves it as it is.
     * Returns 0, or -1 before init and onSurfaceCreated.
     */
    public int renderFrame(byte[] frame, int width, int height) {
        return surfaceReady && initialized ? 0 : -1;
    }

    public void release() {
        surfaceReady = false;
    }

    /** Told how many faces are tracked when that number changes. */
    public interface TrackingListener {
        void onTrackingStatusChanged(int faces);
    }

    public static class Builder {
        private final Context context;
        private int cameraType;
        private int renderType;
        private boolean faceTracking;
        private boolean debug;
        private TrackingListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setFaceTracking(boolean faceTracking) {
            this.faceTracking = faceTracking;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setListener(TrackingListener listener) {
            this.listener = listener;
            return this;
        }

        public AppInitializer build() {
            return new AppInitializer(this);
        }
    }
}
