/*
 * Video recorder contract: configure orientation, surface size and flip, which returns a recorder.
 * It sets a listener and output file, maps statuses, and offers prepare, start, stop and release.
 */
package unnamed;

import java.io.File;

public interface VideoRecorder {
    VideoRecorder configure(int cameraOrientation, int surfaceWidth, int surfaceHeight, boolean flipVertical);

    void setListener(MediaCallback callback);

    int mapStatus(int internalStatus);

    String getFilePath();

    void prepare();

    void release();

    void setOutputFile(File outputFile);

    void start();

    void stop();
}
