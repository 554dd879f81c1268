package com.lianlian.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the LianLian face engine's image helpers: camera frames (NV21) to bitmaps, saving,
 * and a plain likeness of two images (mean brightness difference of small grey copies). There
 * is no face-quality model here: a cropped face scores its contrast (the spread of its
 * brightness), so a blank crop scores 0.
 */
public class ImageUtil {
    public static Bitmap byte2Bitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 0xff);
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** Crops the face box out of the frame into out with its score; rejected (no bitmap, score 0) below minScore. */
    public static void byte2BitmapByCheck(LLBitmap out, byte[] nv21, int width, int height, Rect box, float minScore, Bitmap.Config config) {
        out.bitmap = null;
        out.score = 0f;
        Rect crop = new Rect(box);
        if (!crop.intersect(0, 0, width, height)) {
            return;
        }
        float score = contrast(nv21, width, crop);
        if (score < minScore) {
            return;
        }
        Bitmap frame = byte2Bitmap(nv21, width, height);
        out.bitmap = Bitmap.createBitmap(frame, crop.left, crop.top, crop.width(), crop.height()).copy(config, false);
        out.score = score;
    }

    /** The standard deviation of the brightness (NV21 Y plane) inside the box. */
    private static float contrast(byte[] nv21, int width, Rect box) {
        double sum = 0, squares = 0;
        int count = box.width() * box.height();
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.left; x < box.right; x++) {
                int luma = nv21[y * width + x] & 0xff;
                sum += luma;
                squares += luma * luma;
            }
        }
        double mean = sum / count;
        return (float) Math.sqrt(Math.max(0, squares / count - mean * mean));
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the frame scaled by scale and turned by rotation degrees (-1: as it is). */
    public static boolean saveImage(String path, byte[] nv21, int width, int height, float scale, int rotation) {
        if (nv21 == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotation > 0) {
            matrix.postRotate(rotation);
        }
        Bitmap frame = byte2Bitmap(nv21, width, height);
        return saveBitmap(path, Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true));
    }

    /** Likeness of two image files from 0 (none) to 1 (same); 0 when one can't be read. */
    public static double detSame(String path1, String path2) {
        Bitmap a = BitmapFactory.decodeFile(path1);
        Bitmap b = BitmapFactory.decodeFile(path2);
        if (a == null || b == null) {
            return 0;
        }
        Bitmap small1 = Bitmap.createScaledBitmap(a, 32, 32, true);
        Bitmap small2 = Bitmap.createScaledBitmap(b, 32, 32, true);
        double diff = 0;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                diff += Math.abs(grey(small1.getPixel(x, y)) - grey(small2.getPixel(x, y)));
            }
        }
        return 1 - diff / (32 * 32 * 255);
    }

    private static int grey(int color) {
        return (((color >> 16) & 0xff) * 3 + ((color >> 8) & 0xff) * 6 + (color & 0xff)) / 10;
    }
}
