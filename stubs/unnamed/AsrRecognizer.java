package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Stand-in for the app's wrapper around a speech recognition SDK (the engine isn't here). It
 * records 16 kHz mono PCM from the microphone into the "outfile" given to start and hands each
 * chunk to the listener; it recognizes no words, so the final result is an empty text.
 */
public class AsrRecognizer {
    private final AsrListener listener;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private Thread worker;

    public AsrRecognizer(Context context, AsrListener listener) {
        this.listener = listener;
        listener.onAsrReady();
    }

    public synchronized void start(Map<String, Object> params) {
        stopWorker();
        final String outfile = params.get("outfile") == null ? null : String.valueOf(params.get("outfile"));
        recording = true;
        cancelled = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(outfile);
            }
        });
        listener.onAsrBegin();
        worker.start();
    }

    private void record(String outfile) {
        AudioRecord audioRecord = null;
        OutputStream out = null;
        try {
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 1280);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            out = outfile == null ? null : new FileOutputStream(outfile);
            audioRecord.startRecording();
            byte[] buffer = new byte[1280];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    if (out != null) {
                        out.write(buffer, 0, read);
                    }
                    listener.onAsrAudioData(buffer, 0, read);
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            listener.onAsrFinishError(-1, -1, String.valueOf(e), "recording failed");
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            listener.onAsrEnd();
            if (!cancelled) {
                AsrResult result = new AsrResult(new String[]{""});
                listener.onAsrFinalResult(result.getResultsRecognition(), result);
                listener.onAsrEndResult(result);
            }
            listener.onAsrExit();
        }
    }

    private void stopWorker() {
        recording = false;
        if (worker != null) {
            try {
                worker.join(2000);
            } catch (InterruptedException ignored) {
            }
            worker = null;
        }
    }

    /**
     * Ends the recording; the listener gets the result and the exit.
     */
    public synchronized void stop() {
        stopWorker();
    }

    /**
     * Ends the recording without a result.
     */
    public synchronized void cancel() {
        cancelled = true;
        stopWorker();
    }

    public synchronized void release() {
        cancel();
    }
}
