/*
 * Uses one MediaRecorder per recording: start builds and starts it, and stop ends and releases it.
 * The recording flag keeps repeated calls of either method from acting twice. Every recording
 * writes to the same file.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file (AMR narrow band) until stopped.
 */
public class AudioRecorder {

    private final File file;
    private MediaRecorder recorder;
    private boolean recording;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        // The settings above must be made in this order before prepare. prepare can throw
        // IOException, which start passes on to its caller.
        recorder.prepare();
        recorder.start();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        // The flag drops first, so a second stop returns at once even if this stop fails.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write; the file is then empty.
            file.delete();
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
