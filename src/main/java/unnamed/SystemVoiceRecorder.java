/*
 * Wraps a MediaRecorder that lives from startRecording to stopRecording. The file path and start
 * time are set when a clip begins, and the duration is computed when it ends. getDuration and
 * getFilePath therefore describe the latest clip only after stopRecording.
 */
package unnamed;

import android.media.MediaRecorder;

import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * Records a voice clip with the system recorder (AAC in an .m4a file under the chat voice folder)
 * and measures its length in seconds.
 */
public class SystemVoiceRecorder {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void startRecording() {
        // Ends and releases any clip still running first, so two starts in a row never hold two
        // recorders.
        stopRecording();
        try {
            File dir = new File(FileUtil.voiceDir);
            dir.mkdirs();
            filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getPath();
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            duration = 0;
        } catch (Exception e) {
            DebugLog.e("SystemVoiceRecorder", "start failed " + e);
            // On failure the recorder is released and left null, so a later stopRecording does
            // nothing. filePath already names the new file at this point.
            releaseRecorder();
        }
    }

    /**
     * Ends the clip (nothing happens when no clip is being recorded).
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop can throw. The error is logged, and the duration is still computed and the
            // recorder released.
            recorder.stop();
        } catch (Exception e) {
            DebugLog.e("SystemVoiceRecorder", "stop failed " + e);
        }
        // Integer division truncates, so a 2,900 ms clip reports 2 seconds.
        duration = (System.currentTimeMillis() - startTime) / 1000;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Length of the last clip in whole seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
