/*
 * Builds a solid circle drawable: an OvalShape filled with the given color, with intrinsic width
 * and height both set to size so it stays round at its natural size.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * 纯色圆点
 */
public class ShapeDrawableFactory {

    public static ShapeDrawable createCircle(int size, int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(color);
        return circle;
    }
}
