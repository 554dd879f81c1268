package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Tencent LiteAV UGC recorder (there is no camera or encoder here). Recording
 * needs a started preview. Time runs by the system clock: while a part records, progress is
 * reported every 200 ms and the recording stops by itself at the preview's maximum length; each
 * pause closes a part, written as a small file beside the video. Stopping writes the video
 * file (the parts joined) and a plain cover image where the app asked for them, then reports
 * the result. Beauty and camera settings are kept. Listener calls come on the main thread.
 */
public class TXUGCRecord {
    private static final long TICK_MS = 200;
    private static TXUGCRecord instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean front = true;
    private boolean torch;
    private int maxDurationMs;
    private String videoPath;
    private String coverPath;
    private long partStart = -1;
    private int homeOrientation;
    private int renderRotation;
    private int recordSpeed;
    private int aspectRatio;
    private final int[] beauty = new int[4];
    private int eyeScaleLevel;
    private int faceScaleLevel;
    private int faceShortLevel;
    private int faceVLevel;
    private int chinLevel;
    private int noseSlimLevel;
    private Bitmap filter;
    private String greenScreenFile;
    private String motionTmpl;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (partStart < 0) {
                return;
            }
            long current = SystemClock.elapsedRealtime() - partStart;
            if (listener != null) {
                listener.onRecordProgress(current);
            }
            if (maxDurationMs > 0 && partsManager.getDuration() + current >= maxDurationMs) {
                stopRecord();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Only the maximum length and camera side are used; the quality and other settings, which the
     * SDK recorder applies to the video, are ignored here.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        return startPreview(view, config.maxDuration, config.isFront);
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        return startPreview(view, config.maxDuration, config.isFront);
    }

    private int startPreview(TXCloudVideoView view, int maxDuration, boolean isFront) {
        if (partStart < 0) {
            handler = new Handler(Looper.getMainLooper());
        }
        previewView = view;
        maxDurationMs = maxDuration;
        front = isFront;
        previewing = true;
        return 0;
    }

    /** Pauses a part in progress: there is no picture without the preview. */
    public void stopCameraPreview() {
        pauseRecord();
        previewing = false;
        previewView = null;
    }

    /** Starts a new recording (parts of an earlier one are dropped); -1 without a preview or while a part records. */
    public int startRecord(String videoPath, String coverPath) {
        if (!previewing || partStart >= 0 || videoPath == null) {
            return -1;
        }
        partsManager.deleteAllParts();
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startPart();
        return 0;
    }

    private void startPart() {
        partStart = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
    }

    /** Closes the part in progress. */
    public void pauseRecord() {
        if (partStart < 0) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - partStart;
        partStart = -1;
        handler.removeCallbacks(tick);
        String part = videoPath + ".part" + partsManager.getPartsPathList().size();
        try {
            write(part, ("recorded part, " + length + " ms\n").getBytes("UTF-8"));
            partsManager.addPart(part, length);
        } catch (IOException e) {
            return;
        }
        final TXRecordCommon.ITXVideoRecordListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRecordEvent(TXRecordCommon.EVT_PART_FINISHED, new Bundle());
                }
            }
        });
    }

    public void resumeRecord() {
        if (videoPath != null && previewing && partStart < 0) {
            startPart();
        }
    }

    /**
     * Ends the recording: writes the video and cover and reports the result; -1 when nothing
     * was being recorded.
     */
    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        pauseRecord();
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        videoPath = null;
        if (partsManager.getPartsPathList().isEmpty()) {
            result.retCode = -1;
            result.descMsg = "nothing recorded";
        } else {
            try {
                joinParts(result.videoPath);
                if (result.coverPath != null) {
                    writeCover(result.coverPath);
                }
                result.retCode = 0;
                result.descMsg = "";
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.getMessage();
            }
        }
        final TXRecordCommon.ITXVideoRecordListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    /**
     * The video file is only the parts' text lines joined together, not a playable video as the
     * SDK recorder writes.
     */
    private void joinParts(String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[4096];
            for (String part : partsManager.getPartsPathList()) {
                InputStream in = new FileInputStream(part);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * The cover is a plain dark grey 160 by 160 JPEG here, not a frame of the recording as in the
     * SDK.
     */
    private static void writeCover(String path) throws IOException {
        Bitmap cover = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.DKGRAY);
        OutputStream out = new FileOutputStream(path);
        try {
            cover.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }

    private static void write(String path, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    /**
     * Only the flag changes here; no camera is opened, unlike the SDK, which switches the preview
     * to the other camera.
     */
    public void switchCamera(boolean isFront) {
        front = isFront;
        if (isFront) {
            torch = false;
        }
    }

    /** The front camera has no torch: false there. */
    public boolean toggleTorch(boolean enable) {
        if (front) {
            return false;
        }
        torch = enable;
        return true;
    }

    /**
     * Does nothing; there is no background music in this stub, while the SDK stops the music
     * playing with the recording.
     */
    public void stopBGM() {
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Kept only; part lengths stay wall-clock time, while the SDK records the video faster or
     * slower at this speed.
     */
    public void setRecordSpeed(int speed) {
        recordSpeed = speed;
    }

    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    /**
     * Kept only; no picture is drawn, so unlike the SDK recorder none of the beauty, face, filter,
     * green-screen or motion settings change anything.
     */
    public void setBeautyDepth(int style, int beautyLevel, int whiteLevel, int ruddyLevel) {
        beauty[0] = style;
        beauty[1] = beautyLevel;
        beauty[2] = whiteLevel;
        beauty[3] = ruddyLevel;
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceScaleLevel(int level) {
        faceScaleLevel = level;
    }

    public void setFaceShortLevel(int level) {
        faceShortLevel = level;
    }

    public void setFaceVLevel(int level) {
        faceVLevel = level;
    }

    public void setChinLevel(int level) {
        chinLevel = level;
    }

    public void setNoseSlimLevel(int level) {
        noseSlimLevel = level;
    }

    public void setFilter(Bitmap filter) {
        this.filter = filter;
    }

    public void setGreenScreenFile(String path, boolean loop) {
        greenScreenFile = path;
    }

    public void setMotionTmpl(String path) {
        motionTmpl = path;
    }
}
