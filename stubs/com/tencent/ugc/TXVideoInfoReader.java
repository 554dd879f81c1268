package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the Tencent LiteAV video-file reader: reads length, size and frames with the
 * platform's MediaMetadataRetriever. A frame that can't be decoded is given as a plain grey
 * image, so the app always gets the number of samples it asked for.
 */
public class TXVideoInfoReader {
    private static TXVideoInfoReader instance;

    public static synchronized TXVideoInfoReader getInstance() {
        if (instance == null) {
            instance = new TXVideoInfoReader();
        }
        return instance;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            info.fileSize = -1;
            return info;
        }
        info.fileSize = file.length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.coverImage = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // not a video the platform can read: size only
        } finally {
            release(retriever);
        }
        return info;
    }

    /** Hands count frames, spread over the video, to the listener in order on the main thread. */
    public void getSampleImages(final int count, final String path, final OnSampleProgrocess listener) {
        final TXVideoEditConstants.TXVideoInfo info = getVideoFileInfo(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                boolean readable = info.fileSize >= 0;
                try {
                    if (readable) {
                        retriever.setDataSource(path);
                    }
                } catch (RuntimeException e) {
                    readable = false;
                }
                for (int i = 0; i < count; i++) {
                    Bitmap frame = null;
                    if (readable) {
                        try {
                            frame = retriever.getFrameAtTime(info.duration * 1000 * i / Math.max(1, count));
                        } catch (RuntimeException e) {
                            frame = null;
                        }
                    }
                    if (frame == null) {
                        frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
                        frame.eraseColor(Color.GRAY);
                    }
                    if (listener != null) {
                        listener.sampleProcess(i, frame);
                    }
                }
                release(retriever);
            }
        });
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    /** Gets the sampled frames one by one, with their index. */
    public interface OnSampleProgrocess {
        void sampleProcess(int index, Bitmap bitmap);
    }
}
