/*
 * Fixes the corner type to ALL, so callers of the parent transformation pass only a radius and a
 * margin.
 */
package unnamed;

import android.content.Context;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Rounds all four corners of an image (radius and margin in px).
 */
public class RoundAllCornersTransform extends RoundedCornersTransformation {

    public RoundAllCornersTransform(Context context, int radius, int margin) {
        super(context, radius, margin, CornerType.ALL);
    }
}
