/*
 * Formats a Date as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.example.administrator.jiafaner.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** formatDateTime 的格式，DensityUtil.getDistanceTime 按它解析 */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateTime(Date date) {
        // A new formatter per call means no SimpleDateFormat state is shared between threads.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(date);
    }
}
