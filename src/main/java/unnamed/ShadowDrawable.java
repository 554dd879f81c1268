/*
 * Draws a filled rounded rectangle whose paint carries a shadow layer taken from ShadowProperty,
 * inset from the drawable's size on the sides chosen by the shadow side flags. The constructor
 * fixes the paint's color, smoothing flags and shadow layer. onBoundsChange recomputes shadowRect
 * from the new size, the side flags and the offset, then invalidates. draw paints shadowRect
 * twice, the second time with an SRC_OUT transfer mode.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.lorritor.widget.shadow.ShadowProperty;

/**
 * Function: 阴影Drawable
 */

public class ShadowDrawable extends Drawable {
    private float cornerRadiusY;
    private float cornerRadiusX;
    private Paint paint;
    private RectF shadowRect;
    private int height, width;
    private int shadowOffset;
    private ShadowProperty shadowProperty;
    private RectF boundsRect = new RectF();
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    /**
     * @param shadowProperty shadow property
     * @param color          paint color
     */
    public ShadowDrawable(@NonNull ShadowProperty shadowProperty, @ColorInt int color, float cornerRadiusX, float cornerRadiusY) {
        this.shadowProperty = shadowProperty;
        // The offset is read once here, so later changes to shadowProperty's offset do not move
        // the inset.
        shadowOffset = this.shadowProperty.getShadowOffset();
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setShadowLayer(shadowProperty.getShadowRadius(), shadowProperty.getShadowDx(), shadowProperty.getShadowDy(), shadowProperty.getShadowColor());
        shadowRect = new RectF();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Empty or inverted bounds are ignored, and the previous shadowRect and size are kept.
        if ((bounds.right - bounds.left) > 0 && (bounds.bottom - bounds.top) > 0) {
            boundsRect.left = bounds.left;
            boundsRect.right = bounds.right;
            boundsRect.top = bounds.top;
            boundsRect.bottom = bounds.bottom;

            width = (int) (boundsRect.right - boundsRect.left);
            height = (int) (boundsRect.bottom - boundsRect.top);

            int shadowSide = shadowProperty.getShadowSide();
            // Each set side flag moves that edge in by shadowOffset, with coordinates starting at
            // 0 rather than at bounds.left or bounds.top. Example: shadowSide 0x0101, offset 10
            // and bounds 200x100 give left 10, top 0, right 190, bottom 100.
            int left = (shadowSide & 0x0001) == 0x0001 ? shadowOffset : 0;
            int top = (shadowSide & 0x0010) == 0x0010 ? shadowOffset : 0;
            int right = width - ((shadowSide & 0x0100) == 0x0100 ? shadowOffset : 0);
            int bottom = height - ((shadowSide & 0x1000) == 0x1000 ? shadowOffset : 0);
            shadowRect = new RectF(left, top, right, bottom);

            invalidateSelf();
        }
    }

    @Override
    public void draw(@android.support.annotation.NonNull Canvas canvas) {
        // The paint still holds SRC_OUT from the previous draw, so the mode is cleared before the
        // first pass.
        paint.setXfermode(null);
        canvas.drawRoundRect(shadowRect, 10.0F, 10.0F, paint);
        paint.setXfermode(clearXfermode);
        canvas.drawRoundRect(shadowRect, 10.0F, 10.0F, paint);
    }

    /**
     * setAlpha and setColorFilter do nothing, so fades or tints applied to this drawable have no
     * effect on it.
     */
    @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * 设置画笔颜色
     *
     * @param color 画笔颜色
     * @return 阴影drawable
     */
    public ShadowDrawable setPaintColor(@ColorInt int color) {
        // The new color appears only at the next draw, because no invalidateSelf is requested
        // here. Returns this so calls can chain.
        paint.setColor(color);
        return this;
    }


}
