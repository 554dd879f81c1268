/*
 * A Glide transformation that redraws a bitmap with rounded corners of a radius given in dp. The
 * output always has the input's size, taken from the pool when possible. getId folds the rounded
 * pixel radius into the cache key. Because the radius is static, the last instance created decides
 * the corners drawn, and the id reported, by every instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class DpRoundedCornerTransform extends BitmapTransformation {
  /**
   * The radius is static, so creating any instance changes the radius for every other instance,
   * and the id too. Example: 4 dp at density 3.0 gives 12 px.
   */
  private static float radius = 0f;

  public DpRoundedCornerTransform(Context context) {
    // With no radius given, 4 dp is used.
    this(context, 4);
  }
  public DpRoundedCornerTransform(Context context, int radiusDp) {
    super(context);
    // Density comes from Resources.getSystem(), not from the passed context.
    radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
  }
  
  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // outWidth and outHeight are ignored; rounding never rescales.
    return roundBitmap(pool, toTransform);
  }
  
  private static Bitmap roundBitmap(BitmapPool pool, Bitmap paramBitmap) {
    Bitmap localBitmap = null;
    // A null input gives a null output.
    if (paramBitmap == null) {
      return localBitmap;
    }
    // Reuses a pooled bitmap of the same size when there is one, and allocates only when the pool
    // returns null.
    localBitmap = pool.get(paramBitmap.getWidth(), paramBitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
    if (localBitmap == null) {
      localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(),
              Bitmap.Config.ARGB_8888);
    }
    Canvas localCanvas = new Canvas(localBitmap);
    Paint localPaint = new Paint();
    // CLAMP with a full-size rect means the source pixels map one to one with no scaling; the
    // output has the input's size.
    BitmapShader localBitmapShader = new BitmapShader(paramBitmap, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP);
    localPaint.setShader(localBitmapShader);
    // Anti-aliasing smooths the curved corner edges.
    localPaint.setAntiAlias(true);
    localCanvas.drawRoundRect(new RectF(0f, 0f, paramBitmap.getWidth(), paramBitmap.getHeight()),
            radius, radius, localPaint);
    return localBitmap;
  }

  /**
   * Math.round folds nearby radii together. Example: 4 dp at density 2.625 gives 10.5 px and the
   * suffix "11", so any radius between 10.5 and 11.5 px shares one cache id.
   */
  @Override
  public String getId() {
    // The rounded pixel radius is part of the id so results for different radii are cached apart.
    return getClass().getName() + Math.round(radius);
  }
}
