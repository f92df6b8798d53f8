/*
 * Shrinks a local image for upload in two decodes. A bounds-only pass reads the size. A
 * power-of-two sample factor then brings the long side to at most 1280 pixels, and the sampled
 * bitmap is compressed to JPEG bytes.
 */
package com.example.administrator.jiafaner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 上传前压缩本地图片。
 */
public class ImageUtils2 {

    /** 长边缩到不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    /** 读出 path 处的图片，缩小到长边不超过 1280 像素，再按 JPEG 80% 质量压成字节；读不出图片时返回 null */
    public static byte[] bitmapToArr(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for 4000×3000, 4000 and then 2000 are above 1280 but 1000 is not, so sample
        // ends at 4 and the decoded bitmap is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
