/*
 * Read-only wrapper over the recording screen's result Intent; each getter reads its extra on
 * demand.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Intent;

/**
 * 趣拍录制页返回的结果：视频路径、缩略图路径、时长（毫秒）。
 * 录制页把它们放在 Intent 的 "path"、"thumbnail"（String[]）、"duration"（long）里。
 */
public class RecordResult {

    private final Intent mIntent;

    public RecordResult(Intent intent) {
        mIntent = intent;
    }

    public String getPath() {
        // Null when the extra is absent.
        return mIntent.getStringExtra("path");
    }

    public String[] getThumbnail() {
        return mIntent.getStringArrayExtra("thumbnail");
    }

    public long getDuration() {
        // Falls back to 0 when the extra is absent.
        return mIntent.getLongExtra("duration", 0);
    }
}
