/*
 * Replaces ImageView drawing entirely. Each onDraw turns the current drawable into a bitmap and
 * fits a shape centred inside the padding: a square in circle mode, the whole padded area in round
 * mode. It then paints the bitmap through a BitmapShader scaled for centre crop, so scaleType has
 * no effect. setType only switches the shape and redraws.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.mm.framework.R;

/**
 * Image view that shows its image (centre crop) as a circle or with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private int type;
    private int cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Any value other than TYPE_CIRCLE, whether from XML or from setType, draws the rounded
        // rectangle.
        type = a.getInt(R.styleable.RoundImageView_riv_type, TYPE_CIRCLE);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_corner_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        a.recycle();
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = CircleImageView.toBitmap(getDrawable());
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a bitmap, or when the padding leaves no room.
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        if (type == TYPE_CIRCLE) {
            w = h = Math.min(w, h);
        }
        rect.set(0, 0, w, h);
        // Centres the shape in the padded area; for a 200x100 content area in circle mode, the
        // 100x100 square is shifted 50 px to the right.
        rect.offset(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the shape; a 200x400 bitmap in a 100x100 rect
        // scales by 0.5 to 100x200 and is moved up 50 px so its middle shows.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2f, rect.centerY() - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        if (type == TYPE_CIRCLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }
}
