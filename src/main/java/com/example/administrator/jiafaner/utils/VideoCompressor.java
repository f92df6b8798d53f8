/*
 * Copies a recorded video into the app cache's video directory on a new thread and reports copy
 * percentages along the way. It then reads the copy's duration and passes the copy's path, file
 * name and duration to the listener. Each listener call is posted through Worker.postMain, so the
 * listener runs on the main thread while the file work stays on the worker. A failed copy ends
 * with onFail and skips the duration step.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传前处理录制的视频：在子线程把视频复制到应用缓存目录下的 video/ 里作为上传文件，
 * 并读出时长。不重新编码（体积不变），调用方自己检查大小。所有回调都在主线程。
 */
public class VideoCompressor {

    public interface VideoCompressListener {
        void onSuccess(String videoFile, String filename, long duration);

        void onFail(String reason);

        void onProgress(int progress);
    }

    public static void compress(Context context, final String videoPath, final VideoCompressListener listener) {
        // The cache directory is resolved on the calling thread; only the file work runs on the
        // new thread.
        final File dir = new File(context.getCacheDir(), "video");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(videoPath);
                // The copy keeps the source file name, so a later video with the same name
                // overwrites the earlier copy.
                final File target = new File(dir, source.getName());
                try {
                    // If the directory cannot be created, opening the target throws and the
                    // failure reaches onFail.
                    dir.mkdirs();
                    copy(source, target, listener);
                } catch (IOException e) {
                    // Captured in a final local because the Runnable runs later on the main
                    // thread.
                    final String reason = e.toString();
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(reason);
                        }
                    });
                    return;
                }
                final long duration = duration(target);
                Worker.postMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(target.getAbsolutePath(), target.getName(), duration);
                    }
                });
            }
        }).start();
    }

    private static void copy(File source, File target, final VideoCompressListener listener) throws IOException {
        // At least 1, so an empty source cannot cause a division by zero.
        long total = Math.max(1, source.length());
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is posted only when the whole percent changes; e.g. a 10 MB file copied
                // in 64 KB chunks takes 160 reads but posts about 100 updates.
                final int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
        }
    }

    /** 视频时长（毫秒），读不到时为 0 */
    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as a decimal string of milliseconds; a missing or unparsable
            // value gives 0 instead of an exception.
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is released whether or not reading succeeded.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
