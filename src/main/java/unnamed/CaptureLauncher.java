/*
 * Launches the camera app with EXTRA_OUTPUT set to a new image file, and keeps that path and an
 * optional crop rectangle in static fields. parseResultPath reads those fields and not the result
 * Intent, so it answers only for the latest launch. Cropping decodes the photo, clamps the
 * rectangle into it and writes a separate cut JPEG, and any failure falls back to the uncut file.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes an ID card photo with the camera app for a result; the photo is written to a new file,
 * and for a cut capture only the given rectangle of it is kept. parseResultPath gives that file.
 */
public class CaptureLauncher {

    private static String pendingPath;
    private static int[] pendingCrop;

    private final Activity activity;

    private CaptureLauncher(Activity activity) {
        this.activity = activity;
    }

    public static CaptureLauncher from(Activity activity) {
        return new CaptureLauncher(activity);
    }

    public void capture(int requestCode) {
        // Clears a crop left by an earlier launch, so this capture comes back whole.
        pendingCrop = null;
        start(requestCode);
    }

    /** As capture, keeping the rectangle x, y, width, height (pixels) when cropFlag is "1". */
    public void captureWithCrop(int requestCode, String cropFlag, String width, String height, String x, String y,
                                String ratioW, String ratioH) {
        pendingCrop = null;
        if ("1".equals(cropFlag)) {
            try {
                // Stored as x, y, width, height, the order parseResultPath reads; if any value
                // isn't an integer, the crop is dropped and the whole photo is kept.
                pendingCrop = new int[]{Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(width), Integer.parseInt(height)};
            } catch (NumberFormatException e) {
                pendingCrop = null;
            }
        }
        start(requestCode);
    }

    private void start(int requestCode) {
        File file = TempFileCreator.createFile(activity, TempFileCreator.TYPE_IMAGE);
        // The path is saved before the camera starts, so the result can be found from it whatever
        // the Intent holds.
        pendingPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file of the last capture (cut when asked), or "" if the camera wrote nothing. */
    public static String parseResultPath(Intent data) {
        if (pendingPath == null || !new File(pendingPath).exists()) {
            return "";
        }
        if (pendingCrop == null) {
            return pendingPath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pendingPath);
        if (bitmap == null) {
            return pendingPath;
        }
        // Clamping keeps the rectangle inside the bitmap with at least one pixel: for a 1000x800
        // bitmap and crop 900, 100, 300, 900 it gives x 900, y 100, width 100, height 700.
        int x = Math.max(0, Math.min(pendingCrop[0], bitmap.getWidth() - 1));
        int y = Math.max(0, Math.min(pendingCrop[1], bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(pendingCrop[2], bitmap.getWidth() - x));
        int h = Math.max(1, Math.min(pendingCrop[3], bitmap.getHeight() - y));
        // A path ending in name.jpg gives name_cut.jpg beside it.
        File cut = new File(pendingPath.replace(".jpg", "_cut.jpg"));
        try (FileOutputStream out = new FileOutputStream(cut)) {
            // The cut is written at JPEG quality 90; a write or crop failure returns the original
            // path.
            Bitmap.createBitmap(bitmap, x, y, w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cut.getPath();
        } catch (Exception e) {
            return pendingPath;
        }
    }
}
