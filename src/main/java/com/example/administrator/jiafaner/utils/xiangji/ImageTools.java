/*
 * Static helpers that resize a Bitmap and write a Bitmap as a PNG file into a directory, creating
 * the directory first.
 */
package com.example.administrator.jiafaner.utils.xiangji;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照/选图后的处理。
 */
public class ImageTools {

    /** 缩放到 width × height */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // Filtering gives a smoother result; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 以 PNG 存到 path/photoName.png */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        // The result of mkdirs is ignored. If the directory is still missing, opening the file
        // below fails and the error is only printed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, photoName + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect, and try-with-resources closes
            // the stream. Callers cannot detect a failure because nothing is thrown or returned.
            photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
