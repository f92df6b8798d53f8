/*
 * Bitmap and file helpers: Bitmap2Bytes encodes a bitmap as PNG bytes, and getFileFromBytes writes
 * bytes to a path and returns the File.
 */
package com.example.administrator.jiafaner.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDispose {

    /** 位图转 PNG 字节 */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** 把字节写到 path（覆盖原文件），返回该文件；b 为 null（图片读不出）或写失败返回 null */
    public static File getFileFromBytes(byte[] b, String path) {
        if (b == null) {
            return null;
        }
        File file = new File(path);
        // FileOutputStream replaces any existing file. A missing parent directory gives an
        // IOException, and then null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
