/*
 * Glide transformation that passes each loaded bitmap to BlurUtil.blur with 0 and returns its
 * result, ignoring the pool and the requested output size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

  public BlurTransformation(Context context) {
    super(context);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return BlurUtil.blur(toTransform, 0);
  }

  @Override
  public String getId() {
    // The class name alone is the cache key, so all instances share one key and one set of cached
    // results.
    return getClass().getName();
  }
}
