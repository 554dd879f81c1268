package com.mm.michat.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's front camera under the verification SDK's liveness screen: the phone has a front camera and the
 * user allows it; the display makes the preview surface; the camera's preview frames (NV21) show what is before it,
 * a user's head in the middle of a plain wall, or the wall alone.
 */
public final class FrontCamera {

    /**
     * Mid grey gives Y = 128 and V = U = 128 in nv21(), a colourless wall of middle brightness.
     */
    private static final int WALL = Color.rgb(128, 128, 128);

    private FrontCamera() {
    }

    /** The user's face as a photo shows it (a face on a dark backdrop). */
    public static Bitmap face() {
        // On the 120×210 canvas the skin is an ellipse centred at (60, 105) with half-axes 50 and
        // 80, leaving 10 px at each side and 25 px at top and bottom.
        int w = 120, h = 210;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // A pixel is skin when dx² + dy² < 1; pixel (60, 25) gives dy = -1 and a sum of 1,
                // so it is the first backdrop pixel above the forehead.
                double dx = (x - 60) / 50.0, dy = (y - 105) / 80.0;
                // The ternary tests eyes, then mouth, then skin, then backdrop. So the radius-8
                // eye discs at (40, 85) and (80, 85) and the 40×8 mouth bar from y 140 paint over
                // the skin.
                boolean eye = Math.hypot(x - 40, y - 85) < 8 || Math.hypot(x - 80, y - 85) < 8;
                boolean mouth = y >= 140 && y < 148 && x >= 40 && x < 80;
                pixels[y * w + x] = eye ? Color.rgb(40, 30, 30) : mouth ? Color.rgb(150, 60, 60)
                        : dx * dx + dy * dy < 1 ? Color.rgb(225, 180, 150) : Color.rgb(30, 50, 120);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The face photo as a file in the app's cache, as a gallery hands it over. */
    public static File facePhoto() throws IOException {
        File file = new File(AppRule.app().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; the fixed file name means each
            // call overwrites the last photo.
            face().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The liveness screen's preview surface is made: its camera opens. */
    public static void open(Activity sdk) {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        // Granted before the surface callbacks run, since those are what make the screen open its
        // camera.
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SurfaceView preview = (SurfaceView) liveness(sdk).getView().findViewById(com.lorritor.R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so one that adds or removes a callback
        // during surfaceCreated can't upset the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        AppRule.idle();
    }

    /**
     * The camera films the head (null: the wall alone), a frame every 30 ms, until the condition holds; false when it
     * never did.
     */
    public static boolean film(Activity sdk, Bitmap head, BooleanSupplier until) {
        // This is null, and the next line throws, if open() has not run or the screen opened no
        // camera.
        Camera camera = ReflectionHelpers.getField(liveness(sdk), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Built once at the configured preview size (640×480 gives 460800 bytes). Each delivery
        // gets a clone, so whatever the screen does to one array leaves the next frame intact.
        byte[] frame = nv21(head, size.width, size.height);
        long end = System.currentTimeMillis() + AppRule.WAIT_MS;
        while (System.currentTimeMillis() < end) {
            // Once the activity is finishing no more frames go out, but the loop still settles and
            // checks the condition until the wait ends.
            if (!sdk.isFinishing()) {
                shadowOf(camera).invokePreviewCallback(frame.clone());
            }
            AppRule.idle();
            // Checked after settling, so it sees what the last frame caused; the wait is
            // wall-clock time, AppRule.WAIT_MS from the start.
            if (until.getAsBoolean()) {
                return true;
            }
            AppRule.pause(30);
        }
        return false;
    }

    private static Fragment liveness(Activity sdk) {
        // Assumes the liveness fragment is the activity's first; with no fragments this throws
        // IndexOutOfBoundsException.
        return sdk.getFragmentManager().getFragments().get(0);
    }

    /** The wall with the head 3/8 of the frame wide and 7/8 high in its middle, in NV21. */
    private static byte[] nv21(Bitmap head, int width, int height) {
        int[] argb = new int[width * height];
        java.util.Arrays.fill(argb, WALL);
        if (head != null) {
            // For 640×480 the head is 240×420, with its top-left corner at (200, 30).
            int w = width * 3 / 8, h = height * 7 / 8, left = (width - w) / 2, top = (height - h) / 2;
            Bitmap scaled = Bitmap.createScaledBitmap(head, w, h, true);
            // The offset top * width + left and the stride of width lay each scaled row into its
            // own row of the frame.
            scaled.getPixels(argb, top * width + left, width, 0, 0, w, h);
        }
        // NV21 is a full-size Y plane followed by V/U pairs at half resolution both ways, width *
        // height / 2 bytes; odd sizes are not covered.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // This is BT.601 luma, at most 255 for white, so it needs no clamp. The byte cast
                // stores 128 to 255 as negative values, which read back as unsigned.
                nv21[y * width + x] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
                // Each chroma row holds width bytes, and x & ~1 picks the start of a pair. All
                // four pixels of a 2×2 block write the same pair, and the last one (odd x, odd y)
                // wins. Pixel (3, 5) of 640×480 lands at 307200 + 1280 + 2 = 308482.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                // V comes before U in NV21; both are clamped to 0–255 before the cast.
                nv21[uv] = (byte) Math.max(0, Math.min(255, 0.5 * r - 0.419 * g - 0.081 * b + 128));
                nv21[uv + 1] = (byte) Math.max(0, Math.min(255, -0.169 * r - 0.331 * g + 0.5 * b + 128));
            }
        }
        return nv21;
    }
}
