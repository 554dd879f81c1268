/*
 * Holds a min and a max scale and, on each call, sets an item's X and Y scale linearly between
 * them from its distance to the centre. The nested Builder edits one shared instance, and build
 * returns that same object.
 */
package unnamed;

import android.view.View;

/**
 * Scales a DiscreteScrollView item by its distance from the centre: full size when centred, down
 * to minScale one item width away.
 */
public class ScaleItemTransformer {

    private float minScale = 0.8f;
    private float maxScale = 1f;

    /** position: the item's offset from the centre in item widths (0 = centred). */
    public void transformItem(View item, float position) {
        // Clamps the distance at one item width. Position -0.5 gives closeness 0.5, so scale is
        // 0.8 + 0.2 × 0.5 = 0.9, while position 2 gives closeness 0 and scale 0.8.
        float closeness = 1 - Math.min(1, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleItemTransformer transformer = new ScaleItemTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            transformer.maxScale = maxScale;
            return this;
        }

        public ScaleItemTransformer build() {
            return transformer;
        }
    }
}
