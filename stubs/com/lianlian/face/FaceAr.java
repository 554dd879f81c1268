package com.lianlian.face;

import android.content.Context;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the LianLian liveness engine (face tracking and action checks, not rebuilt
 * here): it finds no face in the frames it is given, so no action is ever seen. It counts the
 * frames, and saveVideo writes a small file recording that count where the app asks.
 */
public class FaceAr {
    private FaceChangeListener listener;
    private Rect detectRect;
    private int type;
    private int frames;
    private boolean released;

    public void init(Context context, FaceChangeListener listener, Rect detectRect) {
        this.listener = listener;
        this.detectRect = detectRect;
        released = false;
    }

    /** The action to check for next. */
    public void setType(int type) {
        this.type = type;
    }

    /** Looks for the face and the current action in the NV21 frame; fills info; 0 when no action is seen. */
    public int faceDet(byte[] nv21, int width, int height, FaceInfo info, boolean checkResult) {
        if (released || info == null) {
            return 0;
        }
        frames++;
        info.hasFace = false;
        info.faceCount = 0;
        info.isFaceToScreen = false;
        info.faceX = 0;
        info.faceY = 0;
        info.faceSize = 0;
        return 0;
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
