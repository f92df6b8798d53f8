/*
 * Process-wide holder of the "DemoContext" preferences file. init must run before getInstance is
 * used, and each call to init replaces the instance.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局单例，持有融云相关的 SharedPreferences（如 "DEMO_TOKEN"）。MyApplication 启动时 init，之前 getInstance 为 null。
 */
public class DemoContext {
    private static DemoContext sInstance;
    private final SharedPreferences mPreferences;

    private DemoContext(Context context) {
        mPreferences = context.getSharedPreferences("DemoContext", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton never holds the Context passed in, such
        // as an Activity.
        sInstance = new DemoContext(context.getApplicationContext());
    }

    public static DemoContext getInstance() {
        return sInstance;
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }
}
