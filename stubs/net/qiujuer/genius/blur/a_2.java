// Stand-in for the Genius-Android blur library (net.qiujuer.genius.blur.StackBlur, not served; called under its
// obfuscated name a.a(Bitmap, radius, canReuseInBitmap)). A plain-Java box blur (three passes ≈ gaussian)
// replaces the native stack blur.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class a_2 {

    public static Bitmap a(Bitmap original, int radius, boolean canReuseInBitmap) {
        if (original == null || radius < 1) return original;
        Bitmap bitmap = canReuseInBitmap && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[pix.length];
        for (int pass = 0; pass < 3; pass++) {
            blur(pix, tmp, w, h, radius, 1, w);   // rows
            blur(tmp, pix, h, w, radius, w, 1);   // columns
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Box-blurs `lines` lines of `len` pixels; step is the pixel stride inside a line, lineStep between lines. */
    private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
