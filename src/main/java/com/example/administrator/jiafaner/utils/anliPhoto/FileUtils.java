/*
 * Saves bitmaps as JPEG files in a jiafaner_photo folder at the root of external storage, and
 * deletes that folder with its files.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图时压缩后的图片存放在外部存储的 jiafaner_photo/ 下。
 */
public class FileUtils {

    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "jiafaner_photo");
    }

    /** 以 JPEG 存为 jiafaner_photo/picName.JPEG */
    public static void saveBitmap(Bitmap bm, String picName) throws IOException {
        File dir = dir();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"))) {
            // Quality 90 out of 100; an existing file with the same name is overwritten.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** 删除 jiafaner_photo/ 及其中的图片 */
    public static void deleteDir() {
        // File.delete removes a directory only when it is empty, so the files go first; listFiles
        // returns null when the folder does not exist.
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir().delete();
    }
}
