package com.lianlian.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

/**
 * Stand-in for the LianLian face finder: hands on to the platform's android.media.FaceDetector
 * and crops the face it finds (with its forehead and chin). Where the platform detector can't
 * run, no face is found.
 */
public class FaceUtil {
    public static void init(Context context) {
    }

    /** The face in the picture, or null. */
    public static Bitmap findFaceInBitmap(Bitmap bitmap) {
        return bitmap == null ? null : findFaceInBitmap1(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    /** The face inside bounds, or null. */
    public static Bitmap findFaceInBitmap1(Bitmap bitmap, Rect bounds) {
        return findFaceInBitmap1(bitmap, 0, bounds);
    }

    /** The face inside bounds of the picture turned by rotation degrees, or null. */
    public static Bitmap findFaceInBitmap1(Bitmap bitmap, int rotation, Rect bounds) {
        if (bitmap == null || bounds == null) {
            return null;
        }
        Rect area = new Rect(bounds);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || area.width() < 2 || area.height() < 2) {
            return null;
        }
        Matrix turn = new Matrix();
        turn.postRotate(rotation);
        Bitmap part = Bitmap.createBitmap(bitmap, area.left, area.top, area.width() & ~1, area.height(), turn, false);
        try {
            Bitmap rgb = part.copy(Bitmap.Config.RGB_565, false);
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            if (new FaceDetector(rgb.getWidth(), rgb.getHeight(), 1).findFaces(rgb, faces) < 1 || faces[0] == null) {
                return null;
            }
            PointF mid = new PointF();
            faces[0].getMidPoint(mid);
            float eyes = faces[0].eyesDistance();
            Rect face = new Rect((int) (mid.x - eyes * 1.5f), (int) (mid.y - eyes * 2f),
                    (int) (mid.x + eyes * 1.5f), (int) (mid.y + eyes * 2.5f));
            if (!face.intersect(0, 0, part.getWidth(), part.getHeight())) {
                return null;
            }
            return Bitmap.createBitmap(part, face.left, face.top, face.width(), face.height());
        } catch (Throwable platformDetectorUnavailable) {
            return null;
        }
    }
}
