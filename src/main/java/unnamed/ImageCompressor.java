/*
 * Compresses a source image in two stages: it decodes at a power-of-two sample size chosen from
 * the decoded bounds to bring the bitmap near the width and height limits, then optionally rotates
 * it and encodes it as JPEG, lowering quality in steps of 10 until the size limit is met or
 * quality reaches 10. compress runs compressNow on a new thread, calls onStart on the calling
 * thread, and delivers the result or the error on the main thread. The setters must be called
 * before compress, and each run writes a new file named by the current time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo into a new JPEG in the cache folder, off the main thread. Quality 1..3 picks
 * the JPEG quality (60, 70, 80); a max width, height or size (KB) of 0 means no limit beyond
 * 1280 pixels a side; rotation turns the picture by that many degrees.
 */
public class ImageCompressor {

    private static final int DEFAULT_MAX_SIDE = 1280;

    private final Context context;
    private final File source;
    private int quality = 3;
    private int maxWidth;
    private int maxHeight;
    private int maxSize;
    private int rotation;

    private ImageCompressor(Context context, File source) {
        // Only the application context is kept, so a long compression holds no reference to an
        // Activity.
        this.context = context.getApplicationContext();
        this.source = source;
    }

    public static ImageCompressor with(Context context, File source) {
        return new ImageCompressor(context, source);
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public ImageCompressor setRotation(int degrees) {
        this.rotation = degrees;
        return this;
    }

    public void compress(final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the caller's thread before the work begins, so calling compress from the
        // main thread puts all three callbacks there.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressNow();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    File compressNow() throws IOException {
        int width = maxWidth > 0 ? maxWidth : DEFAULT_MAX_SIDE;
        int height = maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIDE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while one more halving would still leave the width or height at
        // or above the limit. Example: 4000x3000 with limit 1280 gives 2000 >= 1280, so size 2;
        // then 1000 and 750 are both below, so it stops and decodes 2000x1500, since no further
        // scaling follows.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width || bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // decodeFile returns null for a file it cannot decode; that becomes an IOException, which
        // reaches onError.
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        // Angles that are multiples of 360, including 0 and -360, skip the extra rotated bitmap
        // copy.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Quality 0 or below maps to 60 like 1 does, and anything above 2 maps to 80.
        int jpegQuality = quality <= 1 ? 60 : quality == 2 ? 70 : 80;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        // Example: maxSize 200 with a first output of 350 KB at 80 retries at 70, 60 and so on,
        // stopping once the output is at most 204800 bytes or after the pass at 10; the last
        // output is kept even if it is still larger.
        while (maxSize > 0 && out.size() > maxSize * 1024 && jpegQuality > 10) {
            jpegQuality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        }
        File folder = new File(context.getCacheDir(), "compress");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the file below
        // throws, and the error goes to onError.
        folder.mkdirs();
        File target = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        }
        return target;
    }
}
