/*
 * Bitmap helpers. trimBlankBorder turns a copy into grayscale and cuts away outer rows and columns
 * that are pure white. findContentBounds scans pixels for colour changes and returns BitmapBounds,
 * which cropBitmap turns into a sub-bitmap. measureView measures a view without constraints and,
 * when both dp limits are non-zero, shrinks its layout params to fit while keeping the aspect
 * ratio through a two-decimal scale.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;

public class BitmapUtils {
    public static String logTag = BitmapUtils.class.getSimpleName();

    /**
     * Overwrites pix in place with weighted luma (0.3 R, 0.59 G, 0.11 B) and forces alpha to
     * opaque. The result is stored as RGB_565, so later getPixel calls return 565-rounded colours.
     * Example: red 0xFFFF0000 gives 255*0.3 = 76.5, truncated to 76, so the pixel becomes
     * 0xFF4C4C4C.
     */
    private static Bitmap createGrayscaleBitmap(int w, int h, int[] pix) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pix[y * w + x];
                int red = ((c & 0x00FF0000) >> 16);
                int green = ((c & 0x0000FF00) >> 8);
                int blue = (c & 0x000000FF);
                c = (int) ((float) blue * 0.11 + ((float) green * 0.59 + (float) red * 0.3));
                pix[y * w + x] = (0xff << 24) | (c << 16) | (c << 8) | c;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Config.RGB_565);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return bitmap;
    }

    /**
     * The result holds the gray pixels, not the original colours, in an ARGB_8888 bitmap.
     */
    public static Bitmap trimBlankBorder(Bitmap bitmap) {
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap destBitmap = createGrayscaleBitmap(bitmap.getWidth(), bitmap.getHeight(), pix);

        // top, bottom, left, right count the blank lines trimmed from each side; a blank bitmap
        // keeps its last pixel, as the far sides stop at the lines the near sides kept
        // p is the write index into the trimmed pixels
        int top = 0, left = 0, right = 0, bottom = 0, p = 0;
        boolean isBreak = false;

        // iterate to trim all horizontal blank lines from top
        for (int y = 0; y < destBitmap.getHeight() - 1; y++) {
            isBreak = false;
            for (int x = 0; x < destBitmap.getWidth(); x++) {
                if (destBitmap.getPixel(x, y) != Color.WHITE) {
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) {
                break;
            } else {
                ++top;
            }
        }

        // iterate to trim all column lines from left
        for (int x = 0; x < destBitmap.getWidth() - 1; x++) {
            isBreak = false;
            for (int y = 0; y < destBitmap.getHeight(); y++) {
                if (destBitmap.getPixel(x, y) != Color.WHITE) {
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) {
                break;
            } else {
                ++left;
            }
        }

        // iterate to trim all blank column lines from right
        for (int x = destBitmap.getWidth() - 1; x > left; x--) {
            isBreak = false;
            for (int y = 0; y < destBitmap.getHeight(); y++) {
                if (destBitmap.getPixel(x, y) != Color.WHITE) {
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) {
                break;
            } else {
                ++right;
            }
        }

        // iterate to trim all blank horizontal lines from bottom
        for (int y = destBitmap.getHeight() - 1; y > top; y--) {
            isBreak = false;
            for (int x = 0; x < destBitmap.getWidth(); x++) {
                if (destBitmap.getPixel(x, y) != Color.WHITE) {
                    isBreak = true;
                    break;
                }
            }

            if (isBreak) {
                break;
            } else {
                ++bottom;
            }
        }

        // calculating new dimensions
        int newHeight = destBitmap.getHeight() - bottom - top;
        int newWidth = destBitmap.getWidth() - left - right;

        int[] pixfinal = new int[newHeight * newWidth];
        // initialize the current iterator to 0
        p = 0;
        // filter the middle portion and slicing the edges
        for (int y = top; y < top + newHeight; y++) {
            for (int x = left; x < left + newWidth; x++) {
                // pixfinal is filled row by row, matching the stride newWidth passed to
                // createBitmap below.
                pixfinal[p++] = destBitmap.getPixel(x, y);
            }
        }
        // return the final bitmap
        return Bitmap.createBitmap(pixfinal, newWidth, newHeight, Config.ARGB_8888);
    }

    /**
     * For each step, compares the colour at index width*x+y with the previous one read that way,
     * and the colour at height*y+x with its own previous one. prev values carry across columns.
     * Only changes at x >= 1 count, and every recorded bound is an x value. y1 and y2 become the
     * first and last such x for the first index order; x1 and x2 do the same for the second. A
     * bound stays -1 when no change occurs.
     */
    public static BitmapBounds findContentBounds(final Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int x1 = -1, x2 = -1, y1 = -1, y2 = -1;
        boolean firstColumn = true;
        boolean firstRow = true;
        int prevX = -1;
        int prevY = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int yColor = pixels[(bitmap.getWidth() * x) + y];
                int xColor = pixels[(bitmap.getHeight() * y) + x];
                if (prevY != yColor) {
                    if (x >= 1) {
                        if (firstColumn) {
                            y1 = x;
                        }
                        if (y2 < x) {
                            firstColumn = false;
                            y2 = x;
                        }
                    }
                }
                prevY = yColor;
                if (prevX != xColor) {
                    if (x >= 1) {
                        if (firstRow) {
                            x1 = x;
                        }
                        if (x2 < x) {
                            firstRow = false;
                            x2 = x;
                        }
                    }
                }
                prevX = xColor;
            }
        }
        Log.i(logTag, "xMin =  " + x1 + "   xMax =  " + x2);
        Log.i(logTag, "yMin =  " + y1 + "   yMax =  " + y2);
        return new BitmapBounds(x1, x2, y1, y2);

    }

    /**
     * Returns null when the input is null or when cropping throws. When recycleSource is true, the source
     * bitmap is recycled once a distinct crop exists, so the caller must stop using it.
     */
    public static Bitmap cropBitmap(Bitmap bitmap,boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }
        Log.i(logTag, "old  bitmpa widht = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
        Bitmap cropBmp = null;
        try {
            final BitmapBounds bounds = findContentBounds(bitmap);
            // Width is x2 - x1 and height is y2 - y1, so column x2 and row y2 are excluded. If a
            // pair stays -1 or the two are equal, the size is 0, createBitmap throws, and the
            // catch leaves cropBmp null.
            cropBmp =
                    Bitmap.createBitmap(bitmap, bounds.x1, bounds.y1, bounds.x2 - bounds.x1, bounds.y2
                            - bounds.y1, null, false);
            if ( recycleSource ) {
                // createBitmap may hand back the source object itself; the equals check keeps that
                // result from being recycled.
                if (null != bitmap && !bitmap.equals(cropBmp) && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cropBmp != null) {
            Log.i(logTag, "new  bitmpa widht = " + cropBmp.getWidth() + " height = " + cropBmp.getHeight());
        }
        return cropBmp;
    }


    /**
     * Returns null if anything throws. Limits apply only when both dp values are non-zero. Wider
     * views are limited by width (>=); square or taller views are limited by height (>).
     */
    public static Size measureView(final Context context, View view, int limitWidthDp, int limitHeightDp) {
        Size size = new Size();
        try {
            ViewUtils.prepareMeasure(view);
            final int viewWidth, viewHeight;
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            viewWidth = view.getMeasuredWidth();
            viewHeight = view.getMeasuredHeight();
            if (limitWidthDp != 0 && limitHeightDp != 0) {
                int limitWidthPx = ScreenUtil.dpToPx(context, limitWidthDp);
                int limitHeightPx = ScreenUtil.dpToPx(context, limitHeightDp);
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                // When the view is smaller than the limits, size keeps the measured dimensions.
                size.width = viewWidth;
                size.height = viewHeight;
                if (viewWidth > viewHeight) {
                    // long pic
                    if (viewWidth >= limitWidthPx) {
                        // setScale(2, 4) rounds half-up to two decimals. Example: viewWidth 800,
                        // viewHeight 400, limit 600 px gives scale 0.75 and params of 600 x 300. A
                        // ratio of 0.3333 becomes 0.33, so the derived side can be slightly off
                        // the exact ratio.
                        double scale = new BigDecimal((float) limitWidthPx / viewWidth).setScale(2, 4).doubleValue();
                        params.width = limitWidthPx;
                        params.height = (int)(viewHeight * scale);
                        size.width = params.width ;
                        size.height = params.height ;
                    }
                } else {
                    if (viewHeight > limitHeightPx) {
                        double scale = new BigDecimal((float) limitHeightPx / viewHeight).setScale(2, 4).doubleValue();
                        params.height = limitHeightPx;
                        params.width = (int)(scale * viewWidth);
                        size.width = params.width ;
                        size.height = params.height ;
                    }
                }
                // Layout params are set back even when neither branch changed them.
                view.setLayoutParams(params);
            } else {
                size.width = viewWidth;
                size.height = viewHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = null;
        }
        return size;
    }
}
