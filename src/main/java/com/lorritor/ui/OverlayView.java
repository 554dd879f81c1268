/*
 * Draws a camera guide frame over the preview: a faint gradient card, a filled path, a white
 * rounded outline and green strokes on the sides that a DetectionInfo reports as found.
 * setCameraPreviewRect must run before setGuideAndRotation, because the gradient and path are
 * built only when a preview rect is already set, and onDraw draws nothing until the guide rect,
 * preview rect and gradient all exist. setDetectionInfo stores the latest detection and redraws,
 * while setCheck asks for the darker fill on the next frame.
 */
package com.lorritor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lianlian.face.DetectionInfo;

public class OverlayView extends View {
    private static final int CORNER_DP = 20;
    private static final int STROKE_WIDTH = 4;
    private static final float GUIDE_RATIO = 0.06666667f;
    /**
     * Indexed by rotation in quarter turns: 0 gives TOP_BOTTOM, 90 LEFT_RIGHT, 180 BOTTOM_TOP and
     * 270 RIGHT_LEFT, so the white-to-black gradient turns with the video.
     */
    private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATIONS = new GradientDrawable.Orientation[]{
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.RIGHT_LEFT
    };
    private RectF guideRectF;
    private final Paint strokePaint;
    private final Paint maskPaint;
    private final Paint highlightPaint;
    private int guideColor;
    private Rect guideRect;
    private float cornerRadius;
    private Rect previewRect;

    private Bitmap mBitmap;
    private GradientDrawable backgroundDrawable;
    private Rect bounds;
    private Path guidePath;

    private Rect clipRect;

    private float mScale = 1.0f;
    private int mRotation;
    private int orientationSign = 1;

    private boolean[] cornerEdges;
    private boolean[] edgeFlags;
    private boolean drawHighlight;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Scale relative to a 1.5 density screen: density 3.0 gives 2.0 and density 1.5 gives 1.0.
        mScale = getResources().getDisplayMetrics().density / 1.5f;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.clearShadowLayer();
        highlightPaint.setStyle(Paint.Style.FILL);
        // The highlight fill (alpha 0xbb) is darker than the normal mask fill set below (alpha
        // 0x66).
        highlightPaint.setColor(0xbb000000);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x66000000);

        // Corner radius in pixels for 20 dp, for example 40 px at density 2.0.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_DP,
                context.getResources().getDisplayMetrics());
    }

    public void setCheck(boolean isChecked) {
        this.drawHighlight = isChecked;
    }

    public void setGuideColor(int color) {
        this.guideColor = color;
    }

    public void setDetectionInfo(DetectionInfo detectionInfo) {
        // A null value is ignored, so the previous detection stays on screen.
        if (detectionInfo != null) {
            this.detectionInfo = detectionInfo;
            if (cornerEdges == null) {
                cornerEdges = new boolean[4];
            }
            // A corner is marked only when both of its sides were found, in the order top-left,
            // top-right, bottom-right, bottom-left; edgeFlags lists the sides as top, right,
            // bottom, left.
            cornerEdges[0] = this.detectionInfo.leftEdge && this.detectionInfo.topEdge;
            cornerEdges[1] = this.detectionInfo.topEdge && this.detectionInfo.rightEdge;
            cornerEdges[2] = this.detectionInfo.rightEdge && this.detectionInfo.bottomEdge;
            cornerEdges[3] = this.detectionInfo.bottomEdge && this.detectionInfo.leftEdge;
            if (edgeFlags == null) {
                edgeFlags = new boolean[4];
            }
            edgeFlags[0] = this.detectionInfo.topEdge;
            edgeFlags[1] = this.detectionInfo.rightEdge;
            edgeFlags[2] = this.detectionInfo.bottomEdge;
            edgeFlags[3] = this.detectionInfo.leftEdge;
            invalidate();
        }
    }

    private DetectionInfo detectionInfo;

    public void setCameraPreviewRect(Rect clipR) {
        previewRect = clipR;
    }

    public void setGuideAndRotation(Rect guideR, int videoRotation) {
        mRotation = videoRotation;
        guideRect = guideR;
        guideRectF = new RectF(guideRect.left, guideRect.top,
                guideRect.right, guideRect.bottom);
        this.invalidate();
        // Rotations of 90 or 270 degrees set orientationSign to -1, and 0 or 180 set it to 1.
        if (mRotation % 180 != 0) {
            new Point((int) (40 * mScale), (int) (60 * mScale));
            orientationSign = -1;
        } else {
            new Point((int) (60 * mScale), (int) (40 * mScale));
            orientationSign = 1;
        }
        if (previewRect != null) {
            GradientDrawable.Orientation orientation = GRADIENT_ORIENTATIONS[(mRotation / 90) % 4];
            // The gradient is bounded by guideRect with the same corner radius as the outline and
            // drawn at alpha 50 of 255.
            backgroundDrawable = new GradientDrawable(orientation,
                    new int[]{0xffffffff, 0xff000000});
            backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            backgroundDrawable.setBounds(guideRect);
            backgroundDrawable.setCornerRadius(cornerRadius);
            backgroundDrawable.setAlpha(50);
            guidePath = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (guideRect != null && previewRect != null && backgroundDrawable != null) {
            canvas.save();
            backgroundDrawable.draw(canvas);
            // The highlight lasts a single frame: drawHighlight is cleared after drawing, so
            // setCheck(true) is needed again for each highlighted frame.
            if (detectionInfo != null && drawHighlight) {
                canvas.drawPath(guidePath, highlightPaint);
                drawHighlight = false;
            } else {
                canvas.drawPath(guidePath, maskPaint);
            }
            guideColor = Color.WHITE;
            strokePaint.clearShadowLayer();
            strokePaint.setStrokeWidth(STROKE_WIDTH);
            strokePaint.setColor(guideColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            // White outline first; the same paint then turns green for the found sides drawn over
            // it.
            canvas.drawRoundRect(guideRectF, cornerRadius, cornerRadius, strokePaint);
            strokePaint.clearShadowLayer();
            strokePaint.setColor(Color.parseColor("#24b482"));
            if (detectionInfo != null) {
                // Each found side draws its straight part between the corners plus the 45-degree
                // half of each adjacent corner arc, so two adjacent found sides complete a
                // 90-degree corner: top adds 225-270 and left adds 180-225 at the top-left.
                if (detectionInfo.topEdge) {
                    canvas.drawLine(guideRect.left + cornerRadius, guideRect.top,
                            guideRect.right - cornerRadius, guideRect.top, strokePaint);
                    // The (int) cast binds before * 2, so the radius is truncated first: 52.5 px
                    // gives arc boxes of 52 * 2 = 104 px.
                    canvas.drawArc(createRectF(guideRect.left, guideRect.top,
                            guideRect.left + (int) cornerRadius * 2, guideRect.top + (int) cornerRadius * 2),
                            225, 45, false, strokePaint);
                    canvas.drawArc(createRectF(guideRect.right - (int) cornerRadius * 2, guideRect.top,
                            guideRect.right, guideRect.top + (int) cornerRadius * 2), 270, 45, false, strokePaint);
                }
                if (detectionInfo.bottomEdge) {
                    canvas.drawLine(guideRect.left + cornerRadius, guideRect.bottom,
                            guideRect.right - cornerRadius, guideRect.bottom, strokePaint);
                    canvas.drawArc(createRectF(guideRect.left, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.left + (int) cornerRadius * 2, guideRect.bottom), 90, 45, false, strokePaint);
                    canvas.drawArc(createRectF(guideRect.right - (int) cornerRadius * 2, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.right, guideRect.bottom), 45, 45, false, strokePaint);
                }
                if (detectionInfo.leftEdge) {
                    canvas.drawLine(guideRect.left, guideRect.top + cornerRadius,
                            guideRect.left, guideRect.bottom - cornerRadius, strokePaint);
                    canvas.drawArc(createRectF(guideRect.left, guideRect.top,
                            guideRect.left + (int) cornerRadius * 2, guideRect.top + (int) cornerRadius * 2), 180, 45, false, strokePaint);
                    canvas.drawArc(createRectF(guideRect.left, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.left + (int) cornerRadius * 2, guideRect.bottom), 135, 45, false, strokePaint);
                }
                if (detectionInfo.rightEdge) {
                    canvas.drawLine(guideRect.right, guideRect.top + cornerRadius,
                            guideRect.right, guideRect.bottom - cornerRadius, strokePaint);
                    canvas.drawArc(createRectF(guideRect.right - (int) cornerRadius * 2, guideRect.top,
                            guideRect.right, guideRect.top + (int) cornerRadius * 2), 315, 45, false, strokePaint);
                    canvas.drawArc(createRectF(guideRect.right - (int) cornerRadius * 2, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.right, guideRect.bottom), 0, 45, false, strokePaint);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Turns int corners into the RectF that drawArc needs.
     */
    private RectF createRectF(int left, int top, int right, int bottom) {
        RectF r = new RectF();
        r.left = left;
        r.top = top;
        r.right = right;
        r.bottom = bottom;
        return r;
    }
}
