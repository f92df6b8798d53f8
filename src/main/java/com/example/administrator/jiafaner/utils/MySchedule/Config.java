/*
 * Static holders for the device SDK version and screen pixel size, plus a helper that measures the
 * screen through an Activity's window manager.
 */
package com.example.administrator.jiafaner.utils.MySchedule;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机系统版本和屏幕尺寸, 由发布页在启动时填好。
 */
public class Config {

    /** 系统版本号 (SDK_INT) */
    public static int VersionCode;
    /** 屏幕尺寸: "width" 和 "height", 单位像素 */
    public static Map<String, Integer> ScreenMap;

    /**
     * Builds a new map on every call; nothing is stored in ScreenMap here.
     */
    public static Map<String, Integer> getScreenSize(Context context, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Map<String, Integer> map = new HashMap<>();
        map.put("width", dm.widthPixels);
        map.put("height", dm.heightPixels);
        return map;
    }
}
