/*
 * Static state for the publish pages' photo picker, shared by every screen that reads or changes
 * it, plus a decoder that bounds the size of local images.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页选图的共享状态。
 */
public class Bimp {

    /** 已选图片：本地路径或 "http…" 网址 */
    public static List<String> drr = new ArrayList<>();
    /** 已解码的缩略图，bmp[i] 对应 drr[i] */
    public static List<Bitmap> bmp = new ArrayList<>();
    /** 已解码到 drr 的第几张 */
    public static int max = 0;
    public static boolean act_bool = true;

    /** 长边缩到不超过这个像素数 */
    private static final int MAX_SIDE = 1000;

    /** 按 2 的倍数缩小解码本地图片，直到宽高都不超过 1000 像素 */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Example: for 4000×3000, sample 2 still leaves 2000 px, sample 4 leaves 1000 px and
        // stops, which decodes to 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A second stream is opened because the bounds pass has already consumed and closed the
        // first.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
