/*
 * Produces a blurred background bitmap. GetUrlBitmap downloads and decodes the image and shrinks
 * it by scaleRatio; blur then runs boxBlur once along rows and once along columns over a pixel
 * array. The download blocks, so callers must stay off the main thread.
 */
package com.example.administrator.jiafaner.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并做模糊（背景图用），须在子线程调用。
 */
public class FastBlurUtil {

    /**
     * Each output pixel averages up to 2 × 8 + 1 = 17 neighbours along each direction.
     */
    private static final int RADIUS = 8;

    /**
     * 下载 url 的图片，宽高各缩小为 1/scaleRatio 后模糊；下载或解码失败返回 null。
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap origin;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes the stream, and the finally block disconnects even when
            // decoding throws.
            try (InputStream in = conn.getInputStream()) {
                origin = BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // decodeStream returns null for data that is not an image, and that null is passed
        // straight back.
        if (origin == null) {
            return null;
        }
        // scaleRatio must be positive, since 0 throws ArithmeticException. Math.max keeps at least
        // one pixel: a 10-pixel-wide image at ratio 16 gives 0, which becomes 1.
        Bitmap small = Bitmap.createScaledBitmap(origin,
                Math.max(1, origin.getWidth() / scaleRatio), Math.max(1, origin.getHeight() / scaleRatio), true);
        // Copied into a mutable ARGB_8888 bitmap, because setPixels in blur needs a mutable one.
        return blur(small.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** 先横向、再纵向各做一次半径 RADIUS 的均值模糊 */
    private static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass: each of h rows has w pixels, step 1 within a row and w between rows.
        // Results go to tmp, so no pass reads pixels it has already written.
        boxBlur(pixels, tmp, w, h, 1, w);
        // Vertical pass, with width and height and the strides swapped: each of w columns has h
        // pixels, step w within a column and 1 between columns. It writes back into pixels.
        boxBlur(tmp, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向模糊：共 lines 条线，每条 len 个像素，线内相邻像素下标差 step，相邻线起点差 lineStep。
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real pixels. At i=0 with
                // RADIUS 8, k runs 0 to 8 and n is 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = src[base + k * step];
                    // >>> keeps alpha unsigned, so an opaque 0xff alpha sums as 255, not -1.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel average before the ARGB parts are packed
                // back together.
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
