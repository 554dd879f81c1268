/*
 * Draws a bitmap scaled into the drawable's bounds. The bitmap is swapped in on the main thread
 * through setBitmap, which invalidates the drawable so the next draw shows it. Until a bitmap is
 * set, draw paints nothing. The main-thread helpers are static and can be called by other code.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;

/** A drawable which shares memory with a managed bitmap. */
public class BitmapHolderDrawable extends Drawable {
    // Use a single paint for all drawables.
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Bitmap bitmap;

    @Override public void draw(Canvas canvas) {
        if (bitmap == null) {
            // Pulling from an empty holder; do nothing.
            return;
        }
        // A null source rect draws the whole bitmap, stretched to fill the bounds with the one
        // paint shared by every instance.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    /** Share memory with an existing bitmap. */
    public void setBitmap(Bitmap bitmap) {
        assertMainThread();
        // A null argument is ignored, so the holder cannot be emptied here. From API 12 on, sameAs
        // compares size, config and pixels, so a bitmap whose content equals the current one is
        // not assigned and triggers no redraw. Older versions lack sameAs and always assign.
        if (bitmap != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 || !bitmap.sameAs(
                this.bitmap))) {
            this.bitmap = bitmap;
            invalidateSelf();
        }
    }

    @Override public void setAlpha(int alpha) {
    }

    @Override public void setColorFilter(ColorFilter cf) {
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new AssertionError("Main-thread assertion failed.");
        }
    }

    public static boolean isMainThread() {
        // True only when the calling thread's Looper is the main one; a thread without a Looper
        // gets null and fails the check.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
