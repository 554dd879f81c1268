/*
 * Glide transformation that center-crops a bitmap to the requested size and then redraws it with
 * rounded corners. The crop comes from the CenterCrop superclass; roundBitmap paints that result
 * through a bitmap shader into an ARGB_8888 bitmap of the same size, taken from the pool or newly
 * allocated, as one rounded rectangle covering the whole image.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornersChainedTransformation extends CenterCrop {
    /**
     * Corner radius in pixels, derived from dp in the constructor using the system display
     * density.
     */
    private static float radius = 0f;

    public RoundedCornersChainedTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersChainedTransformation(Context context, int radiusDp) {
        super(context);
        // Example: 4 dp at density 3.0 gives a 12 px radius.
        radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        Bitmap result = null;
        // A null crop result is passed through as null.
        if (source == null) {
            return result;
        }
        // Reuses a pooled bitmap of the same size when one is available and allocates a new one
        // otherwise.
        result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the source size exactly, so the shader maps source pixels
        // one-to-one and the CLAMP edge mode never has to extend them.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()),
                radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is appended so different radii produce different cache keys; a 12 px
        // radius gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
