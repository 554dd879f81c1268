package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Tencent LiteAV video editor (there is no encoder here): generating copies the
 * source video, uncut and unconverted, to the output path, then reports progress 1.0 and the
 * result on the main thread. A source that isn't a readable file is refused (-1001, which the
 * app shows as an unsupported format).
 */
public class TXVideoEditer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVideoGenerateListener listener;
    private String sourcePath;
    private long cutStartMs;
    private long cutEndMs;
    private int generation;

    public TXVideoEditer(Context context) {
    }

    /** 0, or -1001 when the source can't be read. */
    public int setVideoPath(String path) {
        if (path == null || !new File(path).isFile() || !new File(path).canRead()) {
            return -1001;
        }
        sourcePath = path;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    /**
     * Kept but never applied: generating always copies the whole source, unlike the SDK, which
     * cuts the output to this range.
     */
    public void setCutFromTime(long startMs, long endMs) {
        cutStartMs = startMs;
        cutEndMs = endMs;
    }

    /**
     * The resolution is ignored and progress comes once, at 1.0, after the copy; the SDK
     * re-encodes at that resolution and reports progress as it goes.
     */
    public void generateVideo(int resolution, final String outputPath) {
        final int started = ++generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started != generation) {
                    return;
                }
                TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    if (sourcePath == null) {
                        throw new IOException("no source video");
                    }
                    copy(sourcePath, outputPath);
                    result.retCode = 0;
                    result.descMsg = "";
                } catch (IOException e) {
                    result.retCode = -1;
                    result.descMsg = e.getMessage();
                }
                TXVideoGenerateListener l = listener;
                if (l != null) {
                    if (result.retCode == 0) {
                        l.onGenerateProgress(1.0f);
                    }
                    l.onGenerateComplete(result);
                }
            }
        });
    }

    /** Stops a generation not yet done; it reports nothing. */
    public void cancel() {
        generation++;
    }

    private static void copy(String from, String to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }
}
