/*
 * Unit helpers: dip2px converts dp to pixels, and the rest convert second timestamps and
 * "yyyy-MM-dd HH:mm:ss"-style strings. Date strings go through the shared parse helper, which uses
 * StringUtils.DATE_TIME.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * dp 换算和时间工具。
 */
public class DensityUtil {

    /** getTimeSpan 的单位：1 天、2 小时、3 分、4 秒，对应的毫秒数 */
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L};

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 秒级时间戳转成指定格式，如 ("1500000000", "yyyy-MM-dd HH:mm:ss")；空串（如没有广告时的广告行）得空串。
     */
    public static String TimeStamp2Date(String secondsTimestamp, String pattern) {
        // A null timestamp throws here instead of returning "".
        if (secondsTimestamp.isEmpty()) return "";
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(secondsTimestamp) * 1000));
    }

    /**
     * date1 - date2（两者都是 "yyyy-MM-dd HH:mm:ss"），按 unit 计的整数个数。
     */
    public static long getTimeSpan(String date1, String date2, int unit) {
        // unit must be 1 to 4; any other value throws ArrayIndexOutOfBoundsException. Integer
        // division truncates toward zero, so 36 hours with unit 1 gives 1.
        return (parse(date1) - parse(date2)) / UNIT_MILLIS[unit - 1];
    }

    /**
     * 秒数转成倒计时 "天,时,分,秒"，时分秒两位，如 90061 → "1,01,01,01"；负数按 0 算。
     */
    public static String TimeConverter(long seconds) {
        long s = Math.max(seconds, 0);
        // Example 3725 seconds: 0 days, 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 5 seconds,
        // giving "0,01,02,05".
        return String.format(Locale.CHINA, "%d,%02d,%02d,%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * now 与 then 相差的小时数（两者都由 StringUtils.formatDateTime 生成）。
     */
    public static double getDistanceTime(String now, String then) {
        // Fractional hours: a gap of 90 minutes gives 1.5, and a negative value means then is
        // later than now.
        return (parse(now) - parse(then)) / 3600000.0;
    }

    /**
     * A new SimpleDateFormat is made per call because the class is not thread-safe. A parse
     * failure is rethrown unchecked, with the bad input as its message.
     */
    private static long parse(String date) {
        try {
            return new SimpleDateFormat(StringUtils.DATE_TIME, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
