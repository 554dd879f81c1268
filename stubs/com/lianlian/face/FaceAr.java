package com.lianlian.face;

import android.content.Context;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the LianLian liveness engine (face tracking and action checks, not rebuilt
 * here). One plain rule: the head is where the frame isn't its background, the box of the
 * pixels whose brightness differs from the frame's corner; a blank frame shows none. A head
 * seen is taken as turned to the screen, its face the square in its middle that the app widens
 * by 10 px a side and 100 px above and below for the forehead and chin; once enough frames with
 * it came after setType, the action asked for counts as done. It counts the frames, and
 * saveVideo writes a small file recording that count where the app asks.
 */
public class FaceAr {
    /** frames with the face the action needs */
    private static final int ACTION_FRAMES = 3;
    /** brightness difference from the corner that counts as not background */
    private static final int BACKGROUND = 24;
    private FaceChangeListener listener;
    private Rect detectRect;
    private int type;
    private int frames;
    private int actionFrames;
    private boolean tracking;
    private boolean released;

    public void init(Context context, FaceChangeListener listener, Rect detectRect) {
        this.listener = listener;
        this.detectRect = detectRect;
        released = false;
    }

    /** The action to check for next. */
    public void setType(int type) {
        this.type = type;
        actionFrames = 0;
    }

    /**
     * Looks for the face and the current action in the NV21 frame; fills info; 1 when the action
     * is seen (checkResult), -1 when the face followed so far is lost, else 0.
     */
    public int faceDet(byte[] nv21, int width, int height, FaceInfo info, boolean checkResult) {
        if (released || info == null) {
            return 0;
        }
        frames++;
        Rect head = head(nv21, width, height);
        boolean lost = head == null && tracking;
        tracking = head != null;
        info.hasFace = tracking;
        info.faceCount = tracking ? 1 : 0;
        info.isFaceToScreen = tracking;
        info.faceSize = tracking ? Math.max(0, Math.min(head.width() - 20, head.height() - 200)) : 0;
        info.faceX = tracking ? head.centerX() - info.faceSize / 2 : 0;
        info.faceY = tracking ? head.centerY() - info.faceSize / 2 : 0;
        if (!tracking) {
            actionFrames = 0;
            if (lost && listener != null) {
                listener.onLoseFace();
            }
            return lost ? -1 : 0;
        }
        if (listener != null) {
            listener.onDetFace(false);
        }
        return checkResult && ++actionFrames >= ACTION_FRAMES ? 1 : 0;
    }

    /** The box of the frame's pixels unlike its corner in brightness (the NV21 Y plane), or null. */
    private static Rect head(byte[] nv21, int width, int height) {
        if (nv21 == null || nv21.length < width * height || width * height == 0) {
            return null;
        }
        int corner = nv21[0] & 0xff;
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs((nv21[y * width + x] & 0xff) - corner) > BACKGROUND) {
                    left = Math.min(left, x);
                    right = Math.max(right, x + 1);
                    top = Math.min(top, y);
                    bottom = y + 1;
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right, bottom);
    }

    public void saveVideo(String path) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(("liveness frames: " + frames + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LLog.e("FaceAr", "saveVideo: " + e.getMessage());
        }
    }

    public void release() {
        released = true;
        listener = null;
    }

    /** Told when a face is found (isWrong: not the face the check began with) and when it is lost. */
    public interface FaceChangeListener {
        void onDetFace(boolean isWrong);

        void onLoseFace();
    }
}
