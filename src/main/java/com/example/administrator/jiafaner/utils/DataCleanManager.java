/*
 * Empties the app's internal and external cache directories by recursive deletion, keeping the
 * directories themselves.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存。
 */
public class DataCleanManager {

    /** 删除内部缓存目录和外部缓存目录里的全部内容 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for plain files and unreadable directories, which ends the
        // recursion. A null dir, such as an unavailable external cache, is skipped the same way.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Deleted only after its own contents, so a directory is already empty when delete
            // runs. Failed deletions are ignored.
            child.delete();
        }
    }
}
