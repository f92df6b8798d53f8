/*
 * Posts Runnables to the main thread through one Handler bound to the main Looper.
 */
package com.example.administrator.jiafaner.utils;

import android.os.Handler;
import android.os.Looper;

public class Worker {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 交给主线程执行 */
    public static void postMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
