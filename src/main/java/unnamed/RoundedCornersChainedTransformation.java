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

/**
 * Runs the parent transform first and then rounds its result, so the corners fit the final size.
 */
public class RoundedCornersChainedTransformation extends CenterCrop {
    /**
     * Static field: the last instance built sets the radius for all instances.
     */
    private static float radius = 0f;

    public RoundedCornersChainedTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersChainedTransformation(Context context, int radiusDp) {
        super(context);
        radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The order matters. Rounding before the parent transform could crop or scale the corners
        // away.
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap paramBitmap) {
        Bitmap localBitmap = null;
        // When the parent returns null, so does this method.
        if (paramBitmap == null) {
            return localBitmap;
        }
        // Takes a bitmap from the pool when it can, to cut down on allocation.
        localBitmap = pool.get(paramBitmap.getWidth(), paramBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (localBitmap == null) {
            localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas localCanvas = new Canvas(localBitmap);
        Paint localPaint = new Paint();
        BitmapShader localBitmapShader = new BitmapShader(paramBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        localPaint.setShader(localBitmapShader);
        localPaint.setAntiAlias(true);
        localCanvas.drawRoundRect(new RectF(0f, 0f, paramBitmap.getWidth(), paramBitmap.getHeight()),
                radius, radius, localPaint);
        return localBitmap;
    }

    @Override
    public String getId() {
        // The id includes the radius in pixels, so a change of density or radius gives a different
        // cache id.
        return getClass().getName() + Math.round(radius);
    }
}
