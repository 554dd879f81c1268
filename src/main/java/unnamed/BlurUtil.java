/*
 * Box-blurs a bitmap in two passes over an int pixel array: first along each row into temp, then
 * along each column back into pixels. Every channel, alpha included, is averaged with integer
 * division, and the result is a new ARGB_8888 bitmap, leaving the source unchanged. Cost grows
 * with width × height × radius.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片模糊(方框模糊，横竖各一遍)；radius 小于 1 时原样返回
 */
public class BlurUtil {

    public static Bitmap blur(Bitmap source, int radius) {
        if (radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Horizontal pass: each of the h rows has w points, 1 apart, and rows start w apart.
        pass(pixels, temp, w, h, radius, 1, w);
        // Vertical pass: each of the w columns has h points, w apart, and columns start 1 apart.
        pass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 沿一个方向求平均：lines 条线，每条 length 个点，step 为线内相邻点的间距，lineStep 为相邻线的间距
     */
    private static void pass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer values: with
                // radius 1 and a row 10, 20, 40, i = 0 gives (10 + 20) / 2 = 15 and i = 1 gives 70
                // / 3 = 23.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make it
                    // negative for opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
