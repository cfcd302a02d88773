/*
 * Blurs a bitmap with a sliding box average over each ARGB channel. Rows are averaged into a
 * scratch array, then that array's columns are averaged back, and the result is written into a
 * mutable copy.
 */
package com.valvavia.game.libao.view.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：可分离的方框模糊(先横向后纵向)，边缘像素重复取值
 */
public class Blur {

    /**
     * 返回模糊后的副本，原图不变
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // Bitmaps that report no config are copied as ARGB_8888.
        Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = sentBitmap.copy(config, true);
        // A radius below 1 returns the copy unchanged.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pix, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, pix, x, w, h, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对一行(或一列)做方框平均：len个像素，从start开始，间隔step
     */
    private static void blurLine(int[] src, int[] dst, int start, int step, int len, int radius) {
        int window = radius * 2 + 1;
        int sa = 0, sr = 0, sg = 0, sb = 0;
        // Primes the running sums, clamping indexes past the edge; with radius 2, pixel 0 is
        // counted three times for the first output.
        for (int i = -radius; i <= radius; i++) {
            int c = src[start + clamp(i, len) * step];
            // The unsigned shift keeps alpha in 0..255, where a signed shift would go negative for
            // alpha of 128 and above.
            sa += c >>> 24;
            sr += (c >> 16) & 0xff;
            sg += (c >> 8) & 0xff;
            sb += c & 0xff;
        }
        for (int i = 0; i < len; i++) {
            dst[start + i * step] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
            // Slides the window one step: the pixel leaving at i - radius is subtracted and the
            // one entering at i + radius + 1 is added.
            int out = src[start + clamp(i - radius, len) * step];
            int in = src[start + clamp(i + radius + 1, len) * step];
            sa += (in >>> 24) - (out >>> 24);
            sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            sb += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
